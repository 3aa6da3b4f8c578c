// Stand-in for the host API's RSTask: the game's Task as the host sees it.
package net.runelite.rs.api;

public interface RSTask
{
}
