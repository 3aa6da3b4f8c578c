package unnamed;

/**
 * Marks the tiles that players stand on (for the world map); reset starts a new round.
 */
public interface TileMarker {

	void reset(int guard);

	/**
	 * After reset, marks belong to the new round only.
	 */
	void markTile(int worldX, int worldY, byte guard);
}
