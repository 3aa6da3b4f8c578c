package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientDriver.waitFor;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import standin.GameContent;
import standin.LogoutContent;

/**
 * Logging out from the game (script op 5630 and the logout timer): the "Logout" button's op script
 * starts the timer and the server closes the connection when the button packet comes, so the
 * client goes straight back to the login screen, with no reconnect attempt (state 40). Once the
 * timer has run down, a closed connection is a lost one again: the client tries to reconnect
 * first. Back on the login screen the form starts afresh: name and password wiped, the keys go
 * to the name field, or to the password when a remembered name is put back. When the client is
 * stopped (the window closed), none of its threads keeps the JVM alive.
 */
class LogoutTest {

	@Test
	void logoutButtonLogsOutAndTheTimerRunsDown() throws Exception {
		// Threads alive before the client starts; only threads started after are checked at the
		// end.
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		ClientDriver driver = new ClientDriver();
		try {
			int centre = NameLists.loginBoxCenter * 447660439;
			driver.logIn();
			waitFor(() -> client.gameState * 277927783 == 30 && Client2.localPlayer != null, "logged in");
			waitFor(() -> client.gameState * 277927783 == 30 && regionBuilt(), "the region's wall and ground in the scene");
			assertEquals(0, client.pendingCount * -1385349531, "no logout asked for at login");

			// States so far; only those after the click are checked for 40.
			int inGame = driver.states.size();
			driver.click(LogoutContent.X + LogoutContent.WIDTH / 2, LogoutContent.Y + LogoutContent.HEIGHT / 2);
			waitFor(() -> client.gameState * 277927783 == 10, "logged out by the button");
			assertTrue(driver.serverLogged("player logs out (logout button)"), "the server got the button packet");
			assertFalse(driver.states.subList(inGame, driver.states.size()).contains(40), "no reconnect attempt");

			// in again on a fresh form (name and password wiped, focus on the name), remembering the
			// name: the timer starts at 0; op 5630 starts it, it runs down, then a close is a loss
			driver.click(centre - 117 + 4, 281);
			driver.type("player");
			driver.key(KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
			// "secrett" then a Backspace with its '\b' character, leaving "secret".
			driver.type("secrett");
			driver.key(KeyEvent.VK_BACK_SPACE, '\b');
			driver.key(KeyEvent.VK_ENTER, '\n');
			waitFor(() -> client.gameState * 277927783 == 30, "logged in again");
			// the session's region is built again, though it is the one left (the log-out emptied the
			// scene): the wall and the ground under the tree are in the scene
			waitFor(() -> client.gameState * 277927783 == 30 && regionBuilt(), "the region's wall and ground in the scene again");
			assertEquals(0, client.pendingCount * -1385349531, "the timer starts again at 0");
			// The op returns 2 for an op this client does not handle and 1 for one it does.
			assertEquals(2, OpcodeDispatcher.runScriptOp(5631, null, false, (byte) -76), "not an op of this client");
			assertEquals(1, OpcodeDispatcher.runScriptOp(OpcodeDispatcher.LOGOUT, null, false, (byte) -76));
			assertTrue(client.pendingCount * -1385349531 > 200, "the timer runs");
			waitFor(() -> client.pendingCount * -1385349531 == 0, "the timer ran down");
			// Only states after the timer ran down count, so the earlier logout's missing 40 does
			// not mix in.
			int again = driver.states.size();
			driver.server.login().find("player").close();
			waitFor(() -> client.gameState * 277927783 == 10, "back to the login screen");
			assertTrue(driver.states.subList(again, driver.states.size()).contains(40), "connection lost: reconnect attempt");
			// the remembered name is back and the keys go to the password field
			driver.type("secret");
			waitFor(() -> "secret".equals(NameLists.password), "the password typed");
			assertEquals("player", NameLists.username);
		} finally {
			// The client is stopped even when an assertion fails, so its threads never outlive the
			// test.
			driver.close();
		}

		// the window's close stops the client: no thread it started keeps the JVM running
		String left = "";
		// Threads may take a moment to end after the stop: poll every 100 ms for up to 20 seconds.
		for (long deadline = System.currentTimeMillis() + 20000; System.currentTimeMillis() < deadline; Thread.sleep(100)) {
			// Daemon threads never hold the JVM, and the threads from before the client are not
			// its own.
			left = Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.isAlive() && !thread.isDaemon() && !before.contains(thread))
					.map(Thread::getName).sorted().collect(Collectors.joining(" "));
			if (left.isEmpty()) {
				break;
			}
		}
		assertEquals("", left, "threads still running after the stop");
	}

	/** Whether the scene holds the session's region: the wall and the ground under the tree. */
	static boolean regionBuilt() {
		// The scene is indexed from the region base, so world tile coordinates are shifted by
		// baseX and baseY.
		int baseX = CameraRegion.baseX * -2067025143;
		int baseY = CameraRegion.baseY * 460864585;
		Scene.Cell ground = ActorBase.scene.find(0, GameContent.TREE_X - baseX, GameContent.TREE_Y - baseY);
		return ActorBase.scene.getWallObject(0, GameContent.WALL_X - baseX, GameContent.WALL_Y - baseY) != null && ground != null && ground.hasGround;
	}
}
