package unnamed;

/**
 * Character classes for typed input.
 */
public class CharUtil {

	CharUtil() {
	}

	/**
	 * Whether c may be part of a password: a printable ASCII character other than space. The guard
	 * is unused.
	 */
	static boolean isPasswordChar(char c, int guard) {
		// Accepts '!' through '~'; space, control characters, DEL and every non-ASCII character
		// are rejected.
		return c > ' ' && c < 127;
	}
}
