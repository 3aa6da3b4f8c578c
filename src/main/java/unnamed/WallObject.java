package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.GameObject;
import net.runelite.api.MenuAction;
import net.runelite.api.Model;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.geometry.Shapes;
import net.runelite.rs.api.RSBoundaryObject;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSGameObject;
import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSObjectComposition;
import net.runelite.rs.api.RSRenderable;
import net.unethicalite.api.events.MenuAutomated;
import net.unethicalite.api.util.Randomizer;
import net.unethicalite.api.util.Text;

/**
 * Boundary object on one tile with up to two renderables. Position, orientation, hash and config
 * are kept in stored form, so read them only through the getters, which multiply by fixed
 * constants.
 */
public final class WallObject implements RSBoundaryObject, TileObject {

	int x;
	int y;
	int z;
	int orientationA;
	int orientationB;
	int config;
	static int staticValue;
	/**
	 * The client's build kind (read *-1691658533): 33 for a release candidate, 34 for work in
	 * progress; other values for a live build.
	 */
	static int buildType;
	/**
	 * Vertical offset of the widget being dragged (stored *904379327).
	 */
	static int instanceCount;
	public int wallPlane;
	public long hash = 0L;
	public RSObjectComposition transformedComposition;

	public RenderableEntity renderable1;
	public RenderableEntity renderable2;

