// Stand-in for the host API's RSSoundSystem: the game's SoundSystem as the host sees it.
package net.runelite.rs.api;

public interface RSSoundSystem
{
}
