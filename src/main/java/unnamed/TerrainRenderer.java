package unnamed;

/**
 * Reads the terrain file of a region (every tile of its four planes, see
 * ScriptOpcodes.decodeMapTile) into the scene's tile arrays, and loads the underlay and overlay
 * definitions (config groups 1 and 4) the terrain is coloured with.
 */
public class TerrainRenderer {

	/** Decoded underlays and overlays by id. */
	static LruCache underlays = new LruCache(64);
	static LruCache overlays = new LruCache(64);

	TerrainRenderer() {
	}

	/**
	 * Decodes the region whose corner is at scene tile (regionX, regionY); tiles outside the
	 * scene are read and dropped. (baseX, baseY) is the world tile of the scene's corner, used
	 * for the generated ground height of tiles without one.
	 */
	static void loadTerrain(byte[] data, int regionX, int regionY, int baseX, int baseY, CollisionMap[] collisionMaps, byte guard) {
		Buffer3 buffer = new Buffer3(data);
		for (int plane = 0; plane < 4; ++plane) {
			// A region is 64 by 64 tiles on each of 4 planes, and the scene is 104 by 104. For
			// example, regionX 64 covers scene x 64 to 127, and only 64 to 103 are kept.
			for (int x = 0; x < 64; ++x) {
				for (int y = 0; y < 64; ++y) {
					int tileX = x + regionX;
					int tileY = y + regionY;
					if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
						// -16777217 is ~0x1000000. It clears bit 24 of each in-scene tile's flags
						// before the tile is decoded.
						collisionMaps[plane].flags[tileX][tileY] &= -16777217;
						ScriptOpcodes.decodeMapTile(buffer, plane, tileX, tileY, baseX + tileX, baseY + tileY, 0, (byte) -38);
					} else {
						// Tiles outside the scene are still read, so the buffer stays at the start
						// of the next tile.
						ScriptOpcodes.decodeMapTile(buffer, 0, -1, -1, 0, 0, 0, (byte) -16);
					}
				}
			}
		}
	}

	/** The underlay id (its colour in rgbColor), decoded on first use. */
	static FloorUnderlay underlay(int id) {
		FloorUnderlay underlay = (FloorUnderlay) underlays.get((long) id);
		if (underlay == null) {
			byte[] data = AudioMixer.archive.getFile(1, id, -1721014985);
			underlay = new FloorUnderlay();
			if (data != null) {
				underlay.read(new Buffer3(data), id, (byte) 9);
			}
			underlays.put(underlay, (long) id);
		}
		return underlay;
	}

	/** The overlay id (colour, texture, visibility), decoded on first use. */
	static FloorOverlayDefinition overlay(int id) {
		FloorOverlayDefinition overlay = (FloorOverlayDefinition) overlays.get((long) id);
		if (overlay == null) {
			byte[] data = AudioMixer.archive.getFile(4, id, -1721014985);
			overlay = new FloorOverlayDefinition();
			if (data != null) {
				overlay.readBuffer(new Buffer2(data), id, 1339315312);
			}
			// postDecode runs even when there is no file, so a missing overlay still gets its
			// derived fields before it is cached.
			overlay.postDecode();
			overlays.put(overlay, (long) id);
		}
		return overlay;
	}
}
