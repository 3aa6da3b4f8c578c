// Stand-in for the host API's RSVorbisMapping: the game's VorbisMapping as the host sees it.
package net.runelite.rs.api;

public interface RSVorbisMapping
{
}
