// Stand-in for the host API's RSMidiPcmStream: the game's MidiPcmStream as the host sees it.
package net.runelite.rs.api;

public interface RSMidiPcmStream
{
	void setPcmStreamVolume(int level);
}
