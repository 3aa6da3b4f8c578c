package unnamed;

/**
 * A title-screen sprite dropped with the other title assets (WorldMapIcon's reset).
 */
public final class CacheEntry {

	/**
	 * Being static, it holds one sprite for the whole client, and null when unset.
	 */
	static Cache pendingEntry;

	CacheEntry() {
	}
}
