/*
 * Holds a width and a height, each stored multiplied by a constant; every IntValued accessor
 * returns the stored height times another constant, and no shown method reads width.
 */
package unnamed;

public class IntPair implements IntValued {

	final int width;

	final int height;

	public static final IntPair ZERO = new IntPair(0, 0);

	@Override
	public int value() {
		return -1555852815 * this.height;
	}

	@Override
	public int valueAt(int dummy) {
		try {
			return -1555852815 * this.height;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "aa.aq(" + ')');
		}
	}

	@Override
	public int valueSecond() {
		return -1555852815 * this.height;
	}

	IntPair(int width, int height) {
		this.width = -1183044631 * width;
		this.height = -1473691887 * height;
	}

	@Override
	public int valueThird() {
		return -1555852815 * this.height;
	}
}
