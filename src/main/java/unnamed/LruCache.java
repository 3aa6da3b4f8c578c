package unnamed;

import net.runelite.rs.api.RSEvictingDualNodeHashTable;

/**
 * Bounded cache of definitions and models by key. It holds at most capacity entries; a put into a
 * full cache first evicts the entry used longest ago. A get marks the entry as just used. Entries
 * sit in the hash table through their LinkedNode links and in the age ring through their
 * LinkedDualNode links.
 */
public final class LruCache implements RSEvictingDualNodeHashTable {
	int capacity;
	int remaining;
	LinkedNodeHashTable table;
	/**
	 * Most recently used entries are added last; getHead gives the oldest.
	 */
	NodeDeque ring = new NodeDeque();

	public LruCache(int capacity) {
		this.capacity = capacity;
		this.remaining = capacity;
		int buckets = 1;
		// Finds the smallest power of two whose double reaches capacity: 64 gives 32 buckets, 100
		// gives 64.
		while (buckets + buckets < capacity) {
			buckets += buckets;
		}
		this.table = new LinkedNodeHashTable(buckets);
	}

	/**
	 * The entry stored under key, or null.
	 */
	public LinkedDualNode get(long key) {
		LinkedDualNode node = (LinkedDualNode) this.table.findNode(key);
		if (node != null) {
			// Moving the entry to the end of the ring marks it as just used, so it is evicted
			// last.
			this.ring.addLast(node);
		}
		return node;
	}

	public void remove(long key) {
		LinkedDualNode node = (LinkedDualNode) this.table.findNode(key);
		if (node != null) {
			node.removeNode();
			node.unlinkFromRing();
			// Only a present key frees a slot.
			++this.remaining;
		}
	}

	/**
	 * Stores node under key, replacing an entry with the same key.
	 */
	public void put(LinkedDualNode node, long key) {
		// Removing first keeps a replaced key from using a second slot.
		this.remove(key);
		if (this.remaining == 0) {
			// When the cache is full, the oldest entry makes room and remaining stays 0.
			LinkedDualNode oldest = this.ring.getHead();
			if (oldest != null) {
				oldest.removeNode();
				oldest.unlinkFromRing();
			}
		} else {
			--this.remaining;
		}
		this.table.addNode(node, key);
		this.ring.addLast(node);
	}

	public void clear() {
		for (LinkedDualNode node = this.ring.getHead(); node != null; node = this.ring.getHead()) {
			node.removeNode();
			node.unlinkFromRing();
		}
		// Every slot is free again once the ring is empty.
		this.remaining = this.capacity;
	}

	public void clearCacheEntries() {
		this.clear();
	}
}
