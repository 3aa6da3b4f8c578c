// Stand-in for the host API's RSNodeHashTable: the game's NodeHashTable as the host sees it.
package net.runelite.rs.api;

import java.util.Iterator;

public interface RSNodeHashTable
{
	Iterator iterator();

	RSNode[] getBuckets();

	RSNode get(long hash);
}
