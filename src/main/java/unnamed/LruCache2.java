package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that bounds the total weight (e.g. bytes of pixels) and the number of its entries; the
 * entry used longest ago goes first. trim also drops what has not been read for some trims.
 */
public final class LruCache2 {

	static final class Entry {
		final Object value;
		final int weight;
		int lastUse;

		Entry(Object value, int weight, int lastUse) {
			this.value = value;
			this.weight = weight;
			this.lastUse = lastUse;
		}
	}

	final long capacity;

	final int maxEntries;

	/**
	 * Access order: get and put move an entry to the end, so iteration starts at the least
	 * recently used.
	 */
	final LinkedHashMap<Long, Entry> entries = new LinkedHashMap<Long, Entry>(16, 0.75F, true);

	long weight;

	/** Counts the trim calls; an entry remembers the count at its last use. */
	int tick;

	public LruCache2(long capacity, int maxEntries) {
		this.capacity = capacity;
		this.maxEntries = maxEntries;
	}

	public Object get(long key) {
		Entry entry = this.entries.get(key);
		if (entry == null) {
			return null;
		}
		entry.lastUse = this.tick;
		return entry.value;
	}

	/**
	 * Stores value under key with the given weight, dropping the least recently used entries while
	 * the cache is over its bounds.
	 */
	public void put(Object value, long key, int weight) {
		// Removing the old entry first keeps weight counting each key once and puts the new entry
		// last.
		Entry old = this.entries.remove(key);
		if (old != null) {
			this.weight -= old.weight;
		}
		this.entries.put(key, new Entry(value, weight, this.tick));
		this.weight += weight;
		Iterator<Map.Entry<Long, Entry>> it = this.entries.entrySet().iterator();
		// Evicts from the least recently used end. It stops at the new entry, so that entry always
		// stays even when its weight alone exceeds capacity.
		while ((this.weight > this.capacity || this.entries.size() > this.maxEntries) && it.hasNext()) {
			Entry eldest = it.next().getValue();
			if (eldest.value == value) {
				break;
			}
			this.weight -= eldest.weight;
			it.remove();
		}
	}

	/**
	 * Advances the use count and drops the entries not read in the last maxAge trims.
	 */
	public void trim(int maxAge) {
		++this.tick;
		Iterator<Entry> it = this.entries.values().iterator();
		while (it.hasNext()) {
			Entry entry = it.next();
			// An entry read at tick 5 with maxAge 2 is dropped by the trim that reaches tick 8.
			if (this.tick - entry.lastUse > maxAge) {
				this.weight -= entry.weight;
				it.remove();
			}
		}
	}

	public void clear() {
		this.entries.clear();
		// tick is kept, so later ages stay comparable.
		this.weight = 0L;
	}
}
