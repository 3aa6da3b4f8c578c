package unnamed;

/**
 * The bone sets of a skeletal animation's skeleton: count Skeleton parts that share one bone
 * count, read from the tail of a Skeleton2 file (u8 bone count, then the parts). The static
 * getTileHeight gives the ground height under a fine scene position.
 */
public class DistanceCalc {
	Skeleton[] parts;

	DistanceCalc(Buffer3 buffer, int count) {
		this.parts = new Skeleton[count];
		// One bone count is read once and shared by every part.
		int boneCount = buffer.readUnsignedByte(0);
		for (int i = 0; i < count; ++i) {
			this.parts[i] = new Skeleton(boneCount, buffer, false);
		}
	}

	/**
	 * The number of parts.
	 */
	int getLength(int guard) {
		return this.parts.length;
	}

	Skeleton getPart(int index) {
		return this.parts[index];
	}

	/**
	 * The ground height at fine scene position (x, y) (128 units per tile) on plane, blended
	 * between the four corners of the tile. A bridge tile takes its height from the plane above.
	 * Outside the scene the height is 0.
	 */
	static final int getTileHeight(int x, int y, int plane, byte guard) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		// The blend below also reads tileX + 1 and tileY + 1.
		if (tileX < 0 || tileY < 0 || tileX > 103 || tileY > 103) {
			return 0;
		}
		int level = plane;
		// The bridge flag is read from plane 1 whatever plane is asked.
		if (plane < 3 && (SceneLoader.tileFlags[1][tileX][tileY] & 2) == 2) {
			level = plane + 1;
		}
		int fineX = x & 127;
		int fineY = y & 127;
		int[][] heights = SceneLoader.tileHeights[level];
		// Blends by fraction: fineX 32 between heights 100 and 200 gives (9600 + 6400) >> 7 = 125.
		int south = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
		int north = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
		return south * (128 - fineY) + north * fineY >> 7;
	}
}
