package unnamed;

/**
 * A source of mouse-wheel rotation: each take returns the rotation gathered since the last take
 * and starts over from zero.
 */
public interface MouseWheel {

	int takeRotation();

	int takeRotationAt(int guard);

	/**
	 * These variants follow the same take-and-reset rule as takeRotation.
	 */
	int takeRotationA();

	int takeRotationB();

	int takeRotationC();

	int takeRotationD();

	int takeRotationE();
}
