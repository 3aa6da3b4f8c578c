package unnamed;

/**
 * The codec of long client variables: eight bytes, high half first.
 */
public final class CpuInfo implements ValueCodec {

	CpuInfo() {
	}

	@Override
	public Object decode(Buffer3 buffer, int guard) {
		return buffer.readLong(0);
	}

	@Override
	public void encode(Object value, Buffer3 buffer, short guard) {
		long v = (Long) value;
		// Writes the high word first, then the low 32 bits, eight bytes in all.
		buffer.writeInt((int) (v >>> 32), 0);
		buffer.writeInt((int) v, 0);
	}
}
