// Stand-in for a sound device: the WAV file that receives what the stand-in sound card plays.
package sounddevice;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Properties;

/**
 * A 16-bit PCM WAV file that grows as sound is played. The header's two lengths are rewritten after
 * every append, so the file is a valid WAV at any moment, also when the program is stopped.
 */
final class WavFile {

	/** Where the file goes when no setting names it (relative to the working directory, the repo). */
	static final String DEFAULT_PATH = "run/sound.wav";

	/** The name of the setting (system property or client settings entry) that gives the path. */
	static final String SETTING = "sound.wav";

	private static final int HEADER_SIZE = 44;
	/** The RIFF lengths are 32-bit; appends stop short of that. */
	private static final long MAX_DATA = 0xFFFFFFFFL - 36L;

	final File file;
	final int sampleRate;
	final int channels;
	private final RandomAccessFile out;
	private long dataBytes;
	private final byte[] lengthBytes = new byte[4];

	/**
	 * Creates (or empties) the file and writes a header for no data yet.
	 */
	WavFile(File file, int sampleRate, int channels) throws IOException {
		this.file = file;
		this.sampleRate = sampleRate;
		this.channels = channels;
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("cannot create folder " + parent);
		}
		out = new RandomAccessFile(file, "rw");
		out.setLength(0L);
		int blockAlign = channels * 2;
		byte[] header = new byte[HEADER_SIZE];
		putText(header, 0, "RIFF");
		putInt(header, 4, 36);
		putText(header, 8, "WAVE");
		putText(header, 12, "fmt ");
		putInt(header, 16, 16);
		putShort(header, 20, 1);
		putShort(header, 22, channels);
		putInt(header, 24, sampleRate);
		putInt(header, 28, sampleRate * blockAlign);
		putShort(header, 32, blockAlign);
		putShort(header, 34, 16);
		putText(header, 36, "data");
		putInt(header, 40, 0);
		out.write(header);
	}

	/**
	 * Appends len bytes of sample frames and updates the header's lengths.
	 */
	void append(byte[] data, int len) throws IOException {
		// Unlike a sound card, which keeps playing, this stops recording near the 32-bit RIFF size
		// limit. Later frames are dropped without an error.
		if (dataBytes + len > MAX_DATA) {
			return;
		}
		out.seek(HEADER_SIZE + dataBytes);
		out.write(data, 0, len);
		dataBytes += len;
		writeLength(4, 36L + dataBytes);
		writeLength(40, dataBytes);
	}

	/** True when this file is the one the settings name, in the given format. */
	boolean isFor(File path, int rate, int channelCount) {
		return file.getAbsoluteFile().equals(path.getAbsoluteFile()) && sampleRate == rate && channels == channelCount;
	}

	void close() {
		try {
			out.close();
		} catch (IOException e) {
			System.err.println("sound device: closing " + file + ": " + e);
		}
	}

	private void writeLength(long position, long value) throws IOException {
		putInt(lengthBytes, 0, (int) value);
		out.seek(position);
		out.write(lengthBytes);
	}

	/**
	 * The path from the settings: the system property "sound.wav", else the "sound.wav" entry of the
	 * client settings file (the system property "client.settings", else client.properties in the
	 * working directory), else run/sound.wav.
	 */
	static File configuredPath() {
		String path = System.getProperty(SETTING);
		if (path == null) {
			File settings = new File(System.getProperty("client.settings", "client.properties"));
			if (settings.isFile()) {
				Properties entries = new Properties();
				try (InputStream in = new FileInputStream(settings)) {
					entries.load(in);
					path = entries.getProperty(SETTING);
				} catch (IOException e) {
					System.err.println("sound device: reading " + settings + ": " + e);
				}
			}
		}
		if (path == null || path.trim().isEmpty()) {
			path = DEFAULT_PATH;
		}
		return new File(path.trim());
	}

	private static void putText(byte[] to, int at, String text) {
		for (int i = 0; i < 4; ++i) {
			to[at + i] = (byte) text.charAt(i);
		}
	}

	private static void putShort(byte[] to, int at, int value) {
		to[at] = (byte) value;
		to[at + 1] = (byte) (value >> 8);
	}

	private static void putInt(byte[] to, int at, int value) {
		putShort(to, at, value);
		putShort(to, at + 2, value >> 16);
	}
}
