package unnamed;

/**
 * The point the camera looks at, in fine scene units: x here (encoded, read *-490399289, written
 * *-882714633); its y is Resampler.stateCounter.
 */
public class CameraX {
	/**
	 * Written through *-882714633 and read through *-490399289; using one constant for both gives
	 * a wrong position.
	 */
	public static int x;

	CameraX() {
	}
}
