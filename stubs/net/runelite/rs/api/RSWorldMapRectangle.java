// Stand-in for the host API's RSWorldMapRectangle: the game's WorldMapRectangle as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapRectangle
{
}
