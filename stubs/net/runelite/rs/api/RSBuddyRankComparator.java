// Stand-in for the host API's RSBuddyRankComparator: the game's BuddyRankComparator as the host sees it.
package net.runelite.rs.api;

public interface RSBuddyRankComparator
{
}
