/*
 * Maps coordinates inside an 8-by-8 block under a quarter-turn count, for single tiles or for
 * objects with a footprint. Rotation is masked to 0 to 3, so 5 acts as 1.
 */
package unnamed;

public class TileRotation {

	static final int SEED = -306674912;
	public static final int ENABLED = 1;
	public static final int VERSION = 101;
	static final int SIZE = 12;

	/**
	 * Returns x for rotation 0, y for 1, 7 - x for 2 and 7 - y for 3. For example, rotation 2 with
	 * x = 3 gives 4.
	 */
	public static int rotateLocal(int x, int y, int rotation) {
		rotation &= 3;
		return rotation == 0?x:(rotation == 1?y:(rotation == 2?7 - x:7 - y));
	}

	public static int rotateLocalB(int x, int y, int rotation) {
		rotation &= 3;
		return rotation == 0?x:(rotation == 1?y:(rotation == 2?7 - x:7 - y));
	}

	public static int rotateLocalC(int x, int y, int rotation) {
		rotation &= 3;
		return rotation == 0?x:(rotation == 1?y:(rotation == 2?7 - x:7 - y));
	}

	/**
	 * Subtracts size - 1 so that a multi-tile object stays inside the block. An odd orientation
	 * swaps the sizes first. For example, rotation 2, x = 2 and sizeX = 3 give 7 - 2 - 2 = 3.
	 */
	public static int rotateRegion(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
		if(1 == (orientation & 1)) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		rotation &= 3;
		return rotation == 0?x:(1 == rotation?y:(2 == rotation?7 - x - (sizeX - 1):7 - y - (sizeY - 1)));
	}

	public static int rotateRegionBounds(int x, int y, int rotation, int sizeX, int sizeY, int orientation) {
		if(1 == (orientation & 1)) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		rotation &= 3;
		return rotation == 0?x:(1 == rotation?y:(2 == rotation?7 - x - (sizeX - 1):7 - y - (sizeY - 1)));
	}

	TileRotation() throws Throwable {
		throw new Error();
	}

	public static byte[] loadRegionData(int id, int check) {
		try {
			return BufferPool.acquireBuffer(id, false);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "nb.al(" + ')');
		}
	}
}
