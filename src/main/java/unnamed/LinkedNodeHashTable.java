/*
 * Stores nodes in a fixed number of buckets, each a circular doubly linked ring whose sentinel
 * head points to itself when the bucket is empty. A key picks its bucket by masking with
 * bucketCount - 1, so lookup, insertion and removal touch only that one ring. A stateful walk uses
 * index and iterNode: firstNode or firstBucketNode resets index to 0, and the next* methods then
 * return successive nodes across all buckets. findNode and removeNode leave cursor on the node
 * after a match, or set it to null after a miss.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Node;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeHashTable;

public final class LinkedNodeHashTable implements RSNodeHashTable {

	/**
	 * Number of buckets the walk has entered, so buckets[index - 1] is the bucket currently being
	 * walked.
	 */
	int index = 0;
	int bucketCount;
	/**
	 * Set by findNode and removeNode to the node following the match, or to null when no node
	 * matched.
	 */
	LinkedNode cursor;
	/**
	 * Next node the walk will return; it equals the current bucket's head once that bucket is
	 * exhausted.
	 */
	LinkedNode iterNode;
	/**
	 * Sentinel heads, one per bucket; real nodes sit on the ring between head.next and
	 * head.previous.
	 */
	LinkedNode[] buckets;

	public LinkedNode firstBucketNode() {
		this.index = 0;
		return this.nextIterNode();
	}

	public LinkedNode findNode(long key) {
		// The mask keeps the key's low bits, so with 16 buckets key 37 lands in bucket 37 & 15 =
		// 5. The result is never negative, even for a negative key.
		int bucketIndex = (int) (key & (long) (this.bucketCount - 1));
		LinkedNode head = this.buckets[bucketIndex];
		this.cursor = head.next;

		// The loop stops on returning to the sentinel, so an empty bucket (head.next == head) ends
		// at once with a null result.
		while (this.cursor != head) {
			// Distinct keys can share a bucket, so the full 64-bit key is compared, not just the
			// bucket index.
			if (this.cursor.hash == key) {
				LinkedNode result = this.cursor;
				this.cursor = this.cursor.next;
				return result;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	public int countNodes() {
		int count = 0;

		// Walks every bucket's ring, so the cost grows with bucketCount plus the number of stored
		// nodes.
		for (int i = 0; i < this.bucketCount; ++i) {
			LinkedNode head = this.buckets[i];

			for (LinkedNode current = head.next; current != head; current = current.next) {
				++count;
			}
		}

		return count;
	}

	public void addNode(LinkedNode node, long key) {
		// A node that is already linked (non-null previous) is detached first, so it never sits on
		// two rings at once.
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		int bucketIndex = (int) (key & (long) (this.bucketCount - 1));
		LinkedNode head = this.buckets[bucketIndex];
		// Splices the node just before the sentinel, which puts it at the tail of the ring. The
		// last two writes reach the neighbours through the node's new links, so they must come
		// after those links are set.
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public LinkedNode firstNode() {
		this.index = 0;
		return this.nextIterNode();
	}

	public LinkedNode nextNodeInBucket() {
		// First finishes the current bucket; iterNode differs from that bucket's head while nodes
		// remain. The index > 0 test keeps the code from reading buckets[-1] before the first
		// step.
		if (this.index > 0 && this.iterNode != this.buckets[this.index - 1]) {
			LinkedNode result = this.iterNode;
			this.iterNode = result.next;
			return result;
		}

		while (this.index < this.bucketCount) {
			// Advances index before testing the bucket, which is why the comparison uses index -
			// 1.
			LinkedNode node = this.buckets[this.index++].next;
			if (node != this.buckets[this.index - 1]) {
				this.iterNode = node.next;
				return node;
			}
		}

		// A null result means every bucket has been walked; only a call to firstNode or
		// firstBucketNode restarts the walk.
		return null;
	}

	public LinkedNode removeNode(long key) {
		int bucketIndex = (int) (key & (long) (this.bucketCount - 1));
		LinkedNode head = this.buckets[bucketIndex];

		for (this.cursor = head.next; this.cursor != head; this.cursor = this.cursor.next) {
			if (this.cursor.hash == key) {
				LinkedNode removed = this.cursor;
				// Cursor is moved past the match before the match is unlinked, so cursor never
				// refers to a detached node.
				this.cursor = this.cursor.next;
				removed.unlinkAndNotify();
				return removed;
			}
		}

		this.cursor = null;
		return null;
	}

	public int countAllNodes() {
		int count = 0;

		for (int i = 0; i < this.bucketCount; ++i) {
			LinkedNode head = this.buckets[i];

			for (LinkedNode current = head.next; current != head; current = current.next) {
				++count;
			}
		}

		return count;
	}

	public void insertNode(LinkedNode node, long key) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		int bucketIndex = (int) (key & (long) (this.bucketCount - 1));
		LinkedNode head = this.buckets[bucketIndex];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public void putNode(LinkedNode node, long key) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		int bucketIndex = (int) (key & (long) (this.bucketCount - 1));
		LinkedNode head = this.buckets[bucketIndex];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public void linkNode(LinkedNode node, long key) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		int bucketIndex = (int) (key & (long) (this.bucketCount - 1));
		LinkedNode head = this.buckets[bucketIndex];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public void appendNode(LinkedNode node, long key) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		int bucketIndex = (int) (key & (long) (this.bucketCount - 1));
		LinkedNode head = this.buckets[bucketIndex];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = key;
	}

	public LinkedNode nextIterNode() {
		if (this.index > 0 && this.iterNode != this.buckets[this.index - 1]) {
			LinkedNode result = this.iterNode;
			this.iterNode = result.next;
			return result;
		}

		while (this.index < this.bucketCount) {
			LinkedNode node = this.buckets[this.index++].next;
			if (node != this.buckets[this.index - 1]) {
				this.iterNode = node.next;
				return node;
			}
		}

		return null;
	}

	public LinkedNode nextIterNodeChecked() {
		if (this.index > 0 && this.iterNode != this.buckets[this.index - 1]) {
			LinkedNode result = this.iterNode;
			this.iterNode = result.next;
			return result;
		}

		while (this.index < this.bucketCount) {
			LinkedNode node = this.buckets[this.index++].next;
			if (node != this.buckets[this.index - 1]) {
				this.iterNode = node.next;
				return node;
			}
		}

		return null;
	}

	/**
	 * Each sentinel is linked to itself; this is the empty-ring state that every loop here tests
	 * against.
	 */
	public LinkedNodeHashTable(int bucketCount) {
		this.bucketCount = bucketCount;
		this.buckets = new LinkedNode[bucketCount];

		for (int i = 0; i < bucketCount; ++i) {
			LinkedNode node = this.buckets[i] = new LinkedNode();
			node.next = node;
			node.previous = node;
		}
	}

	@Override
	public Iterator iterator() {
		return new RuneLiteIterableNodeHashTable(this);
	}

	/**
	 * Builds a new list of every non-sentinel node, bucket by bucket in ring order, through the
	 * RuneLite Node interface.
	 */
	public Collection getNodes() {
		List nodes = new ArrayList();
		RSNode[] buckets = this.getBuckets();

		for (int i = 0; i < buckets.length; ++i) {
			Node head = buckets[i];

			for (Node current = head.getNext(); current != head; current = current.getNext()) {
				nodes.add(current);
			}
		}

		return nodes;
	}

	public int getSize() {
		// Returns the number of buckets, not the number of stored nodes; countNodes gives the
		// latter.
		return this.bucketCount;
	}

	@Override
	public RSNode[] getBuckets() {
		return this.buckets;
	}

	@Override
	public RSNode get(long hash) {
		// Delegates to findNode, so a lookup also moves cursor.
		return this.findNode(hash);
	}
}
