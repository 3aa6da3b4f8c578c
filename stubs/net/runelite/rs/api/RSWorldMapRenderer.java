// Stand-in for the host API's RSWorldMapRenderer: the game's WorldMapRenderer as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapRenderer
{
	int getSurfaceOffsetX();

	int getSurfaceOffsetY();
}
