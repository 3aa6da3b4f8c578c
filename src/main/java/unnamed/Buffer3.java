package unnamed;

import net.runelite.rs.api.RSBuffer;

/**
 * Byte buffer: a byte array and a cursor. Multi-byte values are big-endian. The cursor
 * {@code position} is kept encoded like the tree's other counters: it is read as
 * {@code position * -1391428115} and stored as {@code value * -1723242523}, so one step forward
 * is {@code position += -1723242523}.
 *
 * The trailing int argument of every method is a call-site tag; it does not change the result.
 */
public class Buffer3 implements RSBuffer {
	/** Lookup table of the reflected CRC-32 polynomial (0xEDB88320), one entry per byte value. */
	public static int[] crcTable = new int[256];
	public byte[] data;
	public int position;

	static {
		// Standard table-driven CRC-32. Each entry is the byte value shifted through eight rounds
		// of the reflected polynomial.
		for (int i = 0; i < 256; i++) {
			int crc = i;
			for (int bit = 0; bit < 8; bit++) {
				if ((crc & 1) == 1) {
					crc = crc >>> 1 ^ 0xedb88320;
				} else {
					crc >>>= 1;
				}
			}
			crcTable[i] = crc;
		}
	}

	/** Wraps the given bytes; reading starts at index 0. */
	public Buffer3(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	/** An empty buffer of size bytes for writing. */
	public Buffer3(int size) {
		this.data = BufferPool.acquireBuffer(size, false);
		this.position = 0;
	}

	/** An empty buffer of at least size bytes; with pooled set, a larger pooled array may serve. */
	public Buffer3(int size, boolean pooled) {
		this.data = BufferPool.acquireBuffer(size, pooled);
		this.position = 0;
	}

	public void writeByte(int value, int tag) {
		// The cursor is advanced first and then decoded, so the byte lands at the old position,
		// index new - 1.
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) value;
	}

