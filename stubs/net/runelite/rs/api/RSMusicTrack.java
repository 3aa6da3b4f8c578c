// Stand-in for the host API's RSMusicTrack: the game's MusicTrack as the host sees it.
package net.runelite.rs.api;

public interface RSMusicTrack
{
}
