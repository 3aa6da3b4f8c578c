package unnamed;

/**
 * The port of the world's game service, kept encoded as set by the world change (GameStateUtil).
 */
public final class SessionSettings {

	static int sessionTicks;

	/**
	 * Only static state; instances carry nothing.
	 */
	SessionSettings() {
	}
}
