// Stand-in for a sound device: the sound card's mixer; it plays its lines in real time into a WAV file.
package sounddevice;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * A mixer with SourceDataLines for 16-bit signed little-endian PCM, mono or stereo, at any rate. It
 * has one output clock: while any of its lines is started, it takes sample frames from every started
 * line at the sample rate (as a sound card does), adds them, and appends them to the WAV file named
 * by the settings ({@link WavFile#configuredPath()}); a started line with nothing queued plays
 * silence. All lines open at the same time share one format; when a line opens in another format
 * (or the path setting changed) while none is open, the file is started again.
 */
public final class WavMixer implements Mixer {

	/** The mixer's description. */
	static final class Info extends Mixer.Info {
		Info() {
			super("WAV file sound device", "stand-in", "Plays into a WAV file (stand-in for a sound card)", "1.0");
		}
	}

	/** 16-bit signed little-endian PCM, mono and stereo, any rate. */
	static final AudioFormat[] FORMATS = {
		new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 1, 2, AudioSystem.NOT_SPECIFIED, false),
		new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16, 2, 4, AudioSystem.NOT_SPECIFIED, false),
	};

	/** The format a line gets when its request leaves the rate or channels open. */
	static final AudioFormat DEFAULT_FORMAT = new AudioFormat(44100f, 16, 2, true, false);

	static final Mixer.Info INFO = new Info();
	/** The one mixer (created after the formats it offers). */
	static final WavMixer INSTANCE = new WavMixer();

	/** How often the device thread plays what is due, in milliseconds. */
	static final int PERIOD_MS = 10;

	/** Frames mixed at most in one step. */
	private static final int CHUNK_FRAMES = 4096;

	private final DataLine.Info sourceInfo = new DataLine.Info(SourceDataLine.class, FORMATS, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
	private final List<WavSourceLine> openLines = new ArrayList<>();
	private final List<LineListener> listeners = new ArrayList<>();
	private boolean explicitlyOpen;
	private Thread deviceThread;

	/** The format every open line has; the file's format. */
	private AudioFormat outFormat;
	private WavFile wav;
	/** Whether the output clock runs (some line is started). */
	private boolean clockRunning;
	private long clockStartNanos;
	/** Frames played since the clock last started. */
	private long framesOut;
	private int[] mix = new int[0];
	private byte[] bytes = new byte[0];

	private WavMixer() {
	}

	// ---- playing -----------------------------------------------------------------------------------

	/**
	 * Plays every frame that is due by now: takes them from the started lines, mixes them and
	 * appends them to the file. Wakes any thread waiting for room or for a drain. Call under the lock.
	 */
	void playDue() {
		if (!clockRunning) {
			return;
		}
		long elapsed = System.nanoTime() - clockStartNanos;
		long rate = (long) outFormat.getSampleRate();
		long due = elapsed / 1_000_000_000L * rate + elapsed % 1_000_000_000L * rate / 1_000_000_000L;
		int channels = outFormat.getChannels();
		while (framesOut < due) {
			int frames = (int) Math.min(due - framesOut, CHUNK_FRAMES);
			int samples = frames * channels;
			if (mix.length < samples) {
				mix = new int[samples];
				bytes = new byte[samples * 2];
			}
			Arrays.fill(mix, 0, samples, 0);
			for (WavSourceLine line : openLines) {
				if (line.isRunning()) {
					line.takeFrames(mix, frames);
				}
			}
			for (int i = 0; i < samples; ++i) {
				int sample = Math.max(-32768, Math.min(32767, mix[i]));
				bytes[i * 2] = (byte) sample;
				bytes[i * 2 + 1] = (byte) (sample >> 8);
			}
			if (wav != null) {
				try {
					// Unlike a sound card, the mix goes only to the WAV file. After a write error
					// the lines keep playing and their frames are taken, but nothing more is
					// recorded.
					wav.append(bytes, samples * 2);
				} catch (IOException e) {
					System.err.println("sound device: writing " + wav.file + " failed, recording stops: " + e);
					wav.close();
					wav = null;
				}
			}
			framesOut += frames;
		}
		notifyAll();
	}

	/**
	 * A line is opening in the given format: checks that it fits the other open lines and makes
	 * sure the file is the configured one in that format.
	 */
	synchronized void lineOpening(WavSourceLine line, AudioFormat format) throws LineUnavailableException {
		int rate = (int) format.getSampleRate();
		int channels = format.getChannels();
		if (!openLines.isEmpty()) {
			if (rate != (int) outFormat.getSampleRate() || channels != outFormat.getChannels()) {
				// A line in another rate or channel count cannot open while any line is open. The
				// file has one format, so the caller gets LineUnavailableException and must close
				// the other lines first.
				throw new LineUnavailableException("the sound device plays " + outFormat + " while another line is open");
			}
		} else {
			File path = WavFile.configuredPath();
			if (wav == null || !wav.isFor(path, rate, channels)) {
				if (wav != null) {
					wav.close();
					wav = null;
				}
				try {
					wav = new WavFile(path, rate, channels);
				} catch (IOException e) {
					System.err.println("sound device: cannot write " + path + ", nothing is recorded: " + e);
				}
			}
			outFormat = new AudioFormat(rate, 16, channels, true, false);
		}
		openLines.add(line);
		startDeviceThread();
	}

	/** A line closed: it no longer takes part in the mix. Call under the lock. */
	void lineClosed(WavSourceLine line) {
		openLines.remove(line);
		lineStopped();
	}

	/** A line started: the clock starts when it was still. Call under the lock. */
	void lineStarted() {
		if (!clockRunning) {
			clockRunning = true;
			clockStartNanos = System.nanoTime();
			framesOut = 0L;
		}
		notifyAll();
	}

	/** A line stopped or closed: the clock stops when no line runs any more. Call under the lock. */
	void lineStopped() {
		for (WavSourceLine line : openLines) {
			if (line.isRunning()) {
				return;
			}
		}
		clockRunning = false;
		notifyAll();
	}

	/** The device thread plays what is due every few milliseconds while the clock runs. */
	private void startDeviceThread() {
		if (deviceThread != null) {
			return;
		}
		deviceThread = new Thread(() -> {
			try {
				while (true) {
					synchronized (this) {
						while (!clockRunning) {
							wait();
						}
						playDue();
					}
					Thread.sleep(PERIOD_MS);
				}
			} catch (InterruptedException e) {
				synchronized (this) {
					deviceThread = null;
				}
			}
		}, "stand-in sound device");
		deviceThread.setDaemon(true);
		deviceThread.start();
	}

	// ---- Mixer ---------------------------------------------------------------------------------------

	@Override
	public Mixer.Info getMixerInfo() {
		return INFO;
	}

	@Override
	public Line.Info[] getSourceLineInfo() {
		return new Line.Info[] {sourceInfo};
	}

	@Override
	public Line.Info[] getTargetLineInfo() {
		return new Line.Info[0];
	}

	@Override
	public Line.Info[] getSourceLineInfo(Line.Info info) {
		return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
	}

	@Override
	public Line.Info[] getTargetLineInfo(Line.Info info) {
		return new Line.Info[0];
	}

	/**
	 * Supported: source data lines whose requested formats are all 16-bit signed little-endian
	 * PCM, mono or stereo, with a positive rate or none given.
	 */
	@Override
	public boolean isLineSupported(Line.Info info) {
		if (info == null || !info.matches(sourceInfo)) {
			return false;
		}
		if (info instanceof DataLine.Info) {
			for (AudioFormat format : ((DataLine.Info) info).getFormats()) {
				if (format.getSampleRate() != AudioSystem.NOT_SPECIFIED && !(format.getSampleRate() > 0f)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * A new line, not yet open. Its default format and buffer size are those of the request (a
	 * request that leaves the rate or channels open gets 44100 Hz or stereo).
	 */
	@Override
	public Line getLine(Line.Info info) throws LineUnavailableException {
		if (!isLineSupported(info)) {
			throw new IllegalArgumentException("the sound device has no line " + info);
		}
		AudioFormat format = DEFAULT_FORMAT;
		int bufferSize = AudioSystem.NOT_SPECIFIED;
		if (info instanceof DataLine.Info) {
			DataLine.Info dataInfo = (DataLine.Info) info;
			AudioFormat[] formats = dataInfo.getFormats();
			if (formats.length > 0) {
				AudioFormat asked = formats[0];
				float rate = asked.getSampleRate() == AudioSystem.NOT_SPECIFIED ? DEFAULT_FORMAT.getSampleRate() : asked.getSampleRate();
				int channels = asked.getChannels() == AudioSystem.NOT_SPECIFIED ? DEFAULT_FORMAT.getChannels() : asked.getChannels();
				format = new AudioFormat(rate, 16, channels, true, false);
			}
			bufferSize = dataInfo.getMaxBufferSize();
		}
		return new WavSourceLine(this, format, bufferSize);
	}

	@Override
	public int getMaxLines(Line.Info info) {
		return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
	}

	@Override
	public synchronized Line[] getSourceLines() {
		return openLines.toArray(new Line[0]);
	}

	@Override
	public Line[] getTargetLines() {
		return new Line[0];
	}

	@Override
	public void synchronize(Line[] lines, boolean maintainSync) {
		throw new IllegalArgumentException("the sound device cannot synchronize lines");
	}

	@Override
	public void unsynchronize(Line[] lines) {
		throw new IllegalArgumentException("the sound device cannot synchronize lines");
	}

	@Override
	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
		return false;
	}

	// ---- Line (the mixer itself) -----------------------------------------------------------------------

	@Override
	public Line.Info getLineInfo() {
		return new Line.Info(Mixer.class);
	}

	@Override
	public void open() {
		boolean opened;
		synchronized (this) {
			opened = !isOpen();
			explicitlyOpen = true;
		}
		if (opened) {
			tell(LineEvent.Type.OPEN);
		}
	}

	/** Closes every open line. */
	@Override
	public void close() {
		Line[] lines;
		boolean wasOpen;
		synchronized (this) {
			wasOpen = isOpen();
			explicitlyOpen = false;
			lines = openLines.toArray(new Line[0]);
		}
		for (Line line : lines) {
			line.close();
		}
		if (wasOpen) {
			tell(LineEvent.Type.CLOSE);
		}
	}

	private void tell(LineEvent.Type type) {
		LineListener[] targets;
		synchronized (this) {
			targets = listeners.toArray(new LineListener[0]);
		}
		LineEvent event = new LineEvent(this, type, AudioSystem.NOT_SPECIFIED);
		for (LineListener listener : targets) {
			listener.update(event);
		}
	}

	@Override
	public synchronized boolean isOpen() {
		return explicitlyOpen || !openLines.isEmpty();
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
	public synchronized void addLineListener(LineListener listener) {
		listeners.add(listener);
	}

	@Override
	public synchronized void removeLineListener(LineListener listener) {
		listeners.remove(listener);
	}
}
