/*
 * Holds static scene helpers that clamp pitch, map a tile coordinate under rotation inside an
 * 8-wide area, refresh an output and clear caches.
 */
package unnamed;

public class SceneHelper extends LinkedDualNode {
	static final int clampPitch(int pitch, int guard) {
		try {
			// Keeps pitch in 128..383, so 400 becomes 383 and 50 becomes 128.
			return Math.min(Math.max(pitch, 128), 383);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hm.il(" + ')');
		}
	}

	public static void clearCache() {
		cache.clear();
	}

	static final int MAX_TILE_INDEX = 7680;

	public static void clearCacheBuffers() {
		cache.clear();
	}

	public static void clearCacheEntries() {
		cache.clear();
	}

	SceneHelper() throws Throwable {
		throw new Error();
	}

	/**
	 * The result depends only on rotation & 3, so -1 acts as 3. For example, rotation 2 with x = 3
	 * and sizeX = 2 gives 7 - 3 - 1 = 3, and rotation 3 with y = 0 and sizeY = 1 gives 7.
	 */
	public static int rotateTile(int x, int y, int rotation, int sizeX, int sizeY, int flags, byte mode) {
		try {
			// odd flags swap the footprint's width and length
			if (1 == (flags & 1)) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}

				int temp = sizeX;
				sizeX = sizeY;
				sizeY = temp;
			}

			int orientation = rotation & 3;
			if (orientation == 0) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}

				return x;
			} else if (1 == orientation) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}

				return y;
			} else if (2 == orientation) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}

				return 7 - x - (sizeX - 1);
			} else {
				return 7 - y - (sizeY - 1);
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hm.aw(" + ')');
		}
	}

	/**
	 * Does nothing when there is no output, or when guard is not 1019496566.
	 */
	static final void refreshOverlay(int guard) {
		try {
			if (null != ScreenMode.output) {
				if (guard != 1019496566) {
					return;
				}

				ScreenMode.output.mixWhenCapable(-1669565941);
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hm.hp(" + ')');
		}
	}

	public static void clearAll(int guard) {
		try {
			CacheEntry2.cache.clear();
			CacheEntry2.modelCache.clear();
			CacheEntry2.iconCache.clear();
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hm.at(" + ')');
		}
	}

	static LruCache cache = new LruCache(64);
	public static final int MAX_PACKET_SIZE = 5000;
}
