package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientDriver.waitFor;

import java.awt.event.KeyEvent;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

/**
 * The login against the stand-in game server, from the form: an unreachable server, a wrong
 * password (the server decrypts the name and refuses), a good login with the work the server asks
 * for, the connection closed by the server in the game (connection lost, the refused reconnect,
 * back to the form with the reason), and the server's logout packet (back to the title).
 */
class LoginHandshakeTest {

	@Test
	void loginRefusalWorkConnectionLossAndLogout() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			// The login box centre; "Existing User" is clicked 80 to the right of it at y 291.
			int centre = NameLists.loginBoxCenter * 447660439;
			driver.click(centre + 80, 291);
			waitFor(() -> NameLists.loginIndex * -944531309 == 2, "the form");

			// nothing listens on the game port: both attempts fail and the form says why
			int gamePort = ModelHolder.counter * -1846023185;
			// A port just freed by a throwaway server socket, so nothing listens on it when the
			// client connects.
			int deadPort;
			try (ServerSocket probe = new ServerSocket(0)) {
				deadPort = probe.getLocalPort();
			}
			// ModelHolder.counter and StatEntry.activeCount both take the dead port, and the game
			// port is put back once the failure shows, so the next attempt reaches the server.
			ModelHolder.counter = deadPort * -1665096945;
			StatEntry.activeCount = deadPort * -479656517;
			driver.type("player");
			driver.key(KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
			driver.type("wrong");
			driver.key(KeyEvent.VK_ENTER, '\n');
			waitFor(() -> Strings.responseMinus2Line2.equals(NameLists.secondaryInfo), "unreachable server message");
			assertEquals(10, client.gameState * 277927783);
			ModelHolder.counter = gamePort * -1665096945;
			StatEntry.activeCount = gamePort * -479656517;

			// a wrong password: refused with 3, the invalid-credentials page
			driver.key(KeyEvent.VK_ENTER, '\n');
			driver.key(KeyEvent.VK_ENTER, '\n');
			waitFor(() -> NameLists.loginIndex * -944531309 == 3, "invalid credentials page");
			assertEquals(10, client.gameState * 277927783);
			assertTrue(driver.serverLogged("login: name=player (new login"), "decrypted name in the server log");
			assertTrue(driver.serverLogged("player: wrong name or password"));

			// try again with the right password: the work is done and checked, the game starts
			driver.click(NameLists.loginBoxX * 233350583 + 180, 276);
			waitFor(() -> NameLists.loginIndex * -944531309 == 0, "welcome page");
			driver.click(centre + 80, 291);
			waitFor(() -> NameLists.loginIndex * -944531309 == 2, "the form again");
			// Five backspaces clear "wrong" from the password field, which kept the focus after
			// the refusal.
			for (int i = 0; i < 5; ++i) {
				driver.key(KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
			}
			driver.type("secret");
			driver.key(KeyEvent.VK_ENTER, '\n');
			waitFor(() -> client.gameState * 277927783 == 30, "logged in");
			assertTrue(driver.serverLogged("verified"), "work answer verified");
			assertTrue(driver.serverLogged("gets a new random.dat"));
			assertNotNull(client.randomDatData, "random data stored");
			assertTrue(!NameLists.titleShown, "title dropped in the game");

			// the server closes the connection: connection lost, the reconnect is refused
			driver.server.login().find("player").close();
			waitFor(() -> client.gameState * 277927783 == 10, "back to the login screen");
			// driver.states records every state passed through, so the short-lived state 40 is
			// seen though the wait ended at 10.
			assertTrue(driver.states.contains(40), "connection-lost state");
			assertTrue(driver.serverLogged("asks to reconnect"));
			assertEquals(client.CONNECTION_LOST[1], NameLists.secondaryInfo);
			assertEquals(2, NameLists.loginIndex * -944531309);
			// The loss wipes the password, so the next login types both fields again.
			assertEquals("", NameLists.password, "password asked for again");

			// in again (the form was wiped), then the server's logout packet
			driver.type("player");
			driver.key(KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
			driver.type("secret");
			driver.key(KeyEvent.VK_ENTER, '\n');
			waitFor(() -> client.gameState * 277927783 == 30, "logged in again");
			// One "logged in" line per successful handshake in this test.
			assertEquals(2, driver.serverLogCount("logged in as player"));
			driver.server.login().find("player").logout();
			waitFor(() -> client.gameState * 277927783 == 10 && NameLists.titleShown, "logged out to the title");
			assertEquals(Strings.loginPrompt2, NameLists.secondaryInfo);
		}
	}
}
