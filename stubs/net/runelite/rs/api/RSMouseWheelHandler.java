// Stand-in for the host API's RSMouseWheelHandler: the game's MouseWheelHandler as the host sees it.
package net.runelite.rs.api;

public interface RSMouseWheelHandler
{
}
