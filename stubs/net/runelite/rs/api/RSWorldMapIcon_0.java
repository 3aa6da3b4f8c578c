// Stand-in for the host API's RSWorldMapIcon_0: the game's WorldMapIcon_0 as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapIcon_0
{
}
