/*
 * Keeps nodes in a circular doubly linked ring closed by a sentinel, used as a first-in first-out
 * queue. New nodes go in at sentinel.next2, and the head is sentinel.previous2, so following
 * previous2 from the head visits nodes from oldest to newest and ends back at the sentinel. The
 * start methods return the head and store its successor in cursor, and the cursor methods then
 * step along previous2 until they reach the sentinel. Removal goes through unlinkFromRing on the
 * node itself.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSIterableDualNodeQueue;

public class DualNodeQueue implements Iterable, RSIterableDualNodeQueue
{
	/**
	 * The sentinel is never handed out; the constructor points both of its links at itself, so an
	 * empty queue is one whose sentinel.previous2 is the sentinel.
	 */
	public LinkedDualNode sentinel = new LinkedDualNode();
	/**
	 * Holds the next node a cursor walk will return; it is null before any start call and after a
	 * walk reaches the sentinel.
	 */
	LinkedDualNode cursor;

	public void clear()
	{
		// This only ends if unlinkFromRing takes the node out of the ring; otherwise the same head
		// would be found again and again.
		while (sentinel.previous2 != sentinel)
		{
			sentinel.previous2.unlinkFromRing();
		}
	}

	public void insertLast(LinkedDualNode node)
	{
		// A non-null next2 marks a node that is already in a ring, so it is detached first and a
		// node never sits in two rings.
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}

		node.next2 = sentinel.next2;
		node.previous2 = sentinel;
		// These two lines patch the neighbours through the links set just above, so they must come
		// after them. With a queue holding only A, adding B gives sentinel.next2 = B, B.next2 = A,
		// and A.previous2 = B, so a walk from A reaches B.
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	LinkedDualNode nextNode(LinkedDualNode start)
	{
		LinkedDualNode node;
		if (start == null)
		{
			node = sentinel.previous2;
		}
		else
		{
			node = start;
		}

		if (node == sentinel)
		{
			cursor = null;
			return null;
		}
		else
		{
			// Because cursor moves on before the node is returned, the caller may unlink the
			// returned node without breaking the walk.
			cursor = node.previous2;
			return node;
		}
	}

	public static void placeBefore(LinkedDualNode node, LinkedDualNode next)
	{
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}

		node.next2 = next;
		// The node becomes next's previous2 neighbour, so a cursor walk that returns next returns
		// this node right after it.
		node.previous2 = next.previous2;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	public static void spliceBefore(LinkedDualNode node, LinkedDualNode next)
	{
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}

		node.next2 = next;
		node.previous2 = next.previous2;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	public static void attachBefore(LinkedDualNode node, LinkedDualNode next)
	{
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}

		node.next2 = next;
		node.previous2 = next.previous2;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	public static void insertBefore(LinkedDualNode node, LinkedDualNode next)
	{
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}

		node.next2 = next;
		node.previous2 = next.previous2;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	public static void linkBefore(LinkedDualNode node, LinkedDualNode next)
	{
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}

		node.next2 = next;
		node.previous2 = next.previous2;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	public LinkedDualNode headNode()
	{
		return nextNodeAt(null);
	}

	public LinkedDualNode nextCursorNode()
	{
		LinkedDualNode cursorNode = cursor;

		// cursor must already be set by a start method; on a null cursor the comparison fails and
		// reading previous2 throws NullPointerException.
		if (cursorNode == sentinel)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = cursorNode.previous2;
			return cursorNode;
		}
	}

	public DualNodeQueue()
	{
		sentinel.previous2 = sentinel;
		sentinel.next2 = sentinel;
	}

	public LinkedDualNode startNode()
	{
		return nextNodeAt(null);
	}

	public LinkedDualNode pollFirst()
	{
		// The oldest node is unlinked and returned; an empty queue yields null.
		LinkedDualNode head = sentinel.previous2;
		if (head == sentinel)
		{
			return null;
		}
		else
		{
			head.unlinkFromRing();
			return head;
		}
	}

	public LinkedDualNode peekFirst()
	{
		return nextNodeAt(null);
	}

	LinkedDualNode nextNodeAt(LinkedDualNode start)
	{
		LinkedDualNode node;
		if (start == null)
		{
			node = sentinel.previous2;
		}
		else
		{
			node = start;
		}

		if (node == sentinel)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = node.previous2;
			return node;
		}
	}

	LinkedDualNode nodeFrom(LinkedDualNode start)
	{
		LinkedDualNode node;
		if (start == null)
		{
			node = sentinel.previous2;
		}
		else
		{
			node = start;
		}

		if (node == sentinel)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = node.previous2;
			return node;
		}
	}

	public LinkedDualNode firstNode()
	{
		return nextNodeAt(null);
	}

	public Iterator newIterator()
	{
		return new DualNodeIterator(this);
	}

	public void clearList()
	{
		while (sentinel.previous2 != sentinel)
		{
			sentinel.previous2.unlinkFromRing();
		}
	}

	public LinkedDualNode removeHead()
	{
		LinkedDualNode head = sentinel.previous2;
		if (head == sentinel)
		{
			return null;
		}
		else
		{
			head.unlinkFromRing();
			return head;
		}
	}

	public LinkedDualNode beginNode()
	{
		return nextNodeAt(null);
	}

	public LinkedDualNode getFirst()
	{
		return nextNodeAt(null);
	}

	public void clearQueue()
	{
		while (sentinel.previous2 != sentinel)
		{
			sentinel.previous2.unlinkFromRing();
		}
	}

	public LinkedDualNode advanceCursor()
	{
		LinkedDualNode cnode = cursor;
		if (cnode == sentinel)
		{
			cursor = null;
			return null;
		}
		else
		{
			cursor = cnode.previous2;
			return cnode;
		}
	}

	@Override
	public Iterator iterator()
	{
		return new DualNodeIterator(this);
	}

	public void clearNodes()
	{
		while (sentinel.previous2 != sentinel)
		{
			sentinel.previous2.unlinkFromRing();
		}
	}

	public Iterator nodeIterator()
	{
		return new DualNodeIterator(this);
	}

	public Iterator createIterator()
	{
		return new DualNodeIterator(this);
	}

	public void addBack(LinkedDualNode node)
	{
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}
		node.next2 = sentinel.next2;
		node.previous2 = sentinel;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	public void addLast(LinkedDualNode node)
	{
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}

		node.next2 = sentinel.next2;
		node.previous2 = sentinel;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	@Override
	public void add(RSDualNode node)
	{
		// Any RSDualNode that is not a LinkedDualNode makes this cast throw ClassCastException.
		addLast((LinkedDualNode) node);
	}

	public void enqueue(LinkedDualNode node)
	{
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}
		node.next2 = sentinel.next2;
		node.previous2 = sentinel;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	public void appendNode(LinkedDualNode node)
	{
		if (node.next2 != null)
		{
			node.unlinkFromRing();
		}
		node.next2 = sentinel.next2;
		node.previous2 = sentinel;
		node.next2.previous2 = node;
		node.previous2.next2 = node;
	}

	public LinkedDualNode takeFirst()
	{
		LinkedDualNode head = sentinel.previous2;
		if (head == sentinel)
		{
			return null;
		}
		else
		{
			head.unlinkFromRing();
			return head;
		}
	}
}
