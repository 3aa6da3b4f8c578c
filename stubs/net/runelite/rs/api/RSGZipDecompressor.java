// Stand-in for the host API's RSGZipDecompressor: the game's GZipDecompressor as the host sees it.
package net.runelite.rs.api;

public interface RSGZipDecompressor
{
}
