/*
 * Static cubic-curve math for keyframed curves, plus a few unrelated client helpers. The setCubic*
 * methods turn four control values into power-basis coefficients on a Curve. The fitCubicSegment*
 * methods build a cubic from two keys and their handle points, and evaluateCubic* read those
 * coefficients back in Horner form. sampleCurveValue folds a time outside the key range back into
 * it by the curve's pre- or post-mode, then calls solveCurveForX. solveCurveForX rebuilds a
 * segment's coefficients while curve.dirty is set, clears the flag, and reuses the static
 * solveCoeffs and solveOut arrays on every call.
 */
package unnamed;

public class CurveUtil
{
	static Cache optionsRadio0;
	static final int MODE_NONE = 0;
	/**
	 * Root buffer for the cubic solve in solveCurveForX; it is zeroed before each solve, and a
	 * single root is read from slot 0.
	 */
	static float[] solveOut;
	/**
	 * Coefficient buffer for that solve, indexed by power: slot 0 holds the constant term minus
	 * the target fraction, and slot 3 holds the cubic term.
	 */
	static float[] solveCoeffs;
	/**
	 * Gap between 1.0F and the next larger float; solveCurveForX uses it as the margin when
	 * nudging control fractions away from their limits.
	 */
	public static final float EPSILON = Math.ulp(1.0F);
	static int pendingCount;
	static GraphicsDefaults fallbackHandle;
	static final int HASH_SEED = 19136776;
	static final float TWO_THIRDS = 0.6666667F;
	public static final int FIXED_SIZE = 102;
	public static final int MAX_ITERATIONS = 10000;
	public static final float TWO_EPSILON = EPSILON * 2.0F;
	static int frameCounter;

	/**
	 * Four coefficient slots, one per power of a cubic.
	 */
	static
	{
		solveCoeffs = new float[4];
		solveOut = new float[5];
	}

	/**
	 * Throws on construction, so the class is only usable through its static members.
	 */
	CurveUtil() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Converts four control values into cubic coefficients: constant in endValue, linear in
	 * minValue, quadratic in startValue, cubic in sampleStep. For 0, 1, 2, 3 every delta is 1 and
	 * curvature is 0, so cubic and quadratic are 0, linear is 3 and constant is 0. That gives 3s,
	 * which reaches 3 at s = 1.
	 */
	static void setCubicFromUniformPoints(float v0, float v1, float v2, float v3, Curve curve)
	{
		float delta0 = v1 - v0;
		float delta1 = v2 - v1;
		float delta2 = v3 - v2;
		float curvature = delta1 - delta0;
		// The third difference v3 - 3v2 + 3v1 - v0 becomes the cubic term.
		curve.sampleStep = delta2 - delta1 - curvature;
		curve.startValue = curvature + (curvature + curvature);
		curve.minValue = delta0 + delta0 + delta0;
		curve.endValue = v0;
	}

	/**
	 * Builds a cubic through (x0, y0) and (x3, y3), with end slopes taken from the handle points
	 * (x1, y1) and (x2, y2). It is stored relative to nextKey = x0 in the layout evaluateCubic
	 * reads: sampleStep constant, startValue linear, minValue quadratic, endValue cubic. A handle
	 * at the same x as its key gives slope 0. Example: x0 0, x3 2, y0 0, y3 2 and both slopes 1
	 * give cubic (2+2-4)/8 = 0 and quadratic (6-4-2)/4 = 0, so y = dt.
	 */
	static void fitCubicSegment(Curve curve, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3)
	{
		if (null == curve) return;
		curve.nextKey = x0;
		float span = x3 - x0;
		float dy = y3 - y0;
		float dx0 = x1 - x0;
		float slope0 = 0.0F;
		float slope1 = 0.0F;
		if (dx0 != 0.0) slope0 = (y1 - y0) / dx0;
		float dx1 = x3 - x2;
		if (dx1 != 0.0) slope1 = (y3 - y2) / dx1;
		// A zero span makes this infinite; float division does not throw, so the coefficients
		// become infinite or NaN.
		float invSpan2 = 1.0F / (span * span);
		// Slopes are scaled by the span so the terms below work in y per whole segment.
		float m0 = slope0 * span;
		float m1 = slope1 * span;
		// The cubic term is (m0 + m1 - 2dy) / span^3, and the quadratic term below is (3dy - 2m0 -
		// m1) / span^2.
		curve.endValue = (m0 + m1 - dy - dy) * invSpan2 / span;
		curve.minValue = (dy + dy + dy - m0 - m0 - m1) * invSpan2;
		curve.startValue = slope0;
		curve.sampleStep = y0;
	}

