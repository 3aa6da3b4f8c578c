// Stand-in for the host API's RSWorldMapSectionType: the game's WorldMapSectionType as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapSectionType
{
}
