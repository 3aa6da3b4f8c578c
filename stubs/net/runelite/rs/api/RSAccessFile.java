// Stand-in for the host API's RSAccessFile: the game's AccessFile as the host sees it.
package net.runelite.rs.api;

public interface RSAccessFile
{
}
