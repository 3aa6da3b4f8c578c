// Stand-in for the host API's RSUserComparator3: the game's UserComparator3 as the host sees it.
package net.runelite.rs.api;

public interface RSUserComparator3
{
}
