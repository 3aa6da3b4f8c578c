package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientDriver.waitFor;

import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.GamePackets;
import standin.GameWorld;
import standin.SoundContent;

/**
 * Sound from the program's start into the stand-in sound device's WAV file: on the login screen
 * the title song plays (loud on its notes, quiet between them); in the game the song packet
 * fades to the new song, and with the music volume at 0 the output carries no music while the
 * effect packet still adds the effect; a loc with an ambient sound is then heard near the player.
 */
class SoundTest {

	@Test
	void titleSongThenSongChangeAndEffectThroughTheGamePackets() throws Exception {
		// The sound device's output goes to this temporary WAV, which the test reads back while it
		// grows. The property is set before the driver is created, so the output lands here from
		// the first sample.
		Path wav = Files.createTempFile("sound", ".wav");
		System.setProperty("sound.wav", wav.toString());
		// A backlog of 1 on the loopback address is enough: the only connection is the client's
		// own socket, made further down.
		try (ClientDriver driver = new ClientDriver(); ServerSocket listener = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			// the login screen asks for the title song; the music queue loads and fades it in
			waitFor(() -> client.gameState * 277927783 == 10 && playing(0) != null && playing(0).volumeLevel == 255.0F, "title song at full volume");
			Thread.sleep(2500);
			// 2 * 22050 * 4 = 176400 bytes, the last two seconds of 16-bit stereo at 22050 Hz (4
			// bytes a frame).
			int[] titleSong = loudness(wav, length(wav) - 2 * 22050 * 4, length(wav));
			assertTrue(max(titleSong) > 2000, "title song heard: " + max(titleSong));
			// The quietest window being under a third of the loudest shows the level rising and
			// falling with the notes rather than a steady tone.
			assertTrue(min(titleSong) < max(titleSong) / 3, "loudness follows the notes: " + min(titleSong) + ".." + max(titleSong));

			// the game: the session's first packets end with the song change and the effect
			GameWorld world = new GameWorld("Tester", 1);
			// Connecting before accept works because the listener's backlog holds the connection
			// until accept takes it.
			Socket clientSide = new Socket(listener.getInetAddress(), listener.getLocalPort());
			OutputStream out = listener.accept().getOutputStream();
			client.localPlayerIndex = -431297073;
			client.packetWriter.setStream(new SocketConnection(clientSide, 40000, 5000));
			ClientState.setState(30, 0);
			for (GamePackets.Packet packet : world.start()) {
				out.write(packet.frame());
			}
			// One-element array so the lambda can record that the fade was seen at any poll; |=
			// keeps it once set.
			boolean[] fading = new boolean[1];
			waitFor(() -> {
				// While both songs are active the title song is the second entry; once alone it is
				// the first.
				TrackLoader title = SelectionManager.activeEntries.size() > 1 ? playing(1) : playing(0);
				fading[0] |= title != null && title.nameHash * 1197960543 == 0 && title.volumeLevel > 0.0F && title.volumeLevel < 255.0F;
				return SelectionManager.activeEntries.size() == 1 && playing(0).nameHash * 1197960543 == SoundContent.SONG_A
						&& (int) playing(0).volumeLevel == Client.preferences.getMusicVolumeRaw(0);
			}, "the new song alone at the music volume");
			assertTrue(fading[0], "the title song faded out");

			// music volume 0 (the game option's path): no music, no new song, the effect still plays
			SelectionManager.setMusicVolume(0, 0);
			// Lets the volume change reach the output before the byte offset for the effect is
			// taken.
			Thread.sleep(500);
			long before = length(wav);
			out.write(GamePackets.song(SoundContent.SONG_B).frame());
			out.write(GamePackets.soundEffect(SoundContent.EFFECT, 1, 0).frame());
			Thread.sleep(2000);
			int[] effect = loudness(wav, before, length(wav));
			assertTrue(max(effect) > 1000, "effect heard: " + max(effect));
			// 22050 * 4 / 2 = 44100 bytes, the last half second.
			int[] after = loudness(wav, length(wav) - 22050 * 4 / 2, length(wav));
			// An RMS under 50 on 16-bit samples counts as silence.
			assertTrue(max(after) < 50, "no music at volume 0: " + max(after));
			assertEquals(SoundContent.SONG_A, playing(0).nameHash * 1197960543, "no song change at volume 0");

			// a loc with an ambient sound appears two tiles away: its hum is heard steadily
			for (GamePackets.Packet packet : world.ambientSource()) {
				out.write(packet.frame());
			}
			Thread.sleep(2500);
			int[] hum = loudness(wav, length(wav) - 22050 * 4, length(wav));
			assertTrue(min(hum) > 500, "ambient sound heard: " + min(hum) + ".." + max(hum));
		}
	}

	/** The active song at index, or null. */
	static TrackLoader playing(int index) {
		return SelectionManager.activeEntries.size() > index ? (TrackLoader) SelectionManager.activeEntries.get(index) : null;
	}

	/** Bytes of the WAV file so far. */
	static long length(Path wav) throws Exception {
		return Files.size(wav);
	}

	/**
	 * Loudness (RMS of the left channel) per 50 ms of the WAV's 16-bit stereo 22050 Hz data
	 * between the byte offsets from and to.
	 */
	static int[] loudness(Path wav, long from, long to) throws Exception {
		// Rounds down to a frame boundary after the 44-byte header, e.g. from 50 gives 50 - (6 %
		// 4) = 48. An offset inside the header starts at 44.
		from = Math.max(44, from - (from - 44) % 4);
		byte[] data = new byte[(int) (to - from)];
		try (RandomAccessFile file = new RandomAccessFile(wav.toFile(), "r")) {
			file.seek(from);
			file.readFully(data);
		}
		// 22050 / 20 = 1102 frames (the half frame is dropped), about 50 ms.
		int window = 22050 / 20;
		// A partial window at the end is left out.
		int[] result = new int[data.length / 4 / window];
		for (int w = 0; w < result.length; ++w) {
			double sum = 0;
			for (int i = 0; i < window; ++i) {
				int at = (w * window + i) * 4;
				// The low byte is masked and the high byte keeps its sign, giving the signed
				// little-endian sample. Only the left channel (the first 2 bytes of each frame) is
				// read.
				short sample = (short) (data[at] & 255 | data[at + 1] << 8);
				sum += sample * sample;
			}
			result[w] = (int) Math.sqrt(sum / window);
		}
		return result;
	}

	/**
	 * On an empty array max gives 0 and min gives Integer.MAX_VALUE.
	 */
	static int max(int[] values) {
		int max = 0;
		for (int value : values) {
			max = Math.max(max, value);
		}
		return max;
	}

	static int min(int[] values) {
		int min = Integer.MAX_VALUE;
		for (int value : values) {
			min = Math.min(min, value);
		}
		return min;
	}
}
