package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.ClientDriver.waitFor;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

import standin.ChatContent;
import standin.ChatPackets;
import standin.GameSession;
import standin.GameWorld;
import standin.SocialSession;

/**
 * Chat from the login: the session's game message and a friend's private message
 * reach the message store and the chat area (the chat area's script, run by its chat listener,
 * shows each line of its channel), and so does the game message announcing a friend who came
 * online; a line typed with a colour prefix (the chat input has the
 * keyboard without a click) and Enter goes to the server, which logs it decoded and echoes it as
 * the player's own chat update and as another player's line: both show over the players' heads
 * in the prefix's colour and in the chat area; after a click on the 3D view the keys still go to
 * the chat input, and Enter on an empty input sends nothing. All through the client's own mouse
 * and key listeners.
 */
class ChatTest {

	static Actor3 chatArea(int file) {
		return ClientDriver.widget(ChatContent.component(file));
	}

	static String line(int fromBottom) {
		// line(0) is the bottom component of the chat area, where the newest line shows.
		return chatArea(ChatContent.FIRST_LINE + ChatContent.LINES - 1 - fromBottom).text;
	}

	static String typed() {
		return chatArea(ChatContent.INPUT).textField.getTextBufferC().toText(1754226121);
	}

	@Test
	void messagesShowAndATypedLineIsSentEchoedAndColoured() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			driver.logIn();
			// (the state goes 30, 25 for the region, 30 again: the chat area's lines tell when it is open)
			waitFor(() -> chatArea(ChatContent.INPUT) != null, "in game, the chat area open");
			waitFor(() -> line(0).contains("From " + SocialSession.FRIEND_ONLINE + ": " + ChatPackets.FRIEND_MESSAGE), "the private message in the chat area");
			// The full text fixes the private line's colour, "From" and the sender's name.
			assertEquals("<col=e090ff>From Alba: Hello from a friend on another world!", line(0), "in the private channel's colour");
			assertEquals("<col=ffffff>" + ChatPackets.WELCOME, line(1), "the game message above it, in the game channel's colour");
			// Birch comes online at tick 10: once the change is due (FriendSystem.announceLogins), a game message
			waitFor(() -> line(0).equals("<col=ffffff>" + SocialSession.FRIEND_OFFLINE + " has logged in."), "the friend's login announced");

			driver.type("crimson:Hello there");
			driver.key(KeyEvent.VK_ENTER, '\n');
			// The log shows the text without its prefix, with colour 1 for crimson.
			waitFor(() -> driver.serverLogged("game: player says \"Hello there\" (chat type 0, colour 1 crimson, effect 0)"), "the server decoded the line");
			waitFor(() -> line(0).startsWith(GameWorld.ECHO_NAME + ":"), "the echo's line in the chat area");
			// The echo arrives after the player's own line, so it is newest and at the bottom.
			assertEquals(GameWorld.ECHO_NAME + ": <col=ff0000>Hello there", line(0));
			assertEquals("player: <col=ff0000>Hello there", line(1), "the player's own line, in its colour");
			PlayerEntity echo = client.players[GameWorld.ECHO_INDEX];
			assertEquals("Hello there", Client2.localPlayer.chatText);
			assertEquals("Hello there", echo.chatText);
			assertEquals(0xff0000, GameChat.overheadColour(Client2.localPlayer), "over the head in its colour");
			assertEquals(0xff0000, GameChat.overheadColour(echo));
			waitFor(() -> Client2.localPlayer.chatTimer * 1526300639 == 0, "the overhead text's time runs out");

			// a click on the 3D view (above the chat area) leaves the keys with the chat input
			driver.click(300, ChatContent.Y - 10);
			driver.type("x");
			waitFor(() -> "x".equals(typed()), "typed into the chat input");
			driver.key(KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
			waitFor(() -> typed().isEmpty(), "erased");
			// an empty line sends nothing
			long sent = driver.serverLogCount("game: player says");
			driver.key(KeyEvent.VK_ENTER, '\n');
			// Two ticks give the server time to log a line if one had been sent.
			Thread.sleep(2 * GameSession.TICK_MILLIS);
			assertEquals(sent, driver.serverLogCount("game: player says"));
			assertEquals(GameWorld.ECHO_NAME + ": <col=ff0000>Hello there", line(0), "no new line");
		}
	}
}
