// Stand-in for the host API's RSPacketWriter: the game's PacketWriter as the host sees it.
package net.runelite.rs.api;

public interface RSPacketWriter
{
	void queuePacket(RSPacketBufferNode packet);
}
