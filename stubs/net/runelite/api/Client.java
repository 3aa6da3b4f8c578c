// Stand-in for the host API's Client: the running game client as the host sees it.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface Client
{
	/**
	 * World tile x of the loaded scene's south-west corner.
	 */
	int getBaseX();

	/**
	 * World tile y of the loaded scene's south-west corner.
	 */
	int getBaseY();

	/**
	 * The plane the local player is on.
	 */
	int getPlane();

	/**
	 * Heights of the scene's tile corners, [plane][x][y].
	 */
	int[][][] getTileHeights();

	/**
	 * Flags of the scene's tiles, [plane][x][y]; bit 2 on plane 1 marks a bridge.
	 */
	byte[][][] getTileSettings();

	int getCameraX();

	int getCameraY();

	int getCameraZ();

	/**
	 * Camera pitch, 0-2047.
	 */
	int getCameraPitch();

	/**
	 * Camera yaw, 0-2047.
	 */
	int getCameraYaw();

	/**
	 * Projection scale of the 3D viewport.
	 */
	int getScale();

	int getViewportWidth();

	int getViewportHeight();

	int getViewportXOffset();

	int getViewportYOffset();

	/**
	 * Rotation of the minimap, 0-2047.
	 */
	int getMapAngle();

	/**
	 * Minimap pixels per tile.
	 */
	double getMinimapZoom();

	/**
	 * Canvas position of the minimap's centre, or null while no minimap is shown.
	 */
	Point getMinimapCenter();

	/**
	 * Fine scene position of the local player (128 per tile), or null before login.
	 */
	LocalPoint getLocalPlayerLocation();

	ObjectComposition getObjectDefinition(int objectId);
}
