package unnamed;

import java.util.Random;

/**
 * One voice of a SoundEffect: an oscillator whose pitch and loudness follow envelopes, with
 * optional vibrato, tremolo and on/off gating, up to five harmonics, an echo and an IIR filter.
 * offset and duration are in milliseconds; synthesize renders at 22050 Hz into values of about
 * 16 bits, which SoundEffect scales down to bytes.
 *
 * Layout: pitch envelope (form byte = waveform 1 square, 2 sine, 3 saw, 4 noise; start and end
 * pitch), volume envelope, then three optional pairs that each start with a form byte (0 = pair
 * absent): vibrato rate and depth, tremolo rate and depth, gate off and gate on. Then up to five
 * harmonics (smart volume in percent, 0 ends the list; signed smart semitones in tenths; smart
 * delay in ms), smart echo delay (ms) and smart echo volume (percent), unsigned shorts duration and
 * offset, and the filter with its envelope.
 */
public class SoundTone {

	static final int SAMPLE_RATE = 22050;
	static final int TABLE_SIZE = 32768;
	/** One period of each waveform over 32768 phase steps, plus white noise. */
	static int[] noise;
	static int[] sine;
	static final Random random = new Random(0L);

	static {
		noise = new int[TABLE_SIZE];
		for (int i = 0; i < TABLE_SIZE; ++i) {
			// nextInt() & 2 is 0 or 2, so every entry is -1 or +1. Seed 0 makes the noise the same
			// on every run.
			noise[i] = (random.nextInt() & 2) - 1;
		}
		sine = new int[TABLE_SIZE];
		for (int i = 0; i < TABLE_SIZE; ++i) {
			// 32768 / 2π ≈ 5215.19, so the table holds exactly one period. The peak of 16384 (1 <<
			// 14) is why wave shifts by 14.
			sine[i] = (int) (Math.sin(i / 5215.1903D) * 16384.0D);
		}
	}

	SoundEnvelope pitch;
	SoundEnvelope volume;
	SoundEnvelope vibratoRate;
	SoundEnvelope vibratoDepth;
	SoundEnvelope tremoloRate;
	SoundEnvelope tremoloDepth;
	SoundEnvelope gateOff;
	SoundEnvelope gateOn;
	int[] harmonicVolumes = new int[5];
	int[] harmonicSemitones = new int[5];
	int[] harmonicDelays = new int[5];
	int echoDelay;
	int echoVolume = 100;
	IirAudioFilter filter;
	SoundEnvelope filterEnvelope;
	int duration = 500;
	int offset;

	SoundTone() {
	}

	final void decode(Buffer3 buffer) {
		this.pitch = new SoundEnvelope();
		this.pitch.decodeFull(buffer);
		this.volume = new SoundEnvelope();
		this.volume.decodeFull(buffer);
		// The form byte is only peeked. When it is nonzero, the position steps back so the first
		// envelope's decodeFull reads it as its own form.
		if (buffer.readUnsignedByte(0) != 0) {
			buffer.position -= -1723242523;
			this.vibratoRate = new SoundEnvelope();
			this.vibratoRate.decodeFull(buffer);
			this.vibratoDepth = new SoundEnvelope();
			this.vibratoDepth.decodeFull(buffer);
		}
		if (buffer.readUnsignedByte(0) != 0) {
			buffer.position -= -1723242523;
			this.tremoloRate = new SoundEnvelope();
			this.tremoloRate.decodeFull(buffer);
			this.tremoloDepth = new SoundEnvelope();
			this.tremoloDepth.decodeFull(buffer);
		}
		if (buffer.readUnsignedByte(0) != 0) {
			buffer.position -= -1723242523;
			this.gateOff = new SoundEnvelope();
			this.gateOff.decodeFull(buffer);
			this.gateOn = new SoundEnvelope();
			this.gateOn.decodeFull(buffer);
		}
		for (int i = 0; i < 5; ++i) {
			int level = buffer.readSmart(0);
			// A zero volume ends the list. The remaining harmonics stay at volume 0 and synthesize
			// skips them.
			if (level == 0) {
				break;
			}
			this.harmonicVolumes[i] = level;
			this.harmonicSemitones[i] = buffer.readSignedSmart(0);
			this.harmonicDelays[i] = buffer.readSmart(0);
		}
		this.echoDelay = buffer.readSmart(0);
		this.echoVolume = buffer.readSmart(0);
		this.duration = buffer.readUnsignedShort(0);
		this.offset = buffer.readUnsignedShort(0);
		this.filter = new IirAudioFilter();
		this.filterEnvelope = new SoundEnvelope();
		this.filter.readFilter(buffer, this.filterEnvelope);
	}

