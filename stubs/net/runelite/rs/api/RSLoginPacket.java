// Stand-in for the host API's RSLoginPacket: the game's LoginPacket as the host sees it.
package net.runelite.rs.api;

public interface RSLoginPacket
{
}
