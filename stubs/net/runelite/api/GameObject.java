// Stand-in for the host API's GameObject: a scene object that may cover several tiles.
package net.runelite.api;

public interface GameObject extends TileObject
{
	/**
	 * Scene tile of its south-west corner.
	 */
	Point getSceneMinLocation();
}
