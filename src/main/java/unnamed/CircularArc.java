/*
 * Fits a circle through three points and reports positions along it, turning the angle range from
 * startAngle to endAngle into x and y according to the value getProgress returns. The constructor
 * does all the geometry once, and each getter only interpolates. The elapsed and remaining getters
 * interpolate in the same way between two stored integers. readString is a separate static helper
 * that reads a length-prefixed string from a Buffer3.
 */
package unnamed;

public class CircularArc extends Curve2 {
	static final int SEGMENT_COUNT = 2;
	static final int STEP_COUNT = 24;
	int startOffset;
	int duration = 0;
	double centerX;
	double centerY;
	double radius;
	double startAngle;
	double endAngle;

	/**
	 * The three points are start, mid and end; for example start (0,0), mid (1,1) and end (2,0)
	 * give centre (1,0), radius 1, startAngle pi and endAngle 0, which is the upper half-circle
	 * through (1,1).
	 */
	public CircularArc(int startX, int startY, int duration, int endX, int endY, int startOffset, int midX, int midY, int startCycle, int endCycle) {
		super(startCycle, endCycle);
		this.startOffset = 0;
		this.centerX = 0.0D;
		this.centerY = 0.0D;
		this.radius = 0.0D;
		this.startAngle = 0.0D;
		this.endAngle = 0.0D;
		this.duration = duration * 1432249513;
		this.startOffset = startOffset * -1292976597;
		if ((endX - midX) * (midY - startY) == (endY - midY) * (midX - startX)) {
			// the three points are collinear: no circle, keep the end point
			this.centerX = (double)endX;
			this.centerY = (double)endY;
		} else {
			// the centre is where the perpendicular bisectors of both chords meet
			double firstMidX = (float)(midX + startX) / 2.0D;
			double secondMidX = (float)(midX + endX) / 2.0D;
			double firstMidY = (float)(midY + startY) / 2.0D;
			double secondMidY = (float)(endY + midY) / 2.0D;
			double firstSlope = -1.0D * (double)(midX - startX) / (double)(midY - startY);
			double secondSlope = -1.0D * (double)(endX - midX) / (double)(endY - midY);
			this.centerX = (secondMidY + (firstSlope * firstMidX - secondSlope * secondMidX) - firstMidY) / (firstSlope - secondSlope);
			this.centerY = firstMidY + firstSlope * (this.centerX - firstMidX);
			// The radius is the distance from the centre to the start point; mid and end lie at
			// the same distance by construction.
			this.radius = Math.sqrt(Math.pow(this.centerX - (double)startX, 2.0D) + Math.pow(this.centerY - (double)startY, 2.0D));
			this.startAngle = Math.atan2((double)startY - this.centerY, (double)startX - this.centerX);
			double midAngle = Math.atan2((double)midY - this.centerY, (double)midX - this.centerX);
			this.endAngle = Math.atan2((double)endY - this.centerY, (double)endX - this.centerX);
			// atan2 returns angles in -pi..pi, so the direct interval between the start and end
			// angles may sweep the wrong way and miss the mid angle.
			final boolean passesMid = this.startAngle <= midAngle && midAngle <= this.endAngle || this.endAngle <= midAngle && midAngle <= this.startAngle;
			// With start 0.5, mid 3.0 and end -2.0, the mid angle lies outside [-2.0, 0.5]; start
			// minus end is 2.5, which is positive, so endAngle becomes about 4.28 and the arc
			// sweeps upward through 3.0.
			if (!passesMid) {
				// go the other way round so the arc passes through the middle point
				this.endAngle += (this.startAngle - this.endAngle > 0.0D?2:-2) * 3.141592653589793D;
			}

		}
	}

	@Override
	public int getXAt(int var1) {
		try {
			// The angle moves linearly from startAngle to endAngle as the progress goes from 0 to
			// 1; failures are rethrown through SpotAnimation.wrapException with a tag string.
			double angle = (double)this.getProgress(-623438626) * (this.endAngle - this.startAngle) + this.startAngle;
			return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tc.aq(" + ')');
		}
	}

	@Override
	public int getYAt(int var1) {
		try {
			double angle = (double)this.getProgress(-623438626) * (this.endAngle - this.startAngle) + this.startAngle;
			return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tc.aw(" + ')');
		}
	}

	@Override
	public int getElapsed() {
		// This is a linear blend: progress 0 gives the value derived from duration, and progress 1
		// gives the one derived from startOffset, each field first multiplied by a constant.
		// getElapsedScaled and getRemaining compute the same.
		return (int)Math.round(this.getProgress(-623438626) * (-1529474941 * this.startOffset - this.duration * 1932951449) + this.duration * 1932951449);
	}

	@Override
	public int getElapsedScaled(byte var1) {
		try {
			return (int)Math.round(this.getProgress(-623438626) * (-1529474941 * this.startOffset - this.duration * 1932951449) + this.duration * 1932951449);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tc.al(" + ')');
		}
	}

	@Override
	public int getX() {
		// The same computation as getXAt, without the exception wrapping.
		double angle = (double)this.getProgress(-623438626) * (this.endAngle - this.startAngle) + this.startAngle;
		return (int)Math.round(this.centerX + this.radius * Math.cos(angle));
	}

	@Override
	public int getY() {
		double angle = (double)this.getProgress(-623438626) * (this.endAngle - this.startAngle) + this.startAngle;
		return (int)Math.round(this.centerY + this.radius * Math.sin(angle));
	}

	@Override
	public int getRemaining() {
		return (int)Math.round(this.getProgress(-623438626) * (-1529474941 * this.startOffset - this.duration * 1932951449) + this.duration * 1932951449);
	}

	public static String readString(Buffer3 buffer, byte flag) {
		try {
			String result;
			try {
				int length = buffer.readUnsignedShort(1083484784);
				// A length above 32767 throws when flag is 4 or more, but the inner catch turns
				// that into the fixed result; otherwise the length is clamped to 32767.
				if (length > 32767) {
					if (flag >= 4) {
						throw new IllegalStateException();
					}

					length = 32767;
				}

				byte[] bytes = new byte[length];
				// The position advances by the call's return value times a constant, not by
				// length.
				buffer.position += StringUtils.defaultSettings.decompressChecked(buffer.data, buffer.position * -1391428115, bytes, 0, length, (byte)5) * -1723242523;
				result = TextMarkup.decodeText(bytes, 0, length, (byte)61);
			} catch (Exception e) {
				// Any failure while reading or decoding yields this fixed string instead of an
				// exception.
				result = "Cabbage";
			}

			return result;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tc.aw(" + ')');
		}
	}
}
