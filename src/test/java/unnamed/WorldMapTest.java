package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientDriver.waitFor;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import standin.GameContent;
import standin.WorldMapContent;

/**
 * The world map in game, from the stand-in server's cache (WorldMapContent): the "Map" button's
 * op opens the map layer, the map archive loads in its stages and the area is drawn with its
 * ground colours, the wall, the icon and its label; the map's ops answer the tile under the mouse
 * and the area at it (also for a tile outside every area), zoom, and a drag moves the view
 * (frames read with ClientDriver.frame).
 */
class WorldMapTest {

	static final int FRAME_WIDTH = 765;
	/** The map's box on the canvas. */
	static final int BOX_X = WorldMapContent.LAYER_X;
	static final int BOX_Y = WorldMapContent.LAYER_Y;

	@Test
	void mapOpensDrawsAnswersZoomsAndDrags() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			driver.logIn();
			waitFor(() -> client.gameState * 277927783 == 30 && Client2.localPlayer != null && component(WorldMapContent.LAYER) != null, "in game");
			driver.waitForRegion();
			assertTrue(component(WorldMapContent.LAYER).hidden, "the map starts closed");

			// the button's op opens the layer and centres the map on the player (op 6600)
			clickAt(driver, WorldMapContent.BUTTON_X + 10, WorldMapContent.BUTTON_Y + 8);
			SceneBuilder map = SceneLoader.worldMap;
			waitFor(() -> !component(WorldMapContent.LAYER).hidden && map.isAreaVisible((byte) 0), "map open and loaded");
			assertEquals(WorldMapContent.AREA_ID, map.getActiveArea(0));
			waitFor(() -> map.zoom == 4.0F && map.centerX == GameContent.BASE_X + 32 && map.centerY == GameContent.BASE_Y + 32, "centred on the player");

			int[] pixels = driver.frame();
			int pathY = GameContent.BASE_Y + WorldMapContent.PATH_Y;
			assertEquals(WorldMapContent.GRASS_RGB, colour(pixels, map, GameContent.BASE_X + 50, GameContent.BASE_Y + 10), "grass");
			assertEquals(WorldMapContent.PATH_RGB, colour(pixels, map, GameContent.BASE_X + 50, pathY + 1), "path");
			assertEquals(WorldMapContent.WATER_RGB, colour(pixels, map, GameContent.BASE_X + WorldMapContent.POND_X, GameContent.BASE_Y + WorldMapContent.POND_Y), "pond: the area's colour");
			// the wall: a line on the north edge of its tiles (their top pixel row)
			int[] wall = tilePixel(map, GameContent.WALL_X + 2, GameContent.WALL_Y);
			assertEquals(0xcc0000, pixels[top(map, wall) * FRAME_WIDTH + wall[0]] & 0xffffff, "wall (it blocks: red)");
			assertEquals(WorldMapContent.GRASS_RGB, pixels[(top(map, wall) + 1) * FRAME_WIDTH + wall[0]] & 0xffffff, "below the wall");
			// the icon is centred on its tile's top left corner, its label (blue) below it
			int[] tree = tilePixel(map, WorldMapContent.ICON_X, WorldMapContent.ICON_Y);
			int iconX = tree[0] - 2;
			int iconY = top(map, tree);
			assertEquals(0xffcc00, pixels[iconY * FRAME_WIDTH + iconX] & 0xffffff, "icon");
			assertTrue(count(pixels, iconX - 40, iconY + 3, 80, 14, WorldMapContent.LABEL_COLOUR) > 20, "label");

			// Inspect (op 1, a left click): the tile under the mouse (6615), the area at it (6623) and its name (6601)
			clickAt(driver, tree[0], tree[1]);
			waitFor(() -> status().equals(WorldMapContent.TILE + WorldMapContent.ICON_X + ", " + WorldMapContent.ICON_Y + WorldMapContent.AREA + WorldMapContent.AREA_ID + " " + WorldMapContent.AREA_NAME), "inspect: " + status());
			int[] west = tilePixel(map, GameContent.BASE_X - 20, GameContent.BASE_Y + 10);
			clickAt(driver, west[0], west[1]);
			waitFor(() -> status().equals(WorldMapContent.TILE + (GameContent.BASE_X - 20) + ", " + (GameContent.BASE_Y + 10) + WorldMapContent.AREA + "-1 "), "outside: " + status());

