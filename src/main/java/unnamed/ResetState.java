package unnamed;

/**
 * The slot in the 32-entry frame-time history (BufferHolder.primary and secondary) that the next
 * frame writes; SelectionManager.resetBuffers clears the history and sets it back to 0 after a
 * map load.
 */
public class ResetState {

	/**
	 * Shared by every frame. A value outside 0..31 would miss the 32-entry history.
	 */
	static int counter;

	ResetState() {
	}
}
