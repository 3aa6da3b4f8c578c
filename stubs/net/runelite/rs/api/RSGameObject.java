// Stand-in for the host API's RSGameObject: the game's GameObject as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.GameObject;

public interface RSGameObject extends GameObject
{
	int getStartX();

	int getStartY();

	int getEndX();

	int getEndY();

	int sizeX();

	int sizeY();

	RSRenderable getRenderable();
}
