package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.jupiter.api.Test;

import standin.ClientPackets;

/**
 * The rules walking and the camera rest on: the route search over collision flags (a wall, a
 * blocked tile, the fallback to the nearest reachable tile and its tie rule), the client packet
 * sizes the server's reader follows, the mouse-drag camera taking over from the keys, and the
 * server's scripted camera easing to its spot and angles and giving the camera back.
 */
class WalkAndCameraRulesTest {

	/** A flat map with the stand-in region's wall (north edges of x 28..32 at y 36) and tree (35, 34). */
	static CollisionMap region() {
		// Bits set by the wall and solid-area calls stay; only bit 24 is then cleared, on x and y
		// 1..98.
		CollisionMap map = new CollisionMap(104, 104);
		for (int x = 28; x <= 32; ++x) {
			map.addWallFlagsPlain(x, 36, 0, 1, false);
		}
		map.markSolidArea(35, 34, 1, 1, false);
		// the loaded terrain: bit 24 (no ground yet) cleared as the region loader does
		for (int x = 1; x < 99; ++x) {
			for (int y = 1; y < 99; ++y) {
				map.flags[x][y] &= ~0x1000000;
			}
		}
		return map;
	}

	/** The route from (x, y) to the tile (toX, toY) with the client's exact-tile strategy. */
	static int[][] route(CollisionMap map, int x, int y, int toX, int toY, boolean approximate) {
		PathFinder finder = new PathFinder();
		finder.initBuffers((byte) 0);
		int[] routeX = new int[Walking.MAX_TURNS];
		int[] routeY = new int[Walking.MAX_TURNS];
		// A negative count means no route, returned as null; zero means the start is the target.
		int count = finder.findPath(x, y, 1, WorldMode.resetClientState(toX, toY, 0), map, approximate, routeX, routeY);
		if (count < 0) {
			return null;
		}
		int[][] turns = new int[count][];
		for (int i = 0; i < count; ++i) {
			turns[i] = new int[] {routeX[i], routeY[i]};
		}
		return turns;
	}

	/** The tiles walked along the turn points from (x, y), one step (straight or diagonal) each. */
	static int[][] tiles(int x, int y, int[][] turns) {
		java.util.List<int[]> tiles = new java.util.ArrayList<>();
		tiles.add(new int[] {x, y});
		for (int[] turn : turns) {
			while (x != turn[0] || y != turn[1]) {
				// Steps diagonally while both axes differ, then straight, so every step moves at
				// most one tile on each axis.
				x += Integer.signum(turn[0] - x);
				y += Integer.signum(turn[1] - y);
				tiles.add(new int[] {x, y});
			}
		}
		return tiles.toArray(new int[0][]);
	}

	@Test
	void routesGoRoundTheWallAndStopNextToABlockedTile() {
		CollisionMap map = region();
		// The start (32, 32) lies inside the wall's x span 28..32, so a direct line north would
		// cross it.
		int[][] turns = route(map, 32, 32, 30, 38, true);
		int[][] walked = tiles(32, 32, turns);
		assertTrue(turns.length > 1, "a turn on the way");
		assertEquals(30, walked[walked.length - 1][0]);
		assertEquals(38, walked[walked.length - 1][1]);
		for (int i = 1; i < walked.length; ++i) {
			int[] from = walked[i - 1];
			int[] to = walked[i];
			assertTrue(Math.abs(to[0] - from[0]) <= 1 && Math.abs(to[1] - from[1]) <= 1, "one tile a step");
			// no step passes from y 36 to 37 where the wall stands (or cuts its corner)
			boolean crosses = Math.min(from[1], to[1]) == 36 && Math.max(from[1], to[1]) == 37 && Math.min(from[0], to[0]) <= 32 && Math.max(from[0], to[0]) >= 28;
			assertFalse(crosses, "step " + from[0] + "," + from[1] + " -> " + to[0] + "," + to[1] + " crosses the wall");
		}

		// the tree's tile cannot be reached: the route ends on the side tile with the fewest steps
		int[][] toTree = route(map, 32, 32, 35, 34, true);
		// (34, 34) is two diagonal steps from (32, 32); every other side tile of the tree takes
		// three or more.
		assertEquals(34, toTree[toTree.length - 1][0]);
		assertEquals(34, toTree[toTree.length - 1][1]);
		assertEquals(null, route(map, 32, 32, 35, 34, false), "no route without the fallback");
		// from the north side the nearest side tile is another one, reached round the wall
		int[][] fromNorth = route(map, 30, 38, 35, 34, true);
		int[] end = fromNorth[fromNorth.length - 1];
		// A squared distance of 1 means a side tile, not a corner tile.
		assertEquals(1, (end[0] - 35) * (end[0] - 35) + (end[1] - 34) * (end[1] - 34), "a side tile of the tree");
		assertEquals(0, route(map, 32, 32, 32, 32, true).length, "already there");
	}

