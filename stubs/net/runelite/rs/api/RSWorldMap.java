// Stand-in for the host API's RSWorldMap: the game's WorldMap as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMap
{
	float getWorldMapZoom();
}
