package unnamed;

/**
 * A world map element event, as script ops 6697 to 6699 read it through PoolStats.instance: the
 * map element's id (size) and the two tiles of the event (created, the element's own tile, and
 * totalUsed, the tile it leads to). Also holds the engine's frame clock, which
 * SelectionManager.resetBuffers restarts after a map load.
 */
public class SharedState {

	/** The frame clock of the running engine (GameEngine sets it when its loop starts). */
	static Clock instance;

	/** The map element id (×-199471253). */
	int size;

	/** The element's tile. */
	WorldCoordinate created;

	/** The tile the element points to. */
	WorldCoordinate totalUsed;

	SharedState(int elementId, WorldCoordinate elementTile, WorldCoordinate targetTile) {
		// Stored encoded; readers multiply by -199471253 to get the id back.
		this.size = elementId * 776365379;
		// The tiles are kept as the given objects.
		this.created = elementTile;
		this.totalUsed = targetTile;
	}
}
