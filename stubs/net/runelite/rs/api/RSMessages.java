// Stand-in for the host API's RSMessages: the game's Messages as the host sees it.
package net.runelite.rs.api;

public interface RSMessages
{
}
