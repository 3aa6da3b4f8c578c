// Stand-in for the host API's RSUserComparator9: the game's UserComparator9 as the host sees it.
package net.runelite.rs.api;

public interface RSUserComparator9
{
}
