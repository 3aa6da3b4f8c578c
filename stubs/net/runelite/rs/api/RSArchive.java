// Stand-in for the host API's RSArchive: the game's Archive as the host sees it.
package net.runelite.rs.api;

public interface RSArchive
{
	int getIndex();
}
