package unnamed;

import net.runelite.rs.api.RSIterableNodeDeque;

/**
 * A circular doubly linked list of nodes around a sentinel, walked with first()/next(). The walk
 * cursor is the node after the one last returned, so the returned node may unlink itself.
 */
public class LinkedQueue implements RSIterableNodeDeque {

	final LinkedNode sentinel = new LinkedNode();
	/** Node next() returns, or null when the walk is over. */
	LinkedNode cursor;

	public LinkedQueue() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	/** Links node after previous; the node is first taken out of any list it is in. */
	static void insertNextTo(LinkedNode node, LinkedNode previous) {
		// A non-null previous means the node is in a list, and it is unlinked there first so that
		// list does not keep pointing at it.
		if (node.previous != null) {
			node.unlinkAndNotify();
		}
		node.previous = previous;
		node.next = previous.next;
		// The node's own links are set first, then its neighbours are pointed at it.
		node.previous.next = node;
		node.next.previous = node;
	}

	/** Appends node at the tail. */
	public void addLast(LinkedNode node) {
		insertNextTo(node, this.sentinel.previous);
	}

	/** Appends node at the tail (same as addLast). */
	public void add(LinkedNode node) {
		this.addLast(node);
	}

	public void addFirst(LinkedNode node) {
		insertNextTo(node, this.sentinel);
	}

	public boolean isEmpty() {
		return this.sentinel.next == this.sentinel;
	}

	/** Starts a walk: the head, or null when the list is empty. */
	public LinkedNode first() {
		LinkedNode head = this.sentinel.next;
		if (head == this.sentinel) {
			this.cursor = null;
			return null;
		}
		// The cursor moves past head before head is returned, so the caller may unlink head.
		// Unlinking the cursor node itself changes where the walk goes.
		this.cursor = head.next;
		return head;
	}

	/** The node after the one last returned by first() or next(), or null at the end. */
	public LinkedNode next() {
		LinkedNode node = this.cursor;
		// Reaching the sentinel ends the walk.
		if (node == null || node == this.sentinel) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}

	/** Unlinks every node. */
	public void clear() {
		// Each pass takes the current head, so unlinkAndNotify must detach it or the loop never
		// ends.
		while (this.sentinel.next != this.sentinel) {
			this.sentinel.next.unlinkAndNotify();
		}
		this.cursor = null;
	}
}
