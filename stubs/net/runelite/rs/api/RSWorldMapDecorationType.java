// Stand-in for the host API's RSWorldMapDecorationType: the game's WorldMapDecorationType as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapDecorationType
{
}
