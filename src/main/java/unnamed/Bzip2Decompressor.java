package unnamed;

import java.util.Arrays;

/**
 * Unpacks a bzip2 stream (the public bzip2 format) that lacks its "BZh" header, block by block
 * through a Bzip2State: the Huffman-coded move-to-front symbols with their zero runs, the inverse
 * Burrows-Wheeler transform, then the run-length step. Blocks may be of any level up to 9.
 * The roles of the state's fields: inputBuffer, inputPos and bsLive (bits left in the byte before
 * inputPos) the bits read; crc the block's own CRC (not checked: the cache's CRC covers the whole
 * container); nMTF the count of byte values in use; tempBlock the table of each group of
 * groupSize symbols, selectorMtf the move-to-front list of tables; per table lengths (code
 * lengths), groupCounts (shortest length), limitTable, codeCounts (base) and codeLengths (symbols
 * by code length); mtfBlock the move-to-front list of bytes, mtfBuffer the count of each byte; the
 * static crc32Table the block and its transform vector, shared, so one stream is unpacked at a
 * time (ArchiveCompression's decompress is synchronized); lastIndex, lastByte, runCount and
 * runLength the output walk.
 */
final class Bzip2Decompressor {

	private Bzip2Decompressor() {
	}

	/** Unpacks the stream starting at in[offset] into out. */
	static void decompress(byte[] out, byte[] in, int offset) {
		Bzip2State state = new Bzip2State();
		state.inputBuffer = in;
		state.inputPos = offset;
		// This is allocated once with 900000 entries, the largest block a level-9 stream holds (9
		// x 100000). Every later call reuses it.
		if (Bzip2State.crc32Table == null) {
			Bzip2State.crc32Table = new int[900000];
		}
		// A block starts with the 48-bit magic 0x314159265359, the end of the stream with 0x177245385090.
		while (getBits(state, 8) == 0x31) {
			// Only the first magic byte is tested, and the other 40 bits are skipped. The
			// end-of-stream magic starts with 0x17, which ends the loop.
			getBits(state, 40);
			state.crc = getBits(state, 32);
			readBlock(state);
			writeBlock(state, out);
		}
	}

	/** The next count bits, most significant first. */
	static int getBits(Bzip2State state, int count) {
		int value = 0;
		for (int i = 0; i < count; ++i) {
			if (state.bsLive == 0) {
				state.inputPos++;
				state.bsLive = 8;
			}
			// bsLive counts the unread bits in the byte before inputPos. The shift and & 1 take a
			// single bit, so the byte's sign extension does not matter.
			value = value << 1 | state.inputBuffer[state.inputPos - 1] >> --state.bsLive & 1;
		}
		return value;
	}

