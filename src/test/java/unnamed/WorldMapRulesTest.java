package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.CacheGenerator;
import standin.GameContent;
import standin.WorldMapContent;

/**
 * The world map's rules without a server: the stand-in's map archive (and a second map without
 * an overview) read from the generated containers by an in-memory archive that hands out only
 * the groups a test allows. The staged loader asks for the area, overview and regions groups in
 * turn and waits for each; the script ops answer from the area's data, and the ones for a missing
 * area or a position outside every area give the tree's "none" answers.
 */
class WorldMapRulesTest {

	static final int X = GameContent.BASE_X;
	static final int Y = GameContent.BASE_Y;
	static CacheGenerator cache;

	@BeforeAll
	static void generate() throws Exception {
		cache = new CacheGenerator();
		// A second map "bare" with area and regions groups but no overview group.
		cache.generate(List.of(new WorldMapContent(), builder -> {
			builder.archive(WorldMapContent.MAP_ARCHIVE).group("area").file("bare", new byte[] {0});
			builder.archive(WorldMapContent.MAP_ARCHIVE).group("regions").file("bare", new byte[] {0});
		}), Files.createTempDirectory("map-cache").toFile());
	}

	@Test
	void loaderWaitsForEachStageAndSkipsAMissingOverview() {
		MemoryArchive archive = new MemoryArchive(WorldMapContent.MAP_ARCHIVE);
		WorldMapLoader loader = new WorldMapLoader(archive);
		loader.setArchiveName(WorldMapContent.AREA_NAME);
		assertEquals(0, loader.getLoadState());
		// Setting the name requests only the area group at first.
		assertEquals(List.of(archive.getGroupId("area", 0)), archive.requests);
		archive.allow("area");
		// Progress advances a third per stage: 33, 66, 100.
		assertEquals(33, loader.resolveStateChecked(1681935043));
		archive.allow("overview");
		assertEquals(66, loader.resolveStateChecked(1681935043));
		assertFalse(loader.isReady());
		archive.allow("regions");
		assertEquals(100, loader.resolveStateChecked(1681935043));
		assertTrue(loader.isReady());

		// a map without an overview goes from the area straight to the regions
		archive = new MemoryArchive(WorldMapContent.MAP_ARCHIVE);
		archive.allow("area");
		loader = new WorldMapLoader(archive);
		loader.setArchiveName("bare");
		// Its area is already allowed and it has no overview, so the state is 66 at once.
		assertEquals(66, loader.getLoadState());
		assertFalse(loader.isReady());
		archive.allow("regions");
		assertEquals(100, loader.resolveStateChecked(1681935043));
	}

	@Test
	void opsAnswerFromTheAreaAndGiveNoneOutsideIt() {
		MemoryArchive map = new MemoryArchive(WorldMapContent.MAP_ARCHIVE);
		map.allow("area", "overview", "regions");
		MemoryArchive geography = new MemoryArchive(WorldMapContent.GEOGRAPHY_ARCHIVE);
		MemoryArchive ground = new MemoryArchive(WorldMapContent.GROUND_ARCHIVE);
		WorldMapElementDef.definitions = new WorldMapElementDef[0];
		SceneLoader.worldMap = new SceneBuilder();
		SceneLoader.worldMap.init(map, geography, ground, null, null, null, (byte) 17);
		int area = WorldMapContent.AREA_ID;
		// A position inside the area on level 0, used by the conversion ops below.
		int inside = WorldMapContent.packed(0, X + 10, Y + 20);

		assertEquals(WorldMapContent.AREA_NAME, runString(6601, area));
		// An unknown id (area + 7) gives "" for the name, 0 for the origin, zeros for the bounds
		// and -1 for the last op.
		assertEquals("", runString(6601, area + 7));
		assertEquals(WorldMapContent.packed(0, WorldMapContent.ORIGIN_X, WorldMapContent.ORIGIN_Y), run(6611, area)[0]);
		assertEquals(0, run(6611, area + 7)[0]);
		assertArrayEquals(new int[] {64, 64}, run(6612, area));
		// The bounds span 64 tiles on each axis, X .. X + 63, matching the 64 x 64 size.
		assertArrayEquals(new int[] {X, Y, X + 63, Y + 63}, run(6613, area));
		assertArrayEquals(new int[] {0, 0, 0, 0}, run(6613, area + 7));
		assertEquals(-1, run(6614, area + 7)[0]);

		// the area at a position: its section covers level 0 of the region only
		assertEquals(area, run(6623, inside)[0]);
		// Level 1, x one short of the area and y one past it all fall outside.
		assertEquals(-1, run(6623, WorldMapContent.packed(1, X + 10, Y + 20))[0]);
		assertEquals(-1, run(6623, WorldMapContent.packed(0, X - 1, Y + 20))[0]);
		assertEquals(-1, run(6623, WorldMapContent.packed(0, X + 10, Y + 64))[0]);

		// nothing shown yet: no area, no tile under the mouse
		assertEquals(-1, run(6603)[0]);
		assertArrayEquals(new int[] {-1, -1}, run(6615));
		assertArrayEquals(new int[] {-1, -1}, run(6617, inside));

		// shown: game positions and map positions convert through the area's section
		run(6602, area);
		assertEquals(area, run(6603)[0]);
		assertArrayEquals(new int[] {X + 10, Y + 20}, run(6617, inside));
		assertArrayEquals(new int[] {-1, -1}, run(6617, WorldMapContent.packed(0, X - 1, Y)));
		assertEquals(inside, run(6618, inside)[0]);
		assertEquals(-1, run(6618, WorldMapContent.packed(0, X + 64, Y))[0]);

		// the zoom in hundredths, kept within 1 to 8 pixels per tile
		run(6604, 5000);
		// 5000 is clamped to 800 (8 pixels a tile), and 0 to 100 (1 pixel a tile).
		assertEquals(800, run(6616)[0]);
		run(6604, 0);
		assertEquals(100, run(6616)[0]);

		// built (as a draw does): the icon of the element, and the nearest icon of an element
		WorldMapRenderer renderer = SceneLoader.worldMap.readyRenderer();
		assertTrue(renderer != null && SceneLoader.worldMap.isAreaVisible((byte) 0));
		assertEquals(1, run(6605)[0]);
		int icon = WorldMapContent.packed(0, WorldMapContent.ICON_X, WorldMapContent.ICON_Y);
		assertArrayEquals(new int[] {WorldMapContent.ELEMENT, icon}, run(6639));
		assertArrayEquals(new int[] {-1, -1}, run(6640));
		assertEquals(icon, run(6638, WorldMapContent.ELEMENT, inside)[0]);
		assertEquals(-1, run(6638, WorldMapContent.ELEMENT + 1, inside)[0]);
	}

