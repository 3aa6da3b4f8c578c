/*
 * Holds static cache counters, a root ArchiveLoader and size constants. The constructor throws
 * Error, so the class is used only through its static members.
 */
package unnamed;

import net.runelite.rs.api.RSNetCache;

public class CacheManager implements RSNetCache {

	public static final int BLOCK_SIZE = 64;

	public static final int CHUNK_SIZE = 128;

	static final int CACHE_SLOTS = 7;

	static ArchiveLoader cacheRoot;
	static int hitCount;

	static int missCount;

    static {
        Math.sqrt(8192.0);
    }

	CacheManager() throws Throwable {
		throw new Error();
	}
}
