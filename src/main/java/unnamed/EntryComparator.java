package unnamed;

import java.util.Comparator;

/**
 * Orders a TimedLruCache's entries by when they were last stored or touched, oldest first, so the
 * head of the cache's access queue is the least recently used entry.
 */
final class EntryComparator implements Comparator {

	/** The cache whose entries this orders. */
	final TimedLruCache cache;

	EntryComparator(TimedLruCache cache) {
		this.cache = cache;
	}

	@Override
	public int compare(Object first, Object second) {
		// creationTime is stored multiplied; this multiplier reads it back before comparing.
		long a = ((KeyedEntry) first).creationTime * -8486235404290202371L;
		long b = ((KeyedEntry) second).creationTime * -8486235404290202371L;
		return Long.compare(a, b);
	}
}
