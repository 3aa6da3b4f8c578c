package unnamed;

import java.util.Arrays;

/**
 * The 3D scene of the loaded map region: for every plane and tile its ground (corner heights,
 * underlay and overlay colours, overlay shape), its wall, wall decoration, floor decoration,
 * item pile and the locs standing on it; plus the actors, projectiles and spot animations placed
 * for the current frame only (drawEntity, queueMove, queueMoveAlt; dropped again by flush).
 *
 * Positions are scene units (128 per tile), heights grow downwards (a smaller value is higher).
 * renderScene draws the tiles around the camera from the farthest to the nearest: first the
 * ground, then what stands on the tile. Locs are found by tag (PackedFlagStack.packTileFlags:
 * x, y, kind, has actions, id); kind 2 marks a loc, which the getLoc and removeLoc lookups want.
 * A bridge tile (setBridge) has its planes moved one down, so that plane 0 holds the bridge and
 * what was under it is drawn beneath.
 */
public class Scene {

	/** How many tiles around the camera are drawn. */
	static final int DRAW_DISTANCE = 25;
	/** How far behind the camera a tile may lie and still be drawn, scene units. */
	static final int BEHIND_MARGIN = 1024;

	/**
	 * The overlay shapes: for each shape (addTile's shape - 1) the triangles covered by the
	 * overlay, then the triangles left to the underlay, as points of the tile: 0 south-west
	 * corner, 1 middle of the south edge, 2 south-east corner, 3 middle of the east edge, 4
	 * north-east corner, 5 north edge, 6 north-west corner, 7 west edge (counter-clockwise) and 8
	 * the centre. A rotation turns the shape by quarter turns.
	 */
	static final int[][] OVERLAY_TRIANGLES = {
		{0, 2, 4, 0, 4, 6},
		{0, 2, 6},
		{0, 1, 7},
		{0, 2, 3, 0, 3, 5, 0, 5, 6},
		{0, 2, 3, 0, 3, 7},
		{0, 2, 5},
		{0, 1, 8, 0, 8, 7},
		{0, 2, 3, 0, 3, 8, 0, 8, 5, 0, 5, 6},
		{1, 3, 5, 1, 5, 7},
		{0, 1, 7, 3, 4, 5},
		{0, 2, 8, 0, 8, 6},
		{0, 2, 8},
		{0, 2, 5, 0, 5, 7},
	};
	/**
	 * Indexed like OVERLAY_TRIANGLES. Shape 1's overlay covers the whole tile, so its underlay
	 * list is empty.
	 */
	static final int[][] UNDERLAY_TRIANGLES = {
		{},
		{2, 4, 6},
		{1, 2, 4, 1, 4, 6, 1, 6, 7},
		{3, 4, 5},
		{7, 3, 4, 7, 4, 6},
		{2, 4, 5, 0, 5, 6},
		{1, 2, 3, 1, 3, 8, 8, 3, 4, 8, 4, 5, 7, 8, 5, 7, 5, 6},
		{8, 3, 4, 8, 4, 5},
		{0, 1, 7, 1, 2, 3, 3, 4, 5, 5, 6, 7},
		{1, 2, 3, 1, 3, 5, 1, 5, 6, 1, 6, 7},
		{2, 4, 8, 8, 4, 6},
		{2, 4, 8, 8, 4, 6, 0, 8, 6},
		{2, 4, 5, 5, 6, 7},
	};
	/** Position of each tile point in half tiles east and north of the south-west corner. */
	static final int[] POINT_X = {0, 1, 2, 2, 2, 1, 0, 0, 1};
	/**
	 * Together with POINT_X this gives each point's position. For example, point 5 is (1, 2), the
	 * middle of the north edge.
	 */
	static final int[] POINT_Y = {0, 0, 0, 1, 2, 2, 2, 1, 1};

	/** Everything on one tile of one plane. */
	static final class Cell {
		boolean hasGround;
		int shape;
		int rotation;
		int texture;
		/** Corner heights: south-west, south-east, north-east, north-west. */
		final int[] heights = new int[4];
		/**
		 * -1 means no colour, and that part is left undrawn.
		 */
		int underlayRgb = -1;
		int overlayRgb = -1;
		WallObject wall;
		WallDecoration wallDecoration;
		FloorDecoration floorDecoration;
		SceneObject itemPile;
		/** Locs whose south-west corner is this tile. */
		GameObject objects;
		/** On a bridge tile: what lies under the bridge, drawn before this cell. */
		Cell below;
	}

	/** A renderable placed for the current frame. */
	static final class Placed {
		int plane;
		int x;
		int y;
		int z;
		int orientation;
		long tag;
		RenderableEntity renderable;
		/**
		 * The most recently placed entry comes first.
		 */
		Placed next;
	}

	final int planes;
	final int width;
	final int length;
	/** The region's corner heights per plane, shared with the loader (SceneLoader.tileHeights). */
	final int[][][] heights;
	final Cell[][][] cells;
	/** The frame's placed renderables, per tile of plane 0..planes-1. */
	final Placed[][][] placed;
	/** The lowest plane drawn. */
	int minLevel;
	/** Counts the scenes built (setLevel ends a build); the minimap image is redrawn on a change. */
	int revision;

