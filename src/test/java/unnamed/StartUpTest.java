package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The start-up path as the launch step runs it, headless and with no update server: the loop
 * runs, the first load stage opens the archives, and the loading text reports that the update
 * server cannot be reached while the loop keeps retrying.
 */
class StartUpTest {

	@Test
	void loopRunsTheFirstStagesAndReportsTheMissingServer() throws Exception {
		// A port taken and released at once, so nothing listens there and the update server is
		// unreachable.
		int closedPort;
		try (ServerSocket probe = new ServerSocket(0)) {
			closedPort = probe.getLocalPort();
		}
		Path cache = Files.createTempDirectory("startup-cache");
		client game = Launcher.createClient(ClientDriver.settings(closedPort, cache.toString()));
		game.start();
		try {
			// Up to 20 s for the loop to reach the update error.
			long deadline = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < deadline && client.updateError == null) {
				Thread.sleep(50);
			}
			// The cycle count is read once the error is set; it must grow in the next 1.5 s to
			// show the loop keeps retrying.
			int firstCycle = client.cycle * -1387447217;
			Thread.sleep(1500);
			assertTrue(client.cycle * -1387447217 > firstCycle, "the loop keeps running");
			assertEquals(0, client.gameState * 277927783);
			assertEquals(GameStage.WAIT_AUDIO_ARCHIVES, client.loadStage);
			assertEquals(ChatStrings.msgStart, ClientConfig.label);
			assertNotNull(client.updateError);
			assertTrue(client.updateError.startsWith(client.UPDATE_UNREACHABLE), client.updateError);
			assertTrue(Files.exists(cache.resolve("main_file_cache.dat2")), "the cache files are opened");
		} finally {
			game.stop();
		}
	}
}
