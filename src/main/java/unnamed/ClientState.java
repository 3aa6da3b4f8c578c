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
		if (state == old) {
			return;
		}
		client.gameState = state * -1535159209;
		client.fullRedraw = true;
		client running = ClientHolder.instance;
		if (running != null) {
			running.clearCanvas = true;
		}
		client.notifyHost("gameStateChanged", old, state);
	}

	/**
	 * Empties the cache of script maps.
	 */
	public static void clearCache(int guard) {
		client.scriptMapCache.clear();
	}
}
