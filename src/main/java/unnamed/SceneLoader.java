package unnamed;

/**
 * Tile data of the loaded 104x104 scene, four planes: corner heights (105x105 so every tile has
 * four corners) and the tile flags (1 blocked, 2 bridge, 4 roof above, 8 not drawn, 16 under a
 * roof). Also the lowest plane a rebuild placed something on, the world map, and the loc decoder
 * for instanced (copied) chunks.
 */
public class SceneLoader {

	/**
	 * Corner heights, indexed [plane][x][y].
	 */
	static int[][][] tileHeights = new int[4][105][105];
	/**
	 * Indexed [plane][x][y]; decodeLocChunkWide reads the bridge bit (2) on plane 1.
	 */
	static byte[][][] tileFlags = new byte[4][104][104];
	/** Lowest plane with a drawn roof or loc, 99 before a rebuild; read x-611988791. */
	static int loadedPlane = 970791883;
	/** The world map, once built. */
	static SceneBuilder worldMap;

	SceneLoader() {
	}

	/**
	 * Adds the locs of one 8x8 chunk of a region's loc file to the scene, copied to the chunk at
	 * (x, y) on plane and turned by rotation quarter turns: only the locs on sourcePlane inside
	 * the chunk whose corner is (sourceX, sourceY) in the region are placed.
	 */
	static final void decodeLocChunkWide(byte[] data, int plane, int x, int y, int sourcePlane, int sourceX, int sourceY, int rotation, Scene scene, CollisionMap[] collisionMaps) {
		Buffer3 buffer = new Buffer3(data);
		// Ids are stored as deltas from the previous id; starting at -1 makes a first delta of 1
		// mean id 0.
		int locId = -1;
		while (true) {
			int idDelta = buffer.readExtendedSmart(0);
			if (idDelta == 0) {
				return;
			}
			locId += idDelta;
			// Positions restart at 0 for each id and advance by delta - 1, so a delta of 1 repeats
			// the previous position.
			int position = 0;
			while (true) {
				int positionDelta = buffer.readSmart(0);
				if (positionDelta == 0) {
					break;
				}
				position += positionDelta - 1;
				// Packed as plane << 12 | x << 6 | y, each coordinate 0-63 within the region.
				int localY = position & 63;
				int localX = position >> 6 & 63;
				int locPlane = position >> 12;
				int attributes = buffer.readUnsignedByte(0);
				int type = attributes >> 2;
				int locRotation = attributes & 3;
				// Records outside the chosen chunk are still read in full, so the buffer stays
				// aligned.
				if (locPlane != sourcePlane || localX < sourceX || localX >= sourceX + 8 || localY < sourceY || localY >= sourceY + 8) {
					continue;
				}
				LocDefinition definition = ModelBounds.getDefinition(locId, 0);
				int sizeX = definition.sizeX * -268458779;
				int sizeY = definition.sizeY * 500074863;
				// An odd loc rotation swaps the footprint's sides.
				int width = (locRotation & 1) == 1 ? sizeY : sizeX;
				int length = (locRotation & 1) == 1 ? sizeX : sizeY;
				int cx = localX & 7;
				int cy = localY & 7;
				int turnedX;
				int turnedY;
				int turn = rotation & 3;
				if (turn == 0) {
					turnedX = cx;
					turnedY = cy;
				} else if (turn == 1) {
					// The far side of the footprint is subtracted so the turned loc still starts
					// inside the chunk; e.g. width 2 at cx 3 with turn 1 gives turnedY = 7 - 3 - 1
					// = 3.
					turnedX = cy;
					turnedY = 7 - cx - (width - 1);
				} else if (turn == 2) {
					turnedX = 7 - cx - (width - 1);
					turnedY = 7 - cy - (length - 1);
				} else {
					turnedX = 7 - cy - (length - 1);
					turnedY = cx;
				}
				int tileX = x + turnedX;
				int tileY = y + turnedY;
				// Tiles on the scene's edge (0 and 103 on either axis) never get copied locs.
				if (tileX <= 0 || tileY <= 0 || tileX >= 103 || tileY >= 103) {
					continue;
				}
				int collisionPlane = plane;
				// A bridge flag on plane 1 moves collision one plane down; on plane 0 that is -1,
				// so no collision map is used.
				if ((tileFlags[1][tileX][tileY] & 2) == 2) {
					--collisionPlane;
				}
				CollisionMap collisionMap = collisionPlane >= 0 ? collisionMaps[collisionPlane] : null;
				// Addition binds before &, so this is the sum of both rotations mod 4.
				CacheEntry2.addObject(plane, tileX, tileY, locId, locRotation + rotation & 3, type, scene, collisionMap, 255747182);
			}
		}
	}
}
