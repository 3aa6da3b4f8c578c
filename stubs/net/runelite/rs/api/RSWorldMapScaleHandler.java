// Stand-in for the host API's RSWorldMapScaleHandler: the game's WorldMapScaleHandler as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapScaleHandler
{
}
