package unnamed;

/**
 * Game-state changes.
 */
public final class ClientState {

	private ClientState() {
	}

	/**
	 * Sets the game state (see client.gameState).
	 */
	public static void setState(int state, int guard) {
		ScriptState.setGameState(state, -1097603285);
	}
}
