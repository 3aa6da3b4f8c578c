// Stand-in for the host API's RSCollisionMap: the game's CollisionMap as the host sees it.
package net.runelite.rs.api;

public interface RSCollisionMap
{
	int[][] getFlags();
}
