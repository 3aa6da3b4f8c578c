/*
 * Huffman coding over byte symbols. The constructor turns a per-symbol table of code lengths into
 * left-aligned codes in codes and a flat decoding tree in tree; the encode and decompress methods
 * then only read those arrays. Encoding writes each symbol's code, top bit first, into a byte
 * array and packs codes across byte boundaries. Decoding walks the tree one bit at a time, from
 * bit 7 of each input byte downward, and emits a byte at each leaf. The Checked forms add a
 * parameter check and rethrow runtime exceptions through SpotAnimation.wrapException. Two static
 * helpers drive client queue state and an archive lookup through other classes.
 */
package unnamed;

import java.awt.FontMetrics;

import net.runelite.rs.api.RSHuffman;

public class HuffmanCodec implements RSHuffman {

	static int[] scratch;
	/**
	 * Code length in bits for each symbol, indexed by unsigned byte value; 0 means the symbol has
	 * no code and encoding it throws. The constructor stores the caller's array reference itself.
	 */
	byte[] codeLengths;
	/**
	 * Flat decoding tree: from a node, a 0 bit moves to node+1 and a 1 bit jumps to the index
	 * stored at tree[node]. A negative entry is a leaf holding ~symbol. The array starts with 8
	 * entries and doubles as the constructor needs.
	 */
	int[] tree;
	/**
	 * Code for each symbol, left-aligned so its first bit is bit 31 of the int; only the top
	 * codeLengths[symbol] bits carry the code and the bits below them are zero.
	 */
	int[] codes;
	/**
	 * Length value marking a symbol with no code; encodeChecked compares each symbol's length
	 * against it.
	 */
	static final int NONE = 0;
	static FontMetrics fontMetrics;

	/**
	 * Decodes length symbols from input at inStart into output at outPos, using the same per-bit
	 * walk as decompressFast. Returns the number of input bytes read, counting the partly used
	 * last byte.
	 */
	int decompressChecked(byte[] input, int inStart, byte[] output, int outPos, int length, byte flag) {
		try {
			if (0 == length) {
				// a negative flag is rejected
				if (flag <= -1) {
					throw new IllegalStateException();
				}

				return 0;
			}

			int node = 0;
			int end = length + outPos;
			int pos = inStart;
			while (true) {
				byte code = input[pos];

				// unpack 8 bits of the code
				if (code < 0) {
					// A byte whose top bit is 1 reads as negative, so this takes the 1 branch to
					// the index stored at the node.
					node = tree[node];
				} else {
					node++;
				}

				int step1;
				if ((step1 = tree[node]) < 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					// At a leaf, the complement recovers the symbol. Decoding then restarts from
					// the root unless the output quota is already met.
					output[outPos++] = (byte) ~step1;
					if (outPos >= end) {
						break;
					}

					node = 0;
				}

				if ((code & 64) != 0) {
					node = tree[node];
				} else {
					node++;
				}

				int step2;
				if ((step2 = tree[node]) < 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					output[outPos++] = (byte) ~step2;
					if (outPos >= end) {
						if (flag <= -1) {
							throw new IllegalStateException();
						}

						break;
					}

					node = 0;
				}

				if ((code & 32) != 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					node++;
				}

				int step3;
				if ((step3 = tree[node]) < 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					output[outPos++] = (byte) ~step3;
					if (outPos >= end) {
						if (flag <= -1) {
							throw new IllegalStateException();
						}

						break;
					}

					node = 0;
				}

				if (0 != (code & 16)) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					node++;
				}

				int step4;
				if ((step4 = tree[node]) < 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					output[outPos++] = (byte) ~step4;
					if (outPos >= end) {
						if (flag <= -1) {
							throw new IllegalStateException();
						}

						break;
					}

					node = 0;
				}

				if ((code & 8) != 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					node++;
				}

				int step5;
				if ((step5 = tree[node]) < 0) {
					output[outPos++] = (byte) ~step5;
					if (outPos >= end) {
						if (flag <= -1) {
							throw new IllegalStateException();
						}

						break;
					}

					node = 0;
				}

				if (0 != (code & 4)) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					node++;
				}

				int step6;
				if ((step6 = tree[node]) < 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					output[outPos++] = (byte) ~step6;
					if (outPos >= end) {
						if (flag <= -1) {
							throw new IllegalStateException();
						}

						break;
					}

					node = 0;
				}

				if ((code & 2) != 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					node++;
				}

				int step7;
				if ((step7 = tree[node]) < 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					output[outPos++] = (byte) ~step7;
					if (outPos >= end) {
						break;
					}

					node = 0;
				}

				if ((code & 1) != 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					node = tree[node];
				} else {
					node++;
				}

				int step8;
				if ((step8 = tree[node]) < 0) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					output[outPos++] = (byte) ~step8;
					if (outPos >= end) {
						break;
					}

					node = 0;
				}

