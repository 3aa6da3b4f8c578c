// Stand-in for the host API's RSBufferedFile: the game's BufferedFile as the host sees it.
package net.runelite.rs.api;

public interface RSBufferedFile
{
}
