package unnamed;

import java.util.Iterator;

/**
 * Values kept under int keys that can be overwritten and read back as ints. Iterating gives the
 * stored entries.
 */
public interface Reader extends Iterable {

	/** Stores value under key, replacing what was there. */
	void put(int key, Object value, int guard);

	/** Stores value under key, as put. */
	void set(int key, Object value);

	/** Stores value under key, as put. */
	void assign(int key, Object value);

	/** The int stored under key. */
	int getValueChecked(int key, int guard);

	/** The int stored under key, as getValueChecked. */
	int getInt(int key);

	/** The int stored under key, as getValueChecked. */
	int getIntByKey(int key);

	/** The int stored under key, as getValueChecked. */
	int getIntOrDefault(int key);

	/** The int stored under key, as getValueChecked. */
	int getIntValue(int key);

	/** The int stored under key, as getValueChecked. */
	int getIntCached(int key);

	/**
	 * Each element is one stored entry; the interface fixes no order for them.
	 */
	@Override
	Iterator iterator();
}
