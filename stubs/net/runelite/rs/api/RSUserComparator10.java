// Stand-in for the host API's RSUserComparator10: the game's UserComparator10 as the host sees it.
package net.runelite.rs.api;

public interface RSUserComparator10
{
}
