package unnamed;

/**
 * Plays one RawSound at a variable rate: linear interpolation between its 8-bit samples, forward,
 * reversed or ping-pong looping, with gain and pan that can ramp over a number of output frames.
 * Positions count 1/256 of a sample frame, and the rate is how far the position moves per output
 * frame, so 256 plays the sound at the output rate. Gain 65536 takes a full-scale sample to the
 * full 24-bit range of the mix buffer; pan runs from 0 (left) over 8192 (centre) to 16384 (right).
 * A stream that reaches its end, or finishes a fade-out, stops and unlinks itself from its list.
 */
public class PitchBend extends AbstractPcmStream {

	RawSound sound;
	/** Sample position, 8 fractional bits. */
	int position;
	/** Step per output frame, 8 fractional bits, always positive. */
	int rate;
	boolean reversed;
	/** Loops still to play: 0 plays to the end, -1 loops until stopped. */
	int loopCount;
	int volume;
	int pan;
	/** Gains in use for the left (or mono) and right channel, 16 fractional bits. */
	int leftGain;
	int rightGain;
	/** Per-frame change of the gains while a ramp runs, and the frames the ramp still has. */
	int leftStep;
	int rightStep;
	int rampFrames;
	boolean fading;
	boolean stopped;

	PitchBend(RawSound sound, int rate, int volume, int pan) {
		this.sound = sound;
		// the mixer's pass charges each stream's work to its sound (AbstractPcmStream.mixer), so many
		// copies of one sound are played last
		this.mixer = sound;
		// A rate of 0 would never move the position, and a negative one would run against the
		// direction flag.
		this.rate = rate < 1 ? 1 : rate;
		this.volume = volume;
		this.pan = pan;
		this.position = 0;
		this.loopCount = 0;
		this.leftGain = leftGainFor(volume, pan);
		this.rightGain = rightGainFor(volume, pan);
	}

	static int leftGainFor(int volume, int pan) {
		if (!PcmPlayer.stereo) {
			return volume;
		}
		// Long products keep large volumes from overflowing. Pan 8192 gives both sides the volume;
		// pan 0 gives the left twice the volume and the right nothing.
		return (int) ((long) volume * (16384 - pan) >> 13);
	}

	static int rightGainFor(int volume, int pan) {
		if (!PcmPlayer.stereo) {
			return volume;
		}
		return (int) ((long) volume * pan >> 13);
	}

	/** Sets the playback rate; values below 1 play at the slowest rate, 1. */
	public synchronized void setRate(int rate) {
		this.rate = rate < 1 ? 1 : rate;
	}

	public synchronized int getPlaybackRate() {
		return this.rate;
	}

	public synchronized int getVolume() {
		return this.volume;
	}

	public synchronized int getPan() {
		return this.pan;
	}

	public synchronized void setLoopCount(int count) {
		this.loopCount = count;
	}

	public synchronized void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	/** Moves the play position, in 1/256 sample frames. */
	public synchronized void seekTo(int position) {
		// The last position is the last sample plus 255/256 of a frame. Example: 100 samples give
		// a limit of 25599.
		int limit = (this.sound.samples.length << 8) - 1;
		if (position < 0) {
			position = 0;
		} else if (position > limit) {
			position = limit;
		}
		this.position = position;
	}

	/** Moves gain and pan to new values over length frames. */
	public synchronized void rampTo(int length, int volume, int pan) {
		this.volume = volume;
		this.pan = pan;
		this.startRamp(length, leftGainFor(volume, pan), rightGainFor(volume, pan));
	}

	/** Moves the gain to a new value over length frames, keeping the pan. */
	public synchronized void rampVolume(int length, int volume) {
		this.rampTo(length, volume, this.pan);
	}

	/** Ramps the gain to silence over length frames; the stream stops once it is silent. */
	public synchronized void fadeOut(int length) {
		// With nothing to fade, the stream stops at once instead of ramping.
		if (length <= 0 || (this.leftGain == 0 && this.rightGain == 0)) {
			this.stop();
			return;
		}
		this.fading = true;
		this.volume = 0;
		this.startRamp(length, 0, 0);
	}

	void startRamp(int length, int left, int right) {
		if (length <= 0) {
			this.leftGain = left;
			this.rightGain = right;
			this.rampFrames = 0;
			return;
		}
		// Integer steps truncate. Example: 0 to 1000 over 3 frames steps 333 and reaches 999, then
		// advanceRamp sets the exact target on the last frame.
		this.leftStep = (left - this.leftGain) / length;
		this.rightStep = (right - this.rightGain) / length;
		this.rampFrames = length;
		// A fade keeps its ramp even with zero steps, so it still ends in stop after length
		// frames.
		if (this.leftStep == 0 && this.rightStep == 0 && !this.fading) {
			// Too small a change to spread over the frames: it applies at once.
			this.leftGain = left;
			this.rightGain = right;
			this.rampFrames = 0;
		}
	}

	public synchronized boolean isPlaying() {
		return !this.stopped;
	}

	public synchronized boolean isStopped() {
		return this.stopped;
	}

	/** True while a fade-out runs that has not yet reached silence. */
	public synchronized boolean isFading() {
		return this.fading && !this.stopped;
	}

	void stop() {
		this.stopped = true;
		this.fading = false;
		this.unlinkAndNotify();
	}

