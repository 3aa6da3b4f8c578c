package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Every load stage against the stand-in server: the archives come over the update protocol, are
 * stored in the cache folder, and the client reaches the login screen (game state 10).
 */
class CacheLoadTest {

	@Test
	void loadStagesRunToTheLoginScreen() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			assertEquals(10, client.gameState * 277927783, "game state (label: " + ClientConfig.label + ")");
			assertEquals(ChatStrings.msgFinal, ClientConfig.label);
			assertTrue(Files.size(driver.clientCache.resolve("main_file_cache.dat2")) > 0, "groups stored on disk");
			assertTrue(Files.size(driver.clientCache.resolve("main_file_cache.idx255")) > 0, "indexes stored on disk");
			assertTrue(driver.serverLogged("group 8/"), "sprites fetched");
		}
	}
}
