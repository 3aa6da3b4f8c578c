// Stand-in for the host API's RSUserComparator1: the game's UserComparator1 as the host sees it.
package net.runelite.rs.api;

public interface RSUserComparator1
{
}
