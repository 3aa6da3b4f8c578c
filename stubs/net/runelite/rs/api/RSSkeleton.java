// Stand-in for the host API's RSSkeleton: the game's Skeleton as the host sees it.
package net.runelite.rs.api;

public interface RSSkeleton
{
	int getCount();

	int[] getTypes();

	int[][] getList();
}
