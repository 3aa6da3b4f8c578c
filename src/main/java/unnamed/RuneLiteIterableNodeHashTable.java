package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates every node of a hash table, bucket by bucket. remove() takes out the node last
 * returned.
 */
public final class RuneLiteIterableNodeHashTable implements Iterator {

	private final LinkedNodeHashTable table;
	private int bucket;
	private LinkedNode next;
	private LinkedNode last;

	RuneLiteIterableNodeHashTable(LinkedNodeHashTable table) {
		this.table = table;
		// Starts at -1 because advanceBucket increments before it reads, so bucket 0 is checked
		// first.
		this.bucket = -1;
		advanceBucket();
	}

	/**
	 * Moves next to the first node of the next non-empty bucket, or null at the end.
	 */
	private void advanceBucket() {
		next = null;
		while (++bucket < table.buckets.length) {
			LinkedNode head = table.buckets[bucket];
			// Each bucket is a circular list with its head as the sentinel. A bucket is empty when
			// the head points to itself.
			if (head.next != head) {
				next = head.next;
				return;
			}
		}
	}

	@Override
	public boolean hasNext() {
		return next != null;
	}

	@Override
	public Object next() {
		if (next == null) {
			throw new NoSuchElementException();
		}
		last = next;
		LinkedNode head = table.buckets[bucket];
		// The successor is found before last is returned, so removing last keeps the iterator's
		// place.
		if (next.next != head) {
			next = next.next;
		} else {
			advanceBucket();
		}
		return last;
	}

	@Override
	public void remove() {
		if (last == null) {
			throw new IllegalStateException();
		}
		last.unlinkAndNotify();
		// Cleared so that a second remove without a next throws.
		last = null;
	}
}
