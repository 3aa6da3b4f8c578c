/*
 * Stores LinkedNodes keyed by a long hash in a fixed array of buckets, each a circular doubly
 * linked list headed by a sentinel node. A key picks its bucket by masking with capacity - 1.
 * Inserts append before the sentinel, and lookups walk the bucket comparing stored hashes. Lookups
 * leave cursor just past the last hit, while iterIndex and nextIter hold a single iteration
 * position shared by nextNode, advance and the reset methods. The get and put overrides expose
 * lookup and insertion through RSIterableNodeHashTable.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Node;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

public final class NodeHashTable implements Iterable, RSIterableNodeHashTable {
	/**
	 * The mask reaches every bucket only when capacity is a power of two; for example, capacity 16
	 * and hash 37 give bucket 37 & 15 = 5.
	 */
	int capacity;
	/**
	 * Number of buckets the iteration has entered; the current bucket is buckets[iterIndex - 1].
	 */
	int iterIndex = 0;
	/**
	 * Lookups set this to the node after the match, or to null when nothing matched.
	 */
	LinkedNode cursor;
	LinkedNode[] buckets;
	/**
	 * The node that iteration returns next; it is saved before a node is handed out, so the
	 * returned node can be unlinked without losing the walk.
	 */
	LinkedNode nextIter;

	/**
	 * The inner loop ends only once unlinkAndNotify has taken each first node out of the bucket,
	 * leaving just the sentinel; cursor and nextIter are then cleared so they hold no removed
	 * node.
	 */
	public void clear() {
		for (int index = 0; index < this.capacity; ++index) {
			LinkedNode bucket = this.buckets[index];

			while (true) {
				LinkedNode node = bucket.next;
				if (node == bucket) {
					break;
				}

				node.unlinkAndNotify();
			}
		}

		this.cursor = null;
		this.nextIter = null;
	}

	/**
	 * Returns the first match in insertion order, or null; duplicate hashes are not rejected, so
	 * later nodes with the same hash stay behind the first.
	 */
	public LinkedNode findNode(long hash) {
		// bucket index comes from the low bits of the hash
		LinkedNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];

		this.cursor = bucket.next;
		while (this.cursor != bucket) {
			if (this.cursor.hash == hash) {
				LinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	/**
	 * Restarts the shared iteration from bucket 0, so any walk in progress loses its place.
	 */
	public LinkedNode firstNode() {
		this.iterIndex = 0;
		return this.nextNode();
	}

	/**
	 * A node with a non-null previous is unlinked first, so it never sits in two lists; appending
	 * before the sentinel keeps each bucket in insertion order.
	 */
	public void insertNode(LinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		LinkedNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];

		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * The same restart as firstNode.
	 */
	public LinkedNode resetFirst() {
		this.iterIndex = 0;
		return this.nextNode();
	}

	/**
	 * The same drain as clear.
	 */
	public void clearEntries() {
		for (int index = 0; index < this.capacity; ++index) {
			LinkedNode bucket = this.buckets[index];

			while (true) {
				LinkedNode node = bucket.next;
				if (node == bucket) {
					break;
				}

				node.unlinkAndNotify();
			}
		}

		this.cursor = null;
		this.nextIter = null;
	}

	/**
	 * Each call builds a new NodeTableIterator over this table.
	 */
	@Override
	public Iterator iterator() {
		return new NodeTableIterator(this);
	}

	public Iterator createIterator() {
		return new NodeTableIterator(this);
	}

	public Iterator createIteratorAlt() {
		return new NodeTableIterator(this);
	}

	/**
	 * A bucket is empty when its sentinel's next is the sentinel itself, so no null checks are
	 * needed.
	 */
	public NodeHashTable(int capacity) {
		this.capacity = capacity;
		this.buckets = new LinkedNode[capacity];

		// each bucket is a sentinel node linked to itself
		for (int index = 0; index < capacity; ++index) {
			LinkedNode sentinel = this.buckets[index] = new LinkedNode();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
		}

	}

	/**
	 * The same insertion as insertNode.
	 */
	public void addNode(LinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		LinkedNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];

		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * The same lookup as findNode, moving cursor the same way.
	 */
	public LinkedNode lookupNode(long hash) {
		LinkedNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];

		this.cursor = bucket.next;
		while (this.cursor != bucket) {
			if (this.cursor.hash == hash) {
				LinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	/**
	 * The same drain as clear.
	 */
	public void clearCache() {
		for (int index = 0; index < this.capacity; ++index) {
			LinkedNode bucket = this.buckets[index];

			while (true) {
				LinkedNode node = bucket.next;
				if (node == bucket) {
					break;
				}

				node.unlinkAndNotify();
			}
		}

		this.cursor = null;
		this.nextIter = null;
	}

	public Iterator newIterator() {
		return new NodeTableIterator(this);
	}

	/**
	 * The same insertion as insertNode.
	 */
	public void linkNode(LinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		LinkedNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];

		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * The same insertion as insertNode.
	 */
	public void attachNode(LinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		LinkedNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];

		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * The same drain as clear.
	 */
	public void clearAll() {
		for (int index = 0; index < this.capacity; ++index) {
			LinkedNode bucket = this.buckets[index];

			while (true) {
				LinkedNode node = bucket.next;
				if (node == bucket) {
					break;
				}

				node.unlinkAndNotify();
			}
		}

		this.cursor = null;
		this.nextIter = null;
	}

	/**
	 * The same drain as clear.
	 */
	public void flush() {
		for (int index = 0; index < this.capacity; ++index) {
			LinkedNode bucket = this.buckets[index];

			while (true) {
				LinkedNode node = bucket.next;
				if (node == bucket) {
					break;
				}

				node.unlinkAndNotify();
			}
		}

		this.cursor = null;
		this.nextIter = null;
	}

	/**
	 * The same drain as clear.
	 */
	public void purge() {
		for (int index = 0; index < this.capacity; ++index) {
			LinkedNode bucket = this.buckets[index];

			while (true) {
				LinkedNode node = bucket.next;
				if (node == bucket) {
					break;
				}

				node.unlinkAndNotify();
			}
		}

		this.cursor = null;
		this.nextIter = null;
	}

	/**
	 * The same lookup as findNode.
	 */
	public LinkedNode getNode(long hash) {
		LinkedNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];

		this.cursor = bucket.next;
		while (this.cursor != bucket) {
			if (this.cursor.hash == hash) {
				LinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	/**
	 * Inside the current bucket it returns nextIter until that reaches the bucket's sentinel, then
	 * scans forward to the next bucket holding a node; it returns null once the scan passes the
	 * last bucket.
	 */
	public LinkedNode nextNode() {
		LinkedNode node;
		if (this.iterIndex > 0 && this.nextIter != this.buckets[this.iterIndex - 1]) {
			node = this.nextIter;
			this.nextIter = this.nextIter.next;
			return node;
		} else {
			// move on to the next non-empty bucket
			while (this.iterIndex < this.capacity) {
				node = this.buckets[this.iterIndex++].next;
				if (node != this.buckets[this.iterIndex - 1]) {
					this.nextIter = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * The same restart as firstNode.
	 */
	public LinkedNode rewindNode() {
		this.iterIndex = 0;
		return this.nextNode();
	}

	/**
	 * The same restart as firstNode.
	 */
	public LinkedNode rewindIterator() {
		this.iterIndex = 0;
		return this.nextNode();
	}

	/**
	 * The same insertion as insertNode; put delegates here.
	 */
	public void insertIntoBucket(LinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		LinkedNode bucket = this.buckets[(int)(hash & (long)(this.capacity - 1))];

		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * The same stepping as nextNode, sharing its iterIndex and nextIter.
	 */
	public LinkedNode advance() {
		LinkedNode node;
		if (this.iterIndex > 0 && this.nextIter != this.buckets[this.iterIndex - 1]) {
			node = this.nextIter;
			this.nextIter = this.nextIter.next;
			return node;
		} else {
			while (this.iterIndex < this.capacity) {
				node = this.buckets[this.iterIndex++].next;
				if (node != this.buckets[this.iterIndex - 1]) {
					this.nextIter = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * Delegates to findNode, so it also moves cursor.
	 */
	@Override
	public RSNode get(long hash) {
		return this.findNode(hash);
	}

	/**
	 * The node must be a LinkedNode, or the cast throws ClassCastException.
	 */
	@Override
	public void put(Node node, long hash) {
		this.insertIntoBucket((LinkedNode)node, hash);
	}

}
