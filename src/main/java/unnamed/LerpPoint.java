/*
 * Interpolates an integer between a start and an end value by the progress fraction from the
 * superclass's getProgress, rounding to the nearest int. Both fields hold the constructor argument
 * times a constant and are multiplied by a different constant on each read. Every public method
 * computes the same start + progress * (end - start).
 */
package unnamed;

public class LerpPoint extends PathBase {

	int startX = 0;
	int endX = 0;

	public int lerpRound() {
		double progress = getProgress(-623438626);
		// The multiplications and the subtraction run in int arithmetic, wrapping on overflow, and
		// only then is the difference widened to double. For example, a read-back start of 10, end
		// of 30 and progress 0.25 give round(10 + 0.25 * 20) = 15.
		return (int) Math.round((double) (-1572270949 * this.startX) + progress * (double) (954734261 * this.endX - -1572270949 * this.startX));
	}

	public int lerpRoundChecked(int check) {
		try {
			double progress = getProgress(-623438626);
			return (int) Math.round((double) (-1572270949 * this.startX) + progress * (double) (954734261 * this.endX - -1572270949 * this.startX));
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with a fixed label; the check argument is
			// never read.
			throw WrappedRuntimeException.wrap(e, "tk.aq(" + ')');
		}
	}

	public int lerpEnd() {
		double progress = getProgress(-623438626);
		return (int) Math.round((double) (-1572270949 * this.startX) + progress * (double) (954734261 * this.endX - -1572270949 * this.startX));
	}

	public int lerpAlt() {
		double progress = getProgress(-623438626);
		return (int) Math.round((double) (-1572270949 * this.startX) + progress * (double) (954734261 * this.endX - -1572270949 * this.startX));
	}

	public LerpPoint(int startX, int endX, int cached, int duration) {
		super(cached, duration);
		this.startX = startX * 1301412243;
		this.endX = -441276515 * endX;
	}
}
