/*
 * Holds static helpers that share one LRU cache of 64 entries: three public methods that empty it,
 * a recursive quicksort that orders MessageKey arrays by up to four keys, and a factory that
 * builds an ArchiveLoader for one cache index. The constructor always throws, so the class is used
 * only through its static members. Both package-private methods catch any RuntimeException and
 * rethrow it wrapped with a short tag string.
 */
package unnamed;

public class HuUtil extends LinkedDualNode {

	/*
	 * package-private
	 */
	
	HuUtil() throws Throwable {
		// Always throws, so no instance can be created.
		throw new Error();
	}
	
	
	
	/*
	 * public methods
	 */

	public static void clearCache() {
		cache.clear();
	}
	
	/**
	 * Same body as clearCache and flushCache; all three empty the shared cache in the same way.
	 */
	public static void resetCache() {
		cache.clear();
	}
	
	public static void flushCache() {
		cache.clear();
	}
	
	
	
	/*
	 * package-private methods
	 */

	/*
	 * Quicksort over four keys: sortTypes picks the key compared at each level,
	 * sortDirs its order (1 = descending, 0 = ascending).
	 */
	static void sortEntries(MessageKey[] entries, int lo, int hi, int[] sortTypes, int[] sortDirs, int guardKey) {
		// Hoare-style partition: the middle element is the pivot (lo=0, hi=5 picks index 2),
		// swapped to entries[lo] before the scans start.
		try {
			if (lo < hi) {
				// When guardKey equals this constant the method returns without sorting; the
				// recursive calls below pass other values.
				if (guardKey == 1483834374) {
					return;
				}
				int left = lo - 1;
				int right = hi + 1;
				int mid = (lo + hi) / 2;
				MessageKey pivot = entries[mid];
				entries[mid] = entries[lo];
				entries[lo] = pivot;
				while (left < right) {
					if (guardKey == 1483834374) {
						throw new IllegalStateException();
					}
					boolean outerContinue = true;

					// Moves right downward past entries that belong after the pivot; with
					// direction 1 that means a larger computed value, with direction 0 a smaller
					// one, so direction 1 puts larger values later.
					do {
						--right;

						// Keys are compared in priority order: type 2 uses index, 1 uses
						// population, 3 uses the flag as 0 or 1, and any other type uses id; a tie
						// falls through to the next key, and a tie on all four stops the scan.
						for (int i = 0; i < 4; ++i) {
							int rightValue;
							int pivotValue;
							if (2 == sortTypes[i]) {
								rightValue = entries[right].index * -1858071637;
								pivotValue = -1858071637 * pivot.index;
							} else if (sortTypes[i] == 1) {
								rightValue = 273964793 * entries[right].population;
								pivotValue = 273964793 * pivot.population;
								// Under direction 1 a computed value of -1 becomes 2001, so it
								// sorts after values up to 2000 instead of first; for example
								// values 5 and -1 order as 5, then the -1 entry.
								if (rightValue == -1 && 1 == sortDirs[i]) {
									rightValue = 2001;
								}

								if (pivotValue == -1 && 1 == sortDirs[i]) {
									pivotValue = 2001;
								}
							} else if (3 == sortTypes[i]) {
								rightValue = entries[right].isFlagged((byte) -18) ? 1 : 0;
								pivotValue = pivot.isFlagged((byte) -38) ? 1 : 0;
							} else {
								rightValue = 386127255 * entries[right].id;
								pivotValue = 386127255 * pivot.id;
							}

							if (rightValue == pivotValue) {
								if (i == 3) {
									outerContinue = false;
								}
								continue;
							}

							boolean shouldContinue = false;
							if (1 == sortDirs[i] && rightValue > pivotValue || 0 == sortDirs[i] && rightValue < pivotValue) {
								shouldContinue = true;
							}
							if (!shouldContinue) {
								outerContinue = false;
							}
							break;
						}
					} while (outerContinue);

					boolean innerContinue = true;
					do {
						// Mirror of the scan above: left moves upward past entries that belong
						// before the pivot.
						++left;

						for (int j = 0; j < 4; ++j) {
							int leftValue;
							int pivotValue;
							if (sortTypes[j] == 2) {
								leftValue = -1858071637 * entries[left].index;
								pivotValue = pivot.index * -1858071637;
							} else if (sortTypes[j] == 1) {
								leftValue = 273964793 * entries[left].population;
								pivotValue = 273964793 * pivot.population;
								if (leftValue == -1 && 1 == sortDirs[j]) {
									leftValue = 2001;
								}

								if (-1 == pivotValue && 1 == sortDirs[j]) {
									pivotValue = 2001;
								}
							} else if (sortTypes[j] == 3) {
								leftValue = entries[left].isFlagged((byte) -95) ? 1 : 0;
								pivotValue = pivot.isFlagged((byte) -121) ? 1 : 0;
							} else {
								leftValue = entries[left].id * 386127255;
								pivotValue = 386127255 * pivot.id;
							}

							if (leftValue == pivotValue) {
								if (j == 3) {
									innerContinue = false;
								}
								continue;
							}

							boolean shouldContinue = false;
							if (1 == sortDirs[j] && leftValue < pivotValue || 0 == sortDirs[j] && leftValue > pivotValue) {
								shouldContinue = true;
							}
							if (!shouldContinue) {
								innerContinue = false;
							}
							break;
						}
					} while (innerContinue);

					// Swaps only while the pointers have not crossed; after they cross, right
					// marks the split point.
					if (left < right) {
						MessageKey tmp = entries[left];
						entries[left] = entries[right];
						entries[right] = tmp;
					}
				}

				// Recurses on [lo, right] and [right + 1, hi], the Hoare split; a range with lo >=
				// hi does nothing.
				sortEntries(entries, lo, right, sortTypes, sortDirs, -173921852);
				sortEntries(entries, right + 1, hi, sortTypes, sortDirs, 684831899);

			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hu.al(").append(')').toString());
		}
	}

	/**
	 * Attaches a DiskArchive for cacheIndex only when ArchiveManager2.cacheFile is set, otherwise
	 * passes null; in that case a nonzero camera throws IllegalStateException before any archive
	 * is built.
	 */
	static ArchiveLoader buildSession(int cacheIndex, boolean isTrackingComplete, boolean earlyGroups, boolean isValidateOnly, boolean isDoWhile, boolean allowBlankFiles, byte camera) {
		try {
			DiskArchive indexes = null;
			if (ArchiveManager2.cacheFile != null) {
				if (camera != 0) {
					throw new IllegalStateException();
				}

				indexes = new DiskArchive(cacheIndex, ArchiveManager2.cacheFile, LookupUtil.entries[cacheIndex], 1000000);
			}

			return new ArchiveLoader(indexes, UrlAction.widgetCache, PacketStrings.sharedBuffer, cacheIndex, isTrackingComplete, earlyGroups, isValidateOnly, isDoWhile, allowBlankFiles);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hu.hq(").append(')').toString());
		}
	}
	
	
	
	/*
     * static fields
     */

    static final int MAX_SIZE = 127;

    static final int MAX_COUNT = 2000;

	public static final String MESSAGE = "Please ensure all characters are populated.";

	/**
	 * Shared cache that all three public clear methods empty.
	 */
	static LruCache cache = new LruCache(64);

}
