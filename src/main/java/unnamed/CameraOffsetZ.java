package unnamed;

/**
 * Camera and login-screen values the tree reaches through this name.
 */
public class CameraOffsetZ {

	/** Camera pitch, 128 (level) to 383 (steep): read ×1321952883, written ×-1433489733. */
	static int cameraPitch = 128 * -1433489733;

	/** Width of a login-screen radio button, the hit box of the two checkboxes: read ×-883395869. */
	static int checkboxWidth;

	/**
	 * Instances carry no state; every value here is a static field.
	 */
	CameraOffsetZ() {
	}
}
