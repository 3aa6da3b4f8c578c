/*
 * Keeps LinkedNode objects in a circular doubly linked list around one sentinel node, with
 * insertion at either end or before a given node, removal from either end, and a cursor for
 * walking the list without removing anything. The sentinel's next is the head and its previous is
 * the tail, so an empty deque is the sentinel linked to itself and no neighbour is ever null. A
 * walk starts with a poll...Cursor method, which sets the shared current field, and goes on with
 * the step... methods until they return null. Many methods are identical copies under other names,
 * and the RSNodeDeque methods at the end map the RuneLite interface onto them.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeDeque;

public class NodeDeque2 implements RSNodeDeque {
	/**
	 * Holds no data; every operation compares against it by identity to find the ends of the list.
	 */
	public LinkedNode sentinel;
	/**
	 * Cursor shared by the poll...Cursor and step... methods; null when no walk is in progress,
	 * and reset to null by every clearing method so it never points at a detached node.
	 */
	LinkedNode current;

	public boolean isEmpty() {
		return sentinel.next == sentinel;
	}

	public void unlinkAll() {
		// The loop ends only because each unlinkAndNotify call takes the head out, so
		// sentinel.next moves on and finally returns to the sentinel.
		while (true) {
			LinkedNode head = sentinel.next;

			if (head == sentinel) {
				current = null;
				return;
			}

			head.unlinkAndNotify();
		}
	}

	public void linkLast(LinkedNode node) {
		// A non-null previous marks a node still in some list, so it is detached first; relinking
		// without this would leave its old neighbours pointing at it.
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		// Places the node between the tail (sentinel.previous) and the sentinel, then points both
		// neighbours back at it; on an empty deque both neighbours are the sentinel. With A, B
		// linked, the result is A, B, node.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void linkFirst(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		// Places the node between the sentinel and the old head.
		node.previous = sentinel;
		node.next = sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns null when empty, else unlinks and returns the head; removeHead, pollHead and popHead
	 * do the same, as removeTail and popTail do at the tail.
	 */
	public LinkedNode takeFirst() {
		LinkedNode head = sentinel.next;

		if (head == sentinel) {
			return null;
		} else {
			head.unlinkAndNotify();
			return head;
		}
	}

	public LinkedNode removeHead() {
		LinkedNode head = sentinel.next;

		if (head == sentinel) {
			return null;
		} else {
			head.unlinkAndNotify();
			return head;
		}
	}

	public LinkedNode removeTail() {
		LinkedNode tail = sentinel.previous;
		if (tail == sentinel) {
			return null;
		}
		tail.unlinkAndNotify();
		return tail;

	}
	public NodeDeque2() {
		// Self-links on both sides form the empty state that isEmpty, hasNoElements and checkEmpty
		// test.
		this.sentinel = new LinkedNode();
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	public LinkedNode stepBackward() {
		// Returns the node under the cursor and moves it one step toward the head; meeting the
		// sentinel ends the walk with null. Needs a prior cursor-starting call, since with current
		// null node.previous throws NullPointerException.
		LinkedNode node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = node.previous;
			return node;
		}
	}

	/**
	 * For A, B: after pollFirstCursor returns A (current B), this returns B, then null once
	 * current is the sentinel.
	 */
	public LinkedNode stepForward() {
		LinkedNode node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = node.next;
			return node;
		}
	}
	public LinkedNode stepBackwardAlt() {
		LinkedNode node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = node.previous;
			return node;
		}
	}

	public void insertFront(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}


	public void clearAll() {
		while (true) {
			LinkedNode head = this.sentinel.next;
			if (head == this.sentinel) {
				this.current = null;
				return;
			}

			head.unlinkAndNotify();
		}
	}

	public boolean hasNoElements() {
		return this.sentinel.next == this.sentinel;
	}

	public void appendLast(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void pushBack(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}


	public LinkedNode pollHead() {
		LinkedNode head = this.sentinel.next;
		if (head == this.sentinel) {
			return null;
		} else {
			head.unlinkAndNotify();
			return head;
		}
	}

	/**
	 * Target may sit in any deque; passing a deque's sentinel as target appends to its tail.
	 * linkBefore, insertBeforeNode, insertBeforeAlt and linkBeforeNode are the same operation.
	 */
	public static void linkBefore(LinkedNode node, LinkedNode target) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void enqueueTail(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void enqueueHead(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Starts a backward walk: returns the tail without unlinking it and parks current on the node
	 * before it.
	 */
	public LinkedNode pollTailCursor() {
		LinkedNode tail = this.sentinel.previous;
		if (tail == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = tail.previous;
			return tail;
		}
	}

	public void pushFront(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void putHead(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void addHead(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = this.sentinel;
		node.next = this.sentinel.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void insertBeforeNode(LinkedNode node, LinkedNode target) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void addTail(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void insertBeforeAlt(LinkedNode node, LinkedNode target) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Starts a forward walk without unlinking; with one node, current becomes the sentinel, so the
	 * next stepForward returns null.
	 */
	public LinkedNode pollFirstCursor() {
		LinkedNode head = this.sentinel.next;
		if (head == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = head.next;
			return head;
		}
	}


	public void appendNode(LinkedNode node) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

			node.previous = this.sentinel.previous;
			node.next = this.sentinel;
			node.previous.next = node;
			node.next.previous = node;
	}

	public LinkedNode stepBackwardCopy() {
		LinkedNode node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = node.previous;
			return node;
		}
	}


	public LinkedNode popTail() {
			LinkedNode tail = this.sentinel.previous;
			if (tail == this.sentinel) {
				return null;
			} else {
				tail.unlinkAndNotify();
				return tail;
			}
	}

	public LinkedNode pollFirstCursor2() {
		LinkedNode head = this.sentinel.next;
		if (head == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = head.next;
			return head;
		}
	}

	public LinkedNode pollFirstCursor3() {
		LinkedNode head = this.sentinel.next;
		if (head == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = head.next;
			return head;
		}
	}

	public LinkedNode pollFirstCursor4() {
		LinkedNode head = this.sentinel.next;
		if (head == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = head.next;
			return head;
		}
	}

	public LinkedNode pollLastCursor() {
		LinkedNode tail = this.sentinel.previous;
		if (tail == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = tail.previous;
			return tail;
		}
	}

	public LinkedNode pollLastCursor2() {
		LinkedNode tail = this.sentinel.previous;
		if (tail == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = tail.previous;
			return tail;
		}
	}
	public LinkedNode pollLastCursor3() {
		LinkedNode tail = this.sentinel.previous;
		if (tail == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = tail.previous;
			return tail;
		}
	}

	public LinkedNode stepForwardCopy() {
		LinkedNode node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = node.next;
			return node;
		}
	}

	public LinkedNode stepForwardCopy2() {
		LinkedNode node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = node.next;
			return node;
		}
	}

	public LinkedNode stepForwardCopy3() {
		LinkedNode node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = node.next;
			return node;
		}
	}

	public boolean checkEmpty() {
		return this.sentinel.next == this.sentinel;
	}


	public LinkedNode stepBackwardCopy2() {
		LinkedNode node = this.current;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		} else {
			this.current = node.previous;
			return node;
		}
	}

	public LinkedNode popHead() {
		LinkedNode head = this.sentinel.next;
		if (head == this.sentinel) {
			return null;
		} else {
			head.unlinkAndNotify();
			return head;
		}
	}

	public static void linkBeforeNode(LinkedNode node, LinkedNode target) {
		if (node.previous != null) {
			node.unlinkAndNotify();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void clearAll2() {
		while (true) {
			LinkedNode head = this.sentinel.next;
			if (head == this.sentinel) {
				this.current = null;
				return;
			}

			head.unlinkAndNotify();
		}
	}

	/**
	 * Iteration is handed to RuneLiteIterableNodeDeque, built over this deque.
	 */
	public Iterator iterator() {
		return new RuneLiteIterableNodeDeque(this);
	}

	/**
	 * Works through the RSNode accessors: detaches when getNext is non-null, sets the node's own
	 * links, then points the old tail and the sentinel at it.
	 */
	public void addLast(Object o) {
		RSNode node = (RSNode) o;
		if (node.getNext() != null) {
			node.unlink();
		}

		node.setNext(getSentinel());
		node.setPrevious(getSentinel().getPrevious());
		node.getNext().setPrevious(node);
		node.getPrevious().setNext(node);
	}

	@Override
	public RSNode getSentinel(){
		return this.sentinel;
	}

	public RSNode getCurrent() {
		return current;
	}


	/**
	 * Delegates to unlinkAll, so the cursor is reset too.
	 */
	public void clear() {
		unlinkAll();

	}

	@Override
	public void addFirst(RSNode node) {
		linkLast((LinkedNode) node);
	}

	public void addLast(RSNode node) {
		insertFront((LinkedNode) node);
	}

	@Override
	public RSNode removeLast() {
		return removeHead();
	}

	@Override
	public RSNode last() {
		return pollFirstCursor();
	}

	@Override
	public RSNode previous() {
		return stepForward();
	}

}
