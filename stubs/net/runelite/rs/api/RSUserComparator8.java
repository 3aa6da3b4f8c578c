// Stand-in for the host API's RSUserComparator8: the game's UserComparator8 as the host sees it.
package net.runelite.rs.api;

public interface RSUserComparator8
{
}
