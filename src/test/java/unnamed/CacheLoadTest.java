package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import standin.ServerLog;
import standin.ServerSettings;
import standin.StandInServer;

/**
 * Every load stage against the stand-in server: the archives come over the update protocol, are
 * stored in the cache folder, and the client reaches the login screen (game state 10).
 */
class CacheLoadTest {

	@Test
	void loadStagesRunToTheLoginScreen() throws Exception {
		Path serverCache = Files.createTempDirectory("server-cache");
		Path clientCache = Files.createTempDirectory("client-cache");
		StandInServer server = new StandInServer(new ServerSettings("127.0.0.1", 0, 0, 0, SocketConnection.VERSION, serverCache.toFile()), new ServerLog(false));
		server.start();
		Properties settings = Launcher.loadSettings();
		settings.setProperty("host", "127.0.0.1");
		settings.setProperty("updatePort", Integer.toString(server.getUpdatePort()));
		settings.setProperty("cache.dir", clientCache.toString());
		client game = Launcher.createClient(settings);
		game.start();
		try {
			long deadline = System.currentTimeMillis() + 60000;
			while (System.currentTimeMillis() < deadline && client.gameState * 277927783 != 10) {
				Thread.sleep(50);
			}
			assertEquals(10, client.gameState * 277927783, "game state (label: " + ClientConfig.label + ")");
			assertEquals(ChatStrings.msgFinal, ClientConfig.label);
			assertTrue(Files.size(clientCache.resolve("main_file_cache.dat2")) > 0, "groups stored on disk");
			assertTrue(Files.size(clientCache.resolve("main_file_cache.idx255")) > 0, "indexes stored on disk");
			assertTrue(server.getLog().lines().stream().anyMatch(line -> line.contains("group 8/")), "sprites fetched");
		} finally {
			game.stop();
			server.stop();
		}
	}
}
