package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static unnamed.ClientDriver.waitFor;

import org.junit.jupiter.api.Test;

import standin.GameContent;
import standin.SocialContent;
import standin.SocialSession;

/**
 * Friends, ignore list, friends chat and clan updates from the login: the stand-in
 * session sends the lists, the clan settings and channel and a friends chat, and opens the friends
 * panel, whose load script reads them back through the list script ops; the Friends button shows it. Then a friend comes
 * online, the clan deltas change the members and settings, and deltas for an old update counter
 * change nothing. The panel's buttons, clicked through the client's mouse listener, sort the
 * friends list and add and remove a friend (the server logs the requests and answers the add);
 * adding a listed friend gives the list's message and sends nothing.
 */
class SocialTest {

	static Actor3 panel(int file) {
		return ClientDriver.widget(SocialContent.component(file));
	}

	static void press(ClientDriver driver, int button) throws InterruptedException {
		int[] box = SocialContent.buttonBox(button);
		// Clicks the middle of the button's box, which is offset from the panel's origin.
		driver.click(SocialContent.X + box[0] + box[2] / 2, SocialContent.Y + box[1] + box[3] / 2);
	}

	static void waitForText(int file, String text) throws InterruptedException {
		waitFor(() -> text.equals(panel(file).text), "panel text " + text + ", was " + panel(file).text);
	}

	@Test
	void listsAndClanUpdatesReachThePanelAndItsButtonsSendRequests() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			driver.logIn();
			// Game state 30 is logged in. The panel is found under the frame id shifted up 16
			// bits, or-ed with the component.
			waitFor(() -> client.gameState * 277927783 == 30 && client.interfaceParents.get((long) (GameContent.GAME_FRAME << 16 | SocialContent.CONTAINER)) != null, "the friends panel opened");
			waitForText(SocialContent.FRIENDS, "Friends (2): Alba w2 Birch w0");
			waitForText(SocialContent.IGNORED, "Ignored (1): Noisy");

			// Birch comes online on world 3 and the clan deltas apply; the stale ones after them do not
			waitFor(() -> driver.serverLogged("social: tick " + SocialSession.STALE_TICK), "the stale deltas were sent");
			waitForText(SocialContent.FRIENDS, "Friends (2): Alba w2 Birch w3");
			waitForText(SocialContent.CLAN, "Clan Stand-in Clan, guests 0, owner player<br>Members: player r127 Alba r50 Birch r0 muted Cedar r0<br>Banned: Noisy");
			waitForText(SocialContent.CHANNEL, "Channel Stand-in Clan (3):<br> player w1 r127 Alba w4 r50 Cedar w3 r0");
			waitForText(SocialContent.CHAT, "Friends chat Stand-in Chat (3): Alba w2 r7 Birch w3 r1 player w1 r0");

			// the Friends button (op Open) shows the panel's layer
			driver.click(SocialContent.TOGGLE_X + SocialContent.TOGGLE_WIDTH / 2, SocialContent.TOGGLE_Y + SocialContent.TOGGLE_HEIGHT / 2);
			Actor3 layer = ClientDriver.widget(GameContent.GAME_FRAME << 16 | SocialContent.CONTAINER);
			waitFor(() -> !layer.hidden, "the panel shown");
			// Button 1 sorts the list down and button 2 back up.
			press(driver, 1);
			waitForText(SocialContent.FRIENDS, "Friends (2): Birch w3 Alba w2");
			press(driver, 2);
			waitForText(SocialContent.FRIENDS, "Friends (2): Alba w2 Birch w3");

			press(driver, 4);
			waitFor(() -> driver.serverLogged("social: player adds friend " + SocialContent.NEW_FRIEND), "the server got the add");
			waitForText(SocialContent.FRIENDS, "Friends (3): Alba w2 Birch w3 Cedar w3");
			// Button 5 adds a name already on the list. It gives only the message, which the last
			// assertion checks against the server log.
			press(driver, 5);
			waitFor(() -> (SocialContent.LISTED_FRIEND + FriendSystem.ALREADY_FRIEND).equals(((ChatLine) MessageCache.messageList.sentinel.next2).text), "the already-listed message");
			press(driver, 6);
			waitFor(() -> driver.serverLogged("social: player removes friend " + SocialContent.NEW_FRIEND), "the server got the removal");
			waitForText(SocialContent.FRIENDS, "Friends (2): Alba w2 Birch w3");
			assertFalse(driver.serverLogged("adds friend " + SocialContent.LISTED_FRIEND), "a listed friend is not sent");
			assertEquals(30, client.gameState * 277927783, "still logged in");
		}
	}
}
