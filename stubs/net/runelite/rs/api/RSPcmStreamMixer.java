// Stand-in for the host API's RSPcmStreamMixer: the game's PcmStreamMixer as the host sees it.
package net.runelite.rs.api;

public interface RSPcmStreamMixer
{
	void addSubStream(RSPcmStream stream);
}
