// Stand-in for the host API's RSBufferedNetSocket: the game's BufferedNetSocket as the host sees it.
package net.runelite.rs.api;

public interface RSBufferedNetSocket
{
}
