package unnamed;

/**
 * Camera height (the z of the camera, read ×-442066059) and the speed factor of the scripted
 * camera moves (read ×-1584333625).
 */
public final class CameraOffset {

	/**
	 * Stored encoded; multiply by -442066059 to read the height.
	 */
	static int position;

	static int cameraSpeedFactor;

	CameraOffset() {
	}
}
