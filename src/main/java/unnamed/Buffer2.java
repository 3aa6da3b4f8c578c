package unnamed;

import net.runelite.rs.api.RSPacketBuffer;

/**
 * Packet buffer: the byte buffer plus bit access, the packet cipher for opcodes, and the
 * shuffled-order values of the game protocol. The shuffles are: Add (byte + 128), Neg (0 - byte),
 * Sub (128 - byte), LE (low byte first) and Middle (the two halves of an int each low byte
 * first, high half first). The trailing int argument is a call-site tag, as in Buffer3.
 */
public class Buffer2 extends Buffer3 implements RSPacketBuffer {
	/** Bit cursor while bit access is on (plain, not encoded). */
	int bitPosition;
	CipherKey cipher;

	public Buffer2(int size) {
		super(size);
	}

	public Buffer2(byte[] data) {
		super(data);
	}

	public void setCipher(CipherKey cipher, int tag) {
		this.cipher = cipher;
	}

	/** Writes the opcode plus the next cipher word (the plain opcode when no cipher is set). */
	public void writeOpcode(int opcode, int tag) {
		// writeByte keeps only the low 8 bits, so the sum wraps modulo 256.
		this.writeByte(this.cipher == null ? opcode : opcode + this.cipher.nextInt(), tag);
	}

	/** Reads an opcode written by writeOpcode: the byte less the next cipher word. */
	public int readOpcode(int tag) {
		int value = this.readUnsignedByte(tag);
		// Masking with 255 undoes the wrap of writeOpcode. Both sides must draw cipher words in
		// the same order, one per opcode.
		return this.cipher == null ? value : value - this.cipher.nextInt() & 255;
	}

	public void beginBitAccess(int tag) {
		// Decodes the byte cursor and turns it into a plain bit index. Any partly read byte is not
		// kept.
		this.bitPosition = this.position * -1391428115 * 8;
	}

	/** Reads count (1..32) bits, most significant first. */
	public int readBits(int count, int tag) {
		// index is the byte holding the next bit; offset is how many bits of that byte are still
		// unread (1..8).
		int index = this.bitPosition >> 3;
		int offset = 8 - (this.bitPosition & 7);
		int value = 0;
		this.bitPosition += count;
		// Takes the unread rest of each byte whole while more bits are wanted than it holds. For
		// example, at bit 5 with count 6, this takes 3 bits from byte 0, then the top 3 bits of
		// byte 1.
		for (; count > offset; offset = 8) {
			value += (this.data[index++] & (1 << offset) - 1) << count - offset;
			count -= offset;
		}
		if (count == offset) {
			value += this.data[index] & (1 << offset) - 1;
		} else {
			value += this.data[index] >> offset - count & (1 << count) - 1;
		}
		return value;
	}

	/** Leaves bit access; the byte cursor moves to the first whole byte after the bits read. */
	public void endBitAccess(int tag) {
		// Rounds up to whole bytes and re-encodes the cursor. For example, bit 13 gives byte
		// position 2.
		this.position = (this.bitPosition + 7) / 8 * -1723242523;
	}

	/** Bits left between the bit cursor and the end of a packet of length bytes. */
	public int bitsRemaining(int length, int tag) {
		// For example, length 10 with the bit cursor at 33 leaves 80 - 33 = 47 bits.
		return length * 8 - this.bitPosition;
	}

	public int readUnsignedByteAdd(int tag) {
		// Subtracting 128 and masking undoes the +128 of the Add shuffle, so a stored 0x80 reads
		// back as 0.
		return this.readUnsignedByte(tag) - 128 & 255;
	}

	public int readUnsignedByteNeg(int tag) {
		return 0 - this.readUnsignedByte(tag) & 255;
	}

	public int readUnsignedByteSub(int tag) {
		return 128 - this.readUnsignedByte(tag) & 255;
	}

	public byte readByteAdd(int tag) {
		return (byte) (this.readUnsignedByte(tag) - 128);
	}

	public byte readByteNeg(int tag) {
		return (byte) -this.readUnsignedByte(tag);
	}

	public byte readByteSub(int tag) {
		return (byte) (128 - this.readUnsignedByte(tag));
	}

	public int readUnsignedShortLE(int tag) {
		int low = this.readUnsignedByte(tag);
		return this.readUnsignedByte(tag) << 8 | low;
	}

	/** High byte, then the low byte stored + 128. */
	public int readUnsignedShortAdd(int tag) {
		int high = this.readUnsignedByte(tag);
		return high << 8 | this.readUnsignedByte(tag) - 128 & 255;
	}

	/** The low byte stored + 128 first, then the high byte. */
	public int readUnsignedShortAddLE(int tag) {
		// The low byte comes first here, so it is unshuffled before the high byte is read.
		int low = this.readUnsignedByte(tag) - 128 & 255;
		return this.readUnsignedByte(tag) << 8 | low;
	}

	public int readIntLE(int tag) {
		int low = this.readUnsignedShortLE(tag);
		return this.readUnsignedShortLE(tag) << 16 | low;
	}

	/** The high half first, each half low byte first. */
	public int readIntMiddle(int tag) {
		int high = this.readUnsignedShortLE(tag);
		// The halves are combined high << 16, the reverse of readIntLE.
		return high << 16 | this.readUnsignedShortLE(tag);
	}

	/** Reads length bytes stored last one first into dest[offset .. offset + length - 1]. */
	public void readBytesAlt(byte[] dest, int offset, int length, int tag) {
		// Fills from the end backwards, so the first byte read lands at offset + length - 1.
		for (int i = offset + length - 1; i >= offset; i--) {
			dest[i] = this.readByte(tag);
		}
	}

	/** Writes value + 128 as one byte. */
	public void writeByteAlt(int value, int tag) {
		this.writeByte(value + 128, tag);
	}

	/** Writes the high byte, then the low byte + 128. */
	public void writeShortAlt(int value, int tag) {
		this.writeByte(value >> 8, tag);
		// Only the low 8 bits are stored, so value + 128 wraps to the Add shuffle of the low byte.
		this.writeByte(value + 128, tag);
	}

	/** Writes an int low byte first. */
	public void writeIntReversed(int value, int tag) {
		this.writeByte(value, tag);
		this.writeByte(value >> 8, tag);
		this.writeByte(value >> 16, tag);
		this.writeByte(value >> 24, tag);
	}
}
