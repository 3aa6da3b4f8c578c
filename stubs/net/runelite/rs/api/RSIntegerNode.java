// Stand-in for the host API's RSIntegerNode: the game's IntegerNode as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.IntegerNode;

public interface RSIntegerNode extends IntegerNode, RSNode
{
	@Override
	int getValue();
}
