// Stand-in for the host API's RSUserComparator6: the game's UserComparator6 as the host sees it.
package net.runelite.rs.api;

public interface RSUserComparator6
{
}
