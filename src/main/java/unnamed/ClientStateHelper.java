package unnamed;

/**
 * Where the client is: the game build its files are named after, the server host, the world's
 * host name, and the archive whose groups the interfaces use.
 */
public final class ClientStateHelper {

	/** The build whose name tags the preference files. */
	public static GameBuild game = GameBuild.LIVE;
	/** The build whose name tags the client-variable files. */
	public static GameBuild settings = GameBuild.LIVE;
	/** The build whose name tags the saved preferences. */
	public static GameBuild gameEnvironment = GameBuild.LIVE;
	/** Host of the game and update servers. */
	public static String hostName = "localhost";
	/** Host name of the current world. */
	public static String worldInfo;
	public static ArchiveLoader archive;

	private ClientStateHelper() {
	}

	/**
	 * Drops the click-mask overrides of every component of an interface that was closed (their
	 * keys carry the interface id in the top 16 bits).
	 */
	public static void resetInterface(int interfaceId, int guard) {
		// Walks every pending override but drops only those of the closed interface.
		NodeHashTable flags = client.pendingWidgets;
		for (LinkedNode node = flags.firstNode(); node != null; node = flags.nextNode()) {
			// The interface id sits in bits 48 to 63. For example, id 548 matches any key of the
			// form (548L << 48) | lower bits.
			if ((node.hash >> 48 & 65535L) == (long) interfaceId) {
				node.unlink();
			}
		}
	}
}
