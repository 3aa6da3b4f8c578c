// Stand-in for the host API's RSWorldMapSprite: the game's WorldMapSprite as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapSprite
{
}
