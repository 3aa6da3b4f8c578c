// Stand-in for the host API's RSUserList: the game's UserList as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.Nameable;

public interface RSUserList
{
	/**
	 * The user with this name (current or previous), or null.
	 */
	Nameable findByName(String name);
}
