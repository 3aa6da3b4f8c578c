// Stand-in for the game server's sample tools: a small encoder for the client's compressed (vorbis-style) samples.
package standin;

import java.io.ByteArrayOutputStream;

/**
 * Writes the compressed samples the client's VorbisDecoder reads: one shared setup block (music
 * samples archive, group 0 file 0) and per sample a header with the packets.
 *
 * <p>The setup this encoder writes: block sizes 256 (short and long alike, one mode without the
 * long-block flag), two codebooks, one floor of type 1 with only its two end points (a flat gain
 * per block), one residue of type 1 and one mapping.
 * <ul>
 * <li>codebook 0, the values: 256 entries of 8 bits, one dimension, lookup type 1 with minimum -128
 * and step 1, so entry e stands for e - 128;</li>
 * <li>codebook 1, the partition classes: 2 entries of 1 bit (class 0: the partition is silent,
 * class 1: it carries 8 values of codebook 0);</li>
 * <li>floor: multiplier 1 (y values 0..255, 8 bits each), x range 7 bits (0..128);</li>
 * <li>residue: type 1 over spectrum 0..128 in partitions of 8, 2 classes.</li>
 * </ul>
 *
 * <p>A sample: its samples are cut in blocks of 256 with a hop of 128, each windowed with the
 * decoder's window and turned into 128 MDCT coefficients. The block's floor is the smallest gain
 * (y) at which every coefficient fits -127..127 steps, and the residue carries the rounded
 * coefficients divided by that gain. A block whose coefficients are all below one step of the
 * quietest gain is sent with the floor switched off (silence).
 *
 * <p>Sample file: int sample rate, int sample count, int loop start, int loop end (its bitwise
 * complement when the sample loops), int packet count, then per packet its length as a run of
 * 255 bytes ended by a smaller byte, and its bytes.
 */
public final class VorbisEncoder {

	/** Block size (both block sizes of the setup). */
	static final int BLOCK = 256;
	static final int HALF = BLOCK / 2;
	/** Residue partition size. */
	static final int PARTITION = 8;
	/** Largest step of a coefficient. */
	static final int MAX_STEP = 127;
	/** Amplitude of the transform: a full-scale sample (1.0) gives coefficients of about this size. */
	static final double SCALE = 2.0 / HALF;

	private VorbisEncoder() {
	}

	/** The shared setup block. */
	public static byte[] setup() {
		BitWriter out = new BitWriter();
		out.write(8, 4); // short block 1 << 8
		out.write(8, 4); // long block 1 << 8
		out.write(2 - 1, 8); // two codebooks
		// codebook 0: values
		out.write(0x564342, 24);
		out.write(1, 16);
		out.write(256, 24);
		out.write(0, 1); // not ordered
		out.write(0, 1); // not sparse
		for (int entry = 0; entry < 256; ++entry) {
			out.write(8 - 1, 5);
		}
		out.write(1, 4); // lookup type 1
		out.write(packFloat(-128.0), 32);
		out.write(packFloat(1.0), 32);
		out.write(8 - 1, 4); // value bits
		out.write(0, 1); // not cumulative
		for (int value = 0; value < 256; ++value) {
			out.write(value, 8);
		}
		// codebook 1: partition classes
		out.write(0x564342, 24);
		out.write(1, 16);
		out.write(2, 24);
		out.write(0, 1);
		out.write(0, 1);
		out.write(1 - 1, 5);
		out.write(1 - 1, 5);
		out.write(0, 4); // no lookup
		// time domain: one placeholder
		out.write(0, 6);
		out.write(0, 16);
		// floor: type 1, no partitions, multiplier 1, x range 7 bits
		out.write(0, 6);
		out.write(1, 16);
		out.write(0, 5);
		out.write(0, 2);
		out.write(7, 4);
		// residue: type 1, 0..128, partitions of 8, 2 classes, class book 1
		out.write(0, 6);
		out.write(1, 16);
		out.write(0, 24);
		out.write(HALF, 24);
		out.write(PARTITION - 1, 24);
		out.write(2 - 1, 6);
		out.write(1, 8);
		out.write(0, 3); // class 0: no passes
		out.write(0, 1);
		out.write(1, 3); // class 1: pass 0
		out.write(0, 1);
		out.write(0, 8); // class 1 pass 0: codebook 0
		// mapping: one submap, no coupling, floor 0, residue 0
		out.write(0, 6);
		out.write(0, 16);
		out.write(0, 1);
		out.write(0, 1);
		out.write(0, 2);
		out.write(0, 8);
		out.write(0, 8);
		out.write(0, 8);
		// mode: short block, mapping 0
		out.write(0, 6);
		out.write(0, 1);
		out.write(0, 16);
		out.write(0, 16);
		out.write(0, 8);
		return out.toByteArray();
	}

