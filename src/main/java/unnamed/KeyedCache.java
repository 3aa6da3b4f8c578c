package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small map from long keys to values that holds at most capacity entries, dropping one chosen by
 * its policy when a new key would exceed that.
 */
public class KeyedCache {

	final int capacity;
	final LinkedHashMap<Long, Object> entries;

	KeyedCache(int capacity, CachePolicy policy) {
		this.capacity = capacity;
		// With capacity × 2 buckets at load 0.75, no rehash happens before capacity is reached.
		// With accessOrder true, the least recently used entry is evicted; with false, the oldest
		// inserted.
		this.entries = new LinkedHashMap<Long, Object>(capacity * 2, 0.75F, policy.accessOrder) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
				// This is checked after each put, so the size tops capacity by one at most and
				// exactly one entry is dropped.
				return this.size() > KeyedCache.this.capacity;
			}
		};
	}

	/** The value stored under key, or null. */
	Object get(long key, byte guard) {
		return this.entries.get(key);
	}

	void put(long key, Object value, int guard) {
		this.entries.put(key, value);
	}

	/** Drops every entry. */
	void reset(int guard) {
		this.entries.clear();
	}
}
