// Stand-in for a sound device: one output line of the stand-in sound card.
package sounddevice;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * A source data line of {@link WavMixer}: written frames wait in a buffer of the opened size until
 * the mixer plays them, at the sample rate, while the line is started. So {@link #available()} grows
 * in real time, and a write larger than the free room blocks until enough has been played. All state
 * is guarded by the mixer's lock.
 */
final class WavSourceLine implements SourceDataLine {

	/** Buffer length when neither the request nor open gives one: half a second. */
	private static final float DEFAULT_BUFFER_SECONDS = 0.5f;

	private final WavMixer mixer;
	private final AudioFormat defaultFormat;
	private final int defaultBufferSize;
	private final List<LineListener> listeners = new ArrayList<>();

	private AudioFormat format;
	private int frameSize;
	private boolean open;
	private boolean running;
	/** The buffer (a ring): count bytes queued from readPos on. */
	private byte[] ring;
	private int readPos;
	private int count;
	/** Frames played since the line was opened. */
	private long framesPlayed;
	/** Counts flushes and closes, so a blocked write or drain sees that it must return. */
	private int breaks;

	WavSourceLine(WavMixer mixer, AudioFormat defaultFormat, int defaultBufferSize) {
		this.mixer = mixer;
		this.defaultFormat = defaultFormat;
		this.defaultBufferSize = defaultBufferSize;
		this.format = defaultFormat;
	}

	// ---- taken by the mixer (under its lock) ------------------------------------------------------------

	/**
	 * Adds up to frames queued frames to mix (16-bit samples, interleaved) and drops them from the
	 * buffer; a shortfall is silence.
	 */
	void takeFrames(int[] mix, int frames) {
		int bytes = Math.min(frames * frameSize, count);
		int samples = bytes / 2;
		for (int i = 0; i < samples; ++i) {
			int low = ring[readPos] & 255;
			int high = ring[(readPos + 1) % ring.length];
			mix[i] += high << 8 | low;
			readPos = (readPos + 2) % ring.length;
		}
		count -= bytes;
		framesPlayed += bytes / frameSize;
	}

	// ---- Line ------------------------------------------------------------------------------------------

	@Override
	public void open(AudioFormat requested, int bufferSize) throws LineUnavailableException {
		synchronized (mixer) {
			if (open) {
				throw new IllegalStateException("the line is already open");
			}
			int channels = requested.getChannels();
			if (!(requested.getSampleRate() > 0f) || (channels != 1 && channels != 2)
					|| !new DataLine.Info(SourceDataLine.class, WavMixer.FORMATS, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED).isFormatSupported(requested)) {
				throw new IllegalArgumentException("the sound device cannot play " + requested);
			}
			AudioFormat opened = new AudioFormat(requested.getSampleRate(), 16, channels, true, false);
			int frame = opened.getFrameSize();
			if (bufferSize == AudioSystem.NOT_SPECIFIED) {
				bufferSize = (int) (opened.getSampleRate() * DEFAULT_BUFFER_SECONDS) * frame;
			}
			if (bufferSize < frame) {
				throw new IllegalArgumentException("buffer size " + bufferSize + " holds no frame");
			}
			mixer.lineOpening(this, opened);
			format = opened;
			frameSize = frame;
			ring = new byte[bufferSize - bufferSize % frame];
			readPos = 0;
			count = 0;
			framesPlayed = 0L;
			running = false;
			open = true;
		}
		tell(LineEvent.Type.OPEN);
	}

	@Override
	public void open(AudioFormat requested) throws LineUnavailableException {
		open(requested, defaultBufferSize);
	}

	@Override
	public void open() throws LineUnavailableException {
		open(defaultFormat, defaultBufferSize);
	}

	/** Stops the line and drops what was not played yet. */
	@Override
	public void close() {
		synchronized (mixer) {
			if (!open) {
				return;
			}
			mixer.playDue();
			open = false;
			running = false;
			count = 0;
			++breaks;
			mixer.lineClosed(this);
		}
		tell(LineEvent.Type.CLOSE);
	}

	@Override
	public boolean isOpen() {
		synchronized (mixer) {
			return open;
		}
	}

	@Override
	public Line.Info getLineInfo() {
		synchronized (mixer) {
			int size = open ? ring.length : defaultBufferSize;
			return new DataLine.Info(SourceDataLine.class, format, size);
		}
	}

	@Override
	public Control[] getControls() {
		return new Control[0];
	}

	@Override
	public boolean isControlSupported(Control.Type control) {
		return false;
	}

	@Override
	public Control getControl(Control.Type control) {
		throw new IllegalArgumentException("the sound device has no controls");
	}

	@Override
	public void addLineListener(LineListener listener) {
		synchronized (mixer) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeLineListener(LineListener listener) {
		synchronized (mixer) {
			listeners.remove(listener);
		}
	}

	private void tell(LineEvent.Type type) {
		LineListener[] targets;
		long position;
		synchronized (mixer) {
			targets = listeners.toArray(new LineListener[0]);
			position = framesPlayed;
		}
		LineEvent event = new LineEvent(this, type, position);
		for (LineListener listener : targets) {
			listener.update(event);
		}
	}

	// ---- DataLine ----------------------------------------------------------------------------------------

	@Override
	public void start() {
		synchronized (mixer) {
			if (!open || running) {
				return;
			}
			mixer.playDue();
			running = true;
			mixer.lineStarted();
		}
		tell(LineEvent.Type.START);
	}

	@Override
	public void stop() {
		synchronized (mixer) {
			if (!open || !running) {
				return;
			}
			mixer.playDue();
			running = false;
			mixer.lineStopped();
		}
		tell(LineEvent.Type.STOP);
	}

	/**
	 * Blocks until everything queued has been played (while stopped, until started and played);
	 * returns at once when the line is closed or flushed.
	 */
	@Override
	public void drain() {
		synchronized (mixer) {
			int mark = breaks;
			while (open && mark == breaks) {
				mixer.playDue();
				if (count == 0) {
					return;
				}
				if (!awaitPlaying(count / frameSize)) {
					return;
				}
			}
		}
	}

	/** Drops what was not played yet; a blocked write returns. */
	@Override
	public void flush() {
		synchronized (mixer) {
			if (!open) {
				return;
			}
			mixer.playDue();
			count = 0;
			++breaks;
			mixer.notifyAll();
		}
	}

	@Override
	public boolean isRunning() {
		synchronized (mixer) {
			return running;
		}
	}

	/** Started and playing queued data. */
	@Override
	public boolean isActive() {
		synchronized (mixer) {
			mixer.playDue();
			return running && count > 0;
		}
	}

	@Override
	public AudioFormat getFormat() {
		synchronized (mixer) {
			return format;
		}
	}

	@Override
	public int getBufferSize() {
		synchronized (mixer) {
			return open ? ring.length : defaultBufferSize;
		}
	}

	/** Free room in the buffer, in bytes. */
	@Override
	public int available() {
		synchronized (mixer) {
			if (!open) {
				return 0;
			}
			mixer.playDue();
			return ring.length - count;
		}
	}

	@Override
	public int getFramePosition() {
		return (int) getLongFramePosition();
	}

	@Override
	public long getLongFramePosition() {
		synchronized (mixer) {
			mixer.playDue();
			return framesPlayed;
		}
	}

	@Override
	public long getMicrosecondPosition() {
		synchronized (mixer) {
			mixer.playDue();
			return (long) (framesPlayed * 1_000_000.0 / format.getSampleRate());
		}
	}

	@Override
	public float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}

	// ---- SourceDataLine ----------------------------------------------------------------------------------

	/**
	 * Queues len bytes (whole frames). When they do not all fit, blocks while the line plays until
	 * they do; returns early, with the count queued, when the line is stopped, flushed or closed.
	 */
	@Override
	public int write(byte[] data, int offset, int len) {
		if (offset < 0 || len < 0 || offset + len > data.length) {
			throw new ArrayIndexOutOfBoundsException("write of " + len + " bytes at " + offset + " from " + data.length);
		}
		synchronized (mixer) {
			if (!open) {
				return 0;
			}
			if (len % frameSize != 0) {
				throw new IllegalArgumentException(len + " bytes are not whole frames of " + frameSize);
			}
			int mark = breaks;
			int written = 0;
			while (true) {
				mixer.playDue();
				int room = Math.min(len - written, ring.length - count);
				int writePos = (readPos + count) % ring.length;
				for (int i = 0; i < room; ++i) {
					ring[writePos] = data[offset + written + i];
					writePos = writePos + 1 == ring.length ? 0 : writePos + 1;
				}
				count += room;
				written += room;
				if (written == len || !open || !running || mark != breaks) {
					return written;
				}
				if (!awaitPlaying((len - written + frameSize - 1) / frameSize)) {
					return written;
				}
			}
		}
	}

	/**
	 * Waits (under the mixer's lock) about as long as playing frames takes, at most one device
	 * period; false when the thread was interrupted.
	 */
	private boolean awaitPlaying(int frames) {
		long millis = (long) (frames * 1000.0 / format.getSampleRate());
		try {
			mixer.wait(Math.max(1L, Math.min(millis, WavMixer.PERIOD_MS)));
			return true;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