	/**
	 * Same computation as fitCubicSegment, field for field.
	 */
	static void fitCubicSegmentAlt1(Curve curve, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3)
	{
		if (null == curve) return;
		curve.nextKey = x0;
		float span = x3 - x0;
		float dy = y3 - y0;
		float dx0 = x1 - x0;
		float slope0 = 0.0F;
		float slope1 = 0.0F;
		if (dx0 != 0.0) slope0 = (y1 - y0) / dx0;
		float dx1 = x3 - x2;
		if (dx1 != 0.0) slope1 = (y3 - y2) / dx1;
		float invSpan2 = 1.0F / (span * span);
		float m0 = slope0 * span;
		float m1 = slope1 * span;
		curve.endValue = (m0 + m1 - dy - dy) * invSpan2 / span;
		curve.minValue = (dy + dy + dy - m0 - m0 - m1) * invSpan2;
		curve.startValue = slope0;
		curve.sampleStep = y0;
	}

	/**
	 * Same computation as fitCubicSegment, field for field.
	 */
	static void fitCubicSegmentAlt2(Curve curve, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3)
	{
		if (null == curve) return;
		curve.nextKey = x0;
		float span = x3 - x0;
		float dy = y3 - y0;
		float dx0 = x1 - x0;
		float slope0 = 0.0F;
		float slope1 = 0.0F;
		if (dx0 != 0.0) slope0 = (y1 - y0) / dx0;
		float dx1 = x3 - x2;
		if (dx1 != 0.0) slope1 = (y3 - y2) / dx1;
		float invSpan2 = 1.0F / (span * span);
		float m0 = slope0 * span;
		float m1 = slope1 * span;
		curve.endValue = (m0 + m1 - dy - dy) * invSpan2 / span;
		curve.minValue = (dy + dy + dy - m0 - m0 - m1) * invSpan2;
		curve.startValue = slope0;
		curve.sampleStep = y0;
	}

	/**
	 * Same computation as fitCubicSegment, field for field.
	 */
	static void fitCubicSegmentAlt3(Curve curve, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3)
	{
		if (null == curve) return;
		curve.nextKey = x0;
		float span = x3 - x0;
		float dy = y3 - y0;
		float dx0 = x1 - x0;
		float slope0 = 0.0F;
		float slope1 = 0.0F;
		if (dx0 != 0.0) slope0 = (y1 - y0) / dx0;
		float dx1 = x3 - x2;
		if (dx1 != 0.0) slope1 = (y3 - y2) / dx1;
		float invSpan2 = 1.0F / (span * span);
		float m0 = slope0 * span;
		float m1 = slope1 * span;
		curve.endValue = (m0 + m1 - dy - dy) * invSpan2 / span;
		curve.minValue = (dy + dy + dy - m0 - m0 - m1) * invSpan2;
		curve.startValue = slope0;
		curve.sampleStep = y0;
	}

