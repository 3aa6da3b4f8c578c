package unnamed;

/**
 * Byte array helpers.
 */
public final class ByteArrays {

	ByteArrays() {
	}

	/**
	 * Copies length bytes from source (from sourceOffset) to target (from targetOffset).
	 */
	static void copy(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length) {
		// System.arraycopy copies overlapping ranges of one array as if through a temporary copy.
		System.arraycopy(source, sourceOffset, target, targetOffset, length);
	}
}