	public void writeShort(int value, int tag) {
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) (value >> 8);
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) value;
	}

	/** Writes the low three bytes of value, high byte first. */
	public void writeMedium(int value, int tag) {
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) (value >> 16);
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) (value >> 8);
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) value;
	}

	public void writeInt(int value, int tag) {
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) (value >> 24);
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) (value >> 16);
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) (value >> 8);
		this.data[(this.position += -1723242523) * -1391428115 - 1] = (byte) value;
	}

	public void writeBoolean(boolean value, int tag) {
		this.writeByte(value ? 1 : 0, tag);
	}

	/** Writes the text in cp1252 followed by a 0 terminator. */
	public void writeString(String text, int tag) {
		int start = this.position * -1391428115;
		// encodeCp1252 returns the number of bytes it wrote at start, so the terminator goes right
		// after them.
		int length = Cp1252Codec.encodeCp1252(text, 0, text.length(), this.data, start);
		this.data[start + length] = 0;
		// Advances past the text and its 0 terminator.
		this.position += (length + 1) * -1723242523;
	}

	/**
	 * Writes a variable-length quantity: seven bits per byte, most significant group first, the
	 * high bit set on every byte but the last (as in MIDI delta times).
	 */
	public void writeVarInt(int value, int tag) {
		// Each test checks whether bits remain above the next 7-bit group. For example, 300 is
		// written as 0x82 0x2C, and any negative value takes five bytes.
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						this.writeByte(value >>> 28 | 128, tag);
					}
					this.writeByte(value >>> 21 | 128, tag);
				}
				this.writeByte(value >>> 14 | 128, tag);
			}
			this.writeByte(value >>> 7 | 128, tag);
		}
		this.writeByte(value & 127, tag);
	}

	/** Writes a length as a smart: one byte below 128, else two bytes with the top bit set. */
	public void writeLengthPrefix(int length, int tag) {
		// For example, 200 is written as the short 32968 (0x80C8); readSmart undoes this. Negative
		// lengths and lengths of 32768 or more throw.
		if (length >= 0 && length < 128) {
			this.writeByte(length, tag);
		} else if (length >= 0 && length < 32768) {
			this.writeShort(length + 32768, tag);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/** Stores length in the byte just before the last length bytes written (a reserved size byte). */
	public void writeLengthByte(int length, int tag) {
		if (length >= 0 && length <= 255) {
			// The caller must first have reserved one byte and then written exactly length bytes
			// after it.
			this.data[this.position * -1391428115 - length - 1] = (byte) length;
		} else {
			throw new IllegalArgumentException();
		}
	}

	/** Stores length as an int in the four bytes just before the last length bytes written (a reserved size field). */
	public void writeLengthInt(int length, int tag) {
		if (length < 0) {
			throw new IllegalArgumentException();
		}
		// The four reserved bytes must lie just before the last length bytes written; they are
		// filled high byte first.
		int at = this.position * -1391428115 - length - 4;
		this.data[at] = (byte) (length >> 24);
		this.data[at + 1] = (byte) (length >> 16);
		this.data[at + 2] = (byte) (length >> 8);
		this.data[at + 3] = (byte) length;
	}

	public int readUnsignedByte(int tag) {
		return this.data[(this.position += -1723242523) * -1391428115 - 1] & 255;
	}

	public byte readByte(int tag) {
		return this.data[(this.position += -1723242523) * -1391428115 - 1];
	}

	public boolean readBoolean(int tag) {
		return (this.readUnsignedByte(tag) & 1) == 1;
	}

	public int readUnsignedShort(int tag) {
		// Advances by two first, then reads back from the new end.
		this.position += 2 * -1723242523;
		int end = this.position * -1391428115;
		return (this.data[end - 2] & 255) << 8 | this.data[end - 1] & 255;
	}

	public int readShort(int tag) {
		int value = this.readUnsignedShort(tag);
		// Turns the unsigned 0..65535 into -32768..32767.
		return value > 32767 ? value - 65536 : value;
	}

	/** Reads three bytes as an unsigned value (for example an RGB colour). */
	public int readMedium(int tag) {
		this.position += 3 * -1723242523;
		int end = this.position * -1391428115;
		return (this.data[end - 3] & 255) << 16 | (this.data[end - 2] & 255) << 8 | this.data[end - 1] & 255;
	}

	public int readInt(int tag) {
		this.position += 4 * -1723242523;
		int end = this.position * -1391428115;
		return (this.data[end - 4] & 255) << 24 | (this.data[end - 3] & 255) << 16 | (this.data[end - 2] & 255) << 8 | this.data[end - 1] & 255;
	}

	public long readLong(int tag) {
		long high = (long) this.readInt(tag) & 0xffffffffL;
		// The mask keeps a negative low word from sign-extending and so reducing the sum.
		long low = (long) this.readInt(tag) & 0xffffffffL;
		return (high << 32) + low;
	}

	public float readFloat(int tag) {
		return Float.intBitsToFloat(this.readInt(tag));
	}

	/** Reads cp1252 bytes up to a 0 terminator, which is consumed. */
	public String readString(int tag) {
		int start = this.position * -1391428115;
		int end = start;
		// The scan is bounded only by the array. Without a 0 byte before the end, it runs off the
		// array and throws.
		while (this.data[end] != 0) {
			end++;
		}
		this.position = (end + 1) * -1723242523;
		return Cp1252Codec.decodeCp1252(this.data, start, end - start);
	}

	/** As readString, but a lone 0 byte stands for null. */
	public String readNullableString(int tag) {
		// A string written by writeString as empty is a lone 0, so it reads back here as null.
		if (this.data[this.position * -1391428115] == 0) {
			this.position += -1723242523;
			return null;
		}
		return this.readString(tag);
	}

	/** Unsigned smart: one byte for 0..127, else two bytes holding value + 32768. */
	public int readSmart(int tag) {
		int peek = this.data[this.position * -1391428115] & 255;
		// Peeks at the first byte without moving the cursor; its top bit selects the one- or
		// two-byte form.
		return peek < 128 ? this.readUnsignedByte(tag) : this.readUnsignedShort(tag) - 32768;
	}

	/** Signed smart: one byte for -64..63 (stored + 64), else two bytes (stored + 49152). */
	public int readSignedSmart(int tag) {
		int peek = this.data[this.position * -1391428115] & 255;
		// The one-byte form gives -64..63 and the two-byte form gives -16384..16383.
		return peek < 128 ? this.readUnsignedByte(tag) - 64 : this.readUnsignedShort(tag) - 49152;
	}

	/** Sum of smarts, continuing while a smart holds its maximum 32767 (so values above 32767 fit). */
	public int readExtendedSmart(int tag) {
		int total = 0;
		int part;
		// For example, 40000 is stored as the smarts 32767 and 7233.
		while ((part = this.readSmart(tag)) == 32767) {
			total += 32767;
		}
		return total + part;
	}

	/** Reads a quantity written by writeVarInt. */
	public int readVarInt(int tag) {
		int b = this.readByte(tag);
		int value = 0;
		// readByte is signed, so a set high bit shows as a negative value and means more groups
		// follow.
		while (b < 0) {
			value = (value | b & 127) << 7;
			b = this.readByte(tag);
		}
		return value | b;
	}

	public void readBytes(byte[] dest, int offset, int length, int tag) {
		int start = this.position * -1391428115;
		System.arraycopy(this.data, start, dest, offset, length);
		this.position = (start + length) * -1723242523;
	}

	/** Writes length bytes of source from offset. */
	public void writeBytes(byte[] source, int offset, int length, int tag) {
		int start = this.position * -1391428115;
		System.arraycopy(source, offset, this.data, start, length);
		this.position = (start + length) * -1723242523;
	}

	/**
	 * Enciphers the bytes from start to end (whole 8-byte blocks; a shorter tail stays plain)
	 * with XTEA under the four-int key: 32 rounds, big-endian words, as Archive.decipher undoes.
	 */
	public void encipherXtea(int[] keys, int start, int end, int tag) {
		// Only whole 8-byte blocks inside [start, end) are changed; a tail of 1..7 bytes is left
		// as it is.
		for (int block = start; block + 8 <= end; block += 8) {
			int v0 = (this.data[block] & 255) << 24 | (this.data[block + 1] & 255) << 16 | (this.data[block + 2] & 255) << 8 | this.data[block + 3] & 255;
			int v1 = (this.data[block + 4] & 255) << 24 | (this.data[block + 5] & 255) << 16 | (this.data[block + 6] & 255) << 8 | this.data[block + 7] & 255;
			int sum = 0;
			for (int round = 0; round < 32; ++round) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
				// The usual XTEA delta; after 32 rounds the sum must match what the decipher
				// starts from.
				sum += 0x9e3779b9;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
			}
			for (int i = 0; i < 4; ++i) {
				this.data[block + i] = (byte) (v0 >>> 24 - 8 * i);
				this.data[block + 4 + i] = (byte) (v1 >>> 24 - 8 * i);
			}
		}
	}

	/**
	 * Replaces the bytes written so far with their RSA encryption under the public key (exponent,
	 * modulus): the bytes, read as an unsigned big-endian number, raised to exponent modulo
	 * modulus. The result is written as a short length and the number's bytes.
	 */
	public void encryptRsa(java.math.BigInteger exponent, java.math.BigInteger modulus, int tag) {
		int length = this.position * -1391428115;
		byte[] plain = new byte[length];
		System.arraycopy(this.data, 0, plain, 0, length);
		// Signum 1 keeps a leading byte of 0x80 or more from reading as negative. toByteArray may
		// add a leading 0 byte, which then counts in the length.
		byte[] encrypted = new java.math.BigInteger(1, plain).modPow(exponent, modulus).toByteArray();
		// Writing restarts at index 0, so the array must hold 2 + encrypted.length bytes.
		this.position = 0;
		this.writeShort(encrypted.length, tag);
		this.writeBytes(encrypted, 0, encrypted.length, tag);
	}
}