	@Test
	void theServerFollowsEveryClientPacketSize() throws Exception {
		int checked = 0;
		for (Field field : PacketType.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == PacketType.class) {
				PacketType type = (PacketType) field.get(null);
				int id = type.id * 688647347;
				int size = type.length * -1133857769 * -1623400787;
				assertEquals(size, ClientPackets.size(id), field.getName() + " (" + id + ")");
				++checked;
			}
		}
		// Over 40 fields checked guards against reflection finding none and the loop passing
		// vacuously.
		assertTrue(checked > 40);
		assertEquals(-3, ClientPackets.size(200), "an opcode the client has not");
	}

	@Test
	void theMiddleButtonDragTakesOverFromTheKeysWithoutAJump() {
		// Static camera state is shared with other tests; it is restored in finally.
		int oldMode = client.cameraMode;
		try {
			client.cameraMode = 2 * -397441583;
			DbTable.loaded = true;
			setMouse(300, 200);
			ArchiveConfig.inputMode = 0;
			// A first update with no button held, so that pressing the button with the mouse
			// unchanged must give no turn at all.
			CameraController.updateCamera(0);
			int yaw = client.cameraYaw * -2009099817;
			int pitch = client.cameraPitch * 1411178027;
			// the middle button held, the mouse where it was: nothing turns
			ArchiveConfig.inputMode = 4 * -70633489;
			CameraController.updateCamera(0);
			assertEquals(yaw, client.cameraYaw * -2009099817);
			assertEquals(pitch, client.cameraPitch * 1411178027);
			// dragged 40 pixels right: the camera turns
			setMouse(340, 200);
			CameraController.updateCamera(0);
			assertNotEquals(yaw, client.cameraYaw * -2009099817);
			// A purely horizontal drag changes the yaw only.
			assertEquals(pitch, client.cameraPitch * 1411178027);
		} finally {
			client.cameraMode = oldMode;
			ArchiveConfig.inputMode = 0;
		}
	}

	@Test
	void theScriptedCameraEasesToItsSpotAndLooksAtItsTile() {
		// move to tile (10, 20) at 400 above the (flat) ground, look at tile (10, 30) at 0
		ScriptedCamera.moveTo(new Buffer2(new byte[] {10, 20, 1, (byte) 144, 4, 20}));
		ScriptedCamera.lookAt(new Buffer2(new byte[] {10, 30, 0, 0, 2, 30}));
		assertTrue(client.cameraLocked);
		// 500 cycles are enough for the easing to reach its targets.
		for (int cycle = 0; cycle < 500; ++cycle) {
			CameraUpdater.updateCamera(0);
		}
		// Tile centre in fine units: 10 * 128 + 64 = 1344.
		assertEquals(10 * 128 + 64, CameraRegion.sharedCount * -1257119545, "x");
		assertEquals(20 * 128 + 64, CameraOffsetY.position * -766053417, "y");
		assertEquals(-400, CameraOffset.position * -442066059, "height (up is negative)");
		// due north (yaw 0), looking down at 400 over 1280: atan2 in 2048ths of a turn
		assertEquals(0, ScriptContext.cameraYaw * -60125901, "yaw");
		// 325.949 is about 2048 / (2 * pi). The horizontal distance is 10 tiles * 128 = 1280, so
		// atan2(400, 1280) = 0.303 rad gives 98, and the floor of 128 applies.
		int pitch = (int) (Math.atan2(400, 1280) * 325.949) & 2047;
		assertEquals(Math.max(128, pitch), CameraOffsetZ.cameraPitch * 1321952883, "pitch, at least 128");
		ScriptedCamera.reset();
		assertFalse(client.cameraLocked);
	}

	static void setMouse(int x, int y) {
		InputState.mouseX = x * -1550273687;
		InputState.mouseY = y * 1447322039;
	}
}
