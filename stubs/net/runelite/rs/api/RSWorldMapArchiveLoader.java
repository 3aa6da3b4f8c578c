// Stand-in for the host API's RSWorldMapArchiveLoader: the game's WorldMapArchiveLoader as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapArchiveLoader
{
}
