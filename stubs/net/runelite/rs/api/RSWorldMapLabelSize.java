// Stand-in for the host API's RSWorldMapLabelSize: the game's WorldMapLabelSize as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapLabelSize
{
}
