package unnamed;

/**
 * The activity text of the world the client is on (set on every world change).
 */
public final class WorldInfoHolder {

	/**
	 * Starts empty rather than null, so it can be shown before the first world change.
	 */
	static String extraInfo = "";

	WorldInfoHolder() {
	}
}
