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

import standin.LogoutContent;

/**
 * Logging out from the game (script op 5630 and the logout timer): the "Logout" button's op script
 * starts the timer and the server closes the connection when the button packet comes, so the
 * client goes straight back to the login screen, with no reconnect attempt (state 40). Once the
 * timer has run down, a closed connection is a lost one again: the client tries to reconnect
 * first. When the client is stopped (the window closed), none of its threads keeps the JVM
 * alive.
 */
class LogoutTest {

	@Test
	void logoutButtonLogsOutAndTheTimerRunsDown() throws Exception {
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		ClientDriver driver = new ClientDriver();
		try {
			int centre = NameLists.loginBoxCenter * 447660439;
			driver.logIn();
			waitFor(() -> client.gameState * 277927783 == 30 && Client2.localPlayer != null, "logged in");
			assertEquals(0, client.pendingCount * -1385349531, "no logout asked for at login");

			int inGame = driver.states.size();
			driver.click(LogoutContent.X + LogoutContent.WIDTH / 2, LogoutContent.Y + LogoutContent.HEIGHT / 2);
			waitFor(() -> client.gameState * 277927783 == 10, "logged out by the button");
			assertTrue(driver.serverLogged("player logs out (logout button)"), "the server got the button packet");
			assertFalse(driver.states.subList(inGame, driver.states.size()).contains(40), "no reconnect attempt");

			// in again: the timer starts at 0; op 5630 starts it, it runs down, then a close is a loss
			driver.click(centre, 262);
			driver.type("secret");
			driver.key(KeyEvent.VK_ENTER, '\n');
			waitFor(() -> client.gameState * 277927783 == 30, "logged in again");
			assertEquals(0, client.pendingCount * -1385349531, "the timer starts again at 0");
			assertEquals(2, OpcodeDispatcher.runScriptOp(5631, null, false, (byte) -76), "not an op of this client");
			assertEquals(1, OpcodeDispatcher.runScriptOp(OpcodeDispatcher.LOGOUT, null, false, (byte) -76));
			assertTrue(client.pendingCount * -1385349531 > 200, "the timer runs");
			waitFor(() -> client.pendingCount * -1385349531 == 0, "the timer ran down");
			int again = driver.states.size();
			driver.server.login().find("player").close();
			waitFor(() -> client.gameState * 277927783 == 10, "back to the login screen");
			assertTrue(driver.states.subList(again, driver.states.size()).contains(40), "connection lost: reconnect attempt");
		} finally {
			driver.close();
		}

		// the window's close stops the client: no thread it started keeps the JVM running
		String left = "";
		for (long deadline = System.currentTimeMillis() + 20000; System.currentTimeMillis() < deadline; Thread.sleep(100)) {
			left = Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.isAlive() && !thread.isDaemon() && !before.contains(thread))
					.map(Thread::getName).sorted().collect(Collectors.joining(" "));
			if (left.isEmpty()) {
				break;
			}
		}
		assertEquals("", left, "threads still running after the stop");
	}
}
