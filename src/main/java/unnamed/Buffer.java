package unnamed;

import net.runelite.rs.api.RSDecimator;

/**
 * Sample-rate converter for 8-bit sounds: turns samples made at one rate into samples at the
 * output rate with a windowed-sinc filter of 14 taps per output sample, and scales rates and
 * sample positions the same way. With equal rates everything passes through unchanged.
 *
 * The file also holds two unrelated statics: the font that draws item stack counts, and the
 * y of the open right-click menu.
 */
public class Buffer implements RSDecimator {
	/** Font used for the count drawn on item sprites. */
	static BitmapFont font;
	/** Top of the open right-click menu, stored encoded (read as panelY * 1949191081). */
	static int panelY;

	/**
	 * Fourteen weights per output sample; the filter reads TAPS / 2 - 1 samples before the base
	 * sample and TAPS / 2 after it.
	 */
	static final int TAPS = 14;

	/** Input and output rates divided by their gcd. */
	int inputRate;
	int outputRate;
	/** Filter weights (16.16 fixed point), one row per output phase, or null for equal rates. */
	int[][] table;

	/**
	 * Rates are only meaningful as a ratio. For example, 22050 to 44100 reduces to 1 and 2, so the
	 * table has just 2 rows.
	 */
	public Buffer(int inputRate, int outputRate) {
		if (inputRate != outputRate) {
			int divisor = BitMath.gcd(inputRate, outputRate);
			inputRate /= divisor;
			outputRate /= divisor;
			this.inputRate = inputRate;
			this.outputRate = outputRate;
			this.table = new int[outputRate][TAPS];
			// When shrinking, the filter's cut-off drops to the new Nyquist rate.
			double cutoff = Math.min(1.0, (double) outputRate / (double) inputRate);
			// Each row is the filter for one fractional offset, fraction = phase / outputRate,
			// between an output sample and its base input sample.
			for (int phase = 0; phase < outputRate; phase++) {
				double fraction = (double) phase / (double) outputRate;
				int[] row = this.table[phase];
				for (int tap = 0; tap < TAPS; tap++) {
					// For tap 0..13 the distance runs from -6 - fraction to 7 - fraction, so the
					// taps straddle the output point.
					double distance = (double) (tap - TAPS / 2 + 1) - fraction;
					double x = Math.PI * distance * cutoff;
					// The limit of sin(x) / x at 0 is 1, so this avoids dividing by zero on the
					// centre tap.
					double sinc = Math.abs(x) < 1.0E-9 ? 1.0 : Math.sin(x) / x;
					// Hann window over the span of the taps.
					double window = 0.5 + 0.5 * Math.cos(Math.PI * distance / (TAPS / 2.0));
					// Weights are 16.16 fixed point: 65536 stands for 1.0, and adding 0.5 before
					// floor rounds to the nearest value.
					row[tap] = (int) Math.floor(65536.0 * cutoff * sinc * window + 0.5);
				}
			}
		}
	}

	/** Returns the samples converted to the output rate (the same array when rates are equal). */
	byte[] transferBytes(byte[] samples, byte tag) {
		if (this.table == null) {
			return samples;
		}
		// The long product keeps samples.length * outputRate from overflowing. For example, 1000
		// samples at ratio 1:2 give 2000.
		int length = (int) ((long) samples.length * this.outputRate / this.inputRate);
		byte[] result = new byte[length];
		for (int out = 0; out < length; out++) {
			// With rates 1 and 2, out = 3 gives scaled = 3, so base = 1 and row 1 (the half-sample
			// phase).
			long scaled = (long) out * this.inputRate;
			int base = (int) (scaled / this.outputRate);
			int[] row = this.table[(int) (scaled % this.outputRate)];
			int sum = 0;
			for (int tap = 0; tap < TAPS; tap++) {
				int index = base + tap - TAPS / 2 + 1;
				// Taps that fall before the first or after the last sample add nothing, as if the
				// input were padded with zeros.
				if (index >= 0 && index < samples.length) {
					sum += samples[index] * row[tap];
				}
			}
			// Adding 32768 rounds the 16.16 sum to the nearest whole sample before the shift; the
			// result is then clamped to the byte range.
			int value = sum + 32768 >> 16;
			result[out] = (byte) (value < -128 ? -128 : (value > 127 ? 127 : value));
		}
		return result;
	}

	/** Scales a sample rate to the output rate, rounding down. */
	int transferInt(int rate, int tag) {
		if (this.table != null) {
			rate = (int) ((long) rate * this.outputRate / this.inputRate);
		}
		return rate;
	}

	/** Scales a sample position to the output rate, rounding to the nearest sample. */
	int transferPosition(int position, int tag) {
		if (this.table != null) {
			// Adding half of inputRate before dividing rounds to the nearest output sample instead
			// of down.
			position = (int) (((long) position * this.outputRate + this.inputRate / 2) / this.inputRate);
		}
		return position;
	}
}
