// Stand-in for the host API's RSWorldMapID: the game's WorldMapID as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapID
{
}