	/** Reads a block's header and tables, then its symbols into crc32Table up to the end-of-block symbol. */
	static void readBlock(Bzip2State state) {
		state.blockRandom = (byte) getBits(state, 1);
		if (state.blockRandom != 0) {
			throw new RuntimeException("randomised bzip2 block");
		}
		state.origPtr = getBits(state, 24);
		state.nMTF = 0;
		for (int i = 0; i < 16; ++i) {
			state.inUse16[i] = getBits(state, 1) == 1;
		}
		for (int i = 0; i < 256; ++i) {
			// The && reads no bit for a byte whose 16-value group is marked unused, because the
			// stream holds none there.
			state.inUse[i] = state.inUse16[i >> 4] && getBits(state, 1) == 1;
			if (state.inUse[i]) {
				state.seqToUnseqMap[state.nMTF++] = (byte) i;
			}
		}
		// The symbols are RUNA, RUNB, nMTF - 1 list moves and the end-of-block symbol.
		int alphaSize = state.nMTF + 2;
		int tables = getBits(state, 3);
		state.numSelectors = getBits(state, 15);
		for (int i = 0; i < tables; ++i) {
			state.selectorMtf[i] = (byte) i;
		}
		for (int i = 0; i < state.numSelectors; ++i) {
			int j = 0;
			// This is a unary code: the number of 1 bits before a 0 is the table's place in
			// selectorMtf.
			while (getBits(state, 1) == 1) {
				++j;
			}
			byte table = state.selectorMtf[j];
			System.arraycopy(state.selectorMtf, 0, state.selectorMtf, 1, j);
			state.selectorMtf[0] = table;
			state.tempBlock[i] = table;
		}
		for (int t = 0; t < tables; ++t) {
			byte[] lengths = state.lengths[t];
			int length = getBits(state, 5);
			int minLen = 32;
			state.maxLen = 0;
			for (int i = 0; i < alphaSize; ++i) {
				// Lengths are delta coded from the 5-bit start: 10 adds one, 11 subtracts one, and
				// 0 ends the symbol.
				while (getBits(state, 1) == 1) {
					length += getBits(state, 1) == 0 ? 1 : -1;
				}
				lengths[i] = (byte) length;
				minLen = Math.min(minLen, length);
				state.maxLen = Math.max(state.maxLen, length);
			}
			// Canonical codes: symbols ordered by length; limit is the last code of each length,
			// base turns a code of that length into its place in that order.
			int[] limit = state.limitTable[t];
			int[] base = state.codeCounts[t];
			int[] perm = state.codeLengths[t];
			state.groupCounts[t] = minLen;
			int p = 0;
			for (int len = minLen; len <= state.maxLen; ++len) {
				for (int i = 0; i < alphaSize; ++i) {
					if (lengths[i] == len) {
						perm[p++] = i;
					}
				}
			}
			Arrays.fill(base, 0);
			for (int i = 0; i < alphaSize; ++i) {
				// base[len + 1] counts the symbols of length len. After the running sum, base[len]
				// is the number of shorter symbols.
				base[lengths[i] + 1]++;
			}
			for (int i = 1; i <= state.maxLen + 1; ++i) {
				base[i] += base[i - 1];
			}
			int code = 0;
			for (int len = minLen; len <= state.maxLen; ++len) {
				// Example for lengths 2, 2, 2, 3, 3: limit[2] = 2, code becomes 6, then limit[3] =
				// 7.
				code += base[len + 1] - base[len];
				limit[len] = code - 1;
				code <<= 1;
			}
			for (int len = minLen + 1; len <= state.maxLen; ++len) {
				// base[len] becomes the first code of length len minus the count of shorter
				// symbols. In the example base[3] = 6 - 3 = 3, so code 6 maps to perm[3]. minLen
				// keeps base 0 because its first code is 0.
				base[len] = (limit[len - 1] + 1 << 1) - base[len];
			}
		}
		// Symbols: 0 and 1 (RUNA, RUNB) write the run length of the front byte in bijective base 2,
		// n (up to nMTF) moves entry n - 1 of the list to the front and writes it, nMTF + 1 ends the block.
		int[] block = Bzip2State.crc32Table;
		Arrays.fill(state.mtfBuffer, 0);
		System.arraycopy(state.seqToUnseqMap, 0, state.mtfBlock, 0, state.nMTF);
		state.nblock = 0;
		int run = 0;
		int runBit = 1;
		for (int group = 0; ; ++group) {
			int table = state.tempBlock[group];
			int[] limit = state.limitTable[table];
			int[] base = state.codeCounts[table];
			for (int k = 0; k < state.groupSize; ++k) {
				int len = state.groupCounts[table];
				int code = getBits(state, len);
				// A code starts at the shortest length and takes one more bit while it is past the
				// last code of its current length.
				while (code > limit[len]) {
					code = code << 1 | getBits(state, 1);
					++len;
				}
				int symbol = state.codeLengths[table][code - base[len]];
				if (symbol <= 1) {
					// Runs are written in bijective base 2: RUNA adds runBit and RUNB adds twice
					// that. RUNB then RUNA gives 2 + 2 = 4.
					run += runBit << symbol;
					runBit <<= 1;
					continue;
				}
				// Any other symbol, including the end one, first writes out the pending run of the
				// front byte.
				int value = state.mtfBlock[0] & 0xff;
				state.mtfBuffer[value] += run;
				for (; run > 0; --run) {
					block[state.nblock++] = value;
				}
				runBit = 1;
				if (symbol == state.nMTF + 1) {
					return;
				}
				byte front = state.mtfBlock[symbol - 1];
				System.arraycopy(state.mtfBlock, 0, state.mtfBlock, 1, symbol - 1);
				state.mtfBlock[0] = front;
				state.mtfBuffer[front & 0xff]++;
				block[state.nblock++] = front & 0xff;
			}
		}
	}

	/**
	 * Undoes the transform of the block in crc32Table and writes it to out at outputPos: after four
	 * equal bytes the next byte is the count of further copies.
	 */
	static void writeBlock(Bzip2State state, byte[] out) {
		int[] block = Bzip2State.crc32Table;
		// cftab[b] becomes the count of bytes below b, which is where b starts in sorted order.
		state.cftab[0] = 0;
		for (int i = 0; i < 256; ++i) {
			state.cftab[i + 1] = state.cftab[i] + state.mtfBuffer[i];
		}
		for (int i = 0; i < state.nblock; ++i) {
			// readBlock stored plain byte values, clearing upper bits left by an earlier block.
			// The OR therefore starts from zero, and the low byte stays for later lookups.
			block[state.cftab[block[i] & 0xff]++] |= i << 8;
		}
		state.lastIndex = block[state.origPtr] >> 8;
		state.lastByte = -1;
		state.runCount = 0;
		for (int i = 0; i < state.nblock; ++i) {
			state.lastIndex = block[state.lastIndex];
			int value = state.lastIndex & 0xff;
			state.lastIndex >>= 8;
			// After four equal bytes the next value is a repeat count of 0 to 255, and counting
			// restarts. A lastByte of -1 never matches a byte. outputPos is not reset, so each
			// block follows the one before.
			if (state.runCount == 4) {
				for (state.runLength = value; state.runLength > 0; --state.runLength) {
					out[state.outputPos++] = (byte) state.lastByte;
				}
				state.runCount = 0;
			} else {
				state.runCount = value == state.lastByte ? state.runCount + 1 : 1;
				state.lastByte = value;
				out[state.outputPos++] = (byte) value;
			}
		}
	}
}
