// Stand-in for the host API's RSUserComparator7: the game's UserComparator7 as the host sees it.
package net.runelite.rs.api;

public interface RSUserComparator7
{
}
