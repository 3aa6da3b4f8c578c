package unnamed;

/**
 * Unpacks the cache container format: one compression byte (0 none, 1 bzip2, 2 gzip), the stored length
 * as an int, then for a compressed payload the unpacked length as an int, then the payload. Bytes
 * after the payload (such as the two-byte version stamp of a stored group) are ignored. A bzip2
 * payload is the stream without its "BZh" header (see Bzip2Decompressor).
 */
public class ArchiveCompression {
	/** Shared inflater state; decompress is synchronized because the disk thread also unpacks. */
	static final GzipDecompressor gzip = new GzipDecompressor();

	/** Returns the unpacked payload of a container. */
	static synchronized byte[] decompress(byte[] container, int tag) {
		// The type byte and stored length make a 5-byte header, so an uncompressed payload starts
		// at byte 5.
		Buffer3 buffer = new Buffer3(container);
		int type = buffer.readUnsignedByte(tag);
		int length = buffer.readInt(tag);
		// The payload must fit after the 5 header bytes; a 100-byte container allows at most 95.
		if (length < 0 || length > container.length - 5) {
			throw new RuntimeException("container length " + length);
		}
		if (type == 0) {
			byte[] data = new byte[length];
			buffer.readBytes(data, 0, length, tag);
			return data;
		}
		// Compressed containers add the unpacked length, so their payload starts at byte 9.
		int unpackedLength = buffer.readInt(tag);
		if (unpackedLength < 0 || length > container.length - 9) {
			throw new RuntimeException("container unpacked length " + unpackedLength);
		}
		if (type == 1) {
			byte[] data = new byte[unpackedLength];
			// Reads straight from the container at offset 9 without a copy; the output is sized to
			// the unpacked length.
			Bzip2Decompressor.decompress(data, container, 9);
			return data;
		}
		// Any compression byte other than 0, 1 or 2 ends here.
		if (type != 2) {
			throw new RuntimeException("container compression " + type);
		}
		// The gzip reader takes the stream to run to the end of its array, so it gets a copy
		// holding exactly the payload.
		byte[] payload = new byte[length];
		buffer.readBytes(payload, 0, length, tag);
		byte[] data = new byte[unpackedLength];
		gzip.inflateChecked(new Buffer3(payload), data, 719592036);
		return data;
	}
}
