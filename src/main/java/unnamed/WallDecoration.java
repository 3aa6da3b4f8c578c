package unnamed;

/**
 * A decoration on a wall of one tile (loc shapes 4 to 8): up to two renderables, drawn at the
 * tile's wall with an offset.
 */
public class WallDecoration {

	/** Height of the tile corner, tile position in scene units and the orientation flags. */
	int z;
	int x;
	int y;
	int orientation;
	int orientation2;
	/** Offset from the tile centre, scene units. */
	int xOffset;
	int yOffset;
	/** Scene tag (x, y, shape, loc id); read x705769494631973791L. */
	long hash;
	/** Loc shape and rotation packed as type | rotation << 6. */
	int flags;
	RenderableEntity renderable1;
	RenderableEntity renderable2;

	/**
	 * Until they are set, both renderables are null and the offsets are 0.
	 */
	WallDecoration() {
	}
}
