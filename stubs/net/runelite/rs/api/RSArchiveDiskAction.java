// Stand-in for the host API's RSArchiveDiskAction: the game's ArchiveDiskAction as the host sees it.
package net.runelite.rs.api;

public interface RSArchiveDiskAction
{
}
