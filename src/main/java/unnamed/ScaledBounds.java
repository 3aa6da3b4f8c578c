/*
 * Interpolates three integer pairs by the progress fraction from getProgress, each as round(from +
 * progress * (to - from)). getX and getXAt run from baseX to maxX, getY and getYAt from minX to
 * minY, and getElapsed, getRemaining and getElapsedScaled from maxY to width. Each field holds its
 * constructor argument times a constant and is multiplied by another constant when read. The
 * methods that take an argument wrap runtime failures with a fixed label.
 */
package unnamed;

public class ScaledBounds extends Curve2 {

	int maxY;
	static int counter;
	int minX;
	int maxX;
	int minY;
	int baseX = 0;
	int width;

	@Override
	public int getY() {
		double progress = getProgress(-623438626);
		// For example, progress 0.5 with a read-back start of 4 and end of 10 gives round(0.5 * 6
		// + 4) = 7.
		return (int) Math.round(progress * (double) (minY * -1749243225 - minX * -331728869)
				+ (double) (-331728869 * minX));
	}

	@Override
	public int getXAt(int check) {
		try {
			double progress = this.getProgress(-623438626);
			return (int) Math.round(progress * (double) (maxX * 1689296487 - 618556217 * baseX)
					+ (double) (baseX * 618556217));
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "tn.aq(" + ')');
		}
	}

	@Override
	public int getYAt(int check) {
		try {
			double progress = this.getProgress(-623438626);
			return (int) Math.round(progress * (double) (minY * -1749243225 - minX * -331728869)
					+ (double) (-331728869 * minX));
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "tn.aw(" + ')');
		}
	}

	@Override
	public int getElapsedScaled(byte b) {
		try {
			double progress = getProgress(-623438626);
			return (int) Math.round(progress * (double) (113974539 * width - maxY * -1973859157)
					+ (double) (-1973859157 * maxY));
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "tn.al(" + ')');
		}
	}

	public ScaledBounds(int baseX, int minX, int maxY, int maxX, int minY, int width, int cached, int duration) {
		super(cached, duration);
		this.minX = 0;
		this.maxY = 0;
		this.maxX = 0;
		this.minY = 0;
		this.width = 0;
		this.baseX = -16706807 * baseX;
		this.minX = minX * -455941613;
		this.maxY = maxY * -758624765;
		this.maxX = 56859991 * maxX;
		this.minY = 591551767 * minY;
		// Zeroing the fields first has no lasting effect, since each one is then overwritten with
		// its scaled argument.
		this.width = width * 576898723;
	}

	@Override
	public int getX() {
		double progress = getProgress(-623438626);
		return (int) Math.round(progress * (double) (maxX * 1689296487 - 618556217 * baseX)
				+ (double) (baseX * 618556217));
	}

	@Override
	public int getRemaining() {
		double progress = getProgress(-623438626);
		// Math.round rounds halves upward, so progress 0.5 from 0 to 3 yields round(1.5) = 2.
		return (int) Math.round(progress * (double) (113974539 * width - maxY * -1973859157) + (double) (-1973859157 * maxY));
	}

	@Override
	public int getElapsed() {
		double progress = getProgress(-623438626);
		return (int) Math.round(progress * (double) (113974539 * width - maxY * -1973859157)
				+ (double) (-1973859157 * maxY));
	}
}
