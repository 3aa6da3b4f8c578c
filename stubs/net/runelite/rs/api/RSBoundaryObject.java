// Stand-in for the host API's RSBoundaryObject: the game's BoundaryObject as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.ObjectComposition;
import net.runelite.api.TileObject;

public interface RSBoundaryObject extends TileObject
{
	RSModel getModelA();

	RSModel getModelB();

	int getOrientationA();

	int getOrientationB();

	RSRenderable getRenderable1();

	RSRenderable getRenderable2();

	int getConfig();

	void setPlane(int plane);

	@Override
	ObjectComposition getTransformedComposition();

	void setTransformedComposition(ObjectComposition composition);
}
