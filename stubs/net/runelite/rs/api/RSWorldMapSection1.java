// Stand-in for the host API's RSWorldMapSection1: the game's WorldMapSection1 as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapSection1
{
}
