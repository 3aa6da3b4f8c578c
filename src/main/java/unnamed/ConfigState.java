package unnamed;

/**
 * Holds the config archive handed over while the client loads (SocketConnection's config step).
 */
public final class ConfigState {

	static Archive archive;

	ConfigState() {
	}

	/**
	 * Replaces any earlier archive. The guard is unused.
	 */
	static void load(Archive source, int guard) {
		archive = source;
	}
}
