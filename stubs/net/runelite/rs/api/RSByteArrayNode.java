// Stand-in for the host API's RSByteArrayNode: the game's ByteArrayNode as the host sees it.
package net.runelite.rs.api;

public interface RSByteArrayNode
{
}
