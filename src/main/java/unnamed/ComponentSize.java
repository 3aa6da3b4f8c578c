/*
 * Holds two fixed width and height pairs, 16 by 16 and 40 by 40, and getAllSizes returns both,
 * small first, in a new array on every call.
 */
package unnamed;

public class ComponentSize
{
	public static final int MAX_CAPACITY = 1009;
	static final ComponentSize SMALL_SIZE = new ComponentSize(51, 27, 800, 0, 16, 16);
	static final ComponentSize LARGE_SIZE;
	final int width;
	final int height;
	public static final int VALUE_37 = 37;
	static final int VALUE_202 = 202;
	static CachedBlock sharedBlock;
	public static final int VALUE_76 = 76;

	static
	{
		LARGE_SIZE = new ComponentSize(25, 28, 800, 656, 40, 40);
	}

	// only the last two arguments are kept
	ComponentSize(int code, int variant, int range, int offset, int width, int height)
	{
		this.width = 1076001227 * width;
		this.height = 1176714377 * height;
	}

	static ComponentSize[] getAllSizes()
	{
		return new ComponentSize[]{SMALL_SIZE, LARGE_SIZE};
	}
}
