// Stand-in for the host API's RSSoundCache: the game's SoundCache as the host sees it.
package net.runelite.rs.api;

public interface RSSoundCache
{
}
