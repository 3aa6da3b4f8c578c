package unnamed;

/**
 * Keeps the scene's item pile of a tile in step with client.groundItems: after an item stack on
 * the tile was added or removed, the pile shows the most valuable stack on top and the two
 * latest other stacks under it, or is removed when the tile has no stack left. Also holds the
 * resampler the sound output uses, the item search results and the clan profile.
 */
public class MinimapRefresher {

	/** Converts samples to the output rate of the sound device. */
	static Buffer audioBuffer;

	/**
	 * Ids of the items the last item search found, sorted by name (client.copy$findItemDefinitions);
	 * null when the search found too many. CategoryType.totalCount is their count and
	 * FrameInit.frameIndex the cursor of script op 4211.
	 */
	static short[] shortValues;

	/** The clan profile the server sent, or null while there is none (script op 3890 tests it). */
	static Object pendingRefresh;

	MinimapRefresher() {
	}

	/** Rebuilds the item pile of the tile (plane, x, y). */
	static void refresh(int plane, int x, int y, int guard) {
		NodeDeque2 items = client.groundItems[plane][x][y];
		if (items == null) {
			ActorBase.scene.removeGroundItemPile(plane, x, y);
			return;
		}
		// Starting at Long.MIN_VALUE means even a stack of value 0 can become the top.
		long best = Long.MIN_VALUE;
		StackUpdate top = null;
		for (StackUpdate item = (StackUpdate) items.pollFirstCursor(); item != null; item = (StackUpdate) items.stepForward()) {
			CacheEntry2 definition = ArchiveDiskWorker.loadEntry(item.id * 418956957, (byte) -1);
			long value = (long) (definition.intParam * -298887493);
			// Stackable items count quantity + 1 times their value: value 5 with quantity 10 gives
			// 55.
			if (definition.stackable * -60390481 == 1) {
				value *= (long) (item.quantity * 1152551687 + 1);
			}
			// Strict >, so among equal values the first stack in the list wins.
			if (value > best) {
				best = value;
				top = item;
			}
		}
		if (top == null) {
			ActorBase.scene.removeGroundItemPile(plane, x, y);
			return;
		}
		StackUpdate middle = null;
		StackUpdate bottom = null;
		for (StackUpdate item = (StackUpdate) items.pollFirstCursor(); item != null; item = (StackUpdate) items.stepForward()) {
			// Other stacks of the top item's id are left out.
			if (item.id * 418956957 == top.id * 418956957) {
				continue;
			}
			if (middle == null) {
				middle = item;
			} else if (bottom == null && item.id * 418956957 != middle.id * 418956957) {
				bottom = item;
			}
		}
		// x in bits 0-6, y in bits 7-13, 3 in bits 14-15, the top item's id from bit 17.
		long tag = (long) x | (long) y << 7 | 3L << 14 | (long) (top.id * 418956957) << 17;
		// Height at the tile's centre, 64 being half of 128 units.
		int height = DistanceCalc.getTileHeight(x * 128 + 64, y * 128 + 64, plane, (byte) 0);
		ActorBase.scene.newGroundItemPile(plane, x, y, height, top, tag, middle, bottom);
	}
}
