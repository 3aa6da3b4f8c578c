package unnamed;

/**
 * How a KeyedCache picks the entry to drop when full: the least recently used one (DEFAULT), or
 * the oldest one whatever its use.
 */
public class CachePolicy {

	static final CachePolicy DEFAULT = new CachePolicy(true);
	/**
	 * OLDEST ignores reads, so entries leave in the order they were added however often they are
	 * read.
	 */
	static final CachePolicy OLDEST = new CachePolicy(false);

	/** True when a read counts as a use. */
	final boolean accessOrder;

	CachePolicy(boolean accessOrder) {
		this.accessOrder = accessOrder;
	}
}
