// Stand-in for the host API's RSWorldMapData_1: the game's WorldMapData_1 as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapData_1
{
}
