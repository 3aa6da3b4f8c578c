// Stand-in for the host API's RSViewportMouse: the game's ViewportMouse as the host sees it.
package net.runelite.rs.api;

public interface RSViewportMouse
{
}
