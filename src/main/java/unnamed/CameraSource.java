package unnamed;

/**
 * A scripted source of camera values (a position, or an angle in getX) that steps along once
 * per cycle.
 */
public interface CameraSource {

	/**
	 * getX, getY and getZ give the current cycle's value until step moves on.
	 */
	int getX(int guard);

	int getY(int guard);

	int getZ(byte guard);

	/**
	 * Moves on to the value of the next cycle.
	 */
	void step(short guard);
}
