// Stand-in for the host API's RSStructComposition: the game's StructComposition as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.StructComposition;

public interface RSStructComposition extends StructComposition
{
	void setId(int id);
}
