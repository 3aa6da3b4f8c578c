package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientDriver.waitFor;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.jupiter.api.Test;

import standin.GameContent;
import standin.GameWorld;

/**
 * Walking and the camera from the login, through the client's own listeners: with the mouse over
 * the stand-in region's tree the menu's top entry is its op, which a click sends; a left click on
 * the ground north of the wall in the 3D view (the menu's "Walk here") sends a route round the
 * wall, which the server walks; a click on the minimap south of it goes round again; a minimap
 * click over the tree's tile, which cannot be reached, sends the route to a tile beside it; the
 * left arrow key turns the camera and the wheel zooms the 3D view. First, a right click on the
 * echo player lists its ops with its name and level, "Walk here" and Cancel; the op chosen is sent
 * and the player walks beside it.
 */
class WalkingTest {

	@Test
	void clicksWalkRoundTheWallAndKeysAndWheelMoveTheCamera() throws Exception {
		try (ClientDriver driver = new ClientDriver()) {
			driver.logIn();
			waitFor(() -> client.gameState * 277927783 == 30 && Client2.localPlayer != null && ActorBase.scene.viewZoom != 0 && Walking.minimap != null, "in game, the view and the minimap drawn");
			driver.waitForRegion();
			int baseX = CameraRegion.baseX * -2067025143;
			int baseY = CameraRegion.baseY * 460864585;
			PlayerEntity local = Client2.localPlayer;

			int[] wall = {GameContent.WALL_X - baseX, GameContent.WALL_Y - baseY};
			int treeX = GameContent.TREE_X - baseX;
			int treeY = GameContent.TREE_Y - baseY;
			SpriteData mask = (SpriteData) Walking.minimap.getSpriteMask(ArchiveFileLoader.sharedCache, false);
			int centreX = Walking.minimapX + mask.width * 2078688393 / 2;
			int centreY = Walking.minimapY + mask.height * -527389665 / 2;

			// the panel over the view's west part is closed first: the echo player and the ground north of the wall lie under it
			waitFor(() -> client.interfaceParents.get((long) (GameContent.GAME_FRAME << 16 | standin.InterfaceContent.CONTAINER)) != null, "the panel opened");
			InterfacePanelTest.chooseOp(driver, InterfacePanelTest.panel(standin.InterfaceContent.BUTTON), "Close");
			// the echo player under the mouse (halfway up its model as the last frame drew it): its ops
			// are listed with its name and level over "Walk here" and Cancel
			waitFor(() -> client.players[GameWorld.ECHO_INDEX] != null && client.players[GameWorld.ECHO_INDEX].actions[2] != null, "the echo player's ops");
			PlayerEntity echo = client.players[GameWorld.ECHO_INDEX];
			net.runelite.api.Point[] over = new net.runelite.api.Point[1];
			for (long deadline = System.currentTimeMillis() + 60000; over[0] == null && System.currentTimeMillis() < deadline; ) {
				int ground = DistanceCalc.getTileHeight(echo.x * -1682415597, echo.y * 261390341, ReaderWrapper.lastIndex * -1215891921, (byte) 0);
				net.runelite.api.Point point = CollisionMap2.projectToView(echo.x * -1682415597, echo.y * 261390341, ground - echo.getModelHeight() / 2);
				if (point != null) {
					driver.move(point.getX(), point.getY());
					Thread.sleep(100);
					int count = GameMenu.count();
					over[0] = count > 0 && client.chatTypes[count - 1] == CollisionMap2.PLAYER_OPTION_OPCODE ? point : null;
				}
			}
			assertTrue(over[0] != null, "the echo player's op on top");
			driver.rightClick(over[0].getX(), over[0].getY());
			String target = GameWorld.ECHO_NAME + " (level-3)";
			java.util.List<String> menu = new java.util.ArrayList<>();
			for (int i = GameMenu.count() - 1; i >= 0; --i) {
				menu.add(client.chatNames[i] + ": " + client.chatMessages[i]);
			}
			// (the walking npc may pass behind it: its entries come between)
			assertEquals(java.util.List.of(GameWorld.PLAYER_OPS[0] + ": " + target, GameWorld.PLAYER_OPS[1] + ": " + target, GameWorld.PLAYER_OPS[2] + ": " + target), menu.subList(0, 3));
			assertEquals(java.util.List.of(GameMenu.WALK_HERE + ": ", Strings.defaultName + ": "), menu.subList(menu.size() - 2, menu.size()));
			int[] line = ClientDriver.menuLine(GameWorld.PLAYER_OPS[1]);
			driver.click(line[0], line[1]);
			// chosen, it is sent and the player walks beside the echo player
			waitFor(() -> driver.serverLogged("chose op 2 of player " + GameWorld.ECHO_NAME + " (" + GameWorld.ECHO_INDEX + ")"), "the echo player's op sent");
			int[] byEcho = {Walking.routeX[Walking.routeLength - 1], Walking.routeY[Walking.routeLength - 1]};
			assertEquals(1, Math.max(Math.abs(byEcho[0] - echo.pathX[0]), Math.abs(byEcho[1] - echo.pathY[0])), "a route to a tile beside the echo player");
			waitFor(() -> local.x * -1682415597 == byEcho[0] * 128 + 64 && local.y * 261390341 == byEcho[1] * 128 + 64, "the player walked beside the echo player");

			// the tree under the mouse: the menu's top entry is its op (picking); a left click chooses it
			// (and walks beside it)
			int[] tree = find(driver, tile -> tile == (treeX << 16 | treeY), Walking.LOC_OP);
			driver.click(tree[0], tree[1]);
			waitFor(() -> driver.serverLogged("chose op 1 of loc " + GameContent.LOC_TREE + " at " + GameContent.TREE_X + "," + GameContent.TREE_Y), "the tree's op sent");
			int[] byTree = {Walking.routeX[Walking.routeLength - 1], Walking.routeY[Walking.routeLength - 1]};
			waitFor(() -> local.x * -1682415597 == byTree[0] * 128 + 64 && local.y * 261390341 == byTree[1] * 128 + 64, "the player walked beside the tree");

			// the ground north of the wall, clicked in the 3D view ("Walk here"): the route goes round
			// the wall and the player walks it
			int[] north = find(driver, tile -> (tile & 0xffff) > wall[1] && (tile >> 16) >= wall[0] && (tile >> 16) < wall[0] + GameContent.WALL_LENGTH, ResolvedBatch.WALK_HERE);
			long moves = driver.serverLogCount("moves (ground click)");
			driver.click(north[0], north[1]);
			waitFor(() -> driver.serverLogCount("moves (ground click)") > moves, "the move sent");
			int northX = north[2] >> 16;
			int northY = north[2] & 0xffff;
			assertRouteGoesRound(northX, northY, wall);
			waitFor(() -> local.x * -1682415597 == northX * 128 + 64 && local.y * 261390341 == northY * 128 + 64, "the player walked north of the wall");

			// the minimap, south of the wall: round it again
			int southX = wall[0] + 2;
			int southY = wall[1] - 2;
			driver.click(centreX + (southX - northX) * 4, centreY - (southY - northY) * 4);
			waitFor(() -> driver.serverLogged("clicked the minimap at " + (southX + baseX) + "," + (southY + baseY)), "the minimap click sent");
			waitFor(() -> driver.serverLogged("moves (minimap click)"), "its route sent");
			assertRouteGoesRound(southX, southY, wall);
			waitFor(() -> local.x * -1682415597 == southX * 128 + 64 && local.y * 261390341 == southY * 128 + 64, "the player walked south of the wall");

			// the minimap over the tree, which cannot be reached: the route ends on a tile beside it
			driver.click(centreX + (treeX - southX) * 4, centreY - (treeY - southY) * 4);
			waitFor(() -> driver.serverLogged("clicked the minimap at " + GameContent.TREE_X + "," + GameContent.TREE_Y), "the minimap click on the tree sent");
			waitFor(() -> Walking.routeLength > 0 && Math.abs(Walking.routeX[Walking.routeLength - 1] - treeX) + Math.abs(Walking.routeY[Walking.routeLength - 1] - treeY) == 1, "a route to a side tile of the tree");
			int[] beside = {Walking.routeX[Walking.routeLength - 1], Walking.routeY[Walking.routeLength - 1]};
			waitFor(() -> local.pathX[0] == beside[0] && local.pathY[0] == beside[1], "the player walked beside the tree");

			// the left arrow turns the camera; the wheel over the 3D view zooms it
			int yaw = client.cameraYaw * -2009099817;
			hold(driver, KeyEvent.VK_LEFT, 400);
			assertNotEquals(yaw, client.cameraYaw * -2009099817, "the camera turned");
			int zoom = client.viewportZoom * -1562005381;
			driver.move(380, 300);
			Thread.sleep(100);
			driver.game.wheel.mouseWheelMoved(new MouseWheelEvent(driver.game.canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 380, 300, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -3));
			waitFor(() -> client.zoomHeight == 256 + 3 * Walking.ZOOM_STEP, "the zoom changed");
			waitFor(() -> client.viewportZoom * -1562005381 > zoom, "the view drawn nearer");
		}
	}

