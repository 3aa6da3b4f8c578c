package unnamed;

/**
 * The camera yaw that FadeInTask.updateCamera last aimed at, kept as yaw * 1363105443.
 */
public class CameraRollHolder {

	/**
	 * Holds yaw times 1363105443, wrapping on int overflow.
	 */
	static int yaw;

	CameraRollHolder() {
	}
}
