// Stand-in for the host API's RSRenderable: the game's Renderable as the host sees it.
package net.runelite.rs.api;

import java.awt.Rectangle;
import net.runelite.api.Renderable;

public interface RSRenderable extends Renderable, RSDualNode
{
	boolean isHidden();

	/**
	 * Canvas bounds from the last draw, or null.
	 */
	Rectangle getCachedBounds();

	@Override
	RSModel getModel();

	void draw(int orientation, int pitchSin, int pitchCos, int yawSin, int yawCos, int x, int y, int z, long tag);
}