	/**
	 * Same computation as fitCubicSegment, field for field.
	 */
	static void fitCubicSegmentAlt4(Curve curve, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3)
	{
		if (null == curve) return;
		curve.nextKey = x0;
		float span = x3 - x0;
		float dy = y3 - y0;
		float dx0 = x1 - x0;
		float slope0 = 0.0F;
		float slope1 = 0.0F;
		if (dx0 != 0.0) slope0 = (y1 - y0) / dx0;
		float dx1 = x3 - x2;
		if (dx1 != 0.0) slope1 = (y3 - y2) / dx1;
		float invSpan2 = 1.0F / (span * span);
		float m0 = slope0 * span;
		float m1 = slope1 * span;
		curve.endValue = (m0 + m1 - dy - dy) * invSpan2 / span;
		curve.minValue = (dy + dy + dy - m0 - m0 - m1) * invSpan2;
		curve.startValue = slope0;
		curve.sampleStep = y0;
	}

	/**
	 * Same math and field layout as setCubicFromUniformPoints.
	 */
	static void setCubicFromPointsAlt1(float v0, float v1, float v2, float v3, Curve curve)
	{
		float delta0 = v1 - v0;
		float delta1 = v2 - v1;
		float delta2 = v3 - v2;
		float curvature = delta1 - delta0;
		curve.sampleStep = delta2 - delta1 - curvature;
		curve.startValue = curvature + (curvature + curvature);
		curve.minValue = delta0 + delta0 + delta0;
		curve.endValue = v0;
	}

	/**
	 * Same math and field layout as setCubicFromUniformPoints.
	 */
	static void setCubicFromPointsAlt2(float v0, float v1, float v2, float v3, Curve curve)
	{
		float delta0 = v1 - v0;
		float delta1 = v2 - v1;
		float delta2 = v3 - v2;
		float curvature = delta1 - delta0;
		curve.sampleStep = delta2 - delta1 - curvature;
		curve.startValue = curvature + (curvature + curvature);
		curve.minValue = delta0 + delta0 + delta0;
		curve.endValue = v0;
	}

	/**
	 * Same math and field layout as setCubicFromUniformPoints.
	 */
	static void setCubicFromPointsAlt3(float v0, float v1, float v2, float v3, Curve curve)
	{
		float delta0 = v1 - v0;
		float delta1 = v2 - v1;
		float delta2 = v3 - v2;
		float curvature = delta1 - delta0;
		curve.sampleStep = delta2 - delta1 - curvature;
		curve.startValue = curvature + (curvature + curvature);
		curve.minValue = delta0 + delta0 + delta0;
		curve.endValue = v0;
	}

	/**
	 * Same math and field layout as setCubicFromUniformPoints.
	 */
	static void setCubicFromPointsAlt4(float v0, float v1, float v2, float v3, Curve curve)
	{
		float delta0 = v1 - v0;
		float delta1 = v2 - v1;
		float delta2 = v3 - v2;
		float curvature = delta1 - delta0;
		curve.sampleStep = delta2 - delta1 - curvature;
		curve.startValue = curvature + (curvature + curvature);
		curve.minValue = delta0 + delta0 + delta0;
		curve.endValue = v0;
	}

