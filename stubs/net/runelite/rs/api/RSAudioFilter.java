// Stand-in for the host API's RSAudioFilter: the game's AudioFilter as the host sees it.
package net.runelite.rs.api;

public interface RSAudioFilter
{
}