			// Zoom in (op 2) twice: 4 -> 6 pixels per tile, the region drawn larger
			choose(driver, 300, 200, "Zoom in");
			choose(driver, 300, 200, "Zoom in");
			waitFor(() -> map.zoom == 6.0F && status().equals(WorldMapContent.ZOOM + 600), "zoomed: " + status());
			pixels = driver.frame();
			int[] wallZoomed = tilePixel(map, GameContent.WALL_X + 2, GameContent.WALL_Y);
			assertTrue(wallZoomed[0] != wall[0] || wallZoomed[1] != wall[1], "the wall moved");
			assertEquals(0xcc0000, pixels[top(map, wallZoomed) * FRAME_WIDTH + wallZoomed[0]] & 0xffffff, "wall at zoom 6");

			// a drag 90 pixels left and 60 up moves the view 15 tiles east and 10 south
			int centerX = map.centerX;
			int centerY = map.centerY;
			drag(driver, 300, 200, 210, 140);
			waitFor(() -> map.centerX == centerX + 15 && map.centerY == centerY - 10, "dragged to " + map.centerX + "," + map.centerY);
			pixels = driver.frame();
			int[] wallDragged = tilePixel(map, GameContent.WALL_X + 2, GameContent.WALL_Y);
			assertEquals(wallZoomed[0] - 90, wallDragged[0]);
			assertEquals(0xcc0000, pixels[top(map, wallDragged) * FRAME_WIDTH + wallDragged[0]] & 0xffffff, "wall after the drag");

			// Close (op 5)
			choose(driver, 300, 200, "Close");
			waitFor(() -> component(WorldMapContent.LAYER).hidden, "closed");
			assertFalse(client.menuOpen);
		}
	}

	static Actor3 component(int part) {
		return ClientDriver.widget(WorldMapContent.component(part));
	}

	static String status() {
		return component(WorldMapContent.STATUS).text;
	}

	/**
	 * The canvas pixel at the middle of a tile's bottom row at the map's present centre and zoom
	 * (the tiles stand on the box's bottom row, as SceneBuilder.draw places them).
	 */
	static int[] tilePixel(SceneBuilder map, int tileX, int tileY) {
		int zoom = (int) map.zoom;
		int left = map.centerX - (int) (WorldMapContent.MAP_WIDTH / map.zoom) / 2;
		int bottom = map.centerY - (int) (WorldMapContent.MAP_HEIGHT / map.zoom) / 2;
		return new int[] {BOX_X + (tileX - left) * zoom + zoom / 2, BOX_Y + WorldMapContent.MAP_HEIGHT - 1 - (tileY - bottom) * zoom};
	}

	/** The top pixel row of the tile whose bottom row tilePixel gave. */
	static int top(SceneBuilder map, int[] at) {
		return at[1] - ((int) map.zoom - 1);
	}

	static int colour(int[] pixels, SceneBuilder map, int tileX, int tileY) {
		int[] at = tilePixel(map, tileX, tileY);
		return pixels[(at[1] - 1) * FRAME_WIDTH + at[0]] & 0xffffff;
	}

	static int count(int[] pixels, int x, int y, int width, int height, int rgb) {
		int found = 0;
		for (int row = y; row < y + height; ++row) {
			for (int column = x; column < x + width; ++column) {
				if ((pixels[row * FRAME_WIDTH + column] & 0xffffff) == rgb) {
					++found;
				}
			}
		}
		return found;
	}

	/** The next whole frame. */
	static void move(ClientDriver driver, int x, int y) throws InterruptedException {
		driver.move(x, y);
		Thread.sleep(150);
	}

	/** Moves the mouse there (the map notes the tile under it when it draws), then clicks. */
	static void clickAt(ClientDriver driver, int x, int y) throws InterruptedException {
		move(driver, x, y);
		driver.click(x, y);
	}

	/** Opens the menu with a right click at (x, y) and clicks the option's line. */
	static void choose(ClientDriver driver, int x, int y, String option) throws InterruptedException {
		move(driver, x, y);
		driver.rightClick(x, y);
		waitFor(() -> client.menuOpen, "menu open");
		int[] line = ClientDriver.menuLine(option);
		clickAt(driver, line[0], line[1]);
		waitFor(() -> !client.menuOpen, "menu closed");
	}

	/** Presses the left button at the first point, moves to the second in steps, releases. */
	static void drag(ClientDriver driver, int x0, int y0, int x1, int y1) throws InterruptedException {
		move(driver, x0, y0);
		driver.game.mouse.mousePressed(new MouseEvent(driver.game.canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
		Thread.sleep(150);
		for (int step = 1; step <= 6; ++step) {
			driver.game.mouse.mouseDragged(new MouseEvent(driver.game.canvas, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x0 + (x1 - x0) * step / 6, y0 + (y1 - y0) * step / 6, 0, false));
			Thread.sleep(80);
		}
		Thread.sleep(150);
		driver.game.mouse.mouseReleased(new MouseEvent(driver.game.canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x1, y1, 1, false, MouseEvent.BUTTON1));
		Thread.sleep(150);
	}
}
