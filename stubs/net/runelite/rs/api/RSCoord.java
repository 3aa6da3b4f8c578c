// Stand-in for the host API's RSCoord: the game's Coord as the host sees it.
package net.runelite.rs.api;

public interface RSCoord
{
	int getPlane();

	int getX();

	int getY();
}
