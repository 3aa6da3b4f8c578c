// Stand-in for the host API's RSPacketBuffer: the game's PacketBuffer as the host sees it.
package net.runelite.rs.api;

public interface RSPacketBuffer
{
}