	/** The camera of the frame being drawn. */
	int cameraX;
	int cameraZ;
	int cameraY;
	int pitchSin;
	int pitchCos;
	int yawSin;
	int yawCos;
	/** Screen position and depth of the ground points of the tile being drawn; depth 0 = behind. */
	final int[] screenX = new int[9];
	final int[] screenY = new int[9];
	final float[] screenZ = new float[9];
	/**
	 * The 3D view's projection in the frame drawn last (zoom and centre, 0 zoom before the first
	 * frame): tileAt picks with the camera and view that the player saw.
	 */
	int viewZoom;
	int viewMidX;
	int viewMidY;

	public Scene(int planes, int width, int length, int[][][] heights) {
		this.planes = planes;
		this.width = width;
		this.length = length;
		this.heights = heights;
		// Cells are created on demand by cell(); a null cell means an empty tile.
		this.cells = new Cell[planes][width][length];
		this.placed = new Placed[planes][width][length];
	}

	/** Empties the scene: ground, locs, piles and the frame's placed renderables. */
	public void clear() {
		for (int plane = 0; plane < this.planes; ++plane) {
			for (int x = 0; x < this.width; ++x) {
				// Removing a cell also drops the bridge data held in its below.
				Arrays.fill(this.cells[plane][x], null);
			}
		}
		this.flush();
	}

	/** Empties the scene for the next region and draws from plane 0 again. */
	public void reset() {
		this.clear();
		// revision is left as it is, so the minimap still sees a change after the next setLevel.
		this.minLevel = 0;
	}

	/** Sets the lowest plane drawn (planes under it hold nothing in the loaded region). */
	public void setLevel(int plane) {
		this.minLevel = plane;
		++this.revision;
	}

	/**
	 * Unlike find, there is no bounds check. Callers must pass a tile inside the scene.
	 */
	Cell cell(int plane, int x, int y) {
		Cell cell = this.cells[plane][x][y];
		if (cell == null) {
			cell = new Cell();
			this.cells[plane][x][y] = cell;
		}
		return cell;
	}

	Cell find(int plane, int x, int y) {
		// Out-of-range tiles give null instead of throwing, so lookups and removals there do
		// nothing.
		if (plane < 0 || plane >= this.planes || x < 0 || y < 0 || x >= this.width || y >= this.length) {
			return null;
		}
		return this.cells[plane][x][y];
	}

