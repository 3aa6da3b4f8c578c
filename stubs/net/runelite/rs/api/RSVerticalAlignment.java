// Stand-in for the host API's RSVerticalAlignment: the game's VerticalAlignment as the host sees it.
package net.runelite.rs.api;

public interface RSVerticalAlignment
{
}
