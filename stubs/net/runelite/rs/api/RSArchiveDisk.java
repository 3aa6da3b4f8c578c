// Stand-in for the host API's RSArchiveDisk: the game's ArchiveDisk as the host sees it.
package net.runelite.rs.api;

public interface RSArchiveDisk
{
}
