// Stand-in for the host API's RSWorldMapRegion: the game's WorldMapRegion as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapRegion
{
}
