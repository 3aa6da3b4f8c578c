// Stand-in for the host API's RSWorldMapSection2: the game's WorldMapSection2 as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapSection2
{
}
