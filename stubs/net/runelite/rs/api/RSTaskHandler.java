// Stand-in for the host API's RSTaskHandler: the game's TaskHandler as the host sees it.
package net.runelite.rs.api;

public interface RSTaskHandler
{
}
