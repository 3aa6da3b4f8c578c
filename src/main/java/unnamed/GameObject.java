package unnamed;

/**
 * A loc standing on one or more tiles of the scene (loc shapes 9 to 21), or an actor placed in
 * the scene for one frame. Kept in the scene tile of its south-west corner.
 */
public class GameObject {

	/** Scene plane, and the tiles it covers (startX..endX, startY..endY). */
	int plane;
	int startX;
	int startY;
	int endX;
	int endY;
	/** Centre of the footprint in scene units, and the ground height there. */
	int x;
	int y;
	int z;
	/** Turn of the model, 0..2047, applied when it is drawn. */
	int orientation;
	/** Loc shape and rotation packed as type | rotation << 6. */
	int flags;
	/** Scene tag (x, y, kind, has actions, id; see PackedFlagStack.packTileFlags); read x-1053012787197118801L. */
	long hash;
	/**
	 * The model drawn at (x, y, z), turned by orientation.
	 */
	RenderableEntity renderable;
	/** Next object kept in the same tile, or null. */
	GameObject next;

	GameObject() {
	}
}
