// Stand-in for the host API's RSHorizontalAlignment: the game's HorizontalAlignment as the host sees it.
package net.runelite.rs.api;

public interface RSHorizontalAlignment
{
}
