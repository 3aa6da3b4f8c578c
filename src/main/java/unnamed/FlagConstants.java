/*
 * Holds one constant, NONE, equal to 0; instantiation throws Error.
 */
package unnamed;

public class FlagConstants
{
	public static final int NONE = 0;

	FlagConstants() throws Throwable
	{
		throw new Error();
	}
}
