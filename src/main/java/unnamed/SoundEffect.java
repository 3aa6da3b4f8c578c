/*
 * Holds up to ten SoundTone slots plus a loop range and mixes them into 8-bit samples at 22050 Hz.
 * The data comes from a Buffer3 in which the tone slots come first, each marked by a leading
 * non-zero byte, followed by two unsigned shorts for loop start and loop end. Offsets, durations
 * and loop points are in milliseconds and are turned into sample counts by multiplying by 22050
 * and dividing by 1000. toRawSound mixes the tones and pairs the samples with the loop points in a
 * RawSound.
 */
package unnamed;

import net.runelite.rs.api.RSRawSound;
import net.runelite.rs.api.RSSoundEffect;

public class SoundEffect implements RSSoundEffect {

	int loopEnd;

	static final int SAMPLE_RATE = 22050;
	/**
	 * Ten fixed slots; every pass skips the null ones.
	 */
	SoundTone[] tones = new SoundTone[10];
	/**
	 * Loop start in milliseconds; a loop counts as present only while loopStart < loopEnd.
	 */
	int loopStart;

	/**
	 * Finds the earliest start, in whole 20 ms units, over all tones and over loopStart when a
	 * loop exists. It shifts every offset and both loop points earlier by that amount and returns
	 * the number of units removed. For example, offsets 45 and 100 give 45 / 20 = 2, so the
	 * offsets become 5 and 60 and 2 is returned. If nothing is present, or the earliest start is
	 * under 20 ms, it returns 0 and changes nothing.
	 */
	public final int stripSilence() {
		// 9999999 is the marker meaning no start has been found yet.
		int minDelay = 9999999;

		for (int i = 0; i < 10; ++i) {
			if (this.tones[i] != null && this.tones[i].offset / 20 < minDelay) {
				minDelay = this.tones[i].offset / 20;
			}
		}

		if (this.loopStart < this.loopEnd && this.loopStart / 20 < minDelay) {
			minDelay = this.loopStart / 20;
		}

		if (minDelay != 9999999 && minDelay != 0) {
			for (int i = 0; i < 10; ++i) {
				if (this.tones[i] != null) {
					this.tones[i].offset -= minDelay * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= minDelay * 20;
				this.loopEnd -= minDelay * 20;
			}

			return minDelay;
		} else {
			return 0;
		}
	}

	/**
	 * Reads the ten slots in order and then the loop range; an empty slot is a single zero byte.
	 */
	SoundEffect(Buffer3 buffer) {
		for (int i = 0; i < 10; ++i) {
			if (buffer.readUnsignedByte(76399125) != 0) {
				// step back so the tone reads the byte itself
				buffer.position -= -1723242523;
				this.tones[i] = new SoundTone();
				this.tones[i].decode(buffer);
			}
		}

		this.loopStart = buffer.readUnsignedShort(-1307227523);
		this.loopEnd = buffer.readUnsignedShort(-1508465890);
	}

	/**
	 * Returns null when the archive has no data for the group and file; otherwise it decodes the
	 * bytes.
	 */
	public static SoundEffect loadSound(Archive archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId, -1721014985);
		return data == null ? null : new SoundEffect(new Buffer3(data));
	}

	/**
	 * Follows the same steps and returns the same result as stripSilence.
	 */
	public final int stripSilenceAlt() {
		int minDelay = 9999999;

		for (int i = 0; i < 10; ++i) {
			if (this.tones[i] != null && this.tones[i].offset / 20 < minDelay) {
				minDelay = this.tones[i].offset / 20;
			}
		}

		if (this.loopStart < this.loopEnd && this.loopStart / 20 < minDelay) {
			minDelay = this.loopStart / 20;
		}

		if (minDelay != 9999999 && minDelay != 0) {
			for (int i = 0; i < 10; ++i) {
				if (this.tones[i] != null) {
					this.tones[i].offset -= minDelay * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= minDelay * 20;
				this.loopEnd -= minDelay * 20;
			}

			return minDelay;
		} else {
			return 0;
		}
	}

	/**
	 * Sizes the output to the latest tone end, then adds each tone's synthesized samples onto it
	 * starting at the tone's offset. For example, a tone ending at 1000 ms gives 22050 samples. It
	 * returns an empty array when no tone ends after 0.
	 */
	final byte[] mixToBytes() {
		int length = 0;

		int i;
		for (i = 0; i < 10; ++i) {
			if (this.tones[i] != null && this.tones[i].duration + this.tones[i].offset > length) {
				length = this.tones[i].duration + this.tones[i].offset;
			}
		}

		if (length == 0) {
			return new byte[0];
		} else {
			i = length * 22050 / 1000;
			byte[] samples = new byte[i];

			for (int toneIndex = 0; toneIndex < 10; ++toneIndex) {
				if (this.tones[toneIndex] != null) {
					int toneSamples = this.tones[toneIndex].duration * 22050 / 1000;
					int start = this.tones[toneIndex].offset * 22050 / 1000;
					int[] toneBuffer = this.tones[toneIndex].synthesize(toneSamples, this.tones[toneIndex].duration);

					for (int k = 0; k < toneSamples; ++k) {
						// The shift by 8 scales the tone's samples down, so a synthesized value of
						// 12800 adds 50.
						int mixed = samples[k + start] + (toneBuffer[k] >> 8);
						// clamp to the signed byte range
						if ((mixed + 128 & -256) != 0) {
							// The sign shift gives 0 or -1, so an overflow above 127 becomes 127
							// and one below -128 becomes -128.
							mixed = mixed >> 31 ^ 127;
						}

						samples[k + start] = (byte) mixed;
					}
				}
			}

			return samples;
		}
	}

	/**
	 * Loads the sound the same way as loadSound.
	 */
	public static SoundEffect loadSoundWithLength(Archive archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId, -1721014985);
		return data == null ? null : new SoundEffect(new Buffer3(data));
	}

