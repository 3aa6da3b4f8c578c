/*
 * Holds a rectangle's minimum and maximum x and y for a WorldMapRenderer. The constructor sets
 * only the renderer, so all four bounds start at 0.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapRectangle;

public final class WorldMapRectangle implements RSWorldMapRectangle {

    static final int CHUNK_SIZE = 32;

    int minX;

    int minY;

    int maxX;

    final WorldMapRenderer outer;

    public static final int MAX_WIDTH = 1536;

    int maxY;

    public static final int DEFAULT_ICON = 105;

    WorldMapRectangle(WorldMapRenderer renderer) {
        this.outer = renderer;
    }

}
