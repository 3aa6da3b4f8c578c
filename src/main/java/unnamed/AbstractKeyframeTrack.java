package unnamed;

public abstract class AbstractKeyframeTrack implements Animator {

	static final int defaultFlag = 1;
	public static final int typeCount = 6;
	static final long seedConstant = -3932672073523589310L;
	protected int sequenceSlot;

	protected AbstractKeyframeTrack(Owner owner, ChatType2 chatType, int index) {
		// The slot is stored multiplied by a constant. The owner and chat type arguments are not
		// kept.
		this.sequenceSlot = index * 1688915721;
	}

	// evaluates the curve at a time outside or inside its key range, applying the
	// pre (flag set) or post (flag clear) extrapolation mode
	static float interpolateKeyframes(Curve curve, float time, boolean flag, int guard) {
		try {
			float result = 0.0F;
			// A null curve or a curve with no keys evaluates to 0.
			if (null != curve
					&& curve.keyCount((byte) -42) != 0) {
				float startTime = 300976639 * curve.keys[0].flags;
				float endTime = curve.keys[curve.keyCount((byte) 44) - 1].flags * 300976639;
				float span = endTime - startTime;
				// When all keys share one time there is nothing to repeat, so the first key's
				// value is returned and no division by zero occurs.
				if (span == 0.0) {
					return curve.keys[0].value;
				} else {
					float pos = 0.0F;
					float ratio;
					if (time > endTime) {
						ratio = (time - endTime) / span;
					} else {
						ratio = (time - startTime) / span;
					}

					// Example with start 0, end 10 and time 25: ratio is 1.5, cycles is 1, offset
					// is 5, absCycles is 2, halfCycles is 1 and fraction is 0.
					double cycles = (int) ratio;
					float offset = span * Math.abs((float) (ratio - cycles));
					double absCycles = Math.abs(cycles + 1.0);
					double halfCycles = absCycles / 2.0;
					float fraction = (float) (halfCycles - (int) halfCycles);
					if (flag) {
						if (StateCode.TYPE4 == curve.preInterp) {
							if (0.0 != fraction) {
								offset += startTime;
							} else {
								offset = endTime - offset;
							}
						} else if (curve.preInterp != StateCode.TYPE2) {
							if (StateCode.TYPE3 == curve.preInterp) {
								offset = endTime - offset;
							} else if (curve.preInterp == StateCode.TYPE1) {
								// Extends the curve linearly using the first key's in-tangent
								// slope. A zero x component leaves the key value unchanged.
								float delta = startTime - time;
								float tangentIn = curve.keys[0].inSlope;
								float tangentOut = curve.keys[0].outSlope;
								float keyValue = curve.keys[0].value;
								if (tangentIn != 0.0) {
									keyValue -= tangentOut * delta / tangentIn;
								}

								return keyValue;
							}
						} else {
							offset = endTime - offset;
						}
					} else if (StateCode.TYPE4 == curve.postInterp) {
						if (0.0 != fraction) {
							offset = endTime - offset;
						} else {
							offset += startTime;
						}
					} else if (curve.postInterp != StateCode.TYPE2) {
						if (StateCode.TYPE3 == curve.postInterp) {
							offset = startTime + offset;
						} else if (StateCode.TYPE1 == curve.postInterp) {
							float delta = time - endTime;
							float tangentInB = curve.keys[curve.keyCount((byte) -39) - 1].inWeight;
							float tangentOutB = curve.keys[curve.keyCount((byte) 9) - 1].outWeight;
							float keyValue = curve.keys[curve.keyCount((byte) 31) - 1].value;
							if (tangentInB != 0.0) {
								keyValue += delta * tangentOutB / tangentInB;
							}

							return keyValue;
						}
					} else {
						offset = startTime + offset;
					}

					// For TYPE3 the value change over one whole span is scaled by absCycles, so
					// each repeat continues on from the last one.
					float value = CurveUtil.solveCurveForX(curve, offset);
					if (flag) {
						if (StateCode.TYPE3 == curve.preInterp) {
							return (float) (value - (curve.keys[curve.keyCount((byte) -42) - 1].value - curve.keys[0].value) * absCycles);
						}
					}

					if (!flag) {
						if (StateCode.TYPE3 == curve.postInterp) {
							value = (float) (value + absCycles * (curve.keys[curve.keyCount((byte) 0) - 1].value - curve.keys[0].value));
						}
					}

					return value;
				}
			} else {
				return result;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "lg.al(" + ')');
		}
	}

	/**
	 * Table entries 1, 2 and 3 map to integer, string and long; any other entry gives null. An
	 * index out of range is rethrown through ErrorReporter.
	 */
	public static ValueType resolveTransformType(int index, byte guard) {
		try {
			int type = TransformTable.types[index];
			if (1 == type) {
				return ValueType.INTEGER;
			} else if (2 == type) {
				return ValueType.STRING;
			} else {
				return type == 3 ? ValueType.LONG : null;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "lg.aw(" + ')');
		}
	}
}
