/*
 * Fixed set of five priority constants, each with a code and a weight, exposed through IntValued
 * weight getters.
 */
package unnamed;

public class Priority implements IntValued {

	final int code;
	final int weight;

	/**
	 * Builds a new array on each call, ordered NONE, LOW, HIGH, MEDIUM, CRITICAL rather than by
	 * code; copyValues returns the same order.
	 */
	static Priority[] values() {
		return new Priority[] { NONE, LOW, HIGH, MEDIUM, CRITICAL };
	}

	static final Priority NONE = new Priority(0, -1);

	static final Priority CRITICAL = new Priority(1, 1);

	static final Priority LOW = new Priority(2, 7);

	static final Priority MEDIUM = new Priority(3, 8);

	static final Priority HIGH = new Priority(4, 9);

	public static final int defaultSize = 1280;

	static Cache lookup;

	/**
	 * Both values are stored multiplied by a constant; the getters multiply weight by 1891986127
	 * to produce the result.
	 */
	Priority(int index, int amount) {
		code = index * 2054777201;
		weight = amount * -1938727889;
	}

	/**
	 * All four weight getters return the same value.
	 */
	@Override
	public int getRawWeight() {
		return 1891986127 * weight;
	}

	@Override
	public int getWeight() {
		return 1891986127 * weight;
	}

	@Override
	public int getBaseWeight() {
		return 1891986127 * weight;
	}

	@Override
	public int getWeightAt(int unused) {
		try {
			return 1891986127 * weight;
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "dd.aq(" + ')');
		}
	}

	static Priority[] copyValues() {
		return new Priority[] { NONE, LOW, HIGH, MEDIUM, CRITICAL };
	}

}
