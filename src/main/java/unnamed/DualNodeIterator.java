package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a DualNodeQueue in the order its cursor methods use: from the sentinel's previous2 link
 * onwards through previous2 until the sentinel comes round again. remove unlinks the node last
 * returned.
 */
public class DualNodeIterator implements Iterator {
	final DualNodeQueue queue;
	LinkedDualNode next;
	LinkedDualNode last;

	DualNodeIterator(DualNodeQueue queue) {
		this.queue = queue;
		this.next = queue.sentinel.previous2;
		this.last = null;
	}

	@Override
	public boolean hasNext() {
		// The null check ends the walk at once on a ring whose links are unset.
		return this.next != this.queue.sentinel && this.next != null;
	}

	@Override
	public Object next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		}
		LinkedDualNode node = this.next;
		// Advancing before returning lets remove unlink the returned node without breaking the
		// walk.
		this.next = node.previous2;
		this.last = node;
		return node;
	}

	@Override
	public void remove() {
		if (this.last == null) {
			throw new IllegalStateException();
		}
		this.last.unlinkFromRing();
		// Cleared so a second remove without next throws, as Iterator requires.
		this.last = null;
	}
}
