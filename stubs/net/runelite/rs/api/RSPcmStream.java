// Stand-in for the host API's RSPcmStream: the game's PcmStream as the host sees it.
package net.runelite.rs.api;

public interface RSPcmStream
{
}
