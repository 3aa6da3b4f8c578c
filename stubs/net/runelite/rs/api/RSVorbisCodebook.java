// Stand-in for the host API's RSVorbisCodebook: the game's VorbisCodebook as the host sees it.
package net.runelite.rs.api;

public interface RSVorbisCodebook
{
}
