package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Area;

import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.Model;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.Renderable;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSGameObject;
import net.runelite.rs.api.RSItemLayer;
import net.runelite.rs.api.RSObjectComposition;
import net.runelite.rs.api.RSRenderable;
import net.unethicalite.api.events.MenuAutomated;
import net.unethicalite.api.util.Randomizer;
import net.unethicalite.api.util.Text;

/**
 * One scene entry holding up to three renderables (bottom, middle, top) at one position. Its plane
 * lives in its own field, not in z.
 */
public final class SceneObject implements RSItemLayer, TileObject
{
	int z;
	int x;
	int y;
	long hash;
	RenderableEntity middle;
	RenderableEntity bottom;
	RenderableEntity top;
	int height;

	SceneObject()
	{
	}

	public static final int ITEM_LAYER_TYPE = 21;
	public int itemLayerPlane;

	/**
	 * Every location, canvas and footprint method here takes its plane from this value, not from
	 * z.
	 */
	public int getPlane()
	{
		return itemLayerPlane;
	}

	public void setPlane(int plane)
	{
		this.itemLayerPlane = plane;
	}

	@Override
	public Area getClickbox()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Null when there is no top renderable. A renderable that is already a Model is returned as
	 * is; otherwise the renderable is asked for its model.
	 */
	public Model getModelTop()
	{
		Renderable renderable = getTop();
		if (renderable == null)
		{
			return null;
		}

		if (renderable instanceof Model)
		{
			return (Model) renderable;
		}
		else
		{
			return renderable.getModel();
		}
	}

	/**
	 * Same rules as the top layer, for the middle renderable.
	 */
	public Model getModelMiddle()
	{
		Renderable renderable = getMiddle();
		if (renderable == null)
		{
			return null;
		}

		if (renderable instanceof Model)
		{
			return (Model) renderable;
		}
		else
		{
			return renderable.getModel();
		}
	}

	/**
	 * Same rules as the top layer, for the bottom renderable.
	 */
	public Model getModelBottom()
	{
		Renderable renderable = getBottom();
		if (renderable == null)
		{
			return null;
		}

		if (renderable instanceof Model)
		{
			return (Model) renderable;
		}
		else
		{
			return renderable.getModel();
		}
	}

	/**
	 * For game objects this is the centre of the start..end scene span, using integer halving:
	 * start 10 and end 13 give 10 + 3 / 2 = 11. Other objects convert their local x and y
	 * directly.
	 */
	public WorldPoint getWorldLocation()
	{
		if ((Object) this instanceof RSGameObject)
		{
			RSGameObject object = (RSGameObject) (Object) this;
			int startX = object.getStartX();
			int startY = object.getStartY();
			int sizeX = object.getEndX() - startX;
			int sizeY = object.getEndY() - startY;
			return WorldPoint.fromScene(ClientHolder.client, startX + sizeX / 2, startY + sizeY / 2, getPlane());
		}
		return WorldPoint.fromLocal(ClientHolder.client, getX(), getY(), getPlane());
	}

	public LocalPoint getLocalLocation()
	{
		return new LocalPoint(getX(), getY());
	}

	public Point getCanvasLocation()
	{
		return getCanvasLocation(0);
	}

	public Point getCanvasLocation(int zOffset)
	{
		final LocalPoint point = getLocalLocation();
		return Perspective.localToCanvas(ClientHolder.client, point, getPlane(), zOffset);
	}

	/**
	 * The footprint is one tile unless the object is a game object with its own size.
	 */
	public Polygon getCanvasTilePoly()
	{
		int sizeX = 1;
		int sizeY = 1;
		if ((Object) this instanceof RSGameObject)
		{
			sizeX = ((RSGameObject) (Object) this).sizeX();
			sizeY = ((RSGameObject) (Object) this).sizeY();
		}
		return Perspective.getCanvasTileAreaPoly(ClientHolder.client, getLocalLocation(), sizeX, sizeY, getPlane(), 0);
	}

