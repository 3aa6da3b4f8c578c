// Stand-in for the host API's RSWorldMapDecoration: the game's WorldMapDecoration as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapDecoration
{
}
