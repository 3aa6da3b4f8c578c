package unnamed;

/**
 * A decoration lying on a tile (loc shape 22), drawn at the tile centre.
 */
public class FloorDecoration {

	/** Height of the tile and position in scene units. */
	int z;
	int x;
	int y;
	/** Scene tag (x, y, shape, loc id); read x-3151258421166268253L. */
	long hash;
	/** Loc shape and rotation packed as type | rotation << 6. */
	int flags;
	/**
	 * What is drawn; the fields above only place it.
	 */
	RenderableEntity renderable;

	FloorDecoration() {
	}
}