	/** Runs a world map op with the ints pushed in order and returns what it pushed, deepest first. */
	static int[] run(int opcode, int... arguments) {
		// Both pointers are reset so the result holds only what this op pushed.
		ScriptStack.intStackPointer = 0;
		ScriptStack.stringStackPointer = 0;
		for (int argument : arguments) {
			ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = argument;
		}
		assertEquals(1, WorldMapData.executeScriptCommand(opcode, null, false, (byte) 0));
		int[] pushed = new int[ScriptStack.intStackPointer * 1754226121];
		System.arraycopy(ScriptStack.intStack, 0, pushed, 0, pushed.length);
		return pushed;
	}

	static String runString(int opcode, int argument) {
		run(opcode, argument);
		assertEquals(1, ScriptStack.stringStackPointer * 1913802217);
		return ScriptStack.stringStack[0];
	}

	static void assertArrayEquals(int[] expected, int[] actual) {
		assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(actual));
	}

	/**
	 * An archive read from the generated cache's containers: its index at once, a group's
	 * container only once the test allows that group (until then a request is only noted).
	 */
	static final class MemoryArchive extends Archive {
		final int archive;
		final Set<Integer> allowed = new HashSet<>();
		final List<Integer> requests = new ArrayList<>();

		MemoryArchive(int archive) {
			super(false, false);
			this.archive = archive;
			// The index comes from archive 255's response at once; group containers come only
			// through requestFile.
			decodeIndex(cache.response(255, archive), 0);
			for (int group = 0; group < groups.length; ++group) {
				// Only the map archive withholds groups; every group of the geography and ground
				// archives is allowed from the start.
				if (archive != WorldMapContent.MAP_ARCHIVE) {
					allowed.add(group);
				}
			}
		}

		void allow(String... names) {
			for (String name : names) {
				allowed.add(getGroupId(name, 0));
			}
		}

		@Override
		void requestFile(int group, byte tag) {
			requests.add(group);
			if (allowed.contains(group)) {
				// A group not yet allowed is only noted in requests, and its progress stays 0
				// until a later request after allow.
				groups[group] = cache.response(archive, group);
			}
		}

		@Override
		int getEntryProgress(int group, int tag) {
			// Progress is all or nothing: 100 once the container is stored, otherwise 0.
			return groups[group] != null ? 100 : 0;
		}

		@Override
		void removeEntry(int group) {
			// Every fetch path goes through requestFile, so requests records them all.
			requestFile(group, (byte) 0);
		}

		@Override
		void fetchEntry(int group) {
			requestFile(group, (byte) 0);
		}

		@Override
		void requestEntryNow(int group) {
			requestFile(group, (byte) 0);
		}

		@Override
		int getStatusForEntry(int group) {
			return getEntryProgress(group, 0);
		}

		@Override
		int getEntryStatus(int group) {
			return getEntryProgress(group, 0);
		}

		@Override
		int getEntryStatusAlt(int group) {
			return getEntryProgress(group, 0);
		}

		@Override
		void requestLoad(int group) {
			requestFile(group, (byte) 0);
		}

		@Override
		void requestPrefetch(int group) {
			requestFile(group, (byte) 0);
		}

		@Override
		void requestRefresh(int group) {
			requestFile(group, (byte) 0);
		}

		@Override
		void requestUrgent(int group, short tag) {
			requestFile(group, (byte) 0);
		}

		@Override
		void requestEntry(int group) {
			requestFile(group, (byte) 0);
		}
	}
}