	/**
	 * Samples the curve at a t outside its key range; pre selects preInterp and the first key,
	 * otherwise postInterp and the last key. Cycling modes fold t back between startTime and
	 * endTime and evaluate there through solveCurveForX, while TYPE1 extrapolates linearly from
	 * the end key. Returns 0 for a null or keyless curve, and the first key's value when all keys
	 * share one time.
	 */
	static float sampleCurveValue(Curve curve, float t, boolean pre)
	{
        float defaultValue = 0.0F;
		if (null != curve && curve.keyCount((byte) -84) != 0)
		{
			// A key's time is its flags field times a fixed multiplier; every key time in this
			// file is read the same way.
			float startTime = 300976639 * curve.keys[0].flags;
			float endTime = curve.keys[curve.keyCount((byte) 42) - 1].flags * 300976639;
			float duration = endTime - startTime;
			if (duration == 0.0) return curve.keys[0].value;
			float offset = 0.0F;
			float cycle;
			// cycle counts spans past the nearer boundary; with start 10, end 20 and t 5 it is
			// -0.5.
			if (t > endTime) cycle = (t - endTime) / duration;
			else cycle = (t - startTime) / duration;
			// The int cast truncates toward zero, so whole is 0 for -0.5 and localT is 10 * 0.5 =
			// 5, the distance into the current span.
			double whole = (int) cycle;
			float localT = duration * Math.abs((float) (cycle - whole));
			// absWhole is the 1-based count of spans crossed, used for parity and for the TYPE3
			// offset.
			double absWhole = Math.abs(whole + 1.0);
			double halfAbs = absWhole / 2.0;
			// parity is 0.5 when absWhole is odd and 0 when it is even, so TYPE4 changes direction
			// on each span.
			float parity = (float) (halfAbs - (int) halfAbs);
			if (pre)
			{
				// TYPE4 mirrors on alternate spans; in the example parity is 0.5, so localT
				// becomes 5 + 10 = 15.
				if (StateCode.TYPE4 == curve.preInterp)
				{
					if (0.0 != parity) localT += startTime;
					else localT = endTime - localT;
				}
				else if (curve.preInterp == StateCode.TYPE2 || StateCode.TYPE3 == curve.preInterp)
				{
					localT = endTime - localT;
				}
				else if (curve.preInterp == StateCode.TYPE1)
				{
					// Linear extension from the first key with slope outSlope / inSlope; a zero
					// inSlope returns the key value unchanged.
					float delta = startTime - t;
					float inSlope = curve.keys[0].inSlope;
					float outSlope = curve.keys[0].outSlope;
					float value = curve.keys[0].value;
					if (inSlope != 0.0) value -= outSlope * delta / inSlope;
					return value;
				}
			}
			else
			{
				// For t = 25 on the same curve, cycle and parity are both 0.5, so TYPE4 mirrors to
				// 20 - 5 = 15, while TYPE2 and TYPE3 give 10 + 5 = 15.
				if (StateCode.TYPE4 == curve.postInterp)
				{
					if (0.0 != parity) localT = endTime - localT;
					else localT += startTime;
				}
				else if (curve.postInterp == StateCode.TYPE2 || StateCode.TYPE3 == curve.postInterp)
				{
					localT = startTime + localT;
				}
				else if (StateCode.TYPE1 == curve.postInterp)
				{
					// Linear extension from the last key with slope outWeight / inWeight; a zero
					// inWeight returns its value unchanged.
					float delta = t - endTime;
					float inWeight = curve.keys[curve.keyCount((byte) 24) - 1].inWeight;
					float outWeight = curve.keys[curve.keyCount((byte) -24) - 1].outWeight;
					float value = curve.keys[curve.keyCount((byte) 33) - 1].value;
					if (inWeight != 0.0) value += delta * outWeight / inWeight;
					return value;
				}
			}
			float result = CurveUtil.solveCurveForX(curve, localT);
			// TYPE3 shifts each repeat by the rise from first to last key times the span count, so
			// copies join end to end. With first value 0, last 4 and absWhole 1, the post case
			// adds 4.
			if (pre && StateCode.TYPE3 == curve.preInterp)
			{
				result = (float) (result - (curve.keys[curve.keyCount((byte) -116) - 1].value - curve.keys[0].value) * absWhole);
			}
			else if (!pre && StateCode.TYPE3 == curve.postInterp)
			{
				result = (float) (result + absWhole * (curve.keys[curve.keyCount((byte) -57) - 1].value - curve.keys[0].value));
			}
			return result;
		}
		return defaultValue;
	}

