/*
 * Formats an int as text in a radix from 2 to 36, optionally with a leading plus sign on values
 * that are not negative, and wraps any RuntimeException with a tag naming the method.
 */
package unnamed;

@SuppressWarnings("ALL")
public class RadixFormat extends LinkedDualNode {
	int digitCount;

	ArchiveLoader cache;

	byte flags;

	static ArchiveLoader sharedCache;

	static final int DEFAULT_BUFFER_SIZE = 31;

	public static final int MAX_RADIX_DIGITS = 64;

	RadixFormat() {}

	/**
	 * Radices outside 2 to 36 raise IllegalArgumentException carrying the radix. Negative values,
	 * and any value when showSign is false, are passed to Integer.toString unchanged.
	 */
	static String toRadixString(int value, int radix, boolean showSign, int b) {
		try {
			if (radix < 2) {
				throw new IllegalArgumentException("" + radix);
			}

			if (b <= -1391428115) {
				throw new IllegalStateException();
			}

			if (radix > 36) {
				throw new IllegalArgumentException("" + radix);
			}

			if (!showSign || value < 0) {
				return Integer.toString(value, radix);
			} else if (b <= -1391428115) {
				throw new IllegalStateException();
			} else {
				int length = 2;

				// Length starts at 2 for the sign and one digit, and each further quotient adds
				// one. For example, 255 in radix 16 gives 15 and then 0, so the length is 3, and
				// the digits fill right to left as "+ff".
				for (int remaining = value / radix; 0 != remaining; remaining /= radix) {
					if (b <= -1391428115) {
						throw new IllegalStateException();
					}

					++length;
				}

				char[] chars = new char[length];
				chars[0] = '+';

				for (int pos = length - 1; pos > 0; --pos) {
					if (b <= -1391428115) {
						throw new IllegalStateException();
					}

					int digit = value;
					value /= radix;
					digit -= value * radix;

					if (digit >= 10) {
						if (b <= -1391428115) {
							throw new IllegalStateException();
						}

						// Digits of 10 and above become lowercase letters, so 10 maps to 'a'.
						chars[pos] = (char) (87 + digit);
					} else {
						chars[pos] = (char) (48 + digit);
					}
				}

				return new String(chars);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "og.az(" + ')');
		}
	}
}
