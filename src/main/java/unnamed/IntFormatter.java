package unnamed;

/**
 * Number formatting for texts with a %1 placeholder.
 */
public class IntFormatter {

	IntFormatter() {
	}

	/** The decimal form of value; with plusSign, a positive value gets a leading '+'. */
	static String formatSigned(int value, boolean plusSign, int guard) {
		// Zero and negative values get no added sign; negative values keep their own '-'.
		if (plusSign && value > 0) {
			return "+" + value;
		}
		return Integer.toString(value);
	}
}
