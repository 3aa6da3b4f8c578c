// Stand-in for the host API's RSArchiveLoader: the game's ArchiveLoader as the host sees it.
package net.runelite.rs.api;

public interface RSArchiveLoader
{
}
