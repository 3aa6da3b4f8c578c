package unnamed;

/**
 * The codec of string client variables: a zero-terminated string.
 */
public final class StringCodec implements ValueCodec {

	StringCodec() {
	}

	@Override
	public Object decode(Buffer3 buffer, int guard) {
		// Reads the string format that encode writes.
		return buffer.readString(0);
	}

	@Override
	public void encode(Object value, Buffer3 buffer, short guard) {
		// The value must be a String; any other type throws ClassCastException.
		buffer.writeString((String) value, 0);
	}
}