	/**
	 * Loads the sound the same way as loadSound.
	 */
	public static SoundEffect loadSoundPacked(Archive archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId, -1721014985);
		return data == null ? null : new SoundEffect(new Buffer3(data));
	}

	/**
	 * The loop points go from milliseconds to sample indices the same way as the offsets, so a
	 * loopStart of 500 gives 11025.
	 */
	public RawSound toRawSound() {
		byte[] samples = this.mixToBytes();
		return new RawSound(22050, samples, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
	}

	public RawSound toRawSoundCopy() {
		byte[] samples = this.mixToBytes();
		return new RawSound(22050, samples, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
	}

	/**
	 * Follows the same steps and returns the same result as stripSilence.
	 */
	public final int stripSilenceCopy() {
		int minDelay = 9999999;

		for (int i = 0; i < 10; ++i) {
			if (this.tones[i] != null && this.tones[i].offset / 20 < minDelay) {
				minDelay = this.tones[i].offset / 20;
			}
		}

		if (this.loopStart < this.loopEnd && this.loopStart / 20 < minDelay) {
			minDelay = this.loopStart / 20;
		}

		if (minDelay != 9999999 && minDelay != 0) {
			for (int i = 0; i < 10; ++i) {
				if (this.tones[i] != null) {
					this.tones[i].offset -= minDelay * 20;
				}
			}

			if (this.loopStart < this.loopEnd) {
				this.loopStart -= minDelay * 20;
				this.loopEnd -= minDelay * 20;
			}

			return minDelay;
		} else {
			return 0;
		}
	}

	/**
	 * Mixes the tones the same way as mixToBytes.
	 */
	final byte[] mixToBytesAlt() {
		int length = 0;

		int i;
		for (i = 0; i < 10; ++i) {
			if (this.tones[i] != null && this.tones[i].duration + this.tones[i].offset > length) {
				length = this.tones[i].duration + this.tones[i].offset;
			}
		}

		if (length == 0) {
			return new byte[0];
		} else {
			i = length * 22050 / 1000;
			byte[] samples = new byte[i];

			for (int toneIndex = 0; toneIndex < 10; ++toneIndex) {
				if (this.tones[toneIndex] != null) {
					int toneSamples = this.tones[toneIndex].duration * 22050 / 1000;
					int start = this.tones[toneIndex].offset * 22050 / 1000;
					int[] toneBuffer = this.tones[toneIndex].synthesize(toneSamples, this.tones[toneIndex].duration);

					for (int k = 0; k < toneSamples; ++k) {
						int mixed = samples[k + start] + (toneBuffer[k] >> 8);
						if ((mixed + 128 & -256) != 0) {
							mixed = mixed >> 31 ^ 127;
						}

						samples[k + start] = (byte) mixed;
					}
				}
			}

			return samples;
		}
	}

	/**
	 * Mixes the tones the same way as mixToBytes.
	 */
	final byte[] mixToBytesCopy() {
		int length = 0;

		int i;
		for (i = 0; i < 10; ++i) {
			if (this.tones[i] != null && this.tones[i].duration + this.tones[i].offset > length) {
				length = this.tones[i].duration + this.tones[i].offset;
			}
		}

		if (length == 0) {
			return new byte[0];
		} else {
			i = length * 22050 / 1000;
			byte[] samples = new byte[i];

			for (int toneIndex = 0; toneIndex < 10; ++toneIndex) {
				if (this.tones[toneIndex] != null) {
					int toneSamples = this.tones[toneIndex].duration * 22050 / 1000;
					int start = this.tones[toneIndex].offset * 22050 / 1000;
					int[] toneBuffer = this.tones[toneIndex].synthesize(toneSamples, this.tones[toneIndex].duration);

					for (int k = 0; k < toneSamples; ++k) {
						int mixed = samples[k + start] + (toneBuffer[k] >> 8);
						if ((mixed + 128 & -256) != 0) {
							mixed = mixed >> 31 ^ 127;
						}

						samples[k + start] = (byte) mixed;
					}
				}
			}

			return samples;
		}
	}

	/**
	 * Exposes the mixed sound through RSSoundEffect by calling toRawSound.
	 */
	@Override
	public RSRawSound toRawAudioNode() {
		return this.toRawSound();
	}
}
