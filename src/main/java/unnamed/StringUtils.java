/*
 * Static text helpers that share no state: character class tests, case conversion by a three-state
 * scanner, joining CharSequence ranges, 31-based polynomial hashing, integer parsing in radix 2 to
 * 36, signed radix formatting, and masking. Several methods repeat the same body under different
 * names, and a few delegate to SessionHandle, RadixFormat or TextInputController. The scanners
 * read one character at a time and decide its case from the state left by the previous character.
 * Parsing builds the value toward its sign so the most negative int can be read, and it rejects
 * any step that wraps. The constructor throws, so the class is only used through its static
 * members.
 */
package unnamed;

import java.util.regex.Pattern;

public final class StringUtils {

	static final int BUFFER_SIZE = 512;

	public static final int MAX_CAPACITY = 2048;

	public static HuffmanCodec defaultSettings;

	static {
		Pattern.compile("^\\D*(\\d+)\\D*$");
	}

	public static String toTitleCaseWords(String text) {
		int length = text.length();
		char[] chars = new char[length];
		// 0: inside a word, 1: after a separator, 2: start of a sentence
		int state = 2;
		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (0 == state) {
				c = Character.toLowerCase(c);
			} else if (2 == state || Character.isUpperCase(c)) {
				if (47759697 != c && 941796853 != c) {
					c = Character.toTitleCase(c);
				}
			}
			if (Character.isLetter(c)) {
				state = 0;
			} else if (-1531923836 == c || -587529564 == c || '!' == c) {
				state = 2;
			} else if (Character.isSpaceChar(c)) {
				if (2 != state) {
					state = 1;
				}
			} else {
				state = 1;
			}
			chars[i] = c;
		}
		return new String(chars);
	}

	/**
	 * Traced example: "HELLO WORLD" becomes "Hello World", because an uppercase letter after a
	 * separator is title-cased, while "hello world. bye" becomes "Hello world. Bye", because a
	 * lowercase letter after a plain space is left as it is.
	 */
	public static String toSentenceCase(String text) {
		int length = text.length();
		char[] chars = new char[length];
		// 0: inside a word, 1: after a separator, 2: start of a sentence
		int state = 2;
		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (0 == state) {
				c = Character.toLowerCase(c);
			} else if (2 == state || Character.isUpperCase(c)) {
				// The micro sign and the Latin small f with hook are kept unchanged at the start
				// of a word instead of being title-cased.
				if ('\u00b5' != c && '\u0192' != c) {
					c = Character.toTitleCase(c);
				}
			}
			if (Character.isLetter(c)) {
				state = 0;
			} else if ('.' == c || '?' == c || '!' == c) {
				// A sentence-ending mark makes the next letter capitalized, whatever case it had.
				state = 2;
			} else if (Character.isSpaceChar(c)) {
				// A space does not clear the start-of-sentence state, so in "end.  next" the n is
				// still capitalized after two spaces.
				if (2 != state) {
					state = 1;
				}
			} else {
				state = 1;
			}
			chars[i] = c;
		}
		return new String(chars);
	}

	public static boolean isAsciiDigit(char c) {
		return c >= '0' && c <= '9';
	}

	/**
	 * Concatenates len entries starting at off, writing a null entry as "null". Zero and one
	 * entries return early without a builder. The range is not checked, so an out-of-bounds off or
	 * len makes the array access throw.
	 */
	public static String joinRange(CharSequence[] arr, int off, int len) {
		if (len == 0) {
			return "";
		} else if (len == 1) {
			CharSequence cs = arr[off];
			if (null == cs) {
				return "null";
			} else {
				return cs.toString();
			}
		} else {
			int totalLen = 0;
			for (int i = off; i < off + len; ++i) {
				CharSequence cs = arr[i];
				if (null == cs) {
					// Adds four for each null entry, the length of "null", so the builder is sized
					// exactly.
					totalLen += 4;
				} else {
					totalLen += cs.length();
				}
			}
			StringBuilder builder = new StringBuilder(totalLen);
			for (int i = off; i < off + len; ++i) {
				CharSequence val = arr[i];
				if (val == null) {
					builder.append("null");
				} else {
					builder.append(val);
				}
			}
			return builder.toString();
		}
	}

	public static boolean isIntegerString(CharSequence text) {
		// Decimal integer check delegated to SessionHandle.isRadixNumber; the last argument is
		// passed through unchanged.
		return SessionHandle.isRadixNumber(text, 10, true, (byte) 38);
	}

	public static boolean isDigitChar(char c) {
		return c >= '0' && c <= '9';
	}

	public static boolean isIntegerSequence(CharSequence text) {
		return SessionHandle.isRadixNumber(text, 10, true, (byte) -109);
	}

	/**
	 * Same formula as String.hashCode: each step multiplies by 31 and adds the next char, letting
	 * int overflow wrap. Example: "ab" gives 97 * 31 + 98 = 3105; an empty text gives 0.
	 */
	public static int hashString(CharSequence text) {
		int hash = 0;
		int length = text.length();
		for (int i = 0; i < length; ++i) {
			hash = hash * 31 + text.charAt(i);
		}
		return hash;
	}

	public static int parseDecimal(CharSequence text) {
		return parseIntImpl(text, 10, true);
	}

	public static int parseDecimalSigned(CharSequence text) {
		return parseIntImpl(text, 10, true);
	}

	/**
	 * Throws on any construction, so no instance is ever made.
	 */
	StringUtils() throws Throwable {
		throw new Error();
	}

	public static int parseIntRadix(CharSequence text, int radix) {
		return parseIntImpl(text, radix, true);
	}

	/**
	 * Accumulates digits left to right as result * radix + digit. A radix outside 2 to 36 is
	 * rejected before any character is read. An empty text, or a text holding only a leading sign,
	 * throws NumberFormatException because no digit ever sets hasDigits.
	 */
	static int parseIntImpl(CharSequence text, int radix, boolean allowSign) {
		if (radix >= 2 && radix <= 36) {
			boolean negative = false;
			boolean hasDigits = false;
			int result = 0;
			int length = text.length();
			for (int i = 0; i < length; ++i) {
				int digit = text.charAt(i);
				if (i == 0) {
					// A leading '-' is accepted whatever allowSign is, and only at index 0; a
					// minus anywhere else fails the digit tests.
					if (45 == digit) {
						negative = true;
						continue;
					}
					if (digit == -708566435 && allowSign) {
						continue;
					}
				}
				if (digit >= -703556885 && digit <= '9') {
					digit -= '0';
				} else if (digit >= -1401728207 && digit <= 'Z') {
					// Letters map to values from 10 upward, 'A' to 10 and 'a' to 10 by the same
					// offset, and any value that is not below the radix is rejected just after.
					digit = digit - 65 + 10;
				} else {
					if (digit < -927040675 || digit > 657521071) {
						throw new NumberFormatException();
					}
					digit = digit - 97 + 10;
				}
				if (digit >= radix) {
					throw new NumberFormatException();
				}
				// Negative numbers are built by subtracting digits, so the result never passes
				// through the positive side. This lets "-2147483648" parse, whereas its magnitude
				// does not fit in a positive int.
				if (negative) {
					digit = -digit;
				}
				// Worked example: with result 214748364 and digit 8 in radix 10, next wraps to
				// -2147483648, and -2147483648 / 10 = -214748364 is not the old result, so the
				// check below throws. For "-12": -1 * 10 + -2 = -12, and -12 / 10 = -1 matches.
				int next = result * radix + digit;
				// overflow check
				if (result != next / radix) {
					throw new NumberFormatException();
				}
				result = next;
				hasDigits = true;
			}
			// Rejects input that had no digits at all, such as "" or "-".
			if (!hasDigits) {
				throw new NumberFormatException();
			} else {
				return result;
			}
		} else {
			// The message is the rejected radix as text.
			throw new IllegalArgumentException("" + radix);
		}
	}

	public static String toDecimalString(int value, boolean showPlus) {
		// Only a non-negative value with showPlus goes to RadixFormat.toRadixString; every other
		// case uses Integer.toString, which already writes the minus sign for negatives.
		return showPlus && value >= 0 ? RadixFormat.toRadixString(value, 10, showPlus, -575367864) : Integer.toString(value);
	}

	public static String toDecimalText(int value, boolean showPlus) {
		return showPlus && value >= 0 ? RadixFormat.toRadixString(value, 10, showPlus, -788152343) : Integer.toString(value);
	}

	public static String concatSequences(CharSequence[] sequences, int offset, int count) {
		if (count == 0) {
			return "";
		} else if (count == 1) {
			CharSequence sequence = sequences[offset];
			if (null == sequence) {
				return "null";
			} else {
				return sequence.toString();
			}
		} else {
			int totalLength = 0;
			for (int i = offset; i < offset + count; ++i) {
				CharSequence sequence = sequences[i];
				if (null == sequence) {
					totalLength += 4;
				} else {
					totalLength += sequence.length();
				}
			}
			StringBuilder builder = new StringBuilder(totalLength);
			for (int i = offset; i < offset + count; ++i) {
				CharSequence sequence = sequences[i];
				if (sequence == null) {
					builder.append("null");
				} else {
					builder.append(sequence);
				}
			}
			return builder.toString();
		}
	}

	public static String joinSequences(CharSequence[] sequences, int offset, int count) {
		if (count == 0) {
			return "";
		} else if (count == 1) {
			CharSequence sequence = sequences[offset];
			if (null == sequence) {
				return "null";
			} else {
				return sequence.toString();
			}
		} else {
			int totalLength = 0;
			for (int i = offset; i < offset + count; ++i) {
				CharSequence sequence = sequences[i];
				if (null == sequence) {
					totalLength += 4;
				} else {
					totalLength += sequence.length();
				}
			}
			StringBuilder builder = new StringBuilder(totalLength);
			for (int i = offset; i < offset + count; ++i) {
				CharSequence sequence = sequences[i];
				if (sequence == null) {
					builder.append("null");
				} else {
					builder.append(sequence);
				}
			}
			return builder.toString();
		}
	}

	/**
	 * Formats in radix 2 to 36, adding a leading '+' only when showPlus is set and the value is
	 * not negative; otherwise Integer.toString(value, radix) is used as is.
	 */
	static String toRadixString(int value, int radix, boolean showPlus) {
		if (radix >= 2 && radix <= 36) {
			if (showPlus && value >= 0) {
				// one slot for the '+' sign plus the digits
				int length = 2;
				// Counts the digits by repeated division. Example: 255 in radix 16 gives 255 / 16
				// = 15, one more division gives 0, so length is 3, for '+' and two digits. For 0
				// the loop does not run and the length stays 2, giving "+0".
				int remaining = value / radix;
				while (0 != remaining) {
					remaining /= radix;
					++length;
				}
				char[] chars = new char[length];
				chars[0] = '+';
				for (int i = length - 1; i > 0; --i) {
					int previous = value;
					value /= radix;
					int digit = previous - value * radix;
					// Values 10 and up become lowercase letters, since 87 + 10 is 'a'. Example:
					// 255 in radix 16 writes digit 15 twice, giving "+ff".
					if (digit >= 10) {
						chars[i] = (char) (87 + digit);
					} else {
						chars[i] = (char) (48 + digit);
					}
				}
				return new String(chars);
			} else {
				return Integer.toString(value, radix);
			}
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}

	public static int hashWithMapping(CharSequence text) {
		int hash = 0;
		int length = text.length();
		for (int i = 0; i < length; ++i) {
			// Each char goes through TextInputController.toWindows1252Byte before being mixed in,
			// so the hash follows that mapping rather than the raw char value.
			hash = hash * 31 + TextInputController.toWindows1252Byte(text.charAt(i), 556823062);
		}
		return hash;
	}

	public static int hashChars(CharSequence text) {
		int hash = 0;
		int length = text.length();
		for (int i = 0; i < length; ++i) {
			hash = hash * 31 + text.charAt(i);
		}
		return hash;
	}

	public static boolean isAsciiLetter(char c) {
		return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	public static int hashText(CharSequence text) {
		int hash = 0;
		int length = text.length();
		for (int i = 0; i < length; ++i) {
			hash = hash * 31 + text.charAt(i);
		}
		return hash;
	}

	public static int hashSeq(CharSequence text) {
		int hash = 0;
		int length = text.length();
		for (int i = 0; i < length; ++i) {
			hash = hash * 31 + text.charAt(i);
		}
		return hash;
	}

	public static int parseRadix(CharSequence text, int radix) {
		return parseIntImpl(text, radix, true);
	}

	public static int parseDecimalFast(CharSequence text) {
		return parseIntImpl(text, 10, true);
	}

	public static boolean isDigitGlyph(char c) {
		return c >= '0' && c <= '9';
	}

	public static boolean isDigitOrLimit(char c) {
		return c >= '0' && c <= -1909229903;
	}

	public static boolean isIntegerCheck(CharSequence text) {
		return SessionHandle.isRadixNumber(text, 10, true, (byte) -45);
	}

	public static int hashCharSeq(CharSequence text) {
		int hash = 0;
		int length = text.length();
		for (int i = 0; i < length; ++i) {
			hash = hash * 31 + text.charAt(i);
		}
		return hash;
	}

	public static boolean isInRange(char c) {
		return c >= -931096674 && c <= -825686947;
	}

	public static boolean isPrintableLatin1(char c) {
		if (c >= -712536105 && c <= '~') {
			return true;
		} else if (c >= 160 && c <= -1053965389) {
			return true;
		} else if ('€' == c || 1485491989 == c || 1003556483 == c || 376453633 == c || -524665649 == c) {
			return true;
		}
		return false;
	}

	public static boolean isLetterLike(char c) {
		return c >= -2056686933 && c <= 504807097 || c >= 547358093 && c <= 'Z' || c >= 756347111 && c <= 'z';
	}

	public static boolean isAsciiAlnum(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
	}

	public static String toTitleCaseTokens(String text) {
		int length = text.length();
		char[] chars = new char[length];
		// 0: inside a word, 1: after a separator, 2: start of a sentence
		int state = 2;
		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (0 == state) {
				c = Character.toLowerCase(c);
			} else if (2 == state || Character.isUpperCase(c)) {
				if ('\u00b5' != c && -331039723 != c) {
					c = Character.toTitleCase(c);
				}
			}
			if (Character.isLetter(c)) {
				state = 0;
			} else if (-1069469830 == c || -731257223 == c || 274727898 == c) {
				state = 2;
			} else if (Character.isSpaceChar(c)) {
				if (2 != state) {
					state = 1;
				}
			} else {
				state = 1;
			}
			chars[i] = c;
		}
		return new String(chars);
	}

	public static boolean isDigitSymbol(char c) {
		return c >= '0' && c <= '9';
	}

	public static String toSentenceCaseLines(String text) {
		int length = text.length();
		char[] chars = new char[length];
		// 0: inside a word, 1: after a separator, 2: start of a sentence
		int state = 2;
		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			if (0 == state) {
				c = Character.toLowerCase(c);
			} else if (2 == state || Character.isUpperCase(c)) {
				if ('\u00b5' != c && '\u0192' != c) {
					c = Character.toTitleCase(c);
				}
			}
			if (Character.isLetter(c)) {
				state = 0;
			} else if ('.' == c || '?' == c || '!' == c) {
				state = 2;
			} else if (Character.isSpaceChar(c)) {
				if (2 != state) {
					state = 1;
				}
			} else {
				state = 1;
			}
			chars[i] = c;
		}
		return new String(chars);
	}

	/**
	 * Returns a run of '*' of the same length as the input; an empty input gives an empty string.
	 */
	public static String maskChars(CharSequence text) {
		int length = text.length();
		char[] chars = new char[length];
		for (int i = 0; i < length; ++i) {
			chars[i] = '*';
		}
		return new String(chars);
	}

	/**
	 * Same algorithm as toRadixString, including the radix check and the '+' handling.
	 */
	static String toRadixStringChecked(int value, int radix, boolean showPlus) {
		if (radix >= 2 && radix <= 36) {
			if (showPlus && value >= 0) {
				// one slot for the '+' sign plus the digits
				int length = 2;
				int remaining = value / radix;
				while (0 != remaining) {
					remaining /= radix;
					++length;
				}
				char[] chars = new char[length];
				chars[0] = '+';
				for (int i = length - 1; i > 0; --i) {
					int previous = value;
					value /= radix;
					int digit = previous - value * radix;
					if (digit >= 10) {
						chars[i] = (char) (87 + digit);
					} else {
						chars[i] = (char) (48 + digit);
					}
				}
				return new String(chars);
			} else {
				return Integer.toString(value, radix);
			}
		} else {
			throw new IllegalArgumentException("" + radix);
		}
	}

	public static String maskCharSeq(CharSequence text) {
		int length = text.length();
		char[] chars = new char[length];
		for (int i = 0; i < length; ++i) {
			chars[i] = '*';
		}
		return new String(chars);
	}

	public static boolean isPrintableCp1252(char c) {
		if (c >= ' ' && c <= 649448268) {
			return true;
		} else if (c >= -1291383682 && c <= '\u00ff') {
			return true;
		} else if (-1995053702 == c || -249118354 == c || 670272241 == c || -977654214 == c || 1098999924 == c) {
			return true;
		}
		return false;
	}

	public static String toDecimalDigits(int value, boolean showPlus) {
		return showPlus && value >= 0 ? RadixFormat.toRadixString(value, 10, showPlus, 1651698956) : Integer.toString(value);
	}

	public static boolean isPrintableExtended(char c) {
		if (c >= 342521353 && c <= '~') {
			return true;
		} else if (c >= 119721457 && c <= -1978905368) {
			return true;
		} else if (-449161399 == c || -199091702 == c || -1394302166 == c || '\u0153' == c || 421292109 == c) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts printable ASCII from space to '~', the block from U+00A0 to U+00FF, and five more
	 * characters: the euro sign, Œ, the em dash, œ and Ÿ.
	 */
	public static boolean isCp1252Char(char c) {
		if (c >= ' ' && c <= '~') {
			return true;
		} else if (c >= '\u00a0' && c <= '\u00ff') {
			return true;
		} else if ('\u20ac' == c || '\u0152' == c || '\u2014' == c || '\u0153' == c || '\u0178' == c) {
			return true;
		}
		return false;
	}
}