	/**
	 * True when the sequence parses as a base-10 number under NumberParser's rules. Any
	 * RuntimeException is rethrown through ErrorReporter.
	 */
	public static boolean isValidCharSequence(CharSequence sequence, int i) {
		try {
			return SessionHandle.isRadixNumber(sequence, 10, true, (byte) 7);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "lf.aw(" + ')');
		}
	}

	/**
	 * Accepts printable ASCII, the range 0xA0 to 0xFF, and five further listed code points above
	 * that range.
	 */
	public static boolean isPrintableChar(char c, int i) {
		try {
			if (c >= ' ' && c <= '~')
				return true;
			else if (c >= '\u00a0' && c <= '\u00ff')
				return true;
			else
				return (c == '\u20ac') || (c == '\u0152') || (c == '\u2014')
						|| (c == '\u0153') || (c == '\u0178');
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "lf.an(" + ')');
		}
	}

	/**
	 * Null gives null. A byte array is copied only when z is true; otherwise the caller gets the
	 * same array, and writes to it change the source. Any other type throws
	 * IllegalArgumentException, which is rethrown through ErrorReporter.
	 */
	public static byte[] toByteArray(Object o, boolean z, int i) {
		try {
			if (o == null) {
				return null;
			} else if (o instanceof byte[]) {
				byte[] bytes = (byte[]) ((byte[]) o);

				if (z) {
					int length = bytes.length;
					byte[] copy = new byte[length];
					System.arraycopy(bytes, 0, copy, 0, length);
					return copy;
				} else {
					return bytes;
				}
			} else if (o instanceof AbstractByteCopier) {
				return (((AbstractByteCopier) o).readBytes(-1949273929));
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "lf.aq(" + ')');
		}
	}

	/**
	 * ASCII digits and letters only, so accented letters return false.
	 */
	public static boolean isAlphanumericChar(char c, int i) {
		try {
			return (c >= '0' && c <= '9') || c >= 'A' && c <= 'Z'
					|| c >= 'a' && c <= 'z';
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "lf.aj(" + ')');
		}
	}

	WallObject() {
		this.config = 0;
	}

	@Override
	public int getPlane() {
		return this.wallPlane;
	}

	@Override
	public void setPlane(int plane) {
		this.wallPlane = plane;
	}

	@Override
	public RSModel getModelA() {
		// A renderable that is itself a model is returned as is; otherwise the renderable is asked
		// for its model. With no renderable the result is null.
		RSRenderable r = this.getRenderable1();
		if (r == null) {
			return null;
		} else {
			return r instanceof Model ? (RSModel) r : r.getModel();
		}
	}

	@Override
	public RSModel getModelB() {
		RSRenderable r = this.getRenderable2();
		if (r == null) {
			return null;
		} else {
			return r instanceof Model ? (RSModel) r : r.getModel();
		}
	}

	public Shape getClickbox() {
		Shape a = Perspective.getClickbox(ClientHolder.client, this.getModelA(), 0, this.getX(),
				this.getY(), this.getZ());
		Shape b = Perspective.getClickbox(ClientHolder.client, this.getModelB(), 0, this.getX(),
				this.getY(), this.getZ());
		// The result is null only when neither model gives a shape. When both do, they are
		// combined into one Shapes.
		if (a == null && b == null) {
			return null;
		} else if (a != null && b != null) {
			return new Shapes(new Shape[]{a, b});
		} else if (a != null) {
			return a;
		} else {
			return b;
		}
	}

	public Shape getConvexHull() {
		RSModel model = this.getModelA();
		if (model == null) {
			return null;
		} else {
			// Tile height is taken on the client's current plane, not on this object's own plane.
			int tileHeight = Perspective.getTileHeight(ClientHolder.client,
					new LocalPoint(this.getX(), this.getY()),
					((RSClient) ClientHolder.client).getPlane());
			return model.getConvexHull(this.getX(), this.getY(), 0, tileHeight);
		}
	}

	public Shape getConvexHull2() {
		RSModel model = this.getModelB();
		if (model == null) {
			return null;
		} else {
			int tileHeight = Perspective.getTileHeight(ClientHolder.client,
					new LocalPoint(this.getX(), this.getY()),
					((RSClient) ClientHolder.client).getPlane());
			return model.getConvexHull(this.getX(), this.getY(), 0, tileHeight);
		}
	}

	@Override
	public WorldPoint getWorldLocation() {
		// Game objects span several tiles, so this uses the centre of their scene range. For
		// example startX 10 and endX 13 gives 10 + 3/2 = 11.
		if ((Object) this instanceof RSGameObject) {
			RSGameObject object = (RSGameObject) (Object) this;

			int x = object.getStartX();
			int y = object.getStartY();

			int sizeX = object.getEndX() - x;
			int sizeY = object.getEndY() - y;

			return WorldPoint.fromScene(ClientHolder.client, x + sizeX / 2, y + sizeY / 2,
					this.getPlane());
		} else {
			return WorldPoint.fromLocal(ClientHolder.client, this.getX(), this.getY(),
					this.getPlane());
		}
	}

	@Override
	public LocalPoint getLocalLocation() {
		return new LocalPoint(this.getX(), this.getY());
	}

	@Override
	public Point getCanvasLocation() {
		return this.getCanvasLocation(0);
	}

	@Override
	public Point getCanvasLocation(int zOffset) {
		return Perspective.localToCanvas(ClientHolder.client, this.getLocalLocation(),
				this.getPlane(), zOffset);
	}

	@Override
	public Polygon getCanvasTilePoly() {
		// Objects other than game objects are treated as one tile.
		int sizeX = 1;
		int sizeY = 1;
		if ((Object) this instanceof RSGameObject) {
			sizeX = ((RSGameObject) (Object) this).sizeX();
			sizeY = ((RSGameObject) (Object) this).sizeY();
		}

		return Perspective.getCanvasTileAreaPoly(ClientHolder.client, this.getLocalLocation(),
				sizeX, sizeY, this.getPlane(), 0);
	}

	@Override
	public Point getCanvasTextLocation(Graphics2D graphics, String text,
			int zOffset) {
		return Perspective.getCanvasTextLocation(ClientHolder.client, graphics,
				this.getLocalLocation(), text, zOffset);
	}

	@Override
	public Point getMinimapLocation() {
		return Perspective.localToMinimap(ClientHolder.client, this.getLocalLocation());
	}

	@Override
	public ObjectComposition getTransformedComposition() {
		return this.transformedComposition;
	}

	@Override
	public void setTransformedComposition(ObjectComposition objectComposition) {
		this.transformedComposition = (RSObjectComposition) objectComposition;
	}

	// the object id occupies the bits above bit 17 of the hash
	@Override
	public int getId() {
		return (int) (this.getHash() >>> 17 & 4294967295L);
	}

	@Override
	public int getActualId() {
		ObjectComposition composition = this.getTransformedComposition();
		// Falls back to the id from the hash when no transformed composition is set.
		return composition == null
				? this.getId()
				: composition.getId();
	}

	@Override
	public Point menuPoint() {
		if ((Object) this instanceof GameObject) {
			return ((GameObject) (Object) this).getSceneMinLocation();
		} else {
			LocalPoint lp = this.getLocalLocation();
			return new Point(lp.getSceneX(), lp.getSceneY());
		}
	}

	@Override
	public String getName() {
		RSObjectComposition composition = (RSObjectComposition) this.getTransformedComposition();
		// With no composition this returns the literal text "null", not a null reference.
		return composition == null ? "null" : Text.sanitize(composition.getName());
	}

	@Override
	public String[] getActions() {
		RSObjectComposition composition = (RSObjectComposition) this.getTransformedComposition();
		if (composition == null) {
			return null;
		} else {
			String[] actions = new String[composition.getActions().length];

			for (int i = 0; i < actions.length; ++i) {
				actions[i] = Text.sanitize(composition.getActions()[i]);
			}

			return actions;
		}
	}

	@Override
	public int getActionOpcode(int action) {
		// Only action indexes 0 to 4 map to menu opcodes; any other index throws.
		switch (action) {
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

	@Override
	public void interact(int action) {
		// The id passed here is not used by interact(int, int), which reads getId again.
		this.interact(this.getId(), this.getActionOpcode(action));
	}

	@Override
	public void interact(int action, int id, int x, int y) {
		((RSClient) ClientHolder.client).interact(this.getMenu(action, id, x, y));
	}

	@Override
	public Point getClickPoint() {
		// Game objects use the cached bounds of their renderable; others use the bounds of the
		// canvas tile polygon.
		if ((Object) this instanceof GameObject) {
			return Randomizer.getRandomPointIn(
					((RSGameObject) (Object) this).getRenderable().getCachedBounds());
		} else {
			return Randomizer.getRandomPointIn(
					this.getCanvasTilePoly().getBounds());
		}
	}

	@Override
	public void interact(int id, int opcode) {
		// The menu coordinates are scene coordinates taken from menuPoint.
		this.interact(this.getId(), opcode, this.menuPoint().getX(),
				this.menuPoint().getY());
	}

	@Override
	public long getTag() {
		return this.getHash();
	}

	@Override
	public MenuAutomated getMenu(int action) {
		return this.getMenu(this.getId(), this.getActionOpcode(action));
	}

	@Override
	public MenuAutomated getMenu(int id, int opcode) {
		return this.getMenu(this.getId(), opcode, this.menuPoint().getX(),
				this.menuPoint().getY());
	}

	@Override
	public int getZ() {
		return this.z * -1442786301;
	}

	@Override
	public int getX() {
		return this.x * 1948067907;
	}

	@Override
	public int getY() {
		return this.y * 990182061;
	}

	@Override
	public int getOrientationA() {
		return this.orientationA * -954673215;
	}

	@Override
	public int getOrientationB() {
		return this.orientationB * 718867179;
	}

	@Override
	public RSRenderable getRenderable1() {
		return this.renderable1;
	}

	@Override
	public RSRenderable getRenderable2() {
		return this.renderable2;
	}

	@Override
	public long getHash() {
		return this.hash * -5775559510302590085L;
	}

	@Override
	public int getConfig() {
		return this.config * -1101717799;
	}
}
