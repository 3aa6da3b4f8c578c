// Stand-in for the host API's RSNodeDeque: the game's NodeDeque as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.Deque;

public interface RSNodeDeque extends Deque
{
	RSNode getSentinel();

	void addFirst(RSNode node);

	RSNode removeLast();

	RSNode last();

	RSNode previous();
}
