package unnamed;

/**
 * A floor setup of the Vorbis-style samples (floor type 1): the x positions of the curve points
 * and how a packet codes their y values. The constructor reads the setup from
 * VorbisDecoder.sharedReader; readCurve reads one packet's points, which a Resampler turns into
 * the spectral envelope.
 */
public class Floor {

	/** Y range per multiplier 1..4. */
	static final int[] STEP_TABLE = {256, 128, 86, 64};
	/** Amplitude of each y value: 10^(7 * (y - 255) / 256), from about 1e-7 up to 1. */
	static final float[] GAIN_TABLE = new float[256];

	static {
		for (int i = 0; i < 256; ++i) {
			// i = 255 gives gain 1, and i = 0 gives about 10^-7.
			GAIN_TABLE[i] = (float) Math.pow(10.0D, (double) (i - 255) * 7.0D / 256.0D);
		}
	}

	/** X position of every point; the first two are 0 and the block end. */
	int[] points;
	/** Y multiplier 1..4. */
	int scale;
	/**
	 * The class of each partition.
	 */
	int[] partitionClasses;
	int[] classDimensions;
	int[] classSubclasses;
	int[] classMasterBooks;
	int[][] subclassBooks;

	Floor() {
		BitBuffer reader = VorbisDecoder.sharedReader;
		int type = reader.readBits(16, -1558898831);
		if (type != 1) {
			throw new RuntimeException();
		}
		int partitions = reader.readBits(5, -1558898831);
		int classes = 0;
		this.partitionClasses = new int[partitions];
		for (int i = 0; i < partitions; ++i) {
			int partitionClass = reader.readBits(4, -1558898831);
			this.partitionClasses[i] = partitionClass;
			// Classes run up to the highest one named, so lower classes that no partition uses
			// still get entries.
			if (partitionClass >= classes) {
				classes = partitionClass + 1;
			}
		}
		this.classDimensions = new int[classes];
		this.classSubclasses = new int[classes];
		this.classMasterBooks = new int[classes];
		this.subclassBooks = new int[classes][];
		for (int i = 0; i < classes; ++i) {
			this.classDimensions[i] = reader.readBits(3, -1558898831) + 1;
			int subclasses = this.classSubclasses[i] = reader.readBits(2, -1558898831);
			if (subclasses != 0) {
				// Read only when the class has subclasses; otherwise it stays 0 and is never used.
				this.classMasterBooks[i] = reader.readBits(8, -1558898831);
			}
			// One book per subclass value: 1, 2, 4 or 8 entries.
			int[] books = this.subclassBooks[i] = new int[1 << subclasses];
			for (int j = 0; j < books.length; ++j) {
				// Stored minus one, so 0 in the data becomes -1: no book, and the point reads as
				// 0.
				books[j] = reader.readBits(8, -1558898831) - 1;
			}
		}
		this.scale = reader.readBits(2, -1558898831) + 1;
		int rangeBits = reader.readBits(4, -1558898831);
		// Two end points plus each partition's class dimension: 3 partitions of dimension 2 give 8
		// points.
		int count = 2;
		for (int i = 0; i < partitions; ++i) {
			count += this.classDimensions[this.partitionClasses[i]];
		}
		this.points = new int[count];
		this.points[0] = 0;
		// The block end: rangeBits 7 gives 128.
		this.points[1] = 1 << rangeBits;
		int index = 2;
		for (int i = 0; i < partitions; ++i) {
			int dimensions = this.classDimensions[this.partitionClasses[i]];
			for (int j = 0; j < dimensions; ++j) {
				this.points[index++] = reader.readBits(rangeBits, -1558898831);
			}
		}
	}

