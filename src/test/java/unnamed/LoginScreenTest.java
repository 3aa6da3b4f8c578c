package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientDriver.waitFor;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

import standin.ExchangeContent;
import standin.GamePackets;

/**
 * The login screen through the client's own loop and input listeners, against the stand-in
 * server: the title loads on state 10, "Existing User" opens the name and password form, typed
 * keys fill the fields (Tab moves between them), Enter without a name shows the message that asks
 * for one, and the world button opens the world list the web service serves, which a column
 * header sorts; a world picked from it becomes the client's world.
 */
class LoginScreenTest {

	@Test
	void formTakesInputAndWorldListSorts() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			assertTrue(PatchEvent.loginFire != null && NameLists.titleLogo != null, "fire and logo loaded");
			assertEquals(0, NameLists.loginIndex * -944531309, "welcome page");
			int centre = NameLists.loginBoxCenter * 447660439;

			driver.click(centre + 80, 291);
			waitFor(() -> NameLists.loginIndex * -944531309 == 2, "existing user opens the form");
			// Tab moves to the password with the name still empty, so Enter submits without a
			// name.
			driver.key(KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
			driver.key(KeyEvent.VK_ENTER, '\n');
			waitFor(() -> Strings.emptyUsernameLine2.equals(NameLists.secondaryInfo), "message asking for a name");
			assertEquals(10, client.gameState * 277927783, "stays on the login screen");

			driver.type("player");
			driver.key(KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
			driver.type("secret");
			waitFor(() -> "player".equals(NameLists.username) && "secret".equals(NameLists.password), "typed name and password");
			assertEquals(1, NameLists.currentLoginField * 533840019, "tab moved to the password");
			driver.key(KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
			waitFor(() -> "secre".equals(NameLists.password), "backspace");

			int padding = NameLists.xPadding * -391415083;
			// The world button, 55 right of the left padding near the bottom edge.
			driver.click(padding + 55, 480);
			waitFor(() -> NameLists.worldSelectOpen && WorldMapId.entries != null, "world list open");
			MessageKey[] worlds = WorldMapId.entries;
			assertEquals(6, worlds.length);
			for (int i = 1; i < worlds.length; ++i) {
				assertTrue(worlds[i - 1].id * 386127255 < worlds[i].id * 386127255, "ascending by world");
			}
			// The players column header: 390 in from the padding, 40 into the header, at the top.
			driver.click(padding + 390 + 40, 10);
			waitFor(() -> MessageKey.sortKeys[0] == 1, "players column chosen");
			assertEquals(7, WorldMapId.entries[0].population * 273964793, "fewest players first");
			// An offline world reports -1 players and so sorts after every world with players.
			assertEquals(-1, WorldMapId.entries[worlds.length - 1].population * 273964793, "offline world last");
			assertTrue(driver.serverLogged("GET /worlds -> 200"), "list from the web service");

			// a pick closes the list; the button then names the world, and the own-world-first sort takes it
			assertEquals(1, client.currentWorld * 1315283989, "the launch setting's world");
			int index = 0;
			while (WorldMapId.entries[index].id * 386127255 != 3) {
				++index;
			}
			// The list is laid out in columns: rows per column come from the list area's height,
			// at least 1. index / rows picks the column and index % rows the row; with 3 rows,
			// index 4 is column 1, row 1. The +10 lands inside the cell.
			int rows = Math.max(1, (WorldMapArea2.instanceCount * -742669757 - LoginScreenView.LIST_TOP - 10) / LoginScreenView.ROW_STEP);
			int x = padding + LoginScreenView.LIST_LEFT + index / rows * LoginScreenView.COLUMN_STEP + 10;
			int y = LoginScreenView.LIST_TOP + index % rows * LoginScreenView.ROW_STEP + 10;
			driver.move(x, y);
			int picked = index;
			// Waiting for the hover makes sure the client has seen the move before the click
			// arrives.
			waitFor(() -> NameLists.hoveredWorld * -580995681 == picked, "world 3 under the mouse");
			driver.click(x, y);
			waitFor(() -> !NameLists.worldSelectOpen, "the pick closes the list");
			assertEquals(3, client.currentWorld * 1315283989, "world 3 picked");
			GamePackets.Packet history = ExchangeContent.history(System.currentTimeMillis());
			// The trade history feeds the sort; with world 3 now current, Ann's world 3 entry
			// comes first.
			client.handlePacket(ServerPacket.TRADE_HISTORY, new Buffer2(history.payload), history.payload.length);
			assertEquals("Ann Dee Cid Bob", ExchangeRulesTest.sorted(3916, 1, 1), "Ann's world 3 first");
		}
	}
}
