/*
 * Builds the coefficients of a cascade of second-order filter sections from decoded data,
 * interpolating every parameter between a start and an end value. A readFilter method fills
 * stageCounts, gainRange, frequencies and attenuations for two directions, and reads envelope
 * points when any value varies. An updateCoefficients method then takes a progress value (0 gives
 * the start values, 1 the end values), turns each stage's frequency and attenuation into two
 * terms, and multiplies the stages into one polynomial per direction. The results go into the
 * static stageCoefficients and fixedCoefficients arrays and into gainScale and gainFixed, which
 * all instances share, so each call overwrites the previous call's output.
 */
package unnamed;

import net.runelite.rs.api.RSAudioFilter;

public class IirAudioFilter implements RSAudioFilter {
	/**
	 * 16.16 fixed-point copy of gainScale (65536 means 1.0); it is set only when coefficients are
	 * updated for direction 0.
	 */
	static int gainFixed;

	/**
	 * Linear gain from the interpolated gainRange: 0.1 raised to (raw * 0.0030517578 / 20). A raw
	 * value of 6554 gives about 0.1, and a raw 0 gives 1.0.
	 */
	static float gainScale;

	static final float MAX_GAIN_PERCENT = 100.0F;

	static final float FREQUENCY_SCALE = 8.0F;

	static final int MAX_STAGES = 4;

	static final float BASE_FREQUENCY = 32.703197F;

	/**
	 * Start and end gain as signed shorts; both are zeroed when the stage-count byte is 0.
	 */
	int[] gainRange;

	/**
	 * Indexed [direction][0 = start, 1 = end][stage]; raw signed shorts in which 8192 units make
	 * one octave above the base frequency.
	 */
	int[][][] frequencies;

	/**
	 * Same layout as frequencies; raw units are scaled by 0.0015258789 into decibels.
	 */
	int[][][] attenuations;

	/**
	 * Stage count per direction, taken from the two nibbles of the first byte that readFilter
	 * reads.
	 */
	int[] stageCounts = new int[2];

	/**
	 * Shared by all instances. For each direction, it holds the product polynomial's coefficients
	 * after its leading 1, for powers 1 to 2n, with two entries per stage.
	 */
	static float[][] stageCoefficients = new float[2][8];

	/**
	 * 16.16 copies of stageCoefficients. Only the first stageCounts[direction]*2 entries are
	 * written, and later entries keep values from earlier calls.
	 */
	static int[][] fixedCoefficients = new int[2][8];

	// Expands the stages of one direction into polynomial coefficients and their 16.16 fixed-point copies
	int updateCoefficients(int direction, float progress) {
		// Gain is refreshed only for direction 0, so update direction 0 before relying on
		// gainScale or gainFixed.
		if (direction == 0) {
			gainScale = (float) Math.pow(0.1D, (double) (((float) this.gainRange[0] + progress * (float) (this.gainRange[1] - this.gainRange[0])) * 0.0030517578F / 20.0F));
			gainFixed = (int) (gainScale * 65536.0F);
		}

		// With no stages nothing is written and 0 is returned; the shared arrays keep what an
		// earlier call left.
		if (stageCounts[direction] == 0) {
			return 0;
		} else {
			// The first stage gives the section 1 + a·x + b·x², where a = -2·r·cos(θ) and b = r².
			// Here r comes from computeAttenuation and θ from getFrequencyV3.
			float attenuation = computeAttenuation(direction, 0, progress);
			stageCoefficients[direction][0] = -2.0F * attenuation * (float) Math.cos((double) this.getFrequencyV3(direction, 0, progress));
			stageCoefficients[direction][1] = attenuation * attenuation;

			// Each further stage multiplies the running polynomial by 1 + linear·x + squared·x²,
			// which adds two coefficients. With two stages the row becomes [a0+a1, b0+a0·a1+b1,
			// a0·b1+b0·a1, b0·b1].
			for (int stage = 1; stage < stageCounts[direction]; ++stage) {
				attenuation = computeAttenuation(direction, stage, progress);
				float linear = -2.0F * attenuation * (float) Math.cos((double) this.getFrequencyV3(direction, stage, progress));
				float squared = attenuation * attenuation;
				float[] row = stageCoefficients[direction];
				// The two new top coefficients are computed first, from the old top entries,
				// before any lower entry changes.
				row[2 * stage + 1] = row[2 * stage - 1] * squared;
				row = stageCoefficients[direction];
				row[2 * stage] = row[2 * stage - 1] * linear + stageCoefficients[direction][2 * stage - 2] * squared;

				// Runs downward so that entries index-1 and index-2 still hold the previous
				// polynomial's values when index is updated.
				for (int index = stage * 2 - 1; index >= 2; --index) {
					row = stageCoefficients[direction];
					row[index] += stageCoefficients[direction][index - 1] * linear + stageCoefficients[direction][index - 2] * squared;
				}

				row = stageCoefficients[direction];
				// The implied leading 1 adds the bare squared term to index 1 and the bare linear
				// term to index 0.
				row[1] += stageCoefficients[direction][0] * linear + squared;
				row = stageCoefficients[direction];
				row[0] += linear;
			}

			// Only direction 0 is scaled by the gain; direction 1 is left as expanded.
			if (direction == 0) {
				for (int index = 0; index < stageCounts[0] * 2; ++index) {
					stageCoefficients[0][index] *= gainScale;
				}
			}

			// Example: a coefficient of -1.5 becomes -98304, and the cast truncates toward zero.
			for (int index = 0; index < stageCounts[direction] * 2; ++index) {
				fixedCoefficients[direction][index] = (int) (65536.0F * stageCoefficients[direction][index]);
			}

			// Number of valid entries in each coefficient row.
			return stageCounts[direction] * 2;
		}
	}

