package unnamed;

/**
 * Mouse picking in the 3D view: whether the mouse is over the view this frame, and how many scene
 * entities the scene found under it (reset each frame before the scene is drawn).
 */
public class ActionState {

	static boolean ready;
	/**
	 * Count of valid tags at the front of entities; entries past it are left over from earlier
	 * frames.
	 */
	static int stackPointer;
	/** Tags of the entities under the mouse, stackPointer of them. */
	static long[] entities = new long[1000];

	ActionState() {
	}
}