	/** Moves the position one frame, applying the loop and end rules; false once the end is reached. */
	boolean step() {
		int length = this.sound.samples.length << 8;
		int loopStart = this.sound.loopStart << 8;
		int loopEnd = this.sound.loopEnd << 8;
		// Loops need a non-empty loop range. A count of -1 never reaches 0 because countLoop only
		// lowers positive counts.
		boolean loops = this.loopCount != 0 && loopStart < loopEnd;
		if (!this.reversed) {
			this.position += this.rate;
			int end = loops ? loopEnd : length;
			if (this.position >= end) {
				if (!loops) {
					return false;
				}
				if (this.sound.looping) {
					// Ping-pong: the overshoot is folded back and the direction turns.
					this.position = end + end - 1 - this.position;
					this.reversed = true;
					if (this.position < loopStart) {
						this.position = loopStart;
					}
				} else {
					this.position -= loopEnd - loopStart;
					// A rate larger than the loop length can still overshoot after one wrap, so
					// the position restarts at the loop start.
					if (this.position >= loopEnd) {
						this.position = loopStart;
					}
				}
				this.countLoop();
			}
		} else {
			this.position -= this.rate;
			int start = loops ? loopStart : 0;
			if (this.position < start) {
				if (!loops) {
					return false;
				}
				if (this.sound.looping) {
					this.position = start + start - this.position;
					this.reversed = false;
					if (this.position >= loopEnd) {
						this.position = loopEnd - 1;
					}
				} else {
					this.position += loopEnd - loopStart;
					if (this.position < loopStart) {
						// Same for an undershoot larger than the loop length when playing
						// backwards.
						this.position = loopEnd - 1;
					}
				}
				this.countLoop();
			}
		}
		return true;
	}

	void countLoop() {
		if (this.loopCount > 0) {
			--this.loopCount;
		}
	}

	/** The sample at the current position, interpolated, as a signed 8-bit value scaled by 256. */
	int currentSample() {
		byte[] samples = this.sound.samples;
		int index = this.position >> 8;
		if (index < 0 || index >= samples.length) {
			return 0;
		}
		int fraction = this.position & 255;
		int first = samples[index];
		// The last sample blends with itself, so nothing is read past the end.
		int second = index + 1 < samples.length ? samples[index + 1] : first;
		// Example: samples 10 and 20 with fraction 64 give 10*192 + 20*64 = 3200, which is 12.5 *
		// 256.
		return first * (256 - fraction) + second * fraction;
	}

	void advanceRamp() {
		if (this.rampFrames > 0) {
			this.leftGain += this.leftStep;
			this.rightGain += this.rightStep;
			if (--this.rampFrames == 0) {
				// Gains are recomputed exactly at the end of the ramp, dropping truncation drift.
				// For a fade, volume 0 gives 0.
				this.leftGain = leftGainFor(this.volume, this.pan);
				this.rightGain = rightGainFor(this.volume, this.pan);
				if (this.fading) {
					this.stop();
				}
			}
		}
	}

	@Override
	protected synchronized void mixInto(int[] buffer, int offset, int length) {
		if (this.stopped) {
			return;
		}
		boolean stereo = PcmPlayer.stereo;
		for (int i = 0; i < length; ++i) {
			int sample = this.currentSample();
			if (stereo) {
				// Stereo frames are interleaved: frame n has its left value at 2n and its right at
				// 2n+1. The shift binds after the addition.
				int index = offset + i << 1;
				// A full-scale sample, 127*256, times gain 65536, shifted right by 8, is about
				// 2^23, the 24-bit mix range.
				buffer[index] += (int) ((long) sample * this.leftGain >> 8);
				buffer[index + 1] += (int) ((long) sample * this.rightGain >> 8);
			} else {
				buffer[offset + i] += (int) ((long) sample * this.leftGain >> 8);
			}
			// The ramp moves after the frame is mixed, so a fade's last frame is still heard
			// before stop.
			this.advanceRamp();
			if (this.stopped) {
				return;
			}
			if (!this.step()) {
				this.stop();
				return;
			}
		}
	}

	@Override
	protected synchronized void skipFrames(int length) {
		// Does the same ramp and position work as mixInto, without writing samples.
		for (int i = 0; i < length && !this.stopped; ++i) {
			this.advanceRamp();
			if (!this.stopped && !this.step()) {
				this.stop();
			}
		}
	}

	@Override
	protected void fillBuffer(int[] buffer, int offset, int length) {
		this.mixInto(buffer, offset, length);
	}

	@Override
	protected void setPosition(int length) {
		this.skipFrames(length);
	}

	@Override
	protected void setVolume(int length) {
		this.skipFrames(length);
	}

	@Override
	protected void setPan(int length) {
		this.skipFrames(length);
	}

	/** A playing sample costs one unit of mixing work. */
	@Override
	protected int getRate() {
		return 1;
	}

	@Override
	protected int getLength() {
		return 1;
	}

	@Override
	protected int getRemaining() {
		return 1;
	}

	@Override
	protected int getCursor() {
		return 1;
	}

	/** A sample stream has no children. */
	@Override
	protected AbstractPcmStream getClone() {
		return null;
	}

	@Override
	protected AbstractPcmStream getPrevious2() {
		return null;
	}

	@Override
	protected AbstractPcmStream getNext2() {
		return null;
	}

	@Override
	protected AbstractPcmStream getOpposite() {
		return null;
	}

	@Override
	protected AbstractPcmStream getSibling() {
		return null;
	}

	@Override
	protected AbstractPcmStream getChild() {
		return null;
	}

	@Override
	protected AbstractPcmStream getParent() {
		return null;
	}

	@Override
	protected AbstractPcmStream getSource() {
		return null;
	}

	@Override
	protected AbstractPcmStream getWrapped() {
		return null;
	}
}
