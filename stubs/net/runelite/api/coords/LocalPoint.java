// Stand-in for the host API's LocalPoint: a position inside the loaded scene in fine units (128 per tile).
package net.runelite.api.coords;

/**
 * Scene-local position in fine units; a tile is 128 units wide, so the tile is the value shifted
 * right by 7.
 */
public final class LocalPoint
{
	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	/**
	 * Tile column inside the scene.
	 */
	public int getSceneX()
	{
		return x >>> 7;
	}

	/**
	 * Tile row inside the scene.
	 */
	public int getSceneY()
	{
		return y >>> 7;
	}

	/**
	 * The centre of a scene tile.
	 */
	public static LocalPoint fromScene(int sceneX, int sceneY)
	{
		return new LocalPoint((sceneX << 7) + 64, (sceneY << 7) + 64);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof LocalPoint && ((LocalPoint) o).x == x && ((LocalPoint) o).y == y;
	}

	@Override
	public int hashCode()
	{
		return 31 * x + y;
	}

	@Override
	public String toString()
	{
		return "LocalPoint(" + x + ", " + y + ")";
	}
}
