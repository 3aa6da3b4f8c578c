// Stand-in for the host API's RSWorldMapArea: the game's WorldMapArea as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapArea
{
	RSCoord coord(int x, int y);

	int getRegionLowX();

	int getRegionLowY();
}