	/**
	 * Interpolates the stage's raw attenuation, converts it to decibels and returns 1 -
	 * 10^(-dB/20). A raw 13107 is about 20 dB and gives 0.9, and a raw 0 gives 0. Negative raw
	 * values give a result below 0.
	 */
	float computeAttenuation(int direction, int stage, float progress) {
		float decibels = (float) this.attenuations[direction][0][stage] + progress * (float) (this.attenuations[direction][1][stage] - this.attenuations[direction][0][stage]);
		decibels *= 0.0015258789F;
		return 1.0F - (float) Math.pow(10.0D, (double) (-decibels / 20.0F));
	}

	/**
	 * Turns octaves above 32.703197 into an angle by multiplying the frequency by π/11025. Zero
	 * octaves gives about 0.00932, and one octave about 0.01864.
	 */
	static float toRadianFrequency(float value) {
		value = (float) Math.pow(2.0D, (double) value) * 32.703197F;
		float radians = value * 3.1415927F / 11025.0F;
		return radians;
	}

	/**
	 * Interpolates the raw stage frequency and divides it by 8192 to get octaves; a raw 8192 at
	 * progress 0 gives exactly 1 octave.
	 */
	float getFrequency(int direction, int stage, float progress) {
		float octaves = (float) this.frequencies[direction][0][stage] + progress * (float) (this.frequencies[direction][1][stage] - this.frequencies[direction][0][stage]);
		octaves *= 0.00012207031F;
		return toRadianFrequency(octaves);
	}

