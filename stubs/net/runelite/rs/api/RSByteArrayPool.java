// Stand-in for the host API's RSByteArrayPool: the game's ByteArrayPool as the host sees it.
package net.runelite.rs.api;

public interface RSByteArrayPool
{
}
