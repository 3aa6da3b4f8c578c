// Stand-in for the host API's RSIterableNodeHashTable: the game's IterableNodeHashTable as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSIterableNodeHashTable
{
	RSNode get(long hash);

	void put(Node node, long hash);
}
