/*
 * Forms one node of a doubly linked list, carrying a hash key. A node counts as linked whenever
 * previous is set. The unlink methods join the two neighbours to each other and clear the node's
 * own links. unlink also runs the onUnlink hook first.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class LinkedNode implements RSNode
{
	public long hash;

	public LinkedNode next;
	public LinkedNode previous;

	/**
	 * Unlink this node from its neighbours and clear its own links.
	 */
	public void detachNode()
	{
		// Assumes next is set whenever previous is. Clearing both links makes a repeated call a
		// no-op.
		if (previous == null)
		{
			return;
		}
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public boolean isLinked()
	{
		if (previous == null)
		{
			return false;
		} else
		{
			return true;
		}
	}

	public void removeNode()
	{
		if (previous == null)
		{
			return;
		}

		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public void unlinkNode()
	{
		if (previous == null)
		{
			return;
		}

		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public boolean isQueued()
	{
		if (previous == null)
		{
			return false;
		}

		return true;
	}

	/**
	 * The hook runs even when the node is not linked.
	 */
	public void unlinkAndNotify()
	{
		rl$unlink();

		if (previous == null)
		{
			return;
		}

		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public boolean isAttached()
	{
		if (previous == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Empty by default; subclasses override it to react to unlinking.
	 */
	public void onUnlink()
	{}

	public void rl$unlink()
	{
		onUnlink();
	}


	public long getHash() {
		return hash;
	}

	@Override
	public RSNode getNext()
	{
		return next;
	}

	/**
	 * Passing an RSNode that is not a LinkedNode throws ClassCastException.
	 */
	@Override
	public void setNext(RSNode next)
	{
		this.next = (LinkedNode) next;
	}

	@Override
	public RSNode getPrevious()
	{
		return previous;
	}

	@Override
	public void setPrevious(RSNode previous)
	{
		this.previous = (LinkedNode) previous;
	}

	@Override
	public void unlink()
	{
		unlinkAndNotify();
	}
}
