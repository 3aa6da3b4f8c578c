// Stand-in for the host API's RSBounds: the game's Bounds as the host sees it.
package net.runelite.rs.api;

public interface RSBounds
{
}