	/**
	 * Renders sampleCount samples of the tone lasting durationMs. Harmonics without volume are
	 * skipped; with no harmonic at all the tone is silent.
	 */
	final int[] synthesize(int sampleCount, int durationMs) {
		int[] out = new int[sampleCount];
		// Under 10 ms, or with no samples, the result is all zeros.
		if (durationMs < 10 || sampleCount <= 0) {
			return out;
		}
		// For example, 22050 samples over 1000 ms gives 22.05 samples per ms.
		double samplesPerMs = sampleCount / (durationMs + 0.0D);
		this.pitch.resetCounters();
		this.volume.resetCounters();
		int vibratoStep = 0;
		int vibratoBase = 0;
		int vibratoPhase = 0;
		if (this.vibratoRate != null) {
			this.vibratoRate.resetCounters();
			this.vibratoDepth.resetCounters();
			vibratoStep = (int) ((this.vibratoRate.end - this.vibratoRate.start) * 32.768D / samplesPerMs);
			vibratoBase = (int) (this.vibratoRate.start * 32.768D / samplesPerMs);
		}
		int tremoloStep = 0;
		int tremoloBase = 0;
		int tremoloPhase = 0;
		if (this.tremoloRate != null) {
			this.tremoloRate.resetCounters();
			this.tremoloDepth.resetCounters();
			tremoloStep = (int) ((this.tremoloRate.end - this.tremoloRate.start) * 32.768D / samplesPerMs);
			tremoloBase = (int) (this.tremoloRate.start * 32.768D / samplesPerMs);
		}
		int[] phases = new int[5];
		int[] delays = new int[5];
		int[] steps = new int[5];
		int[] levels = new int[5];
		for (int h = 0; h < 5; ++h) {
			if (this.harmonicVolumes[h] != 0) {
				// The harmonic's delay is converted from ms to samples. A harmonic shifted past
				// the end writes nothing.
				delays[h] = (int) (this.harmonicDelays[h] * samplesPerMs);
				// Percent scaled to 1 << 14, so 100% gives 16384.
				levels[h] = (this.harmonicVolumes[h] << 14) / 100;
				// Phase step per sample for a pitch value: 32768 steps per period, pitch in
				// 1/32.768 Hz, shifted by the harmonic's semitones (tenths).
				steps[h] = (int) ((this.pitch.end - this.pitch.start) * 32.768D * Math.pow(1.0057929410678534D, this.harmonicSemitones[h]) / samplesPerMs);
			}
		}
		// 1.0057929410678534 is 2^(1/120), so a shift of 120 tenths of a semitone doubles the
		// frequency.
		int pitchBase = (int) (this.pitch.start * 32.768D / samplesPerMs);
		for (int i = 0; i < sampleCount; ++i) {
			int pitchValue = this.pitch.nextSample(sampleCount);
			int level = this.volume.nextSample(sampleCount);
			if (this.vibratoRate != null) {
				int rate = this.vibratoRate.nextSample(sampleCount);
				int depth = this.vibratoDepth.nextSample(sampleCount);
				// Vibrato moves the pitch by half the depth waveform.
				pitchValue += this.wave(depth, vibratoPhase, this.vibratoRate.form) >> 1;
				vibratoPhase += (rate * vibratoStep >> 16) + vibratoBase;
			}
			if (this.tremoloRate != null) {
				int rate = this.tremoloRate.nextSample(sampleCount);
				int depth = this.tremoloDepth.nextSample(sampleCount);
				// Tremolo scales the level by (32768 + wave / 2) / 32768.
				level = level * ((this.wave(depth, tremoloPhase, this.tremoloRate.form) >> 1) + 32768) >> 15;
				tremoloPhase += (rate * tremoloStep >> 16) + tremoloBase;
			}
			for (int h = 0; h < 5; ++h) {
				if (levels[h] != 0 && i + delays[h] < sampleCount) {
					// The delayed harmonic is written ahead of the current sample.
					out[i + delays[h]] += this.wave(level * levels[h] >> 15, phases[h], this.pitch.form);
					phases[h] += (pitchValue * steps[h] >> 16) + (int) (pitchBase * Math.pow(1.0057929410678534D, this.harmonicSemitones[h]));
				}
			}
		}
		if (this.gateOff != null) {
			this.applyGate(out, sampleCount);
		}
		if (this.echoDelay > 0 && this.echoVolume > 0) {
			// The echo is added in place, so an already echoed sample is echoed again. Each repeat
			// is scaled by echoVolume percent.
			int delay = (int) (this.echoDelay * samplesPerMs);
			for (int i = delay; i < sampleCount; ++i) {
				out[i] += out[i - delay] * this.echoVolume / 100;
			}
		}
		if (this.filter.stageCounts[0] > 0 || this.filter.stageCounts[1] > 0) {
			this.applyFilter(out, sampleCount);
		}
		// The sums of harmonics, echo and filter can leave the 16-bit range, so the samples are
		// clamped last.
		for (int i = 0; i < sampleCount; ++i) {
			if (out[i] < -32768) {
				out[i] = -32768;
			} else if (out[i] > 32767) {
				out[i] = 32767;
			}
		}
		return out;
	}

