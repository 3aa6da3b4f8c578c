// Stand-in for the host API's RSUserComparator5: the game's UserComparator5 as the host sees it.
package net.runelite.rs.api;

public interface RSUserComparator5
{
}
