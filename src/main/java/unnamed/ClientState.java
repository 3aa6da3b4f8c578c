package unnamed;

/**
 * Game-state changes. The states: 0 starting up, 5 and 10 login screen, 20 logging in,
 * 25 loading a region, 30 logged in, 40 connection lost, 45 and 50 other login steps.
 */
public final class ClientState {

	private ClientState() {
	}

	/**
	 * Moves the game to a new state; the host is told, and the whole frame is redrawn.
	 */
	public static void setState(int state, int guard) {
		int old = client.gameState * 277927783;
		// When the state is unchanged, nothing is reloaded, the host is not told and no redraw is
		// flagged.
		if (state == old) {
			return;
		}
		// the title screen is loaded on the login states (mode 4: authenticator page, 7: date of
		// birth; back from the game, 2: the login form with the reason the session ended) and
		// dropped in the game
		if (state == 5 || state == 10 || state == 11 || state == 50) {
			// Coming from region loading, the game or a lost connection is what selects mode 2 for
			// the login form.
			boolean fromGame = old == 25 || old == 30 || old == 40;
			TitleScreen.showTitleScreen(ScriptFrame.textureBuffer, ByteUtils.mainArchive, true, state == 11 ? 4 : state == 50 ? 7 : fromGame ? 2 : 0, 1);
			if (fromGame && state == 10) {
				// the form starts afresh as on every way into it (EffectGroup.resetLoginState): the
				// remembered name back, the focus on the password when a name is there, else on the name
				NameEntry.syncUsername((byte) 9);
				ChatLine.updateClanChatFlag(-25440780);
			}
		} else if (state == 25 || state == 30 || state == 40) {
			// States 25, 30 and 40 take this reset instead of the title screen.
			WorldMapIcon.resetClientState(0);
		}
		// a login attempt starts from its first step; leaving the login states drops its socket
		LoginHandshake.stateChanged(old, state);
		// Stored scaled; the old value above is read back with x277927783.
		client.gameState = state * -1535159209;
		client.fullRedraw = true;
		client running = ClientHolder.instance;
		if (running != null) {
			running.clearCanvas = true;
		}
		// The host is told only after the new state is stored and the redraw is flagged.
		client.notifyHost("gameStateChanged", old, state);
	}

	/**
	 * Empties the cache of script maps.
	 */
	public static void clearCache(int guard) {
		client.scriptMapCache.clear();
	}
}