	/** The two gate envelopes switch the sound off when the off level passes its threshold, and on again. */
	void applyGate(int[] out, int sampleCount) {
		this.gateOff.resetCounters();
		this.gateOn.resetCounters();
		boolean open = true;
		// Both switches use gateOff.start as the threshold. The gate closes when off drops below
		// it and opens when on reaches it.
		int threshold = this.gateOff.start;
		for (int i = 0; i < sampleCount; ++i) {
			int off = this.gateOff.nextSample(sampleCount);
			int on = this.gateOn.nextSample(sampleCount);
			if (open ? off < threshold : on >= threshold) {
				open = !open;
			}
			if (!open) {
				out[i] = 0;
			}
		}
	}

	/** Runs the samples through the filter, its coefficients refreshed every 128 samples. */
	void applyFilter(int[] out, int sampleCount) {
		this.filterEnvelope.resetCounters();
		int[] input = new int[sampleCount];
		// A copy of the dry input, because out is overwritten and the feedback taps read the
		// filtered output.
		System.arraycopy(out, 0, input, 0, sampleCount);
		int forward = 0;
		int back = 0;
		for (int i = 0; i < sampleCount; ++i) {
			// The coefficients are refreshed every 128 samples. The envelope is then stepped 127
			// more times so it keeps pace with the sample index.
			if ((i & 127) == 0) {
				float progress = this.filterEnvelope.nextSample(sampleCount) / 65536.0F;
				forward = this.filter.updateCoefficients(0, progress);
				back = this.filter.updateCoefficients(1, progress);
				for (int skip = 1; skip < 128; ++skip) {
					this.filterEnvelope.nextSample(sampleCount);
				}
			}
			// 16-bit fixed point held in a long; the >> 16 below scales the sum back. Taps before
			// the start of the buffer are left out.
			long sum = (long) input[i] * IirAudioFilter.gainFixed;
			for (int k = 0; k < forward && i - k - 1 >= 0; ++k) {
				sum += (long) input[i - k - 1] * IirAudioFilter.fixedCoefficients[0][k];
			}
			for (int k = 0; k < back && i - k - 1 >= 0; ++k) {
				sum -= (long) out[i - k - 1] * IirAudioFilter.fixedCoefficients[1][k];
			}
			out[i] = (int) (sum >> 16);
		}
	}

	/** One sample of the waveform at the given phase (32768 steps per period) and amplitude. */
	int wave(int amplitude, int phase, int form) {
		if (form == 1) {
			// Square wave: +amplitude for the first half of the period, -amplitude for the second.
			return (phase & TABLE_SIZE - 1) < TABLE_SIZE / 2 ? amplitude : -amplitude;
		} else if (form == 2) {
			return sine[phase & TABLE_SIZE - 1] * amplitude >> 14;
		} else if (form == 3) {
			// Sawtooth: phase 0 gives -amplitude and phase 16384 gives 0, rising to just under
			// +amplitude.
			return ((phase & TABLE_SIZE - 1) * amplitude >> 14) - amplitude;
		} else if (form == 4) {
			// Each noise value is held for 2607 phase steps.
			return noise[phase / 2607 & TABLE_SIZE - 1] * amplitude;
		}
		// Any other form is silent.
		return 0;
	}
}
