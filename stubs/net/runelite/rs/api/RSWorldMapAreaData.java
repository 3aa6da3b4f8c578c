// Stand-in for the host API's RSWorldMapAreaData: the game's WorldMapAreaData as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapAreaData
{
}
