package unnamed;

/**
 * Clears ranges of int arrays.
 */
public class ArrayFiller {
	ArrayFiller() {
	}

	/**
	 * Sets count entries from offset to 0.
	 */
	public static void fill(int[] array, int offset, int count) {
		// The range must lie inside the array or this throws; a count of 0 clears nothing.
		java.util.Arrays.fill(array, offset, offset + count, 0);
	}

	/**
	 * Sets the entries from index first up to, not including, index last to 0, keeping inside the
	 * first length entries.
	 */
	public static void fill(int[] array, int length, int first, int last) {
		// Clamps both ends to 0..length; with length 10, first -3 and last 15, entries 0..9 are
		// cleared; last below first clears nothing.
		int from = Math.max(0, Math.min(first, length));
		int to = Math.max(from, Math.min(last, length));
		java.util.Arrays.fill(array, from, to, 0);
	}
}