	/**
	 * Encodes samples (-1..1) at the given rate. loopStart/loopEnd are sample positions; looping
	 * marks the loop end as its complement.
	 */
	public static byte[] encode(float[] samples, int rate, int loopStart, int loopEnd, boolean looping) {
		double[] window = window();
		int blocks = (samples.length + HALF - 1) / HALF + 1;
		ByteArrayOutputStream packets = new ByteArrayOutputStream();
		for (int block = 0; block < blocks; ++block) {
			// block b covers samples (b - 1) * HALF .. (b + 1) * HALF
			double[] input = new double[BLOCK];
			for (int n = 0; n < BLOCK; ++n) {
				int index = (block - 1) * HALF + n;
				input[n] = index >= 0 && index < samples.length ? samples[index] * window[n] : 0.0;
			}
			byte[] packet = packet(mdct(input));
			for (int length = packet.length; ; length -= 255) {
				if (length < 255) {
					packets.write(length);
					break;
				}
				packets.write(255);
			}
			packets.write(packet, 0, packet.length);
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		writeInt(file, rate);
		writeInt(file, samples.length);
		writeInt(file, loopStart);
		writeInt(file, looping ? ~loopEnd : loopEnd);
		writeInt(file, blocks);
		file.write(packets.toByteArray(), 0, packets.size());
		return file.toByteArray();
	}

	/** One packet: type bit, floor (flat), residue. */
	static byte[] packet(double[] coefficients) {
		double peak = 0.0;
		for (double value : coefficients) {
			peak = Math.max(peak, Math.abs(value));
		}
		BitWriter out = new BitWriter();
		out.write(0, 1); // audio packet; one mode, so no mode bits
		int y = 0;
		while (y < 255 && gain(y) * MAX_STEP < peak) {
			++y;
		}
		if (peak < gain(0) * 0.5) {
			out.write(0, 1); // floor off: silence
			return out.toByteArray();
		}
		double gain = gain(y);
		out.write(1, 1);
		out.write(y, 8);
		out.write(y, 8);
		int[] steps = new int[HALF];
		for (int k = 0; k < HALF; ++k) {
			steps[k] = (int) Math.max(-MAX_STEP, Math.min(MAX_STEP, Math.round(coefficients[k] / gain)));
		}
		// pass 0: class word then values per partition
		for (int partition = 0; partition < HALF / PARTITION; ++partition) {
			boolean used = false;
			for (int k = 0; k < PARTITION; ++k) {
				used |= steps[partition * PARTITION + k] != 0;
			}
			out.write(used ? 1 : 0, 1);
			if (used) {
				for (int k = 0; k < PARTITION; ++k) {
					out.writeCode(steps[partition * PARTITION + k] + 128, 8);
				}
			}
		}
		return out.toByteArray();
	}

	/** The floor gain of y: 10^(7 (y - 255) / 256). */
	static double gain(int y) {
		return Math.pow(10.0, (y - 255) * 7.0 / 256.0);
	}

	/** The decoder's window: sin(pi/2 sin^2) slopes over each half of the block. */
	static double[] window() {
		double[] window = new double[BLOCK];
		for (int n = 0; n < HALF; ++n) {
			double s = Math.sin((n + 0.5) / HALF * 0.5 * Math.PI);
			window[n] = Math.sin(Math.PI / 2 * s * s);
			window[BLOCK - 1 - n] = window[n];
		}
		return window;
	}

	/** Forward MDCT of a windowed block into HALF coefficients. */
	static double[] mdct(double[] input) {
		double[] out = new double[HALF];
		for (int k = 0; k < HALF; ++k) {
			double sum = 0.0;
			for (int n = 0; n < BLOCK; ++n) {
				sum += input[n] * Math.cos(2.0 * Math.PI / BLOCK * (n + 0.5 + BLOCK / 4.0) * (k + 0.5));
			}
			out[k] = sum * SCALE;
		}
		return out;
	}

	/** Vorbis float32: 21-bit mantissa, 10-bit exponent biased by 788, sign bit. */
	static int packFloat(double value) {
		int sign = value < 0 ? Integer.MIN_VALUE : 0;
		double magnitude = Math.abs(value);
		int exponent = 788;
		while (magnitude >= (1 << 21)) {
			magnitude /= 2;
			++exponent;
		}
		while (magnitude != 0 && magnitude < (1 << 20)) {
			magnitude *= 2;
			--exponent;
		}
		return sign | exponent << 21 | (int) magnitude;
	}

	static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	/** Bits, low bit of each byte first; fields low bit first, codewords high bit first. */
	static final class BitWriter {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private int current;
		private int used;

		void write(int value, int count) {
			for (int i = 0; i < count; ++i) {
				bit(value >>> i & 1);
			}
		}

		void writeCode(int code, int length) {
			for (int i = length - 1; i >= 0; --i) {
				bit(code >>> i & 1);
			}
		}

		private void bit(int bit) {
			current |= bit << used;
			if (++used == 8) {
				bytes.write(current);
				current = 0;
				used = 0;
			}
		}

		byte[] toByteArray() {
			ByteArrayOutputStream copy = new ByteArrayOutputStream();
			copy.write(bytes.toByteArray(), 0, bytes.size());
			if (used > 0) {
				copy.write(current);
			}
			return copy.toByteArray();
		}
	}
}
