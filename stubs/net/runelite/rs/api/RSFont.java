// Stand-in for the host API's RSFont: the game's Font as the host sees it.
package net.runelite.rs.api;

public interface RSFont
{
}
