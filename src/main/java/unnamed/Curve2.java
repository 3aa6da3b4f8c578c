/*
 * Abstract base for curves; it declares the position and timing getters that CircularArc
 * implements and passes both cycle values to PathBase.
 */
package unnamed;

public abstract class Curve2 extends PathBase {
	public abstract int getY();

	public abstract int getX();

	public abstract int getRemaining();

	public abstract int getElapsed();

	public abstract int getXAt(int var1);

	public abstract int getYAt(int var1);

	public abstract int getElapsedScaled(byte var1);

	Curve2(int startCycle, int endCycle) {
		super(startCycle, endCycle);
	}
}
