// Stand-in for the host API's RSPcmStreamMixerListener: the game's PcmStreamMixerListener as the host sees it.
package net.runelite.rs.api;

public interface RSPcmStreamMixerListener
{
}
