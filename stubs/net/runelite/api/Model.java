// Stand-in for the host API's Model: a lit 3D model.
package net.runelite.api;

import java.awt.Shape;

public interface Model extends Renderable
{
	/**
	 * Outline of the model on the canvas when placed at a local position, turned by orientation
	 * (0-2047) and lifted to the tile height; null when no vertex is on screen.
	 */
	Shape getConvexHull(int localX, int localY, int orientation, int tileHeight);
}