	/** Holds a key down for a while. */
	static void hold(ClientDriver driver, int code, long millis) throws InterruptedException {
		driver.game.keyboard.keyPressed(new KeyEvent(driver.game.canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
		Thread.sleep(millis);
		driver.game.keyboard.keyReleased(new KeyEvent(driver.game.canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** The route sent last ends on the tile and passes an end of the wall (x beyond its tiles). */
	static void assertRouteGoesRound(int x, int y, int[] wall) {
		assertEquals(x, Walking.routeX[Walking.routeLength - 1]);
		assertEquals(y, Walking.routeY[Walking.routeLength - 1]);
		boolean round = false;
		for (int i = 0; i < Walking.routeLength; ++i) {
			round |= Walking.routeX[i] >= wall[0] + GameContent.WALL_LENGTH || Walking.routeX[i] < wall[0];
		}
		assertTrue(round, "the route turns beyond an end of the wall");
	}

	/**
	 * A canvas point where the 3D view (from its corner) shows the ground of a tile that passes the test and the
	 * menu's top entry has the opcode (no panel over the view there), with the tile (x << 16 | y).
	 * For each such tile its points are tried from the middle one outwards: the mouse is moved there.
	 */
	static int[] find(ClientDriver driver, java.util.function.IntPredicate wanted, int opcode) throws InterruptedException {
		int plane = ReaderWrapper.lastIndex * -1215891921;
		java.util.Map<Integer, java.util.List<int[]>> points = new java.util.LinkedHashMap<>();
		// (the camera may still be coming to the player)
		waitFor(() -> {
			for (int y = client.viewportHeight * 1835053825 - 3; y > 0; y -= 6) {
				for (int x = 3; x < client.viewportWidth * -1305150611; x += 6) {
					int tile = ActorBase.scene.tileAt(plane, x, y);
					if (tile != -1 && wanted.test(tile)) {
						points.computeIfAbsent(tile, key -> new java.util.ArrayList<>()).add(new int[] {x, y});
					}
				}
			}
			return !points.isEmpty();
		}, "a tile wanted in the view");
		for (java.util.Map.Entry<Integer, java.util.List<int[]>> entry : points.entrySet()) {
			// the middle point first, then the others outwards (an actor may stand over the middle)
			java.util.List<int[]> tilePoints = entry.getValue();
			for (int i = 0; i < tilePoints.size(); ++i) {
				int[] point = tilePoints.get((tilePoints.size() / 2 + (i % 2 == 0 ? i / 2 : -(i + 1) / 2) + tilePoints.size()) % tilePoints.size());
				int x = point[0] + client.viewportX * -582890335;
				int y = point[1] + client.viewportY * -368886745;
				driver.move(x, y);
				Thread.sleep(60);
				// (the game thread may be rebuilding the menu: its count read once)
				int count = GameMenu.count();
				if (count > 0 && client.chatTypes[count - 1] == opcode && ActorBase.scene.tileAt(plane, point[0], point[1]) == entry.getKey()) {
					return new int[] {x, y, entry.getKey()};
				}
			}
		}
		throw new AssertionError("no point of the tiles wanted where the menu's top entry has opcode " + opcode + " (" + points.size() + " tiles seen)");
	}
}
