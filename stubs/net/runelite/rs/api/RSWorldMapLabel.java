// Stand-in for the host API's RSWorldMapLabel: the game's WorldMapLabel as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapLabel
{
}