	/**
	 * Decodes one filter in a fixed order. First comes a stage-count byte; if it is nonzero, start
	 * and end gain and an interpolation mask byte follow. Then come all start
	 * frequency/attenuation pairs for direction 0 and then direction 1, end pairs for stages whose
	 * mask bit is set, and envelope points if anything varies.
	 */
	final void readFilter(Buffer3 buffer, SoundEnvelope envelope) {
		int counts = buffer.readUnsignedByte(994153457);
		// The high nibble is direction 0's stage count and the low nibble is direction 1's; a byte
		// of 0x21 gives 2 and 1.
		this.stageCounts[0] = counts >> 4;
		this.stageCounts[1] = counts & 15;
		// A zero byte means no stages, so the record ends after that one byte and the gain is
		// reset.
		if (counts != 0) {
			this.gainRange[0] = buffer.readShort(648218127);
			this.gainRange[1] = buffer.readShort(-1077721349);
			int interpolationMask = buffer.readUnsignedByte(754101640);

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					this.frequencies[direction][0][stage] = buffer.readShort(385909173);
					this.attenuations[direction][0][stage] = buffer.readShort(692961817);
				}
			}

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					// Bit (direction·4 + stage) marks a stage that has its own end values, so
					// direction 1 stage 2 uses bit 6 (0x40). The shifts apply left to right.
					if ((interpolationMask & 1 << direction * 4 << stage) != 0) {
						this.frequencies[direction][1][stage] = buffer.readShort(-1460923750);
						this.attenuations[direction][1][stage] = buffer.readShort(872579667);
					} else {
						// Without its bit, the end equals the start, so interpolation keeps the
						// stage constant.
						this.frequencies[direction][1][stage] = this.frequencies[direction][0][stage];
						this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
					}
				}
			}

			// Envelope points are read only when the mask is nonzero or the gain changes, so a
			// constant filter consumes no envelope bytes.
			if (interpolationMask != 0 || this.gainRange[1] != this.gainRange[0]) {
				envelope.decodePoints(buffer);
			}
		} else {
			// Frequencies and attenuations are left untouched; clearing only the gain makes a
			// later gainScale 1.0.
			this.gainRange[1] = 0;
			this.gainRange[0] = 0;
		}

	}

	/**
	 * Decodes the same layout as readFilter, field for field.
	 */
	final void readFilterV2(Buffer3 buffer, SoundEnvelope envelope) {
		int counts = buffer.readUnsignedByte(302101128);
		this.stageCounts[0] = counts >> 4;
		this.stageCounts[1] = counts & 15;
		if (counts != 0) {
			this.gainRange[0] = buffer.readShort(-477930629);
			this.gainRange[1] = buffer.readShort(-1318094452);
			int interpolationMask = buffer.readUnsignedByte(1444586115);

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					this.frequencies[direction][0][stage] = buffer.readShort(-605367435);
					this.attenuations[direction][0][stage] = buffer.readShort(250989217);
				}
			}

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					if ((interpolationMask & 1 << direction * 4 << stage) != 0) {
						this.frequencies[direction][1][stage] = buffer.readShort(-1526376760);
						this.attenuations[direction][1][stage] = buffer.readShort(-1970915966);
					} else {
						this.frequencies[direction][1][stage] = this.frequencies[direction][0][stage];
						this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
					}
				}
			}

			if (interpolationMask != 0 || this.gainRange[1] != this.gainRange[0]) {
				envelope.decodePoints(buffer);
			}
		} else {
			this.gainRange[1] = 0;
			this.gainRange[0] = 0;
		}

	}

	/**
	 * Same formula as computeAttenuation.
	 */
	float computeAttenuationB(int direction, int stage, float progress) {
		float decibels = (float) this.attenuations[direction][0][stage] + progress * (float) (this.attenuations[direction][1][stage] - this.attenuations[direction][0][stage]);
		decibels *= 0.0015258789F;
		return 1.0F - (float) Math.pow(10.0D, (double) (-decibels / 20.0F));
	}

	/**
	 * Same formula as computeAttenuation.
	 */
	float computeAttenuationC(int direction, int stage, float progress) {
		float decibels = (float) this.attenuations[direction][0][stage] + progress * (float) (this.attenuations[direction][1][stage] - this.attenuations[direction][0][stage]);
		decibels *= 0.0015258789F;
		return 1.0F - (float) Math.pow(10.0D, (double) (-decibels / 20.0F));
	}

	/**
	 * Same computation as updateCoefficients, including the shared static outputs and the rule
	 * that direction 0 sets the gain.
	 */
	int updateCoefficientsV2(int direction, float progress) {
		if (direction == 0) {
			gainScale = (float) Math.pow(0.1D, (double) (((float) this.gainRange[0] + progress * (float) (this.gainRange[1] - this.gainRange[0])) * 0.0030517578F / 20.0F));
			gainFixed = (int) (gainScale * 65536.0F);
		}

		if (stageCounts[direction] == 0) {
			return 0;
		} else {
			float attenuation = computeAttenuation(direction, 0, progress);
			stageCoefficients[direction][0] = -2.0F * attenuation * (float) Math.cos((double) this.getFrequencyV3(direction, 0, progress));
			stageCoefficients[direction][1] = attenuation * attenuation;

			for (int stage = 1; stage < stageCounts[direction]; ++stage) {
				attenuation = computeAttenuation(direction, stage, progress);
				float linear = -2.0F * attenuation * (float) Math.cos((double) this.getFrequencyV3(direction, stage, progress));
				float squared = attenuation * attenuation;
				float[] row = stageCoefficients[direction];
				row[2 * stage + 1] = row[2 * stage - 1] * squared;
				row = stageCoefficients[direction];
				row[2 * stage] = row[2 * stage - 1] * linear + stageCoefficients[direction][2 * stage - 2] * squared;

				for (int index = stage * 2 - 1; index >= 2; --index) {
					row = stageCoefficients[direction];
					row[index] += stageCoefficients[direction][index - 1] * linear + stageCoefficients[direction][index - 2] * squared;
				}

				row = stageCoefficients[direction];
				row[1] += stageCoefficients[direction][0] * linear + squared;
				row = stageCoefficients[direction];
				row[0] += linear;
			}

			if (direction == 0) {
				for (int index = 0; index < stageCounts[0] * 2; ++index) {
					stageCoefficients[0][index] *= gainScale;
				}
			}

			for (int index = 0; index < stageCounts[direction] * 2; ++index) {
				fixedCoefficients[direction][index] = (int) (65536.0F * stageCoefficients[direction][index]);
			}

			return stageCounts[direction] * 2;
		}
	}

	/**
	 * Same interpolation and conversion as getFrequency.
	 */
	float getFrequencyV2(int direction, int stage, float progress) {
		float octaves = (float) this.frequencies[direction][0][stage] + progress * (float) (this.frequencies[direction][1][stage] - this.frequencies[direction][0][stage]);
		octaves *= 0.00012207031F;
		return toRadianFrequency(octaves);
	}

	/**
	 * Same computation as updateCoefficients, including the shared static outputs and the rule
	 * that direction 0 sets the gain.
	 */
	int updateCoefficientsV3(int direction, float progress) {
		if (direction == 0) {
			gainScale = (float) Math.pow(0.1D, (double) (((float) this.gainRange[0] + progress * (float) (this.gainRange[1] - this.gainRange[0])) * 0.0030517578F / 20.0F));
			gainFixed = (int) (gainScale * 65536.0F);
		}

		if (stageCounts[direction] == 0) {
			return 0;
		} else {
			float attenuation = computeAttenuation(direction, 0, progress);
			stageCoefficients[direction][0] = -2.0F * attenuation * (float) Math.cos((double) this.getFrequencyV3(direction, 0, progress));
			stageCoefficients[direction][1] = attenuation * attenuation;

			for (int stage = 1; stage < stageCounts[direction]; ++stage) {
				attenuation = computeAttenuation(direction, stage, progress);
				float linear = -2.0F * attenuation * (float) Math.cos((double) this.getFrequencyV3(direction, stage, progress));
				float squared = attenuation * attenuation;
				float[] row = stageCoefficients[direction];
				row[2 * stage + 1] = row[2 * stage - 1] * squared;
				row = stageCoefficients[direction];
				row[2 * stage] = row[2 * stage - 1] * linear + stageCoefficients[direction][2 * stage - 2] * squared;

				for (int index = stage * 2 - 1; index >= 2; --index) {
					row = stageCoefficients[direction];
					row[index] += stageCoefficients[direction][index - 1] * linear + stageCoefficients[direction][index - 2] * squared;
				}

				row = stageCoefficients[direction];
				row[1] += stageCoefficients[direction][0] * linear + squared;
				row = stageCoefficients[direction];
				row[0] += linear;
			}

			if (direction == 0) {
				for (int index = 0; index < stageCounts[0] * 2; ++index) {
					stageCoefficients[0][index] *= gainScale;
				}
			}

			for (int index = 0; index < stageCounts[direction] * 2; ++index) {
				fixedCoefficients[direction][index] = (int) (65536.0F * stageCoefficients[direction][index]);
			}

			return stageCounts[direction] * 2;
		}
	}

	/**
	 * Decodes the same layout as readFilter, field for field.
	 */
	final void readFilterV3(Buffer3 buffer, SoundEnvelope envelope) {
		int counts = buffer.readUnsignedByte(-451679969);
		this.stageCounts[0] = counts >> 4;
		this.stageCounts[1] = counts & 15;
		if (counts != 0) {
			this.gainRange[0] = buffer.readShort(-1797705004);
			this.gainRange[1] = buffer.readShort(230690366);
			int interpolationMask = buffer.readUnsignedByte(513390902);

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					this.frequencies[direction][0][stage] = buffer.readShort(-40256621);
					this.attenuations[direction][0][stage] = buffer.readShort(-1864364799);
				}
			}

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					if ((interpolationMask & 1 << direction * 4 << stage) != 0) {
						this.frequencies[direction][1][stage] = buffer.readShort(-982317393);
						this.attenuations[direction][1][stage] = buffer.readShort(-1931990405);
					} else {
						this.frequencies[direction][1][stage] = this.frequencies[direction][0][stage];
						this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
					}
				}
			}

			if (interpolationMask != 0 || this.gainRange[1] != this.gainRange[0]) {
				envelope.decodePoints(buffer);
			}
		} else {
			this.gainRange[1] = 0;
			this.gainRange[0] = 0;
		}

	}

	/**
	 * Allocates start and end slots for four stages per direction, matching MAX_STAGES;
	 * stageCounts is allocated at its declaration.
	 */
	IirAudioFilter() {
		this.frequencies = new int[2][2][4];
		this.attenuations = new int[2][2][4];
		this.gainRange = new int[2];
	}

	/**
	 * Decodes the same layout as readFilter, field for field.
	 */
	final void readFilterV4(Buffer3 buffer, SoundEnvelope envelope) {
		int counts = buffer.readUnsignedByte(1341710636);
		this.stageCounts[0] = counts >> 4;
		this.stageCounts[1] = counts & 15;
		if (counts != 0) {
			this.gainRange[0] = buffer.readShort(-99907784);
			this.gainRange[1] = buffer.readShort(497112368);
			int interpolationMask = buffer.readUnsignedByte(353199441);

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					this.frequencies[direction][0][stage] = buffer.readShort(67605671);
					this.attenuations[direction][0][stage] = buffer.readShort(-713939702);
				}
			}

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					if ((interpolationMask & 1 << direction * 4 << stage) != 0) {
						this.frequencies[direction][1][stage] = buffer.readShort(-1311817984);
						this.attenuations[direction][1][stage] = buffer.readShort(316230369);
					} else {
						this.frequencies[direction][1][stage] = this.frequencies[direction][0][stage];
						this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
					}
				}
			}

			if (interpolationMask != 0 || this.gainRange[1] != this.gainRange[0]) {
				envelope.decodePoints(buffer);
			}
		} else {
			this.gainRange[1] = 0;
			this.gainRange[0] = 0;
		}

	}

	/**
	 * The interpolated frequency used by every coefficient update, computed like getFrequency.
	 */
	float getFrequencyV3(int direction, int stage, float progress) {
		float octaves = (float) this.frequencies[direction][0][stage] + progress * (float) (this.frequencies[direction][1][stage] - this.frequencies[direction][0][stage]);
		octaves *= 0.00012207031F;
		return toRadianFrequency(octaves);
	}

	/**
	 * Decodes the same layout as readFilter, field for field.
	 */
	final void readFilterV5(Buffer3 buffer, SoundEnvelope envelope) {
		int counts = buffer.readUnsignedByte(-194466322);
		this.stageCounts[0] = counts >> 4;
		this.stageCounts[1] = counts & 15;
		if (counts != 0) {
			this.gainRange[0] = buffer.readShort(1058217307);
			this.gainRange[1] = buffer.readShort(-467529651);
			int interpolationMask = buffer.readUnsignedByte(2090610045);

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					this.frequencies[direction][0][stage] = buffer.readShort(389477755);
					this.attenuations[direction][0][stage] = buffer.readShort(-1565726071);
				}
			}

			for (int direction = 0; direction < 2; ++direction) {
				for (int stage = 0; stage < this.stageCounts[direction]; ++stage) {
					if ((interpolationMask & 1 << direction * 4 << stage) != 0) {
						this.frequencies[direction][1][stage] = buffer.readShort(-2134499103);
						this.attenuations[direction][1][stage] = buffer.readShort(-441388346);
					} else {
						this.frequencies[direction][1][stage] = this.frequencies[direction][0][stage];
						this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
					}
				}
			}

			if (interpolationMask != 0 || this.gainRange[1] != this.gainRange[0]) {
				envelope.decodePoints(buffer);
			}
		} else {
			this.gainRange[1] = 0;
			this.gainRange[0] = 0;
		}

	}
}
