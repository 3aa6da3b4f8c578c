// Stand-in for the host API's RSPlayer: the game's Player as the host sees it.
package net.runelite.rs.api;

public interface RSPlayer
{
	/**
	 * Fine scene x (128 per tile).
	 */
	int getX();

	/**
	 * Fine scene y (128 per tile).
	 */
	int getY();
}
