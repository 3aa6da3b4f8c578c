// Stand-in for the host API's RSWorldMapIcon_1: the game's WorldMapIcon_1 as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapIcon_1
{
}