				pos++;
			}

			// Counts the byte where the last symbol ended even if only some of its bits were used;
			// its remaining bits are ignored.
			return pos + 1 - inStart;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ny.aw(" + ')');
		}
	}

	/**
	 * Packs codes the same way as encodeBytes, with an added check argument, and returns the
	 * number of output bytes touched.
	 */
	int encodeChecked(byte[] input, int inStart, int length, byte[] output, int outStart, short check) {
		try {
			int bitBuf = 0;
			int bitPos = outStart << 3;
			int end = length + inStart;
			for (; inStart < end; inStart++) {
				// any check value other than 271 is rejected
				if (check != 271) {
					throw new IllegalStateException();
				}

				int sym = input[inStart] & 255;
				int code = codes[sym];
				byte len = codeLengths[sym];
				if (len == NONE) {
					if (check != 271) {
						throw new IllegalStateException();
					}

					// A symbol with no assigned code can't be encoded; the message is its unsigned
					// value.
					throw new RuntimeException("" + sym);
				}

				int byteIdx = bitPos >> 3;
				int bitOff = bitPos & 7;
				bitBuf &= -bitOff >> 31;
				int lastIdx = (bitOff + len - 1 >> 3) + byteIdx;
				bitOff += 24;
				bitBuf |= code >>> bitOff;
				output[byteIdx] = (byte) bitBuf;
				if (byteIdx >= lastIdx) {
					if (check != 271) {
						throw new IllegalStateException();
					}
				} else {
					byteIdx++;
					bitOff -= 8;
					bitBuf = code >>> bitOff;
					output[byteIdx] = (byte) bitBuf;
					if (byteIdx >= lastIdx) {
						if (check != 271) {
							throw new IllegalStateException();
						}
					} else {
						byteIdx++;
						bitOff -= 8;
						bitBuf = code >>> bitOff;
						output[byteIdx] = (byte) bitBuf;
						if (byteIdx >= lastIdx) {
							if (check != 271) {
								throw new IllegalStateException();
							}
						} else {
							byteIdx++;
							bitOff -= 8;
							bitBuf = code >>> bitOff;
							output[byteIdx] = (byte) bitBuf;
							if (byteIdx >= lastIdx) {
								if (check != 271) {
									throw new IllegalStateException();
								}
							} else {
								byteIdx++;
								bitOff -= 8;
								bitBuf = code << -bitOff;
								output[byteIdx] = (byte) bitBuf;
							}
						}
					}
				}

				bitPos += len;
			}

			// Adding 7 and shifting right by 3 rounds up to whole bytes. For example, 4 bits
			// written from outStart 0 give 1.
			return (bitPos + 7 >> 3) - outStart;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ny.aq(" + ')');
		}
	}

	/**
	 * When client.pendingCount, after its multiplier, is positive, this hands off to
	 * ColorUtils.resetClientState and returns. Otherwise it processes the primary queue, sets
	 * client state 40, and moves the head of the secondary queue into TaskRejectHandler.current
	 * before clearing that queue.
	 */
	static final void handleClientState(byte stage) {
		try {
			if (-1385349531 * client.pendingCount > 0) {
				if (stage == 5) {
					throw new IllegalStateException();
				}

				ColorUtils.resetClientState((byte) 99);

				return;
			}

			client.primaryQueue.process((byte) 1);
			ClientState.setState(40, 1052263629);
			// The poll must come before the clear, or the entry taken here would be lost.
			TaskRejectHandler.current = client.secondaryQueue.poll(-87248838);
			client.secondaryQueue.clear(-2144845367);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ny.ha(" + ')');
		}
	}

	// builds the canonical codes and the decoding tree from the code lengths
	public HuffmanCodec(byte[] lengths) {
		// Worked example through the steps below: lengths {1, 2, 2} give symbol 0 the code 0,
		// symbol 1 the code 10 and symbol 2 the code 11 (shown as top bits). They leave tree[0]=2,
		// tree[1]=-1, tree[2]=4, tree[3]=-2 and tree[4]=-3.
		final int length = lengths.length;
		codes = new int[length];
		this.codeLengths = lengths;
		// nextCodes[n] holds the next free left-aligned code of n bits, and 33 slots cover lengths
		// up to 32. Index 0 is read as the fallback one step shorter than a 1-bit code.
		int[] nextCodes = new int[33];
		this.tree = new int[8];
		// First tree index not yet used by any path; a 1 branch seen for the first time is linked
		// here.
		int nextNode = 0;

		for (int symbol = 0; symbol < length; symbol++) {
			final byte bits = lengths[symbol];
			// Symbols of length 0 get neither a code nor a leaf, and their codes entry stays 0.
			if (bits != 0) {
				// mask is the lowest bit of a left-aligned code of this length, so adding it steps
				// the code by one; for bits = 2 it is 0x40000000.
				final int mask = 1 << 32 - bits;
				final int code = nextCodes[bits];
				this.codes[symbol] = code;
				int next;
				// If that lowest bit is clear, the next code of this length is this code plus one.
				// For example, symbol 1 in {1,2,2} takes 0x80000000 (10) and leaves 0xC0000000
				// (11).
				if (0 == (code & mask)) {
					next = code | mask;

					// Shorter lengths whose next code equals this code's prefix must move past it,
					// since a shorter code equal to that prefix would be a prefix of this one. If
					// the shorter code's lowest bit is already set, it falls back to the next free
					// code one length shorter. In the example, nextCodes[1] goes from 0x80000000
					// to nextCodes[0], which is 0.
					for (int shorter = bits - 1; shorter >= 1; --shorter) {
						final int candidate = nextCodes[shorter];
						if (candidate != code) {
							break;
						}

						final int shorterMask = 1 << 32 - shorter;
						if ((candidate & shorterMask) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = candidate | shorterMask;
					}
				} else {
					// The lowest bit is already set, so the codes of this length under this prefix
					// are used up; continue from the next free code one bit shorter.
					next = nextCodes[bits - 1];
				}

				nextCodes[bits] = next;

				// Longer lengths still pointing at the code just taken would get codes that have
				// it as a prefix, so they move to the same next value.
				for (int longer = 1 + bits; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = next;
					}
				}

				// Walks the code's bits from the top and creates 1-branch links on demand, then
				// stores the leaf.
				int node = 0;

				for (int bit = 0; bit < bits; ++bit) {
					final int bitMask = Integer.MIN_VALUE >>> bit;
					if (0 != (code & bitMask)) {
						// An unset link (0) gets the first free index. The 0 branch needs no link
						// because it is always node+1.
						if (0 == this.tree[node]) {
							this.tree[node] = nextNode;
						}

						node = this.tree[node];
					} else {
						++node;
					}

					// Doubles the array when the walk steps past its end. Copying the existing
					// entries keeps earlier links valid.
					if (node >= this.tree.length) {
						final int[] grown = new int[2 * this.tree.length];

						for (int i = 0; i < this.tree.length; ++i) {
							grown[i] = this.tree[i];
						}

						this.tree = grown;
					}

					final int nextBitMask = bitMask >>> 1;
				}

				// A leaf stores ~symbol, which is negative for any symbol index of 0 or more, so
				// decoders tell leaves from links by sign.
				this.tree[node] = ~symbol;
				// Moves the free index past this leaf so that later 1 branches don't land on slots
				// already used.
				if (node >= nextNode) {
					nextNode = 1 + node;
				}
			}
		}
	}

	/**
	 * Appends the code of each input byte to output from byte outStart, top bit first, and returns
	 * the number of output bytes touched, counting a partial last byte as whole. For example, with
	 * the {1,2,2} table, input {1, 2} writes 0xB0 (1011 0000) to output[outStart] and returns 1.
	 */
	int encodeBytes(final byte[] input, int inStart, int length, final byte[] output, int outStart) {
		int bitBuf = 0;
		// bitPos counts bits from the start of output, so packing always begins on a whole byte.
		int bitPos = outStart << 3;
		for (final int end = length + inStart; inStart < end; inStart++) {
			final int sym = input[inStart] & 255;
			final int code = this.codes[sym];
			final byte len = this.codeLengths[sym];
			if (len == 0) {
				throw new RuntimeException("" + sym);
			}
			final int byteIdx = bitPos >> 3;
			final int bitOff = bitPos & 7;
			// -bitOff >> 31 is 0 when bitOff is 0 and all ones otherwise. A fresh byte therefore
			// starts empty, while a partly filled byte keeps its earlier bits in bitBuf.
			bitBuf &= -bitOff >> 31;
			// Index of the last byte this code reaches. With bitOff 6 and len 5, bits 6 to 10 end
			// in byteIdx+1.
			final int lastIdx = (bitOff + len - 1 >> 3) + byteIdx;
			final int shift1 = bitOff + 24;
			// Shifting right by bitOff+24 places the code's top 8-bitOff bits in the free low bits
			// of the current byte; the byte cast drops everything above bit 7.
			bitBuf |= code >>> shift1;
			output[byteIdx] = (byte) bitBuf;
			// Each further byte takes the next 8 code bits. A 32-bit code at offset 7 spans five
			// bytes, hence the fifth write.
			if (byteIdx < lastIdx) {
				int idx = byteIdx + 1;
				final int shift2 = shift1 - 8;
				bitBuf = code >>> shift2;
				output[idx] = (byte) bitBuf;
				if (idx < lastIdx) {
					idx++;
					final int shift3 = shift2 - 8;
					bitBuf = code >>> shift3;
					output[idx] = (byte) bitBuf;
					if (idx < lastIdx) {
						idx++;
						final int shift4 = shift3 - 8;
						bitBuf = code >>> shift4;
						output[idx] = (byte) bitBuf;
						if (idx < lastIdx) {
							// Here shift4-8 equals bitOff-8, which is negative, so the last low
							// bits are moved up with a left shift of 8-bitOff instead.
							output[++idx] = (byte) (bitBuf = code << -(shift4 - 8));
						}
					}
				}
			}

			// Only the code's true length advances bitPos; the zero bits after it in the last byte
			// are filled by the next code's OR into bitBuf.
			bitPos += len;
		}
		return (7 + bitPos >> 3) - outStart;
	}

	/**
	 * Decodes exactly length symbols by walking tree from the root, reading bits 7 down to 0 of
	 * each input byte. Returns the number of input bytes read, including the one where the last
	 * symbol ended. For example, with the {1,2,2} table, input 0xB0 and length 2 give {1, 2} and
	 * return 1.
	 */
	int decompressFast(final byte[] input, int inStart, final byte[] output, int outPos, final int length) {
		// A zero length reads no input at all, so an empty input array is accepted.
		if (0 == length) {
			return 0;
		}
		// node persists across input bytes, since a code may begin in one byte and end in the
		// next.
		int node = 0;
		int end = length + outPos;
		int pos = inStart;
		while (true) {
			byte code = input[pos];
			if (code < 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step1;
			// Reaching end at a leaf stops in mid-byte without reading further bits. The input
			// must hold enough bits for length symbols, or indexing runs past the array.
			if ((step1 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step1;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x40) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step2;
			if ((step2 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step2;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x20) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step3;
			if ((step3 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step3;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (code & 0x10)) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step4;
			if ((step4 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step4;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x8) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step5;
			if ((step5 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step5;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (code & 0x4)) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step6;
			if ((step6 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step6;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x2) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step7;
			if ((step7 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step7;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x1) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step8;
			if ((step8 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step8;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			// Reached only when all eight bits of this byte were used without filling the output.
			pos++;
		}
		return pos + 1 - inStart;
	}

	/**
	 * Same packing and return value as encodeBytes, step for step.
	 */
	int encodeBlock(final byte[] input, int inStart, int length, final byte[] output, int outStart) {
		int bitBuf = 0;
		int bitPos = outStart << 3;
		for (final int end = length + inStart; inStart < end; inStart++) {
			final int sym = input[inStart] & 255;
			final int code = this.codes[sym];
			final byte len = this.codeLengths[sym];
			if (len == 0) {
				throw new RuntimeException("" + sym);
			}
			final int byteIdx = bitPos >> 3;
			final int bitOff = bitPos & 7;
			bitBuf &= -bitOff >> 31;
			final int lastIdx = (bitOff + len - 1 >> 3) + byteIdx;
			final int shift1 = bitOff + 24;
			bitBuf |= code >>> shift1;
			output[byteIdx] = (byte) bitBuf;
			if (byteIdx < lastIdx) {
				int idx = byteIdx + 1;
				final int shift2 = shift1 - 8;
				bitBuf = code >>> shift2;
				output[idx] = (byte) bitBuf;
				if (idx < lastIdx) {
					idx++;
					final int shift3 = shift2 - 8;
					bitBuf = code >>> shift3;
					output[idx] = (byte) bitBuf;
					if (idx < lastIdx) {
						idx++;
						final int shift4 = shift3 - 8;
						bitBuf = code >>> shift4;
						output[idx] = (byte) bitBuf;
						if (idx < lastIdx) {
							output[++idx] = (byte) (bitBuf = code << -(shift4 - 8));
						}
					}
				}
			}

			bitPos += len;
		}
		return (7 + bitPos >> 3) - outStart;
	}

	/**
	 * Same tree walk and return value as decompressFast.
	 */
	int decompressAlt(final byte[] input, int inStart, final byte[] output, int outPos, final int length) {
		if (0 == length) {
			return 0;
		}
		int node = 0;
		int end = length + outPos;
		int pos = inStart;
		while (true) {
			byte code = input[pos];
			if (code < 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step1;
			if ((step1 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step1;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x40) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step2;
			if ((step2 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step2;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x20) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step3;
			if ((step3 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step3;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (code & 0x10)) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step4;
			if ((step4 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step4;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x8) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step5;
			if ((step5 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step5;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (code & 0x4)) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step6;
			if ((step6 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step6;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x2) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step7;
			if ((step7 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step7;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x1) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step8;
			if ((step8 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step8;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			pos++;
		}
		return pos + 1 - inStart;
	}

	/**
	 * Same packing and return value as encodeBytes.
	 */
	int encodeAlt(final byte[] input, int inStart, int length, final byte[] output, int outStart) {
		int bitBuf = 0;
		int bitPos = outStart << 3;
		for (final int end = length + inStart; inStart < end; inStart++) {
			final int sym = input[inStart] & 255;
			final int code = this.codes[sym];
			final byte len = this.codeLengths[sym];
			if (len == 0) {
				throw new RuntimeException("" + sym);
			}
			final int byteIdx = bitPos >> 3;
			final int bitOff = bitPos & 7;
			bitBuf &= -bitOff >> 31;
			final int lastIdx = (bitOff + len - 1 >> 3) + byteIdx;
			final int shift1 = bitOff + 24;
			bitBuf |= code >>> shift1;
			output[byteIdx] = (byte) bitBuf;
			if (byteIdx < lastIdx) {
				int idx = byteIdx + 1;
				final int shift2 = shift1 - 8;
				bitBuf = code >>> shift2;
				output[idx] = (byte) bitBuf;
				if (idx < lastIdx) {
					idx++;
					final int shift3 = shift2 - 8;
					bitBuf = code >>> shift3;
					output[idx] = (byte) bitBuf;
					if (idx < lastIdx) {
						idx++;
						final int shift4 = shift3 - 8;
						bitBuf = code >>> shift4;
						output[idx] = (byte) bitBuf;
						if (idx < lastIdx) {
							output[++idx] = (byte) (bitBuf = code << -(shift4 - 8));
						}
					}
				}
			}

			bitPos += len;
		}
		return (7 + bitPos >> 3) - outStart;
	}

	/**
	 * Same tree walk and return value as decompressFast; a zero length returns 0 without touching
	 * input.
	 */
	int decompressVariant(final byte[] input, int inStart, final byte[] output, int outPos, final int length) {
		if (0 == length) {
			return 0;
		}
		int node = 0;
		int end = length + outPos;
		int pos = inStart;
		while (true) {
			byte code = input[pos];
			if (code < 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step1;
			if ((step1 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step1;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x40) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step2;
			if ((step2 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step2;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x20) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step3;
			if ((step3 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step3;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (code & 0x10)) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step4;
			if ((step4 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step4;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x8) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step5;
			if ((step5 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step5;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if (0 != (code & 0x4)) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step6;
			if ((step6 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step6;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x2) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step7;
			if ((step7 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step7;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			if ((code & 0x1) != 0) {
				node = this.tree[node];
			} else {
				node++;
			}
			int step8;
			if ((step8 = this.tree[node]) < 0) {
				output[outPos++] = (byte) ~step8;
				if (outPos >= end) {
					break;
				}
				node = 0;
			}
			pos++;
		}
		return pos + 1 - inStart;
	}

	/**
	 * Returns null when StateCode.loadArchive returns false for id and subId, and otherwise
	 * whatever MapRegion.takeFirstSprite yields. Runtime exceptions are rethrown through
	 * SpotAnimation.wrapException.
	 */
	static Cache findEntry(Archive archive, int id, int subId, int check) {
		try {
			if (!StateCode.loadArchive(archive, id, subId, (byte) 88)) {
				if (check != 1477494345) {
					throw new IllegalStateException();
				}

				return null;
			}

			return MapRegion.takeFirstSprite();
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ny.aq(" + ')');
		}
	}

}
