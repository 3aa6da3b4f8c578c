/*
 * Walks every node of a NodeHashTable bucket by bucket as a java.util.Iterator. nextNode holds the
 * node to return next, and bucketIndex counts the buckets entered, so buckets[bucketIndex - 1] is
 * the current sentinel head. Reaching that head means the bucket is finished. lastNode remembers
 * the node returned most recently, so each remove variant can unlink it once. reset, run by the
 * constructor and by every first* method, restarts the walk at bucket 0.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeHashTableIterator;

public class NodeTableIterator implements Iterator, RSIterableNodeHashTableIterator {

	NodeHashTable table;
	LinkedNode nextNode;
	LinkedNode lastNode;
	int bucketIndex;

	public Object peekNode() {
		// Returns the next node in the current bucket if one remains. Otherwise it scans ahead for
		// the first non-empty bucket, and returns null once bucketIndex reaches the table's
		// capacity.
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			LinkedNode current = this.nextNode;
			this.nextNode = current.next;
			this.lastNode = current;
			return current;
		} else {
			while (this.bucketIndex < this.table.capacity) {
				LinkedNode candidate = this.table.buckets[this.bucketIndex++].next;
				if (candidate != this.table.buckets[this.bucketIndex - 1]) {
					this.nextNode = candidate.next;
					this.lastNode = candidate;
					return candidate;
				}
			}

			return null;
		}
	}

	public Object advanceNode() {
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			LinkedNode current = this.nextNode;
			this.nextNode = current.next;
			this.lastNode = current;
			return current;
		} else {
			while (this.bucketIndex < this.table.capacity) {
				LinkedNode candidate = this.table.buckets[this.bucketIndex++].next;
				if (candidate != this.table.buckets[this.bucketIndex - 1]) {
					this.nextNode = candidate.next;
					this.lastNode = candidate;
					return candidate;
				}
			}

			return null;
		}
	}

	/**
	 * Clears lastNode, then positions the walk at the first node of bucket 0.
	 */
	public NodeTableIterator(NodeHashTable table) {
		this.lastNode = null;
		this.table = table;
		this.reset();
	}

	@Override
	public Object next() {
		// When the walk runs out this returns null rather than throwing NoSuchElementException.
		// Each node it returns is recorded in lastNode so that remove can act on it.
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			LinkedNode current = this.nextNode;
			this.nextNode = current.next;
			this.lastNode = current;
			return current;
		} else {
			while (this.bucketIndex < this.table.capacity) {
				LinkedNode candidate = this.table.buckets[this.bucketIndex++].next;
				if (candidate != this.table.buckets[this.bucketIndex - 1]) {
					this.nextNode = candidate.next;
					this.lastNode = candidate;
					return candidate;
				}
			}

			return null;
		}
	}

	@Override
	public boolean hasNext() {
		// When the current bucket is used up, this moves bucketIndex on to the next non-empty
		// bucket and points nextNode at that bucket's first node. So hasNext changes state, but
		// the following next returns that node without scanning again.
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			return true;
		} else {
			while (this.bucketIndex < this.table.capacity) {
				if (this.table.buckets[this.bucketIndex++].next != this.table.buckets[this.bucketIndex - 1]) {
					this.nextNode = this.table.buckets[this.bucketIndex - 1].next;
					return true;
				}

				// For an empty bucket, nextNode is left at that bucket's head, so the test for a
				// finished bucket stays true on the next pass and on a later call to next.
				this.nextNode = this.table.buckets[this.bucketIndex - 1];
			}

			return false;
		}
	}

	/**
	 * Restarts the walk and returns the first node, or null when the table is empty.
	 */
	public LinkedNode nextNodeTyped() {
		this.reset();
		return (LinkedNode) this.next();
	}

	public Object step() {
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			LinkedNode current = this.nextNode;
			this.nextNode = current.next;
			this.lastNode = current;
			return current;
		} else {
			while (this.bucketIndex < this.table.capacity) {
				LinkedNode candidate = this.table.buckets[this.bucketIndex++].next;
				if (candidate != this.table.buckets[this.bucketIndex - 1]) {
					this.nextNode = candidate.next;
					this.lastNode = candidate;
					return candidate;
				}
			}

			return null;
		}
	}

	public LinkedNode nextNodeChecked() {
		this.reset();
		return (LinkedNode) this.next();
	}

	public void removeLast() {
		// Throws unless a node has been returned since the last reset or removal, so no node is
		// unlinked twice through this iterator. Unlinking does not disturb the walk, because
		// nextNode has already moved past lastNode.
		if (this.lastNode == null) {
			throw new IllegalStateException();
		} else {
			this.lastNode.unlinkAndNotify();
			this.lastNode = null;
		}
	}

	public boolean hasMoreNodes() {
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			return true;
		} else {
			while (this.bucketIndex < this.table.capacity) {
				if (this.table.buckets[this.bucketIndex++].next != this.table.buckets[this.bucketIndex - 1]) {
					this.nextNode = this.table.buckets[this.bucketIndex - 1].next;
					return true;
				}

				this.nextNode = this.table.buckets[this.bucketIndex - 1];
			}

			return false;
		}
	}

	public boolean hasNextNode() {
		if (this.nextNode != this.table.buckets[this.bucketIndex - 1]) {
			return true;
		} else {
			while (this.bucketIndex < this.table.capacity) {
				if (this.table.buckets[this.bucketIndex++].next != this.table.buckets[this.bucketIndex - 1]) {
					this.nextNode = this.table.buckets[this.bucketIndex - 1].next;
					return true;
				}

				this.nextNode = this.table.buckets[this.bucketIndex - 1];
			}

			return false;
		}
	}

	public void removeCurrent() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		} else {
			this.lastNode.unlinkAndNotify();
			this.lastNode = null;
		}
	}

	void reset() {
		// bucketIndex starts at 1 because it counts buckets entered, making bucket 0 current. With
		// capacity 4 and a single node in bucket 2, next scans past bucket 0 and the empty bucket
		// 1, returns the node with bucketIndex at 3, and the following call ends with bucketIndex
		// at 4 and returns null.
		this.nextNode = this.table.buckets[0].next;
		this.bucketIndex = 1;
		this.lastNode = null;
	}

	@Override
	public void remove() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		} else {
			this.lastNode.unlinkAndNotify();
			this.lastNode = null;
		}
	}

	public void dropNode() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		} else {
			this.lastNode.unlinkAndNotify();
			this.lastNode = null;
		}
	}

	public void deleteNode() {
		if (this.lastNode == null) {
			throw new IllegalStateException();
		} else {
			this.lastNode.unlinkAndNotify();
			this.lastNode = null;
		}
	}

	public LinkedNode firstNode() {
		this.reset();
		return (LinkedNode) this.next();
	}

	public LinkedNode firstNodeChecked() {
		this.reset();
		return (LinkedNode) this.next();
	}

	void resetIndex() {
		this.nextNode = this.table.buckets[0].next;
		this.bucketIndex = 1;
		this.lastNode = null;
	}
}
