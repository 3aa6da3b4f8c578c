package unnamed;

/**
 * A residue setup of the Vorbis-style samples (types 0, 1 and 2; the samples have one channel, so
 * type 2 decodes as type 1). The constructor reads the setup from VorbisDecoder.sharedReader; decode
 * adds one packet's residue to a spectrum.
 */
public class Residue {

	int type;
	int begin;
	int end;
	int partitionSize;
	int classifications;
	int classBook;
	/** Book per classification and pass, -1 where that pass has no book. */
	int[][] books;

	Residue() {
		BitBuffer reader = VorbisDecoder.sharedReader;
		this.type = reader.readBits(16, -1558898831);
		this.begin = reader.readBits(24, -1558898831);
		this.end = reader.readBits(24, -1558898831);
		// The setup stores the size minus one, so partitionSize is 1 .. 2^24.
		this.partitionSize = reader.readBits(24, -1558898831) + 1;
		// Likewise minus one, so there are 1 to 64 classifications.
		this.classifications = reader.readBits(6, -1558898831) + 1;
		this.classBook = reader.readBits(8, -1558898831);
		int[] cascade = new int[this.classifications];
		for (int i = 0; i < this.classifications; ++i) {
			int low = reader.readBits(3, -1558898831);
			// The five high bits are present only when the flag bit is set. Low 5 with no high
			// bits gives passes 0 and 2.
			int high = reader.readOneBit(-1147575696) != 0 ? reader.readBits(5, -1558898831) : 0;
			cascade[i] = high << 3 | low;
		}
		this.books = new int[this.classifications][8];
		for (int i = 0; i < this.classifications; ++i) {
			for (int pass = 0; pass < 8; ++pass) {
				// Bit pass of the cascade says whether that pass has a book. A book is read only
				// then; otherwise -1 is stored.
				this.books[i][pass] = (cascade[i] & 1 << pass) != 0 ? reader.readBits(8, -1558898831) : -1;
			}
		}
	}

	/**
	 * Decodes the residue of a packet into the first length values of spectrum, adding to what is
	 * there. Nothing is read when the channel's floor is unused.
	 */
	void decode(float[] spectrum, int length, boolean unused, BitBuffer reader) {
		if (unused) {
			return;
		}
		// begin and end are clamped to the packet length. If begin is past end, partitions comes
		// out negative and nothing is read.
		int from = Math.min(this.begin, length);
		int to = Math.min(this.end, length);
		// A trailing part shorter than a partition is left untouched. begin 0, end 100, size 32
		// gives 3 partitions, and values 96..99 get nothing.
		int partitions = (to - from) / this.partitionSize;
		if (partitions <= 0) {
			return;
		}
		VorbisCodebook classes = VorbisDecoder.codebooks[this.classBook];
		int perWord = classes.dimensions;
		// The slack of perWord lets the last classification word write past partitions without
		// overrunning.
		int[] partitionClasses = new int[partitions + perWord];
		for (int pass = 0; pass < 8; ++pass) {
			int partition = 0;
			while (partition < partitions) {
				// Classification words are read only in pass 0 and reused by passes 1..7, so the
				// passes must run in this order.
				if (pass == 0) {
					int word = classes.readEntry(reader);
					for (int i = perWord - 1; i >= 0; --i) {
						// The word holds perWord digits in base classifications, most significant
						// first. With 3 classifications and perWord 2, word 5 gives classes 1 and
						// 2.
						partitionClasses[partition + i] = word % this.classifications;
						word /= this.classifications;
					}
				}
				for (int i = 0; i < perWord && partition < partitions; ++i) {
					int book = this.books[partitionClasses[partition]][pass];
					// A partition whose class has no book for this pass reads nothing from the
					// packet.
					if (book >= 0) {
						this.decodePartition(spectrum, from + partition * this.partitionSize, VorbisDecoder.codebooks[book], reader);
					}
					++partition;
				}
			}
		}
	}

	void decodePartition(float[] spectrum, int offset, VorbisCodebook book, BitBuffer reader) {
		int dimensions = book.dimensions;
		if (this.type == 0) {
			// Type 0 interleaves each vector across the partition.
			int step = this.partitionSize / dimensions;
			// partitionSize 8 with 2 dimensions gives step 4, and vector j adds to offsets j and
			// j+4. A remainder of partitionSize / dimensions gets nothing.
			for (int j = 0; j < step; ++j) {
				float[] vector = book.readVector(reader);
				for (int k = 0; k < dimensions; ++k) {
					spectrum[offset + j + k * step] += vector[k];
				}
			}
		} else {
			// Types 1 and 2 add vectors to consecutive values. The last vector is cut off at the
			// partition end.
			for (int i = 0; i < this.partitionSize; ) {
				float[] vector = book.readVector(reader);
				for (int k = 0; k < dimensions && i < this.partitionSize; ++k) {
					spectrum[offset + i++] += vector[k];
				}
			}
		}
	}
}
