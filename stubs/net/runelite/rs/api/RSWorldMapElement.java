// Stand-in for the host API's RSWorldMapElement: the game's WorldMapElement as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapElement
{
}
