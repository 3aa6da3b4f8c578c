package unnamed;

/**
 * Drops the cached item definitions and item icons, which depend on whether the world is a
 * members world (called on a world change that flips it).
 */
public final class HeaderUtil {

	HeaderUtil() {
	}

	static void refresh(int guard) {
		// Both caches are cleared together, so neither keeps entries built for the other kind of
		// world.
		CacheEntry2.cache.clear();
		CacheEntry2.iconCache.clear();
	}
}
