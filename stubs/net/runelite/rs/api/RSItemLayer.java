// Stand-in for the host API's RSItemLayer: the game's ItemLayer as the host sees it.
package net.runelite.rs.api;

public interface RSItemLayer
{
}
