/*
 * Provides two static helpers: one turns null, empty or '#'-prefixed text into an empty string,
 * and the other evaluates a polynomial. The constructor throws, so neither helper needs an
 * instance.
 */
package unnamed;

public final class PolynomialEvaluator {

	public static final int FLAG_B = 3;

	public static final int FLAG_A = 4;

	public static final int FLAG_G = 10;

	public static final int FLAG_D = 1;

	public static final int FLAG_J = 6;

	public static final int FLAG_C = 33;

	public static final int FLAG_E = 8;

	public static final int FLAG_H = 14;

	public static final int FLAG_I = 34;

	public static final int FLAG_F = 9;

	PolynomialEvaluator() throws Throwable {
		throw new Error();
	}

	public static String emptyIfNullOrComment(String text, byte token) {
		try {
			if(null != text) {
				if(token <= 31) {
					throw new IllegalStateException();
				}

				if(!text.isEmpty()) {
					// Character 35 is '#'. Text starting with it is treated like null or empty
					// text and yields "". Non-null text throws IllegalStateException unless the
					// token is above 31.
					if(text.charAt(0) != 35) {
						return text;
					}

					if(token <= 31) {
						throw new IllegalStateException();
					}
				}
			}

			return "";
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nu.ai(" + ')');
		}
	}

	/**
	 * Uses Horner's rule, starting from the highest coefficient. For coefficients {1, 2, 3},
	 * degree 2 and x = 2: start at 3, then 3*2+2 = 8, then 8*2+1 = 17. The array needs at least
	 * degree + 1 entries. Degree 0 returns coefficients[0] with no token check.
	 */
	static float evaluatePolynomial(float[] coefficients, int degree, float x, byte token) {
		try {
			float result = coefficients[degree];

			for(int i = degree - 1; i >= 0; --i) {
				if(token <= 2) {
					throw new IllegalStateException();
				}

				result = result * x + coefficients[i];
			}

			return result;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nu.aw(" + ')');
		}
	}
}
