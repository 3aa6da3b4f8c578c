package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;

/**
 * A named user: the base of friends, ignored users and friends-chat members. It holds the current
 * name and, after a rename, the previous one. The natural order compares the current names;
 * FriendEntry and PriorityNode replace it with their own.
 */
public class Node2 implements Comparable, RSUser {
	/**
	 * Null until setNames runs; getNameText allows that, compareWith does not.
	 */
	Username name;
	Username prevName;

	Node2() {
	}

	/**
	 * The current name, which the name comparators order by.
	 */
	Username getSortKey(int guard) {
		return this.name;
	}

	/**
	 * The current name as shown, or "" when there is none.
	 */
	String getNameText(int guard) {
		return this.name == null ? "" : this.name.getDisplayName((byte) 2);
	}

	/**
	 * The previous name as shown, or "" when there is none.
	 */
	String getValueText(int guard) {
		return this.prevName == null ? "" : this.prevName.getDisplayName((byte) 2);
	}

	/**
	 * The current name is required because compareWith dereferences it; prevName may be null,
	 * meaning no earlier name.
	 */
	final void setNames(Username name, Username prevName, byte guard) {
		if (name == null) {
			throw new NullPointerException();
		}
		this.name = name;
		this.prevName = prevName;
	}

	/**
	 * Called after another user took over this user's previous name, which the list then cleared.
	 * The host is told that the user's names changed.
	 */
	void onPrevNameChanged(int guard) {
		if (ClientHolder.client != null) {
			((RSClient) ClientHolder.client).getCallbacks().post(this);
		}
	}

	/**
	 * Orders two users by their current names.
	 */
	int compareWith(Node2 other, byte guard) {
		// Throws NullPointerException when this user's name was never set; the guard plays no part
		// in the order.
		return this.name.compareNames(other.name, 928383405);
	}

	/**
	 * Every compare variant below gives the same ascending order by name as compareTo, whatever
	 * its name says; compareNodesAlt only passes its guard on.
	 */
	public int compareNodes(Node2 other) {
		return this.compareWith(other, (byte) 0);
	}

	public int compareNodesAlt(Node2 other, byte guard) {
		return this.compareWith(other, guard);
	}

	public int compareDescending(Node2 other) {
		return this.compareWith(other, (byte) 0);
	}

	public int compareAscending(Object other) {
		return this.compareWith((Node2) other, (byte) 0);
	}

	public int compareByPriority(Object other) {
		return this.compareWith((Node2) other, (byte) 0);
	}

	public int compareWithOffset(Object other) {
		return this.compareWith((Node2) other, (byte) 0);
	}

	@Override
	public int compareTo(Object other) {
		// An argument that is not a Node2 throws ClassCastException.
		return this.compareWith((Node2) other, (byte) 0);
	}

	/**
	 * Runs the load listeners of an interface group that has just been opened: every component of
	 * the group that has one runs its load script once.
	 */
	static void onOpened(int group, byte guard) {
		// -1 means no group; a group that loadGroup cannot load yet runs no listeners in this
		// call.
		if (group == -1 || !ArchiveFileLoader.sharedCache.loadGroup(group, 0)) {
			return;
		}
		Actor3[] components = ArchiveFileLoader.sharedCache.widgets[group];
		for (int i = 0; i < components.length; ++i) {
			Actor3 component = components[i];
			// Empty slots and components without a load listener are skipped.
			if (component != null && component.onLoadListener != null) {
				ScriptEvent event = new ScriptEvent();
				event.setSourceChecked(component, 855340103);
				event.setArgumentsChecked(component.onLoadListener, (byte) 84);
				ScriptStack.runScript(event, 500000, 475000, 0);
			}
		}
	}
}