	/**
	 * Same math as setCubicFromUniformPoints, but it fills the output set that solveCurveForX
	 * evaluates: lowerBound constant, upperBound linear, rangeStart quadratic, sampleScale cubic.
	 */
	static void setCubicFromPointsAlt5(float v0, float v1, float v2, float v3, Curve curve)
	{
		float delta0 = v1 - v0;
		float delta1 = v2 - v1;
		float delta2 = v3 - v2;
		float curvature = delta1 - delta0;
		curve.sampleScale = delta2 - delta1 - curvature;
		curve.rangeStart = curvature + (curvature + curvature);
		curve.upperBound = delta0 + delta0 + delta0;
		curve.lowerBound = v0;
	}

	/**
	 * Identical to setCubicFromPointsAlt5.
	 */
	static void setCubicFromPointsAlt6(float v0, float v1, float v2, float v3, Curve curve)
	{
		float delta0 = v1 - v0;
		float delta1 = v2 - v1;
		float delta2 = v3 - v2;
		float curvature = delta1 - delta0;
		curve.sampleScale = delta2 - delta1 - curvature;
		curve.rangeStart = curvature + (curvature + curvature);
		curve.upperBound = delta0 + delta0 + delta0;
		curve.lowerBound = v0;
	}

	/**
	 * Horner evaluation around nextKey: sampleStep + dt*(startValue + dt*(minValue +
	 * dt*endValue)), matching what fitCubicSegment writes; a null curve gives 0.
	 */
	static float evaluateCubic(Curve curve, float t)
	{
		if (curve == null) return 0.0F;
		float dt = t - curve.nextKey;
		return curve.sampleStep + dt * ((dt * curve.endValue + curve.minValue) * dt + curve.startValue);
	}

	/**
	 * Identical to setCubicFromPointsAlt5.
	 */
	static void setCubicFromPointsAlt7(float v0, float v1, float v2, float v3, Curve curve)
	{
		float delta0 = v1 - v0;
		float delta1 = v2 - v1;
		float delta2 = v3 - v2;
		float curvature = delta1 - delta0;
		curve.sampleScale = delta2 - delta1 - curvature;
		curve.rangeStart = curvature + (curvature + curvature);
		curve.upperBound = delta0 + delta0 + delta0;
		curve.lowerBound = v0;
	}

	/**
	 * Identical to evaluateCubic.
	 */
	static float evaluateCubicAlt(Curve curve, float t)
	{
		if (curve == null) return 0.0F;
		float dt = t - curve.nextKey;
		return curve.sampleStep + dt * ((dt * curve.endValue + curve.minValue) * dt + curve.startValue);
	}