	/**
	 * Reads one packet's floor: a flag whether the floor is used, then the two end y values and
	 * the coded y values of the other points.
	 */
	Resampler readCurve(BitBuffer reader) {
		int count = this.points.length;
		// An unused floor still returns a Resampler, with all values 0 and the flag false.
		boolean used = reader.readOneBit(-1147575696) != 0;
		int[] values = new int[count];
		if (used) {
			int range = STEP_TABLE[this.scale - 1];
			// Bits to code 0..range-1: 256 needs 8, 86 needs 7.
			int bits = 32 - Integer.numberOfLeadingZeros(range - 1);
			values[0] = reader.readBits(bits, -1558898831);
			values[1] = reader.readBits(bits, -1558898831);
			int index = 2;
			for (int i = 0; i < this.partitionClasses.length; ++i) {
				int partitionClass = this.partitionClasses[i];
				int dimensions = this.classDimensions[partitionClass];
				int subclassBits = this.classSubclasses[partitionClass];
				int subclassMask = (1 << subclassBits) - 1;
				int classValue = 0;
				if (subclassBits > 0) {
					classValue = VorbisDecoder.codebooks[this.classMasterBooks[partitionClass]].readEntry(reader);
				}
				for (int j = 0; j < dimensions; ++j) {
					int book = this.subclassBooks[partitionClass][classValue & subclassMask];
					// Each point takes the next subclassBits of the class value, low bits first.
					classValue >>>= subclassBits;
					values[index++] = book >= 0 ? VorbisDecoder.codebooks[book].readEntry(reader) : 0;
				}
			}
		}
		// The positions are cloned so the Resampler's copy is its own. The boolean array starts
		// all false.
		return new Resampler(this, used, (int[]) this.points.clone(), values, new boolean[count]);
	}

	/** Of the points before index, the one with the largest x below the point's x. */
	int findLeft(int[] positions, int index) {
		int x = positions[index];
		int best = -1;
		int bestX = Integer.MIN_VALUE;
		// Only earlier points are searched, since each point's neighbours must already be known.
		for (int i = 0; i < index; ++i) {
			if (positions[i] < x && positions[i] > bestX) {
				best = i;
				bestX = positions[i];
			}
		}
		return best;
	}

	/** Of the points before index, the one with the smallest x above the point's x. */
	int findRight(int[] positions, int index) {
		int x = positions[index];
		int best = -1;
		int bestX = Integer.MAX_VALUE;
		for (int i = 0; i < index; ++i) {
			if (positions[i] > x && positions[i] < bestX) {
				best = i;
				bestX = positions[i];
			}
		}
		return best;
	}

	/** The y of the line from (x0, y0) to (x1, y1) at x, rounded toward y0. */
	int interpolate(int x0, int y0, int x1, int y1, int x) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		// abs(dy) truncates toward y0: from (0,10) to (8,0) at x 3, the offset is 30/8 = 3, giving
		// 7.
		int offset = Math.abs(dy) * (x - x0) / dx;
		return dy < 0 ? y0 - offset : y0 + offset;
	}

	/**
	 * Multiplies output[x0..x1) (below length) by the gain of the line from (x0, y0) to (x1, y1),
	 * stepped one x at a time.
	 */
	void fillSegment(int x0, int y0, int x1, int y1, float[] output, int length) {
		int dy = y1 - y0;
		int dx = x1 - x0;
		int base = dy / dx;
		int remainder = Math.abs(dy) - Math.abs(base) * dx;
		// Base is the whole step per x, and the remainder carries into an extra step. dy 5, dx 4
		// gives base 1, remainder 1, step 2. dy -5 gives base -1, step -2.
		int step = dy < 0 ? base - 1 : base + 1;
		int y = y0;
		int error = 0;
		// The segment may start past the output's length.
		if (x0 < length) {
			output[x0] *= GAIN_TABLE[y];
		}
		for (int x = x0 + 1; x < x1 && x < length; ++x) {
			error += remainder;
			if (error >= dx) {
				error -= dx;
				y += step;
			} else {
				y += base;
			}
			output[x] *= GAIN_TABLE[y];
		}
	}
}
