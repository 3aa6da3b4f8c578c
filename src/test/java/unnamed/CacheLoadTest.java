package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.EOFException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.CacheFormat;

/**
 * Every load stage against the stand-in server: the archives come over the update protocol, are
 * stored in the cache folder, and the client reaches the login screen (game state 10).
 */
class CacheLoadTest {

	@Test
	void loadStagesRunToTheLoginScreen() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			// The loader's label goes into the message, so a run that stalls shows the stage it
			// stopped at.
			assertEquals(10, client.gameState * 277927783, "game state (label: " + ClientConfig.label + ")");
			assertEquals(ChatStrings.msgFinal, ClientConfig.label);
			assertTrue(Files.size(driver.clientCache.resolve("main_file_cache.dat2")) > 0, "groups stored on disk");
			assertTrue(Files.size(driver.clientCache.resolve("main_file_cache.idx255")) > 0, "indexes stored on disk");
			assertTrue(driver.serverLogged("group 8/"), "sprites fetched");
		}
	}

	/** The stand-in's bzip2 containers unpack byte for byte: a short text, nothing, and more than one 900000-byte block. */
	@Test
	void bzip2ContainersUnpack() {
		// A fixed seed gives the same payload on every run.
		Random random = new Random(27);
		byte[] large = new byte[2000000];
		for (int i = 0; i < large.length; ++i) {
			// About one byte in eight is random. The rest are runs of 'a', 'b' or 'c' that change
			// every 1000 bytes. 2000000 bytes spans three 900000-byte blocks.
			large[i] = (byte) (random.nextInt(8) == 0 ? random.nextInt(256) : 'a' + i / 1000 % 3);
		}
		for (byte[] payload : new byte[][] {"a short text, aaaaaaa short text".getBytes(), new byte[0], large}) {
			byte[] container = CacheFormat.packedContainer(payload, true);
			assertEquals(1, container[0], "bzip2 container");
			assertArrayEquals(payload, ArchiveCompression.decompress(container, 0));
		}
	}

	/** A read of the cache file that runs past its end copies the bytes up to the end, then reports the end. */
	@Test
	void readPastTheEndCopiesTheRestThenEnds(@TempDir Path dir) throws Exception {
		byte[] bytes = new byte[100];
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] = (byte) i;
		}
		Path path = dir.resolve("main_file_cache.dat2");
		Files.write(path, bytes);
		// The file holds 100 bytes, so a 40-byte read from 80 finds only 20.
		BufferedDataFile file = new BufferedDataFile(new CacheFile(path.toFile(), "rw", 1000L), 5200, 0);
		file.seek(80L);
		byte[] data = new byte[40];
		assertThrows(EOFException.class, () -> file.read(data, 0, 40));
		// Only the first 20 bytes of the buffer are checked: those from 80 up to the end.
		assertArrayEquals(Arrays.copyOfRange(bytes, 80, 100), Arrays.copyOf(data, 20));
		file.dispose();
	}
}
