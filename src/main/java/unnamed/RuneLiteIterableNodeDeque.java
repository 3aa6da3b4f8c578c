package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates a deque from its first node to its last. remove() takes out the node last returned.
 */
public final class RuneLiteIterableNodeDeque implements Iterator {

	private final NodeDeque2 deque;
	private LinkedNode next;
	private LinkedNode last;

	RuneLiteIterableNodeDeque(NodeDeque2 deque) {
		this.deque = deque;
		// In an empty deque the sentinel's next is the sentinel itself, so hasNext is false at
		// once.
		this.next = deque.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		return next != deque.sentinel;
	}

	@Override
	public Object next() {
		if (next == deque.sentinel) {
			throw new NoSuchElementException();
		}
		last = next;
		// next is moved on before the caller can remove last, so removing does not break the walk.
		next = next.next;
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
