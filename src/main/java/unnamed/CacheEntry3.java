package unnamed;

/**
 * A cache slot that holds its value through some kind of reference, with the size the value
 * counts for in the cache. Subclasses decide how the value is held (SoftRefWrapper holds it
 * softly, so it may disappear under memory pressure).
 */
public abstract class CacheEntry3 extends LinkedDualNode {
	/** What the value counts for against the cache's capacity. */
	final int size;

	/**
	 * The size is fixed when the entry is made, so a value whose weight changes needs a new entry
	 * to be counted right against capacity.
	 */
	CacheEntry3(int size) {
		this.size = size;
	}

	/** The value, or null once it has been reclaimed. */
	abstract Object getReferent();

	/** True when the value may be reclaimed by the garbage collector. */
	abstract boolean isSoft();

	// Further names the subclass answers under for the same two questions.
	abstract Object peekReferent();

	/**
	 * Each of these is abstract with no default here, so every concrete subclass must answer all
	 * of them.
	 */
	abstract Object getCachedValue();

	abstract Object getSoftValue();

	abstract Object getValueSnapshot();

	abstract boolean isCacheable();

	abstract boolean isReclaimable();

	abstract boolean isPersistent();
}
