// Stand-in for the host API's RSSoundEffect: the game's SoundEffect as the host sees it.
package net.runelite.rs.api;

public interface RSSoundEffect
{
	RSRawSound toRawAudioNode();
}
