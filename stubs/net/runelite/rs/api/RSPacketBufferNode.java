// Stand-in for the host API's RSPacketBufferNode: the game's PacketBufferNode as the host sees it.
package net.runelite.rs.api;

public interface RSPacketBufferNode
{
	/**
	 * Queues this packet on the client's packet writer.
	 */
	void send();

	RSPacketBuffer getPacketBuffer();

	int getIndex();
}
