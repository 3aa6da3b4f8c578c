// Stand-in for the host API's RSBuffer: the game's Buffer as the host sees it.
package net.runelite.rs.api;

public interface RSBuffer
{
}
