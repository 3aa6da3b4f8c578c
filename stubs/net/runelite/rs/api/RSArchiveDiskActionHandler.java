// Stand-in for the host API's RSArchiveDiskActionHandler: the game's ArchiveDiskActionHandler as the host sees it.
package net.runelite.rs.api;

public interface RSArchiveDiskActionHandler
{
}
