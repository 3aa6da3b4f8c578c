package unnamed;

/**
 * Per-frame state the tree reaches through this name.
 */
public class FrameInit {

	/** Whether the login screen asks for a date of birth. */
	static boolean dobEntryEnabled;

	/** The next result that script op 4211 hands out: read ×-344460445, one step 2143888971. */
	static int frameIndex;

	FrameInit() {
	}

	/**
	 * Puts the npcs of one pass into the scene for this frame (ClientRenderer draws the other
	 * players between the two passes): with first set the npcs that cannot be interacted with,
	 * which go in before the players, else the others. An npc standing in the middle of a tile
	 * shares it with nothing else centred there this frame; off-centre (walking) npcs always go
	 * in. The guard is unused.
	 */
	static void setPhase(boolean first, int guard) {
		int plane = ReaderWrapper.lastIndex * -1215891921;
		int count = client.npcCount * 342022333;
		for (int i = 0; i < count; ++i) {
			int index = client.npcIndices[i];
			WorldObject npc = client.npcs[index];
			// Skipping when interactable == first puts the non-interactable npcs in the first pass
			// and the rest in the second.
			if (npc == null || !npc.isReady((short) 0) || npc.definition.interactable == first) {
				continue;
			}
			int x = npc.x * -1682415597;
			int y = npc.y * 261390341;
			int tileX = x >> 7;
			int tileY = y >> 7;
			if (tileX < 0 || tileX >= 104 || tileY < 0 || tileY >= 104) {
				continue;
			}
			int size = npc.getSize((byte) 0);
			if (size == 1 && (x & 127) == 64 && (y & 127) == 64) {
				// A stamp equal to the counter means a centred npc already took this tile this
				// frame. Changing the counter each frame clears every mark without resetting the
				// array.
				if (client.tileStamp[tileX][tileY] == client.stampCounter * 1980196113) {
					continue;
				}
				client.tileStamp[tileX][tileY] = client.stampCounter * 1980196113;
			}
			long tag = PackedFlagStack.packTileFlags(0, 0, 1, !npc.definition.interactable, index);
			// Half the footprint less half a tile: size 1 gives 0, size 2 gives 64, so the height
			// is sampled at the footprint's centre.
			int reach = size * 64 - 64;
			ActorBase.scene.drawEntity(plane, x, y, DistanceCalc.getTileHeight(x + reach, y + reach, plane, (byte) 0), reach + 60, npc, npc.orientation * 1769179749, tag, npc.moving);
		}
	}
}
