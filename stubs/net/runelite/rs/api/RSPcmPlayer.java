// Stand-in for the host API's RSPcmPlayer: the game's PcmPlayer as the host sees it.
package net.runelite.rs.api;

public interface RSPcmPlayer
{
}
