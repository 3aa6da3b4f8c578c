// Stand-in for the host API's RSSoftWrapper: the game's SoftWrapper as the host sees it.
package net.runelite.rs.api;

public interface RSSoftWrapper
{
}
