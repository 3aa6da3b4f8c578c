/*
 * Decodes a Vorbis codebook. The constructor parses the header from VorbisDecoder.sharedReader,
 * fills codeLengths, builds codewordTree and, when a lookup table is present, expands it into one
 * float vector per entry. Decoding reads a BitBuffer one bit at a time, walking codewordTree from
 * the root to a leaf that yields an entry index, and the vector readers return that entry's row.
 * vectors stays null when the header's lookup type is 0.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisCodebook;

public class VorbisCodebook implements RSVorbisCodebook {
   int[] codewordTree;
   int entryCount;
   int[] valueList;
   int dimensions;
   float[][] vectors;
   int[] codeLengths;

   float[] readVector(BitBuffer reader) {
		// Returns the codebook's own row, not a copy, so writing into it changes the codebook;
		// throws NullPointerException when no lookup table was read.
		return vectors[readEntry(reader)];
	}

   // Walks the codeword tree one bit at a time until a leaf (stored as ~entry) is reached.
   int readEntry(BitBuffer reader) {
		int node = 0;

		// A non-negative slot is an internal node: bit 1 jumps to the child index stored there,
		// bit 0 to the next slot. With the tree [2, -1, 4, -2, -3] built for codes 0, 10, 11, the
		// bits 1 then 0 go 0, 2, 3 and return entry 1.
		while(codewordTree[node] >= 0) {
			int bit = reader.readOneBit(828087229);
			if (bit != 0) {
				node = codewordTree[node];
			} else {
				node += 1;
			}
		}

		return ~codewordTree[node];
	}

   // Assigns canonical codewords from the code lengths and builds the decoding tree.
   void buildTree() {
		// First pass: in entry order, each used entry takes the next free codeword of its length.
		// nextCodes[n] holds that free codeword for length n, left-aligned in 32 bits. For lengths
		// 1, 2, 2 the entries get 0, 10 and 11.
		int[] codes = new int[this.entryCount];
		int[] nextCodes = new int[33];

		int index;
		for (index = 0; index < this.entryCount; ++index) {
			int length = this.codeLengths[index];
			if (length != 0) {
				// The last bit of a left-aligned codeword of this length. If it is clear, the
				// sibling with that bit set becomes the next free code; if it is set, the next
				// free code comes from the length one shorter.
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codes[index] = code;
				int nextCode;
				if ((code & bit) == 0) {
					nextCode = code | bit;

					// Shorter lengths whose next free code equals the code just taken now prefix
					// it. Each moves to its sibling, or, if its own last bit is already set, takes
					// the next free code of the length one shorter, and the walk stops.
					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if ((shorterCode & shorterBit) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					nextCode = nextCodes[length - 1];
				}

				nextCodes[length] = nextCode;

				// Longer lengths whose next free code would begin with the code just taken switch
				// to nextCode.
				for (int longer = length + 1; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = nextCode;
					}
				}
			}
		}

		// Second pass: index marks where the next 1-branch child is placed, one past the highest
		// leaf so far; a slot value of 0 means that node's 1-child has not been made yet.
		this.codewordTree = new int[8];
		index = 0;

		for (int entry = 0; entry < this.entryCount; ++entry) {
			int entryLength = this.codeLengths[entry];
			// Zero-length entries get no codeword and no leaf, so they can never be decoded.
			if (entryLength != 0) {
				int code = codes[entry];
				int node = 0;

				for (int depth = 0; depth < entryLength; ++depth) {
					int mask = Integer.MIN_VALUE >>> depth;
					if ((code & mask) != 0) {
						if (this.codewordTree[node] == 0) {
							this.codewordTree[node] = index;
						}

						node = this.codewordTree[node];
					} else {
						++node;
					}

					// The array doubles whenever the walk steps past its end, so every slot on the
					// path can be written.
					if (node >= this.codewordTree.length) {
						int[] grown = new int[this.codewordTree.length * 2];

						for (int i = 0; i < this.codewordTree.length; ++i) {
							grown[i] = this.codewordTree[i];
						}

						this.codewordTree = grown;
					}
				}

				// The complement of any entry from 0 up is negative, which is what stops the read
				// walk at this slot.
				this.codewordTree[node] = ~entry;
				if (node >= index) {
					index = node + 1;
				}
			}
		}

	}

   /**
    * Repeats buildTree step for step and ends with the same codeword tree.
    */
   void buildTreeFromLengths() {
		int[] codes = new int[this.entryCount];
		int[] nextCodes = new int[33];

		int index;
		for (index = 0; index < this.entryCount; ++index) {
			int length = this.codeLengths[index];
			if (length != 0) {
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codes[index] = code;
				int nextCode;
				if ((code & bit) == 0) {
					nextCode = code | bit;

					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if ((shorterCode & shorterBit) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					nextCode = nextCodes[length - 1];
				}

				nextCodes[length] = nextCode;

				for (int longer = length + 1; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = nextCode;
					}
				}
			}
		}

		this.codewordTree = new int[8];
		index = 0;

		for (int entry = 0; entry < this.entryCount; ++entry) {
			int entryLength = this.codeLengths[entry];
			if (entryLength != 0) {
				int code = codes[entry];
				int node = 0;

				for (int depth = 0; depth < entryLength; ++depth) {
					int mask = Integer.MIN_VALUE >>> depth;
					if ((code & mask) != 0) {
						if (this.codewordTree[node] == 0) {
							this.codewordTree[node] = index;
						}

						node = this.codewordTree[node];
					} else {
						++node;
					}

					if (node >= this.codewordTree.length) {
						int[] grown = new int[this.codewordTree.length * 2];

						for (int i = 0; i < this.codewordTree.length; ++i) {
							grown[i] = this.codewordTree[i];
						}

						this.codewordTree = grown;
					}
				}

				this.codewordTree[node] = ~entry;
				if (node >= index) {
					index = node + 1;
				}
			}
		}

	}

   // Largest value whose power of dims does not exceed count.
   static int lookup1Values(int count, int dims) {
		// Starts one above the floating-point root and steps down while values to the power dims
		// exceeds count, which corrects rounding in pow. For count 81 and dims 4 the start is 4 or
		// 3; 4^4 = 256 is too big, and 3^4 = 81 is kept.
		int values = (int)Math.pow((double)count, 1.0D / (double)dims) + 1;

		while(EffectGroup.powerInt(values, dims, -1271412777) > count) {
			--values;
		}

		return values;
	}

   /**
    * Same computation as lookup1Values.
    */
   static int lookup1ValuesAlt(int count, int dims) {
		int values = (int)Math.pow((double)count, 1.0D / (double)dims) + 1;

		while(EffectGroup.powerInt(values, dims, -1271412777) > count) {
			--values;
		}

		return values;
	}

   /**
    * Same computation as lookup1Values.
    */
   static int lookup1ValuesTwo(int count, int dims) {
		int values = (int)Math.pow((double)count, 1.0D / (double)dims) + 1;

		while(EffectGroup.powerInt(values, dims, -1271412777) > count) {
			--values;
		}

		return values;
	}

   /**
    * Same construction as buildTree.
    */
   void buildTreeLegacy() {
		int[] codes = new int[this.entryCount];
		int[] nextCodes = new int[33];

		int index;
		for (index = 0; index < this.entryCount; ++index) {
			int length = this.codeLengths[index];
			if (length != 0) {
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codes[index] = code;
				int nextCode;
				if ((code & bit) == 0) {
					nextCode = code | bit;

					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if ((shorterCode & shorterBit) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					nextCode = nextCodes[length - 1];
				}

				nextCodes[length] = nextCode;

				for (int longer = length + 1; longer <= 32; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = nextCode;
					}
				}
			}
		}

		this.codewordTree = new int[8];
		index = 0;

		for (int entry = 0; entry < this.entryCount; ++entry) {
			int entryLength = this.codeLengths[entry];
			if (entryLength != 0) {
				int code = codes[entry];
				int node = 0;

				for (int depth = 0; depth < entryLength; ++depth) {
					int mask = Integer.MIN_VALUE >>> depth;
					if ((code & mask) != 0) {
						if (this.codewordTree[node] == 0) {
							this.codewordTree[node] = index;
						}

						node = this.codewordTree[node];
					} else {
						++node;
					}

					if (node >= this.codewordTree.length) {
						int[] grown = new int[this.codewordTree.length * 2];

						for (int i = 0; i < this.codewordTree.length; ++i) {
							grown[i] = this.codewordTree[i];
						}

						this.codewordTree = grown;
					}
				}

				this.codewordTree[node] = ~entry;
				if (node >= index) {
					index = node + 1;
				}
			}
		}

	}

   void buildTreeAlt() {
		int[] codes = new int[this.entryCount];
		int[] nextCodes = new int[33];

		int index;
		for (index = 0; index < this.entryCount; ++index) {
			int length = this.codeLengths[index];
			if (length != 0) {
				int bit = 1 << 32 - length;
				int code = nextCodes[length];
				codes[index] = code;
				int nextCode;
				if ((code & bit) == 0) {
					nextCode = code | bit;

					for (int shorter = length - 1; shorter >= 1; --shorter) {
						int shorterCode = nextCodes[shorter];
						if (shorterCode != code) {
							break;
						}

						int shorterBit = 1 << 32 - shorter;
						if ((shorterCode & shorterBit) != 0) {
							nextCodes[shorter] = nextCodes[shorter - 1];
							break;
						}

						nextCodes[shorter] = shorterCode | shorterBit;
					}
				} else {
					nextCode = nextCodes[length - 1];
				}

				nextCodes[length] = nextCode;

				for (int longer = length + 1; longer <= -1253128399; ++longer) {
					if (nextCodes[longer] == code) {
						nextCodes[longer] = nextCode;
					}
				}
			}
		}

		// Lays the codes into codewordTree exactly as the second pass of buildTree does.
		this.codewordTree = new int[8];
		index = 0;

		for (int entry = 0; entry < this.entryCount; ++entry) {
			int entryLength = this.codeLengths[entry];
			if (entryLength != 0) {
				int code = codes[entry];
				int node = 0;

				for (int depth = 0; depth < entryLength; ++depth) {
					int mask = Integer.MIN_VALUE >>> depth;
					if ((code & mask) != 0) {
						if (this.codewordTree[node] == 0) {
							this.codewordTree[node] = index;
						}

						node = this.codewordTree[node];
					} else {
						++node;
					}

					if (node >= this.codewordTree.length) {
						int[] grown = new int[this.codewordTree.length * 2];

						for (int i = 0; i < this.codewordTree.length; ++i) {
							grown[i] = this.codewordTree[i];
						}

						this.codewordTree = grown;
					}
				}

				this.codewordTree[node] = ~entry;
				if (node >= index) {
					index = node + 1;
				}
			}
		}

	}

   /**
    * Same lookup as readVector, returning the codebook's own row.
    */
   float[] readVectorValue(BitBuffer reader) {
		return vectors[readEntry(reader)];
	}

   /**
    * Same tree walk as readEntry.
    */
   int readSymbol(BitBuffer reader) {
		int node = 0;

		while(this.codewordTree[node] >= 0) {
			int bit = reader.readOneBit(-1921974261);
			if (bit != 0) {
				node = this.codewordTree[node];
			} else {
				++node;
			}
		}

		return ~this.codewordTree[node];
	}

   /**
    * Same tree walk as readEntry.
    */
   int readCodeword(BitBuffer reader) {
		int node = 0;

		while(codewordTree[node] >= 0) {
			int bit = reader.readOneBit(-1450067978);
			if (bit != 0) {
				node = codewordTree[node];
			} else {
				++node;
			}
		}

		return ~codewordTree[node];
	}

   VorbisCodebook() {
		// Reads from the shared static reader, so the reader must sit at the start of a codebook
		// header; each construction advances it past the whole codebook.
		BitBuffer reader = VorbisDecoder.sharedReader;
		// The leading 24 bits are read and dropped without being checked.
		reader.readBits(24, -1558898831);
		this.dimensions = reader.readBits(16, -1558898831);
		this.entryCount = reader.readBits(24, -1558898831);
		this.codeLengths = new int[this.entryCount];
		boolean ordered = reader.readOneBit(202980634) != 0;
		int value;
		if (ordered) {
			value = 0;
			// Ordered form: lengths go up by one per run, starting from a 5-bit value plus 1, and
			// each run count is read with a width that WorldMapArea3.floorLog2 derives from the
			// entries left. For 5 entries, starting length 2 and runs of 3 and 2, the lengths are
			// 2, 2, 2, 3, 3. A run of 0 skips a length, and a run longer than what remains throws
			// ArrayIndexOutOfBoundsException.
			int currentLength = reader.readBits(5, -1558898831) + 1;

			while (value < this.entryCount) {
				int bitCount = WorldMapArea3.floorLog2(this.entryCount - value, 1563955362);
				int runLength = reader.readBits(bitCount, -1558898831);

				for (int i = 0; i < runLength; ++i) {
					this.codeLengths[value++] = currentLength;
				}

				++currentLength;
			}
		} else {
			// Unordered form: each entry reads a 5-bit value plus 1, giving lengths 1 to 32. When
			// sparse, each entry first reads a flag bit, and a 0 flag leaves it unused at length
			// 0.
			boolean sparse = reader.readOneBit(1186834331) != 0;

			for (int entry = 0; entry < this.entryCount; ++entry) {
				if (!sparse || reader.readOneBit(-1107724805) != 0) {
					this.codeLengths[entry] = reader.readBits(5, -1558898831) + 1;
				} else {
					this.codeLengths[entry] = 0;
				}
			}
		}

		// Runs only after both forms have set every code length, since the tree is built from all
		// of them.
		this.buildTree();
		// Lookup type: 0 means no vectors; 1 uses a shared lattice of lookup1Values values; any
		// other positive value stores one value per entry per dimension.
		value = reader.readBits(4, -1558898831);
		if (value > 0) {
			float minValue = VorbisDecoder.unpackFloatD(reader.readBits(32, -1558898831));
			float delta = VorbisDecoder.unpackFloatD(reader.readBits(32, -1558898831));
			int valueBits = reader.readBits(4, -1558898831) + 1;
			// When set, each component adds the result of the one before it in the same vector.
			boolean cumulative = reader.readOneBit(-1389084390) != 0;
			int valueCount;
			if (value == 1) {
				valueCount = lookup1Values(this.entryCount, this.dimensions);
			} else {
				valueCount = this.entryCount * this.dimensions;
			}

			this.valueList = new int[valueCount];

			int entry;
			for (entry = 0; entry < valueCount; ++entry) {
				this.valueList[entry] = reader.readBits(valueBits, -1558898831);
			}

			this.vectors = new float[this.entryCount][this.dimensions];
			int valueIndex;
			int offset;
			int dim;
			float component;
			float last;
			if (value == 1) {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					offset = 1;

					for (dim = 0; dim < this.dimensions; ++dim) {
						// Reads the entry index as base-valueCount digits, one per dimension,
						// lowest first: with valueCount 3 and 2 dimensions, entry 5 uses
						// valueList[2] and then valueList[1].
						valueIndex = entry / offset % valueCount;
						// value times delta plus minimum plus previous: with minimum -1, delta 0.5
						// and value 4 this gives 1.0, and a cumulative next component adds that
						// 1.0.
						float result = (float)this.valueList[valueIndex] * delta + minValue + last;
						this.vectors[entry][dim] = result;
						if (cumulative) {
							last = result;
						}

						offset *= valueCount;
					}
				}
			} else {
				for (entry = 0; entry < this.entryCount; ++entry) {
					last = 0.0F;
					// Values sit in entry order, so entry 3 of a 2-dimensional book uses
					// valueList[6] and valueList[7].
					offset = entry * this.dimensions;

					for (dim = 0; dim < this.dimensions; ++dim) {
						component = (float)this.valueList[offset] * delta + minValue + last;
						this.vectors[entry][dim] = component;
						if (cumulative) {
							last = component;
						}

						++offset;
					}
				}
			}
		}

	}
}