	public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset)
	{
		final LocalPoint point = getLocalLocation();
		return Perspective.getCanvasTextLocation(ClientHolder.client, graphics, point, text, zOffset);
	}

	public Point getMinimapLocation()
	{
		final LocalPoint point = getLocalLocation();
		return Perspective.localToMinimap(ClientHolder.client, point);
	}

	/**
	 * Only 32 bits survive the mask, and the cast to int turns the top one into a sign bit.
	 */
	public int getId()
	{
		// The object id is stored above the low 17 bits of the hash
		return (int) (getHash() >>> 17 & 4294967295L);
	}

	/**
	 * Falls back to the hash id when no transformed composition exists.
	 */
	public int getActualId()
	{
		ObjectComposition composition = getTransformedComposition();
		if (composition == null)
		{
			return getId();
		}
		return composition.getId();
	}

	/**
	 * Game objects use their scene minimum corner. Others use the scene coordinates of their local
	 * location.
	 */
	public Point menuPoint()
	{
		if ((Object) this instanceof GameObject)
		{
			return ((GameObject) (Object) this).getSceneMinLocation();
		}
		return new Point(
			getLocalLocation().getSceneX(),
			getLocalLocation().getSceneY()
		);
	}

	/**
	 * Gives the string "null", not a null reference, when there is no composition.
	 */
	public String getName()
	{
		RSObjectComposition composition = (RSObjectComposition) getTransformedComposition();
		return composition == null ? "null" : Text.sanitize(composition.getName());
	}

	/**
	 * Null when there is no composition. Otherwise returns a new array of the same length holding
	 * sanitized entries.
	 */
	public String[] getActions()
	{
		RSObjectComposition composition = (RSObjectComposition) getTransformedComposition();
		if (composition == null)
		{
			return null;
		}
		String[] actions = new String[composition.getActions().length];
		for (int index = 0; index < actions.length; index++)
		{
			actions[index] = Text.sanitize(composition.getActions()[index]);
		}
		return actions;
	}

	/**
	 * Action indexes 0 to 4 map to the five game-object menu opcodes. Anything else throws with
	 * the value in the message.
	 */
	public int getActionOpcode(int action)
	{
		switch (action)
		{
			case 0:
				return MenuAction.GAME_OBJECT_FIRST_OPTION.getId();
			case 1:
				return MenuAction.GAME_OBJECT_SECOND_OPTION.getId();
			case 2:
				return MenuAction.GAME_OBJECT_THIRD_OPTION.getId();
			case 3:
				return MenuAction.GAME_OBJECT_FOURTH_OPTION.getId();
			case 4:
				return MenuAction.GAME_OBJECT_FIFTH_OPTION.getId();
			default:
				throw new IllegalArgumentException("action = " + action);
		}
	}

	public void interact(int action)
	{
		interact(getId(), getActionOpcode(action));
	}

	public void interact(int id, int opcode, int param1, int param2)
	{
		((RSClient) ClientHolder.client).interact(getMenu(id, opcode, param1, param2));
	}

	public Point getClickPoint()
	{
		if ((Object) this instanceof GameObject)
		{
			return Randomizer.getRandomPointIn(((RSGameObject) (Object) this).getRenderable().getCachedBounds());
		}
		return Randomizer.getRandomPointIn(getCanvasTilePoly().getBounds());
	}

	public void interact(int id, int opcode)
	{
		interact(getId(), opcode, menuPoint().getX(), menuPoint().getY());
	}

	public long getTag()
	{
		return getHash();
	}

	public MenuAutomated getMenu(int action)
	{
		return getMenu(getId(), getActionOpcode(action));
	}

	public MenuAutomated getMenu(int id, int opcode)
	{
		return getMenu(getId(), opcode, menuPoint().getX(), menuPoint().getY());
	}

	/**
	 * Each stored field is multiplied by a fixed constant on read, with int or long wraparound.
	 * Use these getters rather than the fields.
	 */
	public int getZ()
	{
		return z * -1645759743;
	}

	public int getX()
	{
		return x * 1591286971;
	}

	public int getY()
	{
		return y * -425014597;
	}

	public RSRenderable getTop()
	{
		return top;
	}

	public RSRenderable getMiddle()
	{
		return middle;
	}

	public RSRenderable getBottom()
	{
		return bottom;
	}

	public long getHash()
	{
		return hash * 6282540839477725861L;
	}

	public int getHeight()
	{
		return height * 116812191;
	}
}
