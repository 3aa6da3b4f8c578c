// Stand-in for the host API's RSClientPacket: the game's ClientPacket as the host sees it.
package net.runelite.rs.api;

public interface RSClientPacket
{
}
