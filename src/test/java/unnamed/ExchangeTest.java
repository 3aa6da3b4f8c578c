package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientDriver.waitFor;

import net.runelite.api.GrandExchangeOfferState;
import org.junit.jupiter.api.Test;

import standin.ExchangeContent;

/**
 * The exchange from the login: the stand-in session sends two offers, a trade history and opens
 * the exchange panel; the panel's load scripts read the slots and the history through the script
 * ops (RestCallTask.executeClientOp), sorting the history with each comparator, and write what
 * they read into the panel's texts.
 */
class ExchangeTest {

	@Test
	void panelScriptsReadTheOffersAndTheSortedHistory() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			driver.logIn();
			// The world line is the last one the load script writes, so once it is there the whole
			// trades text is in place.
			waitFor(() -> client.gameState * 277927783 == 30 && CacheFileStore.spriteStore != null && panelText(ExchangeContent.TRADES).contains("world"), "the exchange panel's scripts ran");

			assertEquals("Exchange slots:<br>1: buy Iron bar 3/10 at 125, 375 gp, open<br>4: sell Oak logs 50/50 at 40, 2000 gp, done<br>6 slots empty",
					panelText(ExchangeContent.SLOTS));
			String history = panelText(ExchangeContent.TRADES);
			// This is a match rather than an equality because the newest age counts from the
			// session's clock and its last seconds digit varies.
			assertTrue(history.matches("Fire rune history, 4 trades:<br>name: Ann, Bob, Cid, Dee<br>price: Bob 4, Dee 5, Ann 6, Cid 7"
					+ "<br>quantity: Cid 25, Ann 60, Dee 140, Bob 300<br>age: Dee, Bob, Ann, Cid; newest 0:05:0\\d"
					+ "<br>world: Dee w1, Ann w3, Cid w4, Bob w5"), history);

			assertEquals(GrandExchangeOfferState.BUYING, client.playerIdentities[1].getState());
			assertEquals(GrandExchangeOfferState.SOLD, client.playerIdentities[4].getState());
			assertEquals(GrandExchangeOfferState.EMPTY, client.playerIdentities[7].getState());
			assertTrue(driver.serverLogged("exchange panel opened"));
		}
	}

	static String panelText(int file) {
		Actor3[] panel = ArchiveFileLoader.sharedCache.widgets[ExchangeContent.PANEL];
		// This gives an empty text until the panel is loaded, so waitFor can poll without a null
		// check.
		return panel == null || panel[file] == null ? "" : panel[file].text;
	}
}
