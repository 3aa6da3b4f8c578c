package unnamed;

/**
 * Bit reader for the Vorbis-style sample packets and setup block. Bits are taken from the low end
 * of each byte first, and a multi-bit field puts its first bits in the low end of the result, so
 * the bytes 0x2D 0x01 read as 4 bits give 0xD, then 0x2, then 0x1.
 */
public class BitBuffer {
	/** Width of the open right-click menu, stored encoded (read as sharedCount * -1977376505, store with -778830665). */
	static int sharedCount;

	byte[] data;
	/** Index of the byte holding the next bit. */
	int bytePosition;
	/** Bits of data[bytePosition] already read (0..7). */
	int bitPosition;

	BitBuffer() {
	}

	/**
	 * Starts reading {@code data} at byte {@code offset}, bit 0.
	 */
	void setInput(byte[] data, int offset, byte tag) {
		this.data = data;
		this.bytePosition = offset;
		this.bitPosition = 0;
	}

	/**
	 * Reads one bit: 0 or 1.
	 */
	int readOneBit(int tag) {
		// The shift brings the next unread bit to the low end; the mask drops the rest, including
		// sign bits of a negative byte.
		int bit = data[bytePosition] >> bitPosition & 1;
		++bitPosition;
		if (bitPosition >= 8) {
			bitPosition = 0;
			++bytePosition;
		}

		return bit;
	}

	/**
	 * Reads an unsigned field of {@code count} bits (0 to 32); a 32-bit field comes back as the
	 * int with the same bits.
	 */
	int readBits(int count, int tag) {
		int value = 0;
		int shift = 0;

		// A count of 0 returns 0 without touching the data; reading past its end throws.
		while (count > 0) {
			int available = 8 - bitPosition;
			int taken = count < available ? count : available;
			// taken is at most 8, so the mask fits one byte; byte 0xFF (-1) shifted by 3 and
			// masked with 0x1F gives 31.
			int bits = data[bytePosition] >> bitPosition & (1 << taken) - 1;
			// Later chunks go above earlier ones, keeping the first bits in the low end.
			value |= bits << shift;
			shift += taken;
			count -= taken;
			bitPosition += taken;
			if (bitPosition >= 8) {
				bitPosition = 0;
				++bytePosition;
			}
		}

		return value;
	}
}
