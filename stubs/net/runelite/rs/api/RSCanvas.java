// Stand-in for the host API's RSCanvas: the game's Canvas as the host sees it.
package net.runelite.rs.api;

public interface RSCanvas
{
}
