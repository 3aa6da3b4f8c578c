package unnamed;

/**
 * Reads and writes the values of one type of client variable (see ValueType): an int, a long or a
 * string. The guards are unused.
 */
public interface ValueCodec {

	Object decode(Buffer3 buffer, int guard);

	/**
	 * encode must write exactly what decode reads back, in the same order.
	 */
	void encode(Object value, Buffer3 buffer, short guard);
}
