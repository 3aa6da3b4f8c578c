// Stand-in for the host API's TileObject: an object on a scene tile.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.events.MenuAutomated;
import net.unethicalite.client.Static;

public interface TileObject extends Locatable
{
	long getHash();

	int getX();

	int getY();

	int getZ();

	int getPlane();

	int getId();

	/**
	 * The id of the definition shown for this object (after transforms).
	 */
	int getActualId();

	WorldPoint getWorldLocation();

	LocalPoint getLocalLocation();

	Point getCanvasLocation();

	Point getCanvasLocation(int zOffset);

	Polygon getCanvasTilePoly();

	Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);

	Point getMinimapLocation();

	Shape getClickbox();

	String getName();

	String[] getActions();

	int getActionOpcode(int action);

	Point menuPoint();

	Point getClickPoint();

	long getTag();

	void interact(int action);

	void interact(int id, int opcode);

	void interact(int id, int opcode, int param0, int param1);

	MenuAutomated getMenu(int action);

	MenuAutomated getMenu(int id, int opcode);

	/**
	 * The menu entry for this object: the identifier, the opcode and the scene tile as the two
	 * parameters, with the object's name as its target.
	 */
	default MenuAutomated getMenu(int id, int opcode, int param0, int param1)
	{
		MenuAction action = MenuAction.of(opcode);
		return new MenuAutomated(id, opcode, param0, param1, action == null ? "" : action.name(), getName());
	}

	/**
	 * The definition this object shows. Without a transform of its own this is the definition
	 * registered for its id.
	 */
	default ObjectComposition getTransformedComposition()
	{
		return Static.getClient().getObjectDefinition(getId());
	}
}
