package unnamed;

/**
 * The loading-screen text and progress, and the title flags.
 */
public final class ClientConfig {

	/** The loading text. */
	public static String label = "";
	/** The loading progress in percent; read x184651103. */
	public static int labelIndex;
	public static boolean initialized;
	/** The reason code shown on the account-state login page; read x1159528191. */
	public static int stateValue;

	private ClientConfig() {
	}

	/**
	 * Gives the tiles of a block with no map data flat ground on plane 0: their heights are
	 * cleared, then the block's edges take the heights of the tiles next to them, so the block
	 * joins its neighbours without a step.
	 */
	public static void fillRegion(int x, int y, int width, int height, byte guard) {
		int[][] heights = SceneLoader.tileHeights[0];
		int size = heights.length;
		for (int tileX = x; tileX < x + width; ++tileX) {
			for (int tileY = y; tileY < y + height; ++tileY) {
				// Tiles outside the height grid are skipped, so a block may reach past the map
				// edge.
				if (tileX >= 0 && tileY >= 0 && tileX < size && tileY < size) {
					heights[tileX][tileY] = 0;
				}
			}
		}
		// This runs after the clearing, so each edge copies a neighbour outside the block, which
		// still has its own height.
		for (int tileY = y; tileY < y + height; ++tileY) {
			if (tileY >= 0 && tileY < size) {
				// x > 0: the left column needs a neighbour at x - 1.
				if (x > 0 && x < size) {
					heights[x][tileY] = heights[x - 1][tileY];
				}
				int right = x + width - 1;
				// right + 1 < size: the neighbour past the right column must exist.
				if (right >= 0 && right + 1 < size) {
					heights[right][tileY] = heights[right + 1][tileY];
				}
			}
		}
		// This runs after the column pass, so a corner tile ends up with the height of the tile
		// below or above it.
		for (int tileX = x; tileX < x + width; ++tileX) {
			if (tileX >= 0 && tileX < size) {
				if (y > 0 && y < size) {
					heights[tileX][y] = heights[tileX][y - 1];
				}
				int top = y + height - 1;
				if (top >= 0 && top + 1 < size) {
					heights[tileX][top] = heights[tileX][top + 1];
				}
			}
		}
	}

	/**
	 * Free camera of staff members: tells the server the world tile the camera now looks at, so
	 * that it rebuilds the map region around it. With follow set the player is moved there with
	 * the camera; without it only the region is loaded.
	 */
	public static void updateRegion(int worldX, int worldY, int plane, boolean follow, byte guard) {
		PacketNode packet = PackedFlagStack.createPacket(PacketType.CAMERA_TILE, client.packetWriter.cipher, (short) -5036);
		// Field order is tile x and tile y (shorts), then plane and the follow flag (bytes); the
		// reader must use the same order.
		packet.buffer.writeShort(worldX, (byte) -128);
		packet.buffer.writeShort(worldY, (byte) -128);
		packet.buffer.writeByte(plane, (byte) -128);
		packet.buffer.writeByte(follow ? 1 : 0, (byte) -128);
		client.packetWriter.addNode(packet, 1911431056);
	}
}
