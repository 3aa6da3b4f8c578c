// Stand-in for the host API's RSWorldMapSection0: the game's WorldMapSection0 as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapSection0
{
}