	/**
	 * Sets the ground of a tile. shape 0 is underlay only; otherwise the overlay covers shape - 1
	 * of OVERLAY_TRIANGLES turned by rotation. A colour of -1 leaves that part undrawn; an
	 * overlay with a texture is drawn in the texture's average colour. Heights are the corners
	 * south-west, south-east, north-east and north-west.
	 */
	public void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSW, int heightSE, int heightNE, int heightNW, int underlayRgb, int overlayRgb) {
		Cell cell = this.cell(plane, x, y);
		cell.hasGround = true;
		cell.shape = shape;
		// Only quarter turns 0..3 are kept, so 5 becomes 1.
		cell.rotation = rotation & 3;
		cell.texture = texture;
		cell.heights[0] = heightSW;
		cell.heights[1] = heightSE;
		cell.heights[2] = heightNE;
		cell.heights[3] = heightNW;
		cell.underlayRgb = underlayRgb;
		cell.overlayRgb = overlayRgb;
	}

	/**
	 * Fills the 4 x 4 pixels of a tile on a minimap image (row width given, north up) from index
	 * with the tile's ground: each pixel takes the overlay colour when its centre lies in the
	 * overlay shape, else the underlay colour; a missing colour leaves the pixel as it is.
	 */
	public void drawTileMinimap(int[] pixels, int index, int width, int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		if (cell == null || !cell.hasGround) {
			return;
		}
		int overlayRgb = cell.overlayRgb;
		RasterTarget textures = MatrixStack.renderer.renderTarget;
		if (overlayRgb != -1 && cell.texture >= 0 && textures != null) {
			// The texture's 16-bit average colour indexes the palette, replacing the overlay
			// colour.
			overlayRgb = MatrixStack.palette[textures.getTextureSizeAt(cell.texture, -1375979638) & 65535];
		}
		// Shapes past the end of the table use its last entry.
		int[] overlay = cell.shape == 0 ? null : OVERLAY_TRIANGLES[Math.min(cell.shape - 1, OVERLAY_TRIANGLES.length - 1)];
		for (int row = 0; row < 4; ++row) {
			for (int column = 0; column < 4; ++column) {
				// Pixel centre in half tiles from the south-west corner; the top row is north.
				double px = (column + 0.5D) / 2.0D;
				// Row 0, column 0 gives (0.25, 1.75), the north-west pixel.
				double py = (3 - row + 0.5D) / 2.0D;
				int rgb = overlay != null && inTriangles(overlay, cell.rotation, px, py) ? overlayRgb : cell.underlayRgb;
				if (rgb != -1) {
					pixels[index + row * width + column] = rgb;
				}
			}
		}
	}

	/** True when the point (in half tiles) lies in one of the tile-point triangles turned by rotation. */
	static boolean inTriangles(int[] triangles, int rotation, double px, double py) {
		for (int i = 0; i + 2 < triangles.length; i += 3) {
			int a = turn(triangles[i], rotation);
			int b = turn(triangles[i + 1], rotation);
			int c = turn(triangles[i + 2], rotation);
			double d1 = side(px, py, POINT_X[a], POINT_Y[a], POINT_X[b], POINT_Y[b]);
			double d2 = side(px, py, POINT_X[b], POINT_Y[b], POINT_X[c], POINT_Y[c]);
			double d3 = side(px, py, POINT_X[c], POINT_Y[c], POINT_X[a], POINT_Y[a]);
			boolean negative = d1 < 0.0D || d2 < 0.0D || d3 < 0.0D;
			boolean positive = d1 > 0.0D || d2 > 0.0D || d3 > 0.0D;
			// The point is inside unless the three sides disagree in sign. A point exactly on an
			// edge counts as inside.
			if (!(negative && positive)) {
				return true;
			}
		}
		return false;
	}

	static double side(double px, double py, int ax, int ay, int bx, int by) {
		// The sign tells which side of line a-b the point lies on, like the z of a 2D cross
		// product.
		return (px - bx) * (ay - by) - (ax - bx) * (py - by);
	}

	/**
	 * Makes (x, y) a bridge tile: every plane takes what the plane above held, and what plane 0
	 * held is kept under the new plane 0 and drawn before it.
	 */
	public void setBridge(int x, int y) {
		Cell under = this.cells[0][x][y];
		// Shifts planes 1..n-1 down one plane. setPlane keeps the plane fields of walls, piles and
		// locs in step.
		for (int plane = 0; plane < this.planes - 1; ++plane) {
			Cell above = this.cells[plane + 1][x][y];
			this.cells[plane][x][y] = above;
			if (above != null) {
				this.setPlane(above, plane);
			}
		}
		// The top plane is left empty after the shift.
		this.cells[this.planes - 1][x][y] = null;
		if (under != null) {
			// cell() creates an empty plane-0 cell when plane 1 held nothing, so the old ground is
			// still drawn.
			this.cell(0, x, y).below = under;
		}
	}

	void setPlane(Cell cell, int plane) {
		if (cell.wall != null) {
			cell.wall.wallPlane = plane;
		}
		if (cell.itemPile != null) {
			cell.itemPile.itemLayerPlane = plane;
		}
		for (GameObject object = cell.objects; object != null; object = object.next) {
			object.plane = plane;
		}
	}

	/** Places a floor decoration (loc shape 22) on the tile; r may be null while not loaded. */
	public void addFloorDecoration(int plane, int x, int y, int height, RenderableEntity renderable, long tag, int info) {
		FloorDecoration decoration = new FloorDecoration();
		decoration.renderable = renderable;
		// The tile centre in scene units: tile 3 gives 448.
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.z = height;
		// The tag is stored encoded. getLocD and drawCell read it back with their own multiplier,
		// so change both sides together.
		decoration.hash = tag * 6806151185993995019L;
		decoration.flags = info;
		this.cell(plane, x, y).floorDecoration = decoration;
	}

	/**
	 * Places a wall on the tile; orientationA/B are the wall sides as bit flags (1 west, 2 north,
	 * 4 east, 8 south).
	 */
	public void addWall(int plane, int x, int y, int height, RenderableEntity renderableA, RenderableEntity renderableB, int orientationA, int orientationB, long tag, int info) {
		WallObject wall = new WallObject();
		wall.renderable1 = renderableA;
		wall.renderable2 = renderableB;
		// Every field here is stored encoded and read back with paired multipliers in drawCell and
		// the getters.
		wall.x = (x * 128 + 64) * -47029141;
		wall.y = (y * 128 + 64) * -1166247643;
		wall.z = height * -963414357;
		wall.orientationA = orientationA * -1421920191;
		wall.orientationB = orientationB * -1674818109;
		wall.hash = tag * -4701650674727277645L;
		wall.config = info * 1577288041;
		wall.wallPlane = plane;
		this.cell(plane, x, y).wall = wall;
	}

	/** Places a decoration on the wall of the tile, turned by orientation quarter turns. */
	public void addWallDecoration(int plane, int x, int y, int height, RenderableEntity renderable, int orientation, long tag, int info) {
		WallDecoration decoration = new WallDecoration();
		decoration.renderable1 = renderable;
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.z = height;
		decoration.orientation = orientation;
		decoration.hash = tag * 968360371616733279L;
		decoration.flags = info;
		this.cell(plane, x, y).wallDecoration = decoration;
	}

	/**
	 * Places a loc covering sizeX by sizeY tiles from (x, y). Its model is already turned, so it
	 * is drawn unturned at the centre of the footprint.
	 */
	public void addGameObject(int plane, int x, int y, int height, int sizeX, int sizeY, RenderableEntity renderable, int orientation, long tag, int info) {
		GameObject object = new GameObject();
		object.plane = plane;
		object.startX = x;
		object.startY = y;
		// The end is inclusive: a loc 1 tile wide has endX == x.
		object.endX = x + sizeX - 1;
		object.endY = y + sizeY - 1;
		// The centre of the footprint. x 10 with sizeX 2 gives 1408, the line between tiles 10 and
		// 11.
		object.x = x * 128 + sizeX * 64;
		object.y = y * 128 + sizeY * 64;
		object.z = height;
		// 0 because the model comes already turned. The orientation argument is not used.
		object.orientation = 0;
		object.flags = info;
		object.hash = tag * -6224460382724480945L;
		object.renderable = renderable;
		Cell cell = this.cell(plane, x, y);
		// Pushed to the front, so the newest loc on a tile is drawn first and found first.
		object.next = cell.objects;
		cell.objects = object;
	}

	/**
	 * Sets the item pile of the tile: the most valuable stack on top of the two others. tag is
	 * the pile's scene tag (kind 3).
	 */
	public void newGroundItemPile(int plane, int x, int y, int height, StackUpdate top, long tag, StackUpdate middle, StackUpdate bottom) {
		SceneObject pile = new SceneObject();
		pile.top = top;
		pile.middle = middle;
		pile.bottom = bottom;
		pile.x = (x * 128 + 64) * -1531787149;
		pile.y = (y * 128 + 64) * 946399859;
		pile.z = height * 1044466945;
		pile.hash = tag * 1585194049701842221L;
		pile.itemLayerPlane = plane;
		// The top stack is drawn on the taller of the two under it.
		int stackHeight = 0;
		for (StackUpdate under : new StackUpdate[] {middle, bottom}) {
			Model2 model = under == null ? null : under.getDrawChild(1036754463);
			if (model != null) {
				stackHeight = Math.max(stackHeight, model.getModelHeight());
			}
		}
		// Stored encoded; drawCell reads it back with 116812191.
		pile.height = stackHeight * -826641825;
		this.cell(plane, x, y).itemPile = pile;
	}

	public void removeGroundItemPile(int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		if (cell != null) {
			cell.itemPile = null;
		}
	}

	public WallObject getWallObject(int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		return cell == null ? null : cell.wall;
	}

	public WallDecoration getWallDecoration(int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		return cell == null ? null : cell.wallDecoration;
	}

	/** The loc (tag kind 2) whose south-west corner is the tile, or null. */
	public GameObject getGameObject(int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		if (cell == null) {
			return null;
		}
		for (GameObject object = cell.objects; object != null; object = object.next) {
			// Bits 14-15 of the decoded tag are the kind. Only kind 2 counts, and the first such
			// loc wins.
			if ((object.hash * -1053012787197118801L >> 14 & 3L) == 2L) {
				return object;
			}
		}
		return null;
	}

	public FloorDecoration getFloorDecoration(int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		return cell == null ? null : cell.floorDecoration;
	}

	/** Tag of the tile's wall, 0 for none. */
	public long getLocA(int plane, int x, int y) {
		WallObject wall = this.getWallObject(plane, x, y);
		return wall == null ? 0L : wall.hash * -5775559510302590085L;
	}

	/** Tag of the tile's wall decoration, 0 for none. */
	public long getLocB(int plane, int x, int y) {
		WallDecoration decoration = this.getWallDecoration(plane, x, y);
		return decoration == null ? 0L : decoration.hash * 705769494631973791L;
	}

	/** Tag of the loc standing on the tile, 0 for none. */
	public long getLocC(int plane, int x, int y) {
		GameObject object = this.getGameObject(plane, x, y);
		return object == null ? 0L : object.hash * -1053012787197118801L;
	}

	/** Tag of the tile's floor decoration, 0 for none. */
	public long getLocD(int plane, int x, int y) {
		FloorDecoration decoration = this.getFloorDecoration(plane, x, y);
		return decoration == null ? 0L : decoration.hash * -3151258421166268253L;
	}

	/** getLocA with the tile given as (x, y, plane). */
	public long locationA(int x, int y, int plane) {
		return this.getLocA(plane, x, y);
	}

	public long locationB(int x, int y, int plane) {
		return this.getLocB(plane, x, y);
	}

	public long locationC(int x, int y, int plane) {
		return this.getLocC(plane, x, y);
	}

	public long locationD(int x, int y, int plane) {
		return this.getLocD(plane, x, y);
	}

	/**
	 * Shape and rotation (type | rotation << 6) of the loc with the given tag on the tile, or -1
	 * when no loc there has it.
	 */
	public int getLocInfo(int plane, int x, int y, long tag) {
		Cell cell = this.find(plane, x, y);
		if (cell == null) {
			return -1;
		}
		// Checked in the order wall, wall decoration, floor decoration, then locs. The first tag
		// match wins, and its low byte is returned.
		if (cell.wall != null && cell.wall.hash * -5775559510302590085L == tag) {
			return cell.wall.config * -1101717799 & 255;
		}
		if (cell.wallDecoration != null && cell.wallDecoration.hash * 705769494631973791L == tag) {
			return cell.wallDecoration.flags & 255;
		}
		if (cell.floorDecoration != null && cell.floorDecoration.hash * -3151258421166268253L == tag) {
			return cell.floorDecoration.flags & 255;
		}
		for (GameObject object = cell.objects; object != null; object = object.next) {
			if (object.hash * -1053012787197118801L == tag) {
				return object.flags & 255;
			}
		}
		return -1;
	}

	/** getLocInfo with the tile given as (x, y, plane). */
	public int packedLocation(int x, int y, int plane, long tag) {
		return this.getLocInfo(plane, x, y, tag);
	}

	public void removeLocA(int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		if (cell != null) {
			cell.wall = null;
		}
	}

	public void removeLocB(int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		if (cell != null) {
			cell.wallDecoration = null;
		}
	}

	/** Removes the loc standing on the tile (the one getGameObject finds). */
	public void removeLocC(int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		// getGameObject returns null for a missing cell, so cell is non-null past this check.
		GameObject object = this.getGameObject(plane, x, y);
		if (object == null) {
			return;
		}
		if (cell.objects == object) {
			cell.objects = object.next;
			return;
		}
		for (GameObject before = cell.objects; before != null; before = before.next) {
			if (before.next == object) {
				before.next = object.next;
				return;
			}
		}
	}

	public void removeLocD(int plane, int x, int y) {
		Cell cell = this.find(plane, x, y);
		if (cell != null) {
			cell.floorDecoration = null;
		}
	}

	/**
	 * Places a renderable for this frame at scene position (x, y), height z, turned by yaw.
	 * size is its reach in scene units; the flag is not needed here.
	 */
	public boolean drawEntity(int plane, int x, int y, int z, int size, RenderableEntity renderable, int yaw, long tag, boolean flag) {
		// Nothing to place counts as success. Only an off-scene position reports false.
		if (renderable == null) {
			return true;
		}
		// Scene units to tiles, so 300 falls on tile 2.
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (plane < 0 || plane >= this.planes || tileX < 0 || tileY < 0 || tileX >= this.width || tileY >= this.length) {
			return false;
		}
		Placed entry = new Placed();
		entry.plane = plane;
		entry.x = x;
		entry.y = y;
		entry.z = z;
		entry.orientation = yaw;
		entry.tag = tag;
		entry.renderable = renderable;
		// Pushed to the front: on one tile, the newest placement is drawn first.
		entry.next = this.placed[plane][tileX][tileY];
		this.placed[plane][tileX][tileY] = entry;
		return true;
	}

	/**
	 * Places an actor for this frame that is shown as a loc covering the tiles minX..maxX,
	 * minY..maxY; it is drawn at its own position.
	 */
	public boolean queueMove(int plane, int x, int y, int z, int size, RenderableEntity renderable, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		// The footprint is ignored. The actor is kept only on the tile under (x, y).
		return this.drawEntity(plane, x, y, z, size, renderable, orientation, tag, false);
	}

	/** Places an actor for this frame at its position. */
	public boolean queueMoveAlt(int plane, int x, int y, int z, int size, RenderableEntity renderable, int orientation, long tag, boolean unanimated) {
		return this.drawEntity(plane, x, y, z, size, renderable, orientation, tag, unanimated);
	}

	/** Drops the renderables placed for the frame. */
	public void flush() {
		for (int plane = 0; plane < this.planes; ++plane) {
			for (int x = 0; x < this.width; ++x) {
				Arrays.fill(this.placed[plane][x], null);
			}
		}
	}

	/**
	 * Draws the planes minLevel..maxPlane as seen from the camera at (cameraX, cameraY), height
	 * cameraZ, turned by pitch and yaw (0..2047), into the 3D view of MatrixStack.
	 */
	public synchronized void renderScene(int cameraX, int cameraZ, int cameraY, int pitch, int yaw, int maxPlane) {
		this.cameraX = cameraX;
		this.cameraZ = cameraZ;
		this.cameraY = cameraY;
		// The angle is wrapped into the table's 2048 steps, so 2050 reads as 2.
		this.pitchSin = TrigTables.SIN_TABLE[pitch & 2047];
		this.pitchCos = TrigTables.COS_TABLE[pitch & 2047];
		this.yawSin = TrigTables.SIN_TABLE[yaw & 2047];
		this.yawCos = TrigTables.COS_TABLE[yaw & 2047];
		RasterizerClipState view = MatrixStack.renderer;
		// tileAt must pick with the view the player saw, so the projection is kept here.
		this.viewZoom = view.zoom;
		this.viewMidX = view.clipMidX;
		this.viewMidY = view.clipMidY;
		float[] depth = Rasterizer2.depth;
		if (depth != null) {
			for (int row = 0; row < view.clipHeight; ++row) {
				// The depth buffer is cleared over the clip rectangle only. A row that would run
				// off the buffer is skipped, not clipped.
				int start = (row + Rasterizer2.centerY) * Rasterizer2.width + Rasterizer2.centerX;
				if (start >= 0 && start + view.clipWidth <= depth.length) {
					Arrays.fill(depth, start, start + view.clipWidth, 0.0F);
				}
			}
		}
		int centreX = cameraX >> 7;
		int centreY = cameraY >> 7;
		// At most 51 x 51 tiles, cut at the scene edge.
		int minX = Math.max(0, centreX - DRAW_DISTANCE);
		int maxX = Math.min(this.width - 1, centreX + DRAW_DISTANCE);
		int minY = Math.max(0, centreY - DRAW_DISTANCE);
		int maxY = Math.min(this.length - 1, centreY + DRAW_DISTANCE);
		// With the camera too far outside the scene, nothing is drawn.
		if (minX > maxX || minY > maxY) {
			return;
		}
		// Tiles sorted by distance from the camera, farthest first: the key holds the squared
		// distance above the tile coordinates.
		long[] order = new long[(maxX - minX + 1) * (maxY - minY + 1)];
		int count = 0;
		for (int x = minX; x <= maxX; ++x) {
			for (int y = minY; y <= maxY; ++y) {
				long dx = x * 128 + 64 - cameraX;
				long dy = y * 128 + 64 - cameraY;
				// The squared distance sits above x and y, which need 8 bits each, so width and
				// length must stay at or below 256. Tile (3, 5) at distance squared 1000 gives
				// 1000 << 16 | 3 << 8 | 5.
				order[count++] = (dx * dx + dy * dy) << 16 | (long) x << 8 | y;
			}
		}
		// The sort is ascending, and the loop below runs from the end, so the farthest tile is
		// drawn first.
		Arrays.sort(order, 0, count);
		// drawCell changes both of these, so they are restored after the frame.
		int savedAlpha = view.alpha;
		boolean savedDepthTest = view.enabled;
		int top = Math.min(maxPlane, this.planes - 1);
		// Lower planes are drawn first so that the upper ones cover them.
		for (int plane = Math.max(0, this.minLevel); plane <= top; ++plane) {
			for (int i = count - 1; i >= 0; --i) {
				int x = (int) (order[i] >> 8 & 255L);
				int y = (int) (order[i] & 255L);
				if (this.isBehind(plane, x, y)) {
					continue;
				}
				Cell cell = this.cells[plane][x][y];
				if (cell != null) {
					if (cell.below != null) {
						// What lies under a bridge is drawn before the bridge plane.
						this.drawCell(cell.below, x, y);
					}
					this.drawCell(cell, x, y);
				}
				for (Placed entry = this.placed[plane][x][y]; entry != null; entry = entry.next) {
					// Renderables placed this frame are drawn after the tile's own contents.
					this.draw(entry.renderable, entry.orientation, entry.x, entry.z, entry.y, entry.tag);
				}
			}
		}
		view.alpha = savedAlpha;
		view.enabled = savedDepthTest;
	}

	/**
	 * True when the tile lies more than BEHIND_MARGIN behind the camera, so that nothing on it
	 * (even a loc reaching over several tiles) can be seen.
	 */
	boolean isBehind(int plane, int x, int y) {
		int dx = x * 128 + 64 - this.cameraX;
		int dz = this.heights[plane][x][y] - this.cameraZ;
		int dy = y * 128 + 64 - this.cameraY;
		// The trig tables are read as 16.16 fixed point, hence >> 16.
		int ahead = dy * this.yawCos - dx * this.yawSin >> 16;
		int depth = dz * this.pitchSin + ahead * this.pitchCos >> 16;
		// Measured at the tile centre at the height of its south-west corner. 1024 is eight tiles.
		return depth < -BEHIND_MARGIN;
	}

	/** Draws one tile: its ground without depth test, then what stands on it with depth test. */
	void drawCell(Cell cell, int x, int y) {
		RasterizerClipState view = MatrixStack.renderer;
		if (cell.hasGround) {
			// The ground is drawn without depth test and opaque. Depth test is then turned on even
			// for tiles with no ground.
			view.enabled = false;
			view.alpha = 0;
			this.drawGround(cell, x, y);
		}
		view.enabled = true;
		FloorDecoration floor = cell.floorDecoration;
		if (floor != null) {
			this.draw(floor.renderable, 0, floor.x, floor.z, floor.y, floor.hash * -3151258421166268253L);
		}
		SceneObject pile = cell.itemPile;
		if (pile != null) {
			long tag = pile.hash * 6282540839477725861L;
			int pileX = pile.x * 1591286971;
			int pileY = pile.y * -425014597;
			int pileZ = pile.z * -1645759743;
			// The bottom and middle stacks stand at the pile height. The top is raised by
			// subtracting, since a smaller z is higher.
			this.draw(pile.bottom, 0, pileX, pileZ, pileY, tag);
			this.draw(pile.middle, 0, pileX, pileZ, pileY, tag);
			this.draw(pile.top, 0, pileX, pileZ - pile.height * 116812191, pileY, tag);
		}
		WallObject wall = cell.wall;
		if (wall != null) {
			long tag = wall.hash * -5775559510302590085L;
			this.draw(wall.renderable1, 0, wall.x * 1948067907, wall.z * -1442786301, wall.y * 990182061, tag);
			this.draw(wall.renderable2, 0, wall.x * 1948067907, wall.z * -1442786301, wall.y * 990182061, tag);
		}
		WallDecoration decoration = cell.wallDecoration;
		if (decoration != null) {
			long tag = decoration.hash * 705769494631973791L;
			this.draw(decoration.renderable1, 0, decoration.x + decoration.xOffset, decoration.z, decoration.y + decoration.yOffset, tag);
			this.draw(decoration.renderable2, 0, decoration.x + decoration.xOffset, decoration.z, decoration.y + decoration.yOffset, tag);
		}
		for (GameObject object = cell.objects; object != null; object = object.next) {
			this.draw(object.renderable, object.orientation, object.x, object.z, object.y, object.hash * -1053012787197118801L);
		}
	}

	/**
	 * Draws a renderable standing at scene position (x, y), height z; null draws nothing. While
	 * the mouse is over the 3D view (PackedFlagStack.ready), a tagged renderable under it is
	 * added to the viewport's entity list.
	 */
	void draw(RenderableEntity renderable, int orientation, int x, int z, int y, long tag) {
		if (renderable == null) {
			return;
		}
		renderable.draw(orientation, this.pitchSin, this.pitchCos, this.yawSin, this.yawCos, x - this.cameraX, z - this.cameraZ, y - this.cameraY, tag);
		// Tags 0 and -1 are never picked.
		if (PackedFlagStack.ready && tag != 0L && tag != -1L && this.isUnderMouse(renderable.getModelHeight(), x, z, y)) {
			ToggleOption.pushLong(tag);
		}
	}

	/**
	 * True when the mouse lies in the screen box of an upright body standing at (x, y), height z,
	 * reaching height up and half a tile to each side.
	 */
	boolean isUnderMouse(int height, int x, int z, int y) {
		// Once the picking stack is full, nothing more is added.
		if (PackedFlagStack.stackPointer * -782662017 >= PackedFlagStack.packedValues.length) {
			return false;
		}
		this.project(0, x, z, y);
		// At least 32 units tall, so that flat models can still be picked.
		this.project(1, x, z - Math.max(height, 32), y);
		if (this.screenZ[0] == 0.0F || this.screenZ[1] == 0.0F) {
			return false;
		}
		// Half a tile scaled by the projection: zoom 512 at depth 1024 gives 32 pixels. The box
		// grows by half that above and not at all below the base.
		int reach = 64 * MatrixStack.renderer.zoom / (int) this.screenZ[0];
		int mouseX = PackedFlagStack.originX * -1768867345;
		int mouseY = PackedFlagStack.originY * -733509695;
		return mouseX >= Math.min(this.screenX[0], this.screenX[1]) - reach && mouseX <= Math.max(this.screenX[0], this.screenX[1]) + reach
				&& mouseY >= Math.min(this.screenY[0], this.screenY[1]) - reach / 2 && mouseY <= Math.max(this.screenY[0], this.screenY[1]);
	}

	/** Fills the tile's underlay and overlay triangles. */
	void drawGround(Cell cell, int x, int y) {
		int[] corner = cell.heights;
		for (int point = 0; point < 9; ++point) {
			int px = POINT_X[point];
			int py = POINT_Y[point];
			// Corner heights blended for the edge middles and the centre.
			int south = px == 0 ? corner[0] : px == 2 ? corner[1] : corner[0] + corner[1] >> 1;
			int north = px == 0 ? corner[3] : px == 2 ? corner[2] : corner[3] + corner[2] >> 1;
			int height = py == 0 ? south : py == 2 ? north : south + north >> 1;
			this.project(point, x * 128 + px * 64, height, y * 128 + py * 64);
		}
		int overlayRgb = cell.overlayRgb;
		RasterTarget textures = MatrixStack.renderer.renderTarget;
		if (overlayRgb != -1 && cell.texture >= 0 && textures != null) {
			// getTextureSizeAt gives the texture's average colour (16-bit HSL).
			overlayRgb = MatrixStack.palette[textures.getTextureSizeAt(cell.texture, -1375979638) & 65535];
		}
		if (cell.shape == 0) {
			// Shape 0 fills the whole tile (the first overlay entry) in the underlay colour, so
			// rotation does not matter.
			this.fill(OVERLAY_TRIANGLES[0], 0, cell.underlayRgb);
			return;
		}
		int shape = Math.min(cell.shape - 1, OVERLAY_TRIANGLES.length - 1);
		// Underlay first, then the overlay over it.
		this.fill(UNDERLAY_TRIANGLES[shape], cell.rotation, cell.underlayRgb);
		this.fill(OVERLAY_TRIANGLES[shape], cell.rotation, overlayRgb);
	}

	/**
	 * The tile of the plane whose ground lies under the point (x, y) of the 3D view as the frame
	 * drawn last showed it, packed x << 16 | y; where several do (hills), the one nearest the
	 * camera. -1 when no tile within the drawing distance is under the point (the sky) or no
	 * frame was drawn yet. The ground is taken flat between the tile's corner heights. (Both this
	 * and renderScene hold the scene's lock: they share the camera and the projected points.)
	 */
	public synchronized int tileAt(int plane, int x, int y) {
		// viewZoom stays 0 until the first frame has been drawn.
		if (this.viewZoom == 0 || plane < 0 || plane >= this.planes) {
			return -1;
		}
		int centreX = this.cameraX >> 7;
		int centreY = this.cameraY >> 7;
		int found = -1;
		float nearest = Float.MAX_VALUE;
		for (int tileX = Math.max(0, centreX - DRAW_DISTANCE); tileX <= Math.min(this.width - 1, centreX + DRAW_DISTANCE); ++tileX) {
			for (int tileY = Math.max(0, centreY - DRAW_DISTANCE); tileY <= Math.min(this.length - 1, centreY + DRAW_DISTANCE); ++tileY) {
				// the corners: 0 south-west, 2 south-east, 4 north-east, 6 north-west
				for (int point = 0; point < 8; point += 2) {
					// POINT_X and POINT_Y are in half tiles. Halving gives the corner's tile
					// offset, 0 or 1.
					int cornerX = tileX + POINT_X[point] / 2;
					int cornerY = tileY + POINT_Y[point] / 2;
					// Corners lie on tile edges (x * 128), not at the +64 centre used for drawing.
					this.projectWith(point, cornerX * 128, this.cornerHeight(plane, cornerX, cornerY), cornerY * 128, this.viewZoom, this.viewMidX, this.viewMidY);
				}
				if (this.screenZ[0] == 0.0F || this.screenZ[2] == 0.0F || this.screenZ[4] == 0.0F || this.screenZ[6] == 0.0F) {
					continue;
				}
				if (this.screenContains(0, 2, 4, x, y) || this.screenContains(0, 4, 6, x, y)) {
					// The summed depth of the four corners is the measure of nearness.
					float depth = this.screenZ[0] + this.screenZ[2] + this.screenZ[4] + this.screenZ[6];
					if (depth < nearest) {
						nearest = depth;
						// Tile (3, 5) packs to 196613.
						found = tileX << 16 | tileY;
					}
				}
			}
		}
		return found;
	}

	/** The ground height at a tile corner of the plane (0 off the height map). */
	int cornerHeight(int plane, int x, int y) {
		int[][] corners = this.heights[plane];
		// The east and north corners of the last tile may lie beyond the height map. They read 0.
		return x < corners.length && y < corners[x].length ? corners[x][y] : 0;
	}

	/** True when the screen point (x, y) lies in the triangle of the projected points a, b, c (either winding). */
	boolean screenContains(int a, int b, int c, int x, int y) {
		// The long arithmetic keeps far-off screen points from overflowing the products.
		long d1 = (long) (x - this.screenX[b]) * (this.screenY[a] - this.screenY[b]) - (long) (this.screenX[a] - this.screenX[b]) * (y - this.screenY[b]);
		long d2 = (long) (x - this.screenX[c]) * (this.screenY[b] - this.screenY[c]) - (long) (this.screenX[b] - this.screenX[c]) * (y - this.screenY[c]);
		long d3 = (long) (x - this.screenX[a]) * (this.screenY[c] - this.screenY[a]) - (long) (this.screenX[c] - this.screenX[a]) * (y - this.screenY[a]);
		boolean negative = d1 < 0L || d2 < 0L || d3 < 0L;
		boolean positive = d1 > 0L || d2 > 0L || d3 > 0L;
		return !(negative && positive);
	}

	/** Projects a ground point to the screen; a point too near or behind gets depth 0. */
	void project(int point, int x, int height, int y) {
		RasterizerClipState view = MatrixStack.renderer;
		this.projectWith(point, x, height, y, view.zoom, view.clipMidX, view.clipMidY);
	}

	/** project with a given zoom and view centre. */
	void projectWith(int point, int x, int height, int y, int zoom, int midX, int midY) {
		int dx = x - this.cameraX;
		int dz = height - this.cameraZ;
		int dy = y - this.cameraY;
		int across = dy * this.yawSin + dx * this.yawCos >> 16;
		int ahead = dy * this.yawCos - dx * this.yawSin >> 16;
		int down = dz * this.pitchCos - ahead * this.pitchSin >> 16;
		int depth = dz * this.pitchSin + ahead * this.pitchCos >> 16;
		// Points nearer than 50 units are marked unusable. Callers skip every triangle or tile
		// that uses one.
		if (depth < 50) {
			this.screenZ[point] = 0.0F;
			return;
		}
		// The perspective divide: offsets shrink as depth grows.
		this.screenX[point] = midX + across * zoom / depth;
		this.screenY[point] = midY + down * zoom / depth;
		this.screenZ[point] = depth;
	}

	/** Fills triangles of tile points (turned by rotation quarter turns) in one colour. */
	void fill(int[] triangles, int rotation, int rgb) {
		if (rgb == -1) {
			return;
		}
		for (int i = 0; i + 2 < triangles.length; i += 3) {
			int a = turn(triangles[i], rotation);
			int b = turn(triangles[i + 1], rotation);
			int c = turn(triangles[i + 2], rotation);
			// A triangle with a point too near or behind is dropped whole, not clipped.
			if (this.screenZ[a] == 0.0F || this.screenZ[b] == 0.0F || this.screenZ[c] == 0.0F) {
				continue;
			}
			MatrixStack.setVertexRow(this.screenX[a], this.screenX[b], this.screenX[c]);
			MatrixStack.fillTriangle(this.screenY[a], this.screenY[b], this.screenY[c], this.screenX[a], this.screenX[b], this.screenX[c], this.screenZ[a], this.screenZ[b], this.screenZ[c], rgb, rgb, rgb);
		}
	}

	/** A tile point turned by rotation quarter turns counter-clockwise; the centre stays. */
	static int turn(int point, int rotation) {
		// One quarter turn adds 2 around the eight edge points: point 7 turned once becomes 1.
		return point == 8 ? 8 : point + rotation * 2 & 7;
	}
}
