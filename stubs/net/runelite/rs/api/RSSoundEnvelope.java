// Stand-in for the host API's RSSoundEnvelope: the game's SoundEnvelope as the host sees it.
package net.runelite.rs.api;

public interface RSSoundEnvelope
{
}
