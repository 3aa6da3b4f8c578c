// Stand-in for the host API's RSBufferedSource: the game's BufferedSource as the host sees it.
package net.runelite.rs.api;

public interface RSBufferedSource
{
}
