package unnamed;

/**
 * Records the pointer: while {@link #active}, the thread samples InputState's mouse position
 * every 50 ms and keeps the last 500 samples, with their times, in a ring. The client starts it
 * on the task scheduler when loading reaches REGISTER_TASK and stops it by clearing active on
 * logout (BufferPool.cache). Also holds two array helpers: the script array sort and the release
 * of the terrain decode arrays after a region rebuild.
 */
public class ArrayUtils implements Runnable {

	/** Cleared to end the recording thread. */
	volatile boolean active = true;
	/** Guards the sample arrays and index. */
	final Object lock = new Object();
	/** Number of samples taken; the newest is at (index - 1) % 500. */
	int index;
	final int[] xs = new int[500];
	final int[] ys = new int[500];
	final long[] millis = new long[500];

	ArrayUtils() {
	}

	/**
	 * Sorts keys[from..to] (both inclusive) ascending and moves values[i] along with keys[i]
	 * (script op 8000 sorts a script array this way, with a scratch array as values). The guard is
	 * unused.
	 */
	static void copy(int[] keys, int[] values, int from, int to, int guard) {
		if (from >= to) {
			return;
		}
		// The middle key is the pivot; the unsigned shift keeps from + to from going negative on
		// overflow.
		int pivot = keys[(from + to) >>> 1];
		int low = from;
		int high = to;
		while (low <= high) {
			// The pivot value stops each scan, so neither runs outside from..to.
			while (keys[low] < pivot) {
				++low;
			}
			while (keys[high] > pivot) {
				--high;
			}
			// Keys equal to the pivot are swapped too, so a run of duplicates still splits and
			// each recursion gets a smaller range.
			if (low <= high) {
				int key = keys[low];
				keys[low] = keys[high];
				keys[high] = key;
				int value = values[low];
				values[low] = values[high];
				values[high] = value;
				++low;
				--high;
			}
		}
		// After the loop high < low; the left part holds keys no greater than the pivot, the right
		// part keys no smaller.
		copy(keys, values, from, high, guard);
		copy(keys, values, low, to, guard);
	}

	/**
	 * Drops the per-tile terrain arrays RegionOrigin.prepareRegion made for a region rebuild; once
	 * the scene is built nothing reads them until the next rebuild allocates them again. The guard
	 * is unused.
	 */
	static void initArrays(int guard) {
		OfferAgeSorter.shortGrid = null;
		FriendsChatRankState.levelData = null;
		LookupUtil.tileFlags = null;
		BitUtil.byteGrid = null;
	}

	@Override
	public void run() {
		while (this.active) {
			synchronized (this.lock) {
				// The index keeps counting; the slot wraps every 500 samples, overwriting the
				// oldest.
				int slot = this.index % 500;
				this.xs[slot] = InputState.mouseX * 1745816793;
				this.ys[slot] = InputState.mouseY * -1780921337;
				// Position and time are written under the same lock, so a reader holding it sees
				// matching triples.
				this.millis[slot] = System.currentTimeMillis();
				++this.index;
			}
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				// An interrupt ends the thread just as clearing active does.
				return;
			}
		}
	}
}
