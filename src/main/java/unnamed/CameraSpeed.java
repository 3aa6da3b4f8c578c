package unnamed;

/**
 * The fixed step of the scripted camera moves, read ×-1748523701 (see BackgroundLoader).
 */
public final class CameraSpeed {

	/**
	 * Stored encoded; multiply by -1748523701 to read the step.
	 */
	static int base;

	CameraSpeed() {
	}
}
