// Stand-in for the host API's RSAbstractWorldMapIcon: the game's AbstractWorldMapIcon as the host sees it.
package net.runelite.rs.api;

public interface RSAbstractWorldMapIcon
{
	RSCoord getRSCoordinate();

	int getType();
}
