// Stand-in for the host API's RSWorldMapData_0: the game's WorldMapData_0 as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapData_0
{
}
