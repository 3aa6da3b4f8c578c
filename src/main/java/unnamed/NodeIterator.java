/*
 * Iterates over an IndexedPriorityQueue by walking its heap array from slot 0 upward and returning
 * each entry's owner, so items come out in array order. The constructor snapshots the queue's
 * modification count. Each next-style call first compares that snapshot with the queue's current
 * count and throws ConcurrentModificationException if they differ, then bounds-checks the position
 * against the queue's size. The position and the snapshot are stored multiplied by constants, so
 * every read multiplies again before comparing or indexing. Removal and mutation methods only
 * throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeIterator implements Iterator {

	static int counter;

	/**
	 * Position of the next heap slot to return, kept in multiplied form; it starts at zero, so
	 * iteration begins at the first slot.
	 */
	int index;

	IndexedPriorityQueue queue;

	/**
	 * Modification count taken at construction; any change to the queue after that makes the next
	 * fetch fail.
	 */
	int expectedModCount;

	static final int DEFAULT_MODE = 2;

	NodeIterator(IndexedPriorityQueue queue) {
		this.index = 0;
		this.queue = queue;
		// snapshot of the queue's modification count, taken once the queue is set
		this.expectedModCount = -1855401861 * this.queue.modCount;
	}

	@Override
	public Object next() {
		try {
			// The count check comes before the bounds check, so a changed queue is reported as a
			// modification even when the position is past the end.
			if (this.expectedModCount * -591196913 != 1500214837 * this.queue.modCount) {
				throw new ConcurrentModificationException();
			} else if (this.index * -1806140175 < -1785638983 * this.queue.size) {
				// Reads the owner of the heap entry at the current position, then advances the
				// position by one slot in its multiplied form.
				Object value = this.queue.heap[this.index * -1806140175].owner;
				this.index += 1202385937;
				return value;
			} else {
				throw new NoSuchElementException();
			}
		} catch (RuntimeException e) {
			// Every runtime exception raised above, including the modification and end-of-data
			// errors, is passed to WrappedRuntimeException.wrap with a method label, and whatever
			// that returns is thrown instead.
			throw WrappedRuntimeException.wrap(e, "pm.next(" + ')');
		}
	}

	@Override
	public boolean hasNext() {
		try {
			return -1806140175 * this.index < this.queue.size * -1785638983;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "pm.hasNext(" + ')');
		}
	}

	@Override
	public void remove() {
		try {
			// This iterator never removes entries from the queue.
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "pm.remove(" + ')');
		}
	}

	public void addUnsupported() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Same steps as next(), but without the wrapping, so callers receive the original exception
	 * types.
	 */
	public Object nextElement() {
		if (this.expectedModCount * -591196913 != 1500214837 * this.queue.modCount) {
			throw new ConcurrentModificationException();
		} else if (this.index * -1806140175 < -1785638983 * this.queue.size) {
			Object value = this.queue.heap[this.index * -1806140175].owner;
			this.index += 1202385937;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public Object nextValue() {
		if (this.expectedModCount * -591196913 != 1500214837 * this.queue.modCount) {
			throw new ConcurrentModificationException();
		} else if (this.index * -1806140175 < -1785638983 * this.queue.size) {
			Object value = this.queue.heap[this.index * -1806140175].owner;
			this.index += 1202385937;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public Object nextChecked() {
		if (this.expectedModCount * -591196913 != 1500214837 * this.queue.modCount) {
			throw new ConcurrentModificationException();
		} else if (this.index * -1806140175 < -1785638983 * this.queue.size) {
			Object value = this.queue.heap[this.index * -1806140175].owner;
			this.index += 1202385937;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public boolean hasMoreElements() {
		return -1806140175 * this.index < this.queue.size * -1785638983;
	}

	public boolean hasMoreEntries() {
		return -1806140175 * this.index < this.queue.size * -1785638983;
	}

	public void setUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void clearUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void addAllUnsupported() {
		throw new UnsupportedOperationException();
	}
}
