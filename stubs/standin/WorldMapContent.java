// Stand-in for the game server's world map content: one map area over the generated region, and the game frame's world map panel.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * The world map of the generated region (GameContent's region 50_50), in the formats the
 * client's world map classes read (unnamed.SceneBuilder and the classes it uses):
 * <ul>
 * <li>archive 19 (world map), groups named after the load stages (unnamed.MapFileType), one file
 * each named after the area ({@link #AREA_NAME}):
 * <ul>
 * <li>"area" (WorldMapArea2.decodeBase): display and internal name (strings), origin (packed
 * coordinate: plane &lt;&lt; 28 | x &lt;&lt; 14 | y), the colour of tiles without ground (int), an int,
 * a dropped byte, visible (byte 1), a layer count (byte), the section count (byte) and the
 * sections: type byte (1: one region to one region, WorldMapArea), first level and level count
 * (bytes), the game region x, y and the map region x, y (shorts). The area's file id is its id.</li>
 * <li>"regions" (WorldMapArea3.decodeAreaDataChecked): region count (byte) and per region
 * (WorldMapData.readHeaderBase) int 1, first level and level count (ints), game region x, y and map
 * region x, y (shorts), the group of its ground colours in archive 20 and the file of its tiles in
 * archive 18 (bytes); the chunk count (byte, 0 here); the icon count (byte) and per icon the map
 * element id and the packed position (ints) and a hidden flag (byte).</li>
 * <li>"overview" (ScreenRegion.decodeImage): a PNG of the area for the overview component
 * (content type 1401).</li>
 * </ul></li>
 * <li>archive 18 (geography), group 0 file {@link #TILES_FILE}
 * (WorldMapData.decodeData / AbstractWorldMapData.readTile): int 0, the map region x and y (ints),
 * then 64 by 64 tiles (x outer): flag byte 0 for no ground (the pond: the area's colour shows), 1
 * for an underlay only (then underlay id + 1, a short), 4 for an underlay and locs (the short,
 * then per level a loc count byte and per loc its id (smart) and shape &lt;&lt; 2 | rotation (byte)):
 * the wall (GameContent's wall loc, shape 0, rotation 1: the tiles' north edges).</li>
 * <li>archive 20 (ground colours), group {@link #GROUND_GROUP}: a 64 by 64 PNG, pixel (x, y) the
 * colour of tile (x, y) (row 0 is the south edge): grass and a dirt path.</li>
 * <li>config group 35 (WorldMapElementDef, opcodes as shorts): element {@link #ELEMENT}, sprite
 * (1: int), name (3), text colour (4: a byte, blue), label size (6: short, 1 = the regular font,
 * shown from 2 pixels per tile); its sprite is the sprite group "map_element_tree".</li>
 * <li>archive 3, the game frame (GameContent.GAME_FRAME), from file {@link #firstFile} on (the
 * next free files when this part runs): a "Map" button left of the minimap whose op "Open" shows
 * the hidden world map layer over the 3D view and centres it on the player (op 6600); in the
 * layer a black background, the map (content type 1400) with ops Inspect (the tile under the
 * mouse, op 6615, the area at it, op 6623, and its name, op 6601, written to the status line),
 * Zoom in, Zoom out (ops 6616/6604), Centre (6600) and Close, the status line and the overview
 * (content type 1401).</li>
 * </ul>
 */
public final class WorldMapContent implements CacheContributor {

	public static final int MAP_ARCHIVE = 19;
	public static final int GEOGRAPHY_ARCHIVE = 18;
	public static final int GROUND_ARCHIVE = 20;

	/** The area: id (its file in the "area" group), names, where the map opens. */
	public static final int AREA_ID = 0;
	public static final String AREA_NAME = "grassland";
	public static final String AREA_TITLE = "Grassland";
	public static final int ORIGIN_X = GameContent.BASE_X + 32;
	public static final int ORIGIN_Y = GameContent.BASE_Y + 32;
	/** The colour of tiles without ground (the pond), and the ground colours. */
	public static final int WATER_RGB = 0x2a5a9a;
	public static final int GRASS_RGB = GameContent.GRASS_RGB;
	public static final int PATH_RGB = 0xb89860;
	/** The pond (tiles without ground): centre and radius, in region tiles. */
	public static final int POND_X = 14;
	public static final int POND_Y = 46;
	public static final int POND_RADIUS = 6;
	/** The path: the region's rows PATH_Y to PATH_Y + 2, west to east. */
	public static final int PATH_Y = 30;
	/** Group of the ground colours (archive 20) and file of the tiles (archive 18). */
	public static final int GROUND_GROUP = 0;
	public static final int TILES_FILE = 0;

	/** The map element of the icon, its name (the label) and where it stands (by the tree). */
	public static final int ELEMENT = 1;
	public static final String ICON_LABEL = "Lone tree";
	public static final int ICON_X = GameContent.TREE_X;
	public static final int ICON_Y = GameContent.TREE_Y;
	/** The label's text colour (element opcode 4 stores one byte) and size (opcode 6). */
	public static final int LABEL_COLOUR = 0xff;
	public static final int LABEL_SIZE = 1;
	public static final int ICON_SIZE = 15;
	public static final int ICON_RGB = 0xffd000;

	/** The panel's files in the game frame, from firstFile on (see contribute). */
	public static final int BUTTON_BOX = 0;
	public static final int BUTTON = 1;
	public static final int LAYER = 2;
	public static final int BACKGROUND = 3;
	public static final int MAP = 4;
	public static final int STATUS = 5;
	public static final int OVERVIEW = 6;
	public static final int FILES = 7;
	/** The game frame file of the panel's first component, set when this part runs. */
	public static int firstFile = -1;

	/** Where the button and the layer sit in the game frame; the map's size inside the layer. */
	public static final int BUTTON_X = 522;
	public static final int BUTTON_Y = 140;
	public static final int BUTTON_WIDTH = 38;
	public static final int BUTTON_HEIGHT = 18;
	public static final int LAYER_X = 4;
	public static final int LAYER_Y = 4;
	public static final int MAP_WIDTH = 512;
	public static final int MAP_HEIGHT = 314;
	public static final int LAYER_HEIGHT = 334;
	public static final int OVERVIEW_SIZE = 96;

	public static final String BUTTON_TEXT = "Map";
	public static final String[] BUTTON_OPS = {"Open"};
	public static final String[] MAP_OPS = {"Inspect", "Zoom in", "Zoom out", "Centre", "Close"};
	public static final String MAP_NAME = "World map";
	public static final String STATUS_START = "Right-click the map for its options";
	/** Status texts the scripts write: "Tile X, Y: area N NAME" and "Zoom N". */
	public static final String TILE = "Tile ";
	public static final String AREA = ": area ";
	public static final String ZOOM = "Zoom ";

	/** Script ids (archive 12). */
	public static final int BUTTON_SCRIPT = 760;
	public static final int MAP_SCRIPT = 761;

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive map = cache.archive(MAP_ARCHIVE);
		map.group("area").file(AREA_NAME, areaHeader());
		map.group("regions").file(AREA_NAME, regions());
		map.group("overview").file(AREA_NAME, png(groundImage(true)));
		cache.archive(GEOGRAPHY_ARCHIVE).group(0).file(TILES_FILE, tiles());
		cache.archive(GROUND_ARCHIVE).group(GROUND_GROUP).file(0, png(groundImage(false)));

		CacheBuilder.Group sprite = cache.archive(SpriteContent.ARCHIVE).group("map_element_tree").file(0, SpriteEncoder.fromImages(iconImage()));
		cache.archive(ConfigContent.ARCHIVE).group(ConfigContent.MAP_ELEMENTS).file(ELEMENT, new GameContent.Config()
				.u16(1).i32(sprite.id).u16(3).str(ICON_LABEL).u16(4).u8(LABEL_COLOUR).u16(6).u16(LABEL_SIZE).u16(0).bytes());

		CacheBuilder.Group frame = cache.archive(GameContent.INTERFACE_ARCHIVE).group(GameContent.GAME_FRAME);
		firstFile = frame.nextFileId();
		int small = Component.font(cache, "font_small", 65535);
		int bold = Component.font(cache, "font_bold", 65535);
		frame.file(firstFile + BUTTON, Component.button(frame, firstFile + BUTTON_BOX, BUTTON_X, BUTTON_Y, BUTTON_WIDTH, BUTTON_HEIGHT, 0x5a4a32, bold, BUTTON_TEXT)
				.ops(0, MAP_NAME, BUTTON_OPS).onOp(BUTTON_SCRIPT).bytes());
		frame.file(firstFile + LAYER, new Component(0, LAYER_X, LAYER_Y, MAP_WIDTH, LAYER_HEIGHT, 0).hidden().layer(0).bytes());
		int layer = firstFile + LAYER;
		frame.file(firstFile + BACKGROUND, new Component(3, 0, 0, MAP_WIDTH, LAYER_HEIGHT, layer).rectangle(0, 0).bytes());
		frame.file(firstFile + MAP, new Component(0, 0, 0, MAP_WIDTH, MAP_HEIGHT, layer).contentType(1400).layer(0)
				.ops(0, MAP_NAME, MAP_OPS).onOp(MAP_SCRIPT, Component.ARG_OP_INDEX).bytes());
		frame.file(firstFile + STATUS, new Component(4, 4, MAP_HEIGHT + 2, MAP_WIDTH - 8, LAYER_HEIGHT - MAP_HEIGHT - 2, layer)
				.text(small, STATUS_START, 0, 1, 0xffff00).bytes());
		frame.file(firstFile + OVERVIEW, new Component(0, MAP_WIDTH - OVERVIEW_SIZE - 4, 4, OVERVIEW_SIZE, OVERVIEW_SIZE, layer).contentType(1401).layer(0).bytes());

		CacheBuilder.Archive scripts = cache.archive(PrefsContent.SCRIPTS);
		scripts.group(BUTTON_SCRIPT).file(0, new ScriptAssembler("worldmap_open", 0, 0)
				.pushInt(0).pushInt(component(LAYER)).op(2302)
				.op(6600)
				.pushString(STATUS_START).pushInt(component(STATUS)).op(2112).build());
		scripts.group(MAP_SCRIPT).file(0, mapScript());
	}

	/** The packed id (group &lt;&lt; 16 | file) of one of the panel's components. */
	public static int component(int part) {
		return GameContent.GAME_FRAME << 16 | (firstFile + part);
	}

	/**
	 * The map's op script (one int argument: the op, 1-5; locals 1-3: x, y, area). Each op's
	 * block ends in a return; the jumps (opcode 7: if op != n) skip the blocks of the other ops.
	 */
	static byte[] mapScript() {
		ScriptAssembler script = new ScriptAssembler("worldmap_op", 1, 0).locals(3, 0);
		// op 1, Inspect: the tile under the mouse, the area at it (plane 0), its name
		script.pushLocal(0).pushInt(1).op(7, 29)
				.op(6615).op(14, 2).op(14, 1)
				.pushLocal(1).pushInt(1 << 14).op(4002).pushLocal(2).op(4000).op(6623).op(14, 3)
				.pushString(TILE).pushLocal(1).op(4100).pushString(", ").op(4101).pushLocal(2).op(4100)
				.pushString(AREA).op(4101).pushLocal(3).op(4100).pushString(" ").op(4101)
				.pushLocal(3).op(6601).op(4101)
				.pushInt(component(STATUS)).op(2112).op(21);
		// ops 2 and 3, Zoom in / Zoom out: one step (100 hundredths of a pixel per tile)
		for (int op = 2; op <= 3; ++op) {
			script.pushLocal(0).pushInt(op).op(7, 12)
					.op(6616).pushInt(100).op(op == 2 ? 4000 : 4001).op(14, 3)
					.pushLocal(3).op(6604)
					.pushString(ZOOM).pushLocal(3).op(4100).pushInt(component(STATUS)).op(2112).op(21);
		}
		// op 4, Centre: on the player
		script.pushLocal(0).pushInt(4).op(7, 2).op(6600).op(21);
		// op 5, Close
		script.pushLocal(0).pushInt(5).op(7, 3).pushInt(1).pushInt(component(LAYER)).op(2302);
		return script.build();
	}

	static byte[] areaHeader() {
		GameContent.Config c = new GameContent.Config();
		c.str(AREA_TITLE).str(AREA_NAME).i32(packed(0, ORIGIN_X, ORIGIN_Y)).i32(WATER_RGB).i32(0);
		c.u8(0).u8(1).u8(1).u8(1);
		// one section: the generated region (level 0) shown as map region 50_50
		c.u8(1).u8(0).u8(1).u16(GameContent.REGION_X).u16(GameContent.REGION_Y).u16(GameContent.REGION_X).u16(GameContent.REGION_Y);
		return c.bytes();
	}

	static byte[] regions() {
		GameContent.Config c = new GameContent.Config();
		c.u8(1);
		c.i32(1).i32(0).i32(1).u16(GameContent.REGION_X).u16(GameContent.REGION_Y).u16(GameContent.REGION_X).u16(GameContent.REGION_Y)
				.u8(GROUND_GROUP).u8(TILES_FILE);
		c.u8(0);
		c.u8(1).i32(ELEMENT).i32(packed(0, ICON_X, ICON_Y)).u8(0);
		return c.bytes();
	}

	static byte[] tiles() {
		GameContent.Config c = new GameContent.Config();
		c.i32(0).i32(GameContent.REGION_X).i32(GameContent.REGION_Y);
		int wallX = GameContent.WALL_X - GameContent.BASE_X;
		int wallY = GameContent.WALL_Y - GameContent.BASE_Y;
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				if (inPond(x, y)) {
					c.u8(0);
				} else if (y == wallY && x >= wallX && x < wallX + GameContent.WALL_LENGTH) {
					c.u8(4).u16(1).u8(1).u8(GameContent.LOC_WALL).u8(GameContent.SHAPE_WALL << 2 | 1);
				} else {
					c.u8(1).u16(1);
				}
			}
		}
		return c.bytes();
	}

	static boolean inPond(int x, int y) {
		return (x - POND_X) * (x - POND_X) + (y - POND_Y) * (y - POND_Y) <= POND_RADIUS * POND_RADIUS;
	}

	/** The region's ground colours by tile (row y = tile y); with the pond for the overview. */
	static BufferedImage groundImage(boolean withPond) {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				int colour = y >= PATH_Y && y < PATH_Y + 3 ? PATH_RGB : GRASS_RGB;
				if (withPond && inPond(x, y)) {
					colour = WATER_RGB;
				}
				// the overview is drawn top down, north up
				image.setRGB(x, withPond ? 63 - y : y, colour);
			}
		}
		return image;
	}

	/** The icon: a yellow disc with a dark rim. */
	static BufferedImage iconImage() {
		BufferedImage image = new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB);
		double r = ICON_SIZE / 2.0;
		for (int y = 0; y < ICON_SIZE; ++y) {
			for (int x = 0; x < ICON_SIZE; ++x) {
				double d = Math.hypot(x + 0.5 - r, y + 0.5 - r);
				if (d <= r) {
					image.setRGB(x, y, d > r - 2 ? 0xff302000 : 0xff000000 | ICON_RGB);
				}
			}
		}
		return image;
	}

	static byte[] png(BufferedImage image) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A packed coordinate as the client's WorldCoordinate reads it. */
	public static int packed(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}
}
