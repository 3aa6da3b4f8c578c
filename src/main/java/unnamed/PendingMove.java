package unnamed;

/**
 * One spot animation playing on an actor, kept in the actor's table under its slot.
 */
public class PendingMove extends LinkedNode {

	/** Spot animation id; read x220726741. */
	int cacheId;
	/** Height above the ground, in scene units. */
	int height;
	/** Cycle the animation starts; read x1679217923. */
	int startTime;
	/** Current frame; read x2061168829. */
	int frame;
	/** Ticks spent on the current frame; read x-1264623769. */
	int frameTimer;

	/**
	 * Every field starts at zero and is set after construction.
	 */
	PendingMove() {
	}
}
