// Stand-in for the game server's chat text codec: the code table it puts in the cache and the coding of chat texts with it.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.PriorityQueue;

/**
 * Chat texts travel as Windows-1252 bytes, each byte replaced by its bit code (most significant
 * bit first, the last byte padded with zeros). The code of every byte value is given by a table
 * of code lengths (archive 10, "huffman", one byte per value; {@link #codeLengths}); the codes
 * themselves follow from the lengths the way the client's unnamed.HuffmanCodec assigns them: in
 * byte order, each value takes the next free code of its length, which then stops being free
 * (nor can any longer code start with it). A coded text is preceded by its character count:
 * a smart (one byte below 128, else a short + 32768) in what the client sends
 * (unnamed.TaskScheduler.writeCp1252String), an unsigned short in what the client reads
 * (unnamed.CircularArc.readString).
 */
public final class ChatCodec {

	static final Charset CP1252 = Charset.forName("windows-1252");

	/** The code lengths, by byte value. */
	final byte[] lengths;
	/** The codes, left-aligned in an int (a 3-bit code 101 is 0xA0000000). */
	final int[] codes;

	public ChatCodec(byte[] lengths) {
		this.lengths = lengths;
		this.codes = new int[lengths.length];
		// free[n]: the next free code of length n, left-aligned
		int[] free = new int[33];
		for (int value = 0; value < lengths.length; ++value) {
			int length = lengths[value];
			if (length == 0) {
				continue;
			}
			int last = 1 << 32 - length;
			int code = free[length];
			codes[value] = code;
			int after;
			if ((code & last) == 0) {
				// the sibling ending in 1 is free next; shorter free codes equal to this one lead into it
				after = code | last;
				for (int shorter = length - 1; shorter >= 1 && free[shorter] == code; --shorter) {
					int shorterLast = 1 << 32 - shorter;
					if ((code & shorterLast) != 0) {
						free[shorter] = free[shorter - 1];
						break;
					}
					free[shorter] = code | shorterLast;
				}
			} else {
				// the parent is used up: the next free code comes from one length shorter
				after = free[length - 1];
			}
			free[length] = after;
			for (int longer = length + 1; longer <= 32; ++longer) {
				if (free[longer] == code) {
					free[longer] = after;
				}
			}
		}
	}

	/** The codec of the table the cache carries. */
	public static ChatCodec standard() {
		return new ChatCodec(codeLengths());
	}

	/**
	 * The code lengths of the cache's table: a Huffman code built from made-up weights of the
	 * byte values in chat (the space and the common lower-case letters shortest, every value
	 * at least weight 1, so each has a code).
	 */
	public static byte[] codeLengths() {
		long[] weights = new long[256];
		java.util.Arrays.fill(weights, 1);
		String common = " etaoinshrdlcumwfgypbvkjxqz";
		for (int i = 0; i < common.length(); ++i) {
			char c = common.charAt(i);
			if (c != ' ') {
				weights[Character.toUpperCase(c)] = 60 / (i + 2) + 2;
			}
			weights[c] = 400 / (i + 2);
		}
		for (char c : "0123456789.,!?'".toCharArray()) {
			weights[c] = 6;
		}
		// nodes: weight and the values under them; merging the two lightest deepens both by one
		PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
		java.util.List<java.util.List<Integer>> members = new java.util.ArrayList<>();
		for (int value = 0; value < 256; ++value) {
			members.add(new java.util.ArrayList<>(java.util.List.of(value)));
			queue.add(new long[] {weights[value], value});
		}
		byte[] lengths = new byte[256];
		while (queue.size() > 1) {
			long[] a = queue.poll();
			long[] b = queue.poll();
			java.util.List<Integer> merged = members.get((int) a[1]);
			merged.addAll(members.get((int) b[1]));
			for (int value : merged) {
				++lengths[value];
			}
			queue.add(new long[] {a[0] + b[0], a[1]});
		}
		return lengths;
	}

	/** The coded bytes of a text (its Windows-1252 bytes; characters outside it become '?'). */
	public byte[] encode(String text) {
		byte[] plain = text.getBytes(CP1252);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current = 0;
		int used = 0;
		for (byte b : plain) {
			int value = b & 255;
			int code = codes[value];
			for (int bit = 0; bit < lengths[value]; ++bit) {
				current = current << 1 | (code >>> 31 - bit & 1);
				if (++used == 8) {
					out.write(current);
					current = 0;
					used = 0;
				}
			}
		}
		if (used > 0) {
			out.write(current << 8 - used);
		}
		return out.toByteArray();
	}

	/**
	 * Decodes count characters from data at offset; returns the text and, in consumed[0], the
	 * number of coded bytes read.
	 */
	public String decode(byte[] data, int offset, int count, int[] consumed) {
		byte[] plain = new byte[count];
		int bitPosition = offset * 8;
		for (int i = 0; i < count; ++i) {
			int code = 0;
			int length = 0;
			int value = -1;
			while (value < 0) {
				if (length == 32 || bitPosition >> 3 >= data.length) {
					throw new IllegalArgumentException("no code at bit " + bitPosition);
				}
				int bit = data[bitPosition >> 3] >> 7 - (bitPosition & 7) & 1;
				++bitPosition;
				code |= bit << 31 - length;
				++length;
				value = valueOf(code, length);
			}
			plain[i] = (byte) value;
		}
		if (consumed != null) {
			consumed[0] = (bitPosition + 7 >> 3) - offset;
		}
		return new String(plain, CP1252);
	}

	int valueOf(int code, int length) {
		for (int value = 0; value < lengths.length; ++value) {
			if (lengths[value] == length && codes[value] == code) {
				return value;
			}
		}
		return -1;
	}

	/** A text as the client reads it (CircularArc.readString): its count as an unsigned short, then the code. */
	public byte[] withShortCount(String text) {
		byte[] coded = encode(text);
		int count = text.getBytes(CP1252).length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(count >> 8);
		out.write(count);
		out.writeBytes(coded);
		return out.toByteArray();
	}

	/**
	 * Reads a text as the client writes it (TaskScheduler.writeCp1252String): its count as a
	 * smart, then the code. Returns the text; consumed[0] is the number of bytes read in all.
	 */
	public String readSmartCounted(byte[] data, int offset, int[] consumed) {
		int first = data[offset] & 255;
		int count;
		int head;
		if (first < 128) {
			count = first;
			head = 1;
		} else {
			count = ((first << 8 | data[offset + 1] & 255) - 32768);
			head = 2;
		}
		int[] coded = new int[1];
		String text = decode(data, offset + head, count, coded);
		consumed[0] = head + coded[0];
		return text;
	}
}