	/**
	 * Stores the label and a scaled index into ClientConfig's static fields; any RuntimeException
	 * is rethrown through SpotAnimation.wrapException with a method tag, as in the other wrapped
	 * methods.
	 */
	static void setLabelAndIndex(int index, String label, byte mode)
	{
		try
		{
			ClientConfig.label = label;
			ClientConfig.labelIndex = -529396065 * index;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eq.bq(" + ')');
		}
	}

	/**
	 * Evaluates the curve at t. Before the first or after the last key, TYPE0 holds that key's
	 * value and other modes go to AbstractKeyframeTrack.interpolateKeyframes; a flat curve returns
	 * the first value. Inside the range it finds the segment with findKey, then either returns a
	 * stepped value or rebuilds coefficients while dirty and evaluates them. Returns 0 for a null
	 * or keyless curve, or when no segment is found.
	 */
	static float solveCurveForX(Curve curve, float t)
	{
		if (curve != null && curve.keyCount((byte) 42) != 0)
		{
			if (t < curve.keys[0].flags * 300976639)
			{
				if (StateCode.TYPE0 == curve.preInterp) return curve.keys[0].value;
				return AbstractKeyframeTrack.interpolateKeyframes(curve, t, true, 1717296924);
			}
			if (t > curve.keys[curve.keyCount((byte) -24) - 1].flags * 300976639)
			{
				if (curve.postInterp == StateCode.TYPE0) return curve.keys[curve.keyCount((byte) 26) - 1].value;
				return AbstractKeyframeTrack.interpolateKeyframes(curve, t, false, 1212106056);
			}
			if (curve.flat) return curve.keys[0].value;
			ModelBounds segment = curve.findKey(t, 794993766);
			int zeroHandles = 0;
			int maxHandles = 0;
			if (segment != null)
			{
				// Both handle weights zero means a step holding this key's value; both
				// Float.MAX_VALUE means a step to the next key's value; no next key also holds
				// this value.
				if (segment.inWeight == 0.0 && 0.0 == segment.outWeight) zeroHandles = 1;
				else if (Float.MAX_VALUE == segment.inWeight && Float.MAX_VALUE == segment.outWeight) maxHandles = 1;
				else if (null != segment.parent)
				{
					// Coefficients are rebuilt only while dirty, and the flag is cleared
					// afterward, so changing keys requires setting dirty again.
					if (curve.dirty)
					{
						float startX = segment.flags * 300976639;
						float startY = segment.value;
						// Control points sit one third along each tangent: out from the start
						// key's weights and back from the next key's slopes.
						float c1x = segment.inWeight * 0.33333334F + startX;
						float c1y = segment.outWeight * 0.33333334F + startY;
						float endX = segment.parent.flags * 300976639;
						float endY = segment.parent.value;
						float c2x = endX - segment.parent.inSlope * 0.33333334F;
						float c2y = endY - segment.parent.outSlope * 0.33333334F;
						// loaded selects the normalized two-cubic form built below; otherwise the
						// absolute control points go to NameEntry.setCurveCoefficients and
						// ArchiveFileLoader.evaluateSpline evaluates them.
						if (curve.loaded)
						{
							float q0 = c1x;
							float q1 = c2x;
							float r0 = c1y;
							float r1 = c2y;
							if (null != curve)
							{
								// A zero-width segment skips the rebuild, but dirty is still
								// cleared below, so the previous coefficients stay in use.
								float span = endX - startX;
								if (span != 0.0)
								{
									float d0 = q0 - startX;
									float d1 = q1 - startX;
									float[] solved = new float[2];
									// Control x positions become fractions of the span. Fractions
									// of exactly 1/3 and 2/3 set looping, which lets evaluation
									// use the time fraction directly as the parameter.
									solved[0] = d0 / span;
									solved[1] = d1 / span;
									curve.looping = 0.33333334F == solved[0] && 0.6666667F == solved[1];
									float s0 = solved[0];
									float s1 = solved[1];
									// The first fraction is clamped to at least 0 and the second
									// to at most 1 before the range checks.
									if (solved[0] < 0.0) solved[0] = 0.0F;
									if (solved[1] > 1.0) solved[1] = 1.0F;
									// While a fraction is still out of range, the second is
									// flipped to 1 - s1 and clamped. It is then pulled between
									// root1 and root2 when check exceeds -EPSILON, or both are set
									// just under 4/3 and 1/3 once the first reaches 4/3. Finally
									// it is flipped back.
									if (solved[0] > 1.0 || solved[1] < -1.0F)
									{
										solved[1] = 1.0F - solved[1];
										if (solved[0] < 0.0F) solved[0] = 0.0F;
										if (solved[1] < 0.0F) solved[1] = 0.0F;
										if (solved[0] > 1.0F || solved[1] > 1.0F)
										{
											float check = (float) (solved[1] * (solved[1] - 2.0) + (solved[0] - 2.0F + solved[1]) * solved[0] + 1.0);
											if (EPSILON + check > 0.0F)
											{
												if (solved[0] + EPSILON < 1.3333334F)
												{
													float shiftA = solved[0] - 2.0F;
													float shiftB = solved[0] - 1.0F;
													float disc = (float) Math.sqrt(shiftA * shiftA - shiftB * (shiftB * 4.0F));
													float root1 = (disc + -shiftA) * 0.5F;
													if (EPSILON + solved[1] > root1) solved[1] = root1 - EPSILON;
													else
													{
														float root2 = (-shiftA - disc) * 0.5F;
														if (solved[1] < root2 + EPSILON) solved[1] = EPSILON + root2;
													}
												}
												else
												{
													solved[0] = 1.3333334F - EPSILON;
													solved[1] = 0.33333334F - EPSILON;
												}
											}
										}
										solved[1] = 1.0F - solved[1];
									}
									// A moved control x scales its y rise by the same ratio; for
									// example, s0 1.5 moved to about 1.333 with a rise of 3 gives
									// about 2.667. The second handle's y is scaled toward the end
									// key in the same way.
									if (s0 != solved[0])
									{
										float anchor = span * solved[0] + startX;
										if (0.0 != s0) r0 = startY + solved[0] * (r0 - startY) / s0;
									}
									if (s1 != solved[1])
									{
										float anchor2 = solved[1] * span + startX;
										if (s1 != 1.0) r1 = (float) (endY - (endY - r1) * (1.0 - solved[1]) / (1.0 - s1));
									}
									// Records the segment's x range for the evaluation below, then
									// builds the x cubic from fractions (0, s0, s1, 1) and the y
									// cubic from the adjusted y controls.
									curve.nextKey = startX;
									curve.tangentScale = endX;
									HttpMethod.computeCubic(0.0F, solved[0], solved[1], 1.0F, curve, (byte) 78);
									GameStage.computeSplineCoefficients(startY, r0, r1, endY, curve, (byte) 5);
								}
							}
						}
						else NameEntry.setCurveCoefficients(curve, startX, c1x, c2x, endX, startY, c1y, c2y, endY, -1504755407);
						curve.dirty = false;
					}
				}
				else zeroHandles = 1;
				if (zeroHandles != 0) return segment.value;
				if (maxHandles != 0)
				{
					// At the key's exact time the key's own value is returned; later in the
					// segment the next key's value is returned.
					if (300976639 * segment.flags != t && segment.parent != null) return segment.parent.value;
					return segment.value;
				}
				if (curve.loaded)
				{
					float value;
					if (null == curve) value = 0.0F;
					else
					{
						float frac;
						// Segment ends map exactly to 0 and 1, with no rounding from the division.
						if (curve.nextKey == t) frac = 0.0F;
						else if (t == curve.tangentScale) frac = 1.0F;
						else frac = (t - curve.nextKey) / (curve.tangentScale - curve.nextKey);
						float shaped;
						if (curve.looping) shaped = frac;
						else
						{
							// Solves x(s) - frac = 0 for the parameter s; the shared buffers are
							// cleared first because they keep values between calls.
							solveCoeffs[3] = curve.sampleStep;
							solveCoeffs[2] = curve.startValue;
							solveCoeffs[1] = curve.minValue;
							solveCoeffs[0] = curve.endValue - frac;
							solveOut[0] = 0.0F;
							solveOut[1] = 0.0F;
							solveOut[2] = 0.0F;
							solveOut[3] = 0.0F;
							solveOut[4] = 0.0F;
							// Only a count of exactly one root is used; any other count falls back
							// to parameter 0, the segment's start value.
							if (EffectGroup.solvePolynomialRoots(solveCoeffs, 3, 0.0F, true, 1.0F, true, solveOut, -176509577) == 1) shaped = solveOut[0];
							else shaped = 0.0F;
						}
						// Horner evaluation of the y cubic at the parameter; with lowerBound 0,
						// upperBound 3 and higher terms 0, s = 0.5 gives 1.5.
						value = curve.lowerBound + shaped * (curve.upperBound + shaped * (curve.rangeStart + curve.sampleScale * shaped));
					}
					return value;
				}
				return ArchiveFileLoader.evaluateSpline(curve, t, 452903370);
			}
			return 0.0F;
		}
		return 0.0F;
	}

	/**
	 * Floors for a positive divisor: numerator -7 with divisor 2 gives sign 1 and (-6) / 2 - 1 =
	 * -4, while 7 gives 3 by plain division. A zero divisor throws ArithmeticException, which is
	 * wrapped like other RuntimeExceptions.
	 */
	public static int divRoundTowardZero(int numerator, int divisor, int unused)
	{
		try
		{
			int sign = numerator >>> 31;
			return (numerator + sign) / divisor - sign;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eq.ao(" + ')');
		}
	}

	/**
	 * Blends from toward to by a weight read from TrigTables.COS_TABLE at index 1024 * step /
	 * total. Subtraction binds before >> 1, so weight is (65536 - entry) / 2. The two 16-bit
	 * fixed-point products are shifted separately. A total of zero throws ArithmeticException, and
	 * step must keep the index inside the table.
	 */
	static final int blendByTable(int from, int to, int step, int total, byte mode)
	{
		try
		{
			int weight = 65536 - TrigTables.COS_TABLE[1024 * step / total] >> 1;
			return (from * (65536 - weight) >> 16) + (weight * to >> 16);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eq.ax(" + ')');
		}
	}

	/**
	 * Walks components, recursing into the children of type-0 components and then passing
	 * eventType to any interface stored in client.interfaceParents under the component id. Event 0
	 * builds a ScriptEvent with onClickArgs and event 1 one with onHoverArgs, each handed to
	 * EnumRegistry.preloadAll. A mode at or below 0 throws or returns at the checks; the recursive
	 * call passes 46.
	 */
	static final void dispatchWidgetEvents(Actor3[] components, int eventType, byte mode)
	{
		try
		{
			for (int index = 0; index < components.length; index++)
			{
				if (mode <= 0) throw new IllegalStateException();
				Actor3 component = components[index];
				if (component == null)
				{
					if (mode <= 0) throw new IllegalStateException();
				}
				else
				{
					if (component.type * 977562029 == 0)
					{
						if (mode <= 0) throw new IllegalStateException();
						if (null != component.children)
						{
							if (mode <= 0) throw new IllegalStateException();
							dispatchWidgetEvents(component.children, eventType, (byte) 46);
						}
						// The interface lookup runs after the recursion, so nested children are
						// handled before the attached interface.
						InterfaceNode iface = (InterfaceNode) client.interfaceParents.get(component.id * -917460645);
						if (null != iface)
						{
							if (mode <= 0) return;
							GameCanvas.dispatchEntry(-1605215703 * iface.interfaceId, eventType, 595411787);
						}
					}
					if (0 == eventType)
					{
						if (mode <= 0) return;
						if (null != component.onClickArgs)
						{
							if (mode <= 0) throw new IllegalStateException();
							ScriptEvent event = new ScriptEvent();
							event.source = component;
							event.arguments = component.onClickArgs;
							EnumRegistry.preloadAll(event, -497133774);
						}
					}
					if (1 == eventType)
					{
						if (mode <= 0) return;
						if (component.onHoverArgs != null)
						{
							if (mode <= 0) return;
							// A component with a nonnegative child index fires its hover event
							// only if the widget found under its id still holds this exact
							// component at that index; otherwise the loop moves on.
							if (component.childIndex * -1764737119 >= 0)
							{
								if (mode <= 0) return;
								Actor3 cached = ArchiveFileLoader.sharedCache.getWidgetByPacked(component.id * -917460645, -563262326);
								if (cached == null) continue;
								if (mode <= 0) throw new IllegalStateException();
								if (null == cached.children || component.childIndex * -1764737119 >= cached.children.length) continue;
								if (mode <= 0) throw new IllegalStateException();
								if (cached.children[-1764737119 * component.childIndex] != component)
								{
									if (mode <= 0) return;
									continue;
								}
							}
							ScriptEvent event = new ScriptEvent();
							event.source = component;
							event.arguments = component.onHoverArgs;
							EnumRegistry.preloadAll(event, -2039019125);
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "eq.ms(" + ')');
		}
	}
}
