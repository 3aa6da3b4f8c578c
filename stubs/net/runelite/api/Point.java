// Stand-in for the host API's Point: an immutable pair of integer canvas or scene coordinates.
package net.runelite.api;

/**
 * Two integer coordinates, compared by value.
 */
public final class Point
{
	private final int x;
	private final int y;

	public Point(int x, int y)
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
	 * Euclidean distance to another point.
	 */
	public int distanceTo(Point other)
	{
		return (int) Math.hypot(x - other.x, y - other.y);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof Point && ((Point) o).x == x && ((Point) o).y == y;
	}

	@Override
	public int hashCode()
	{
		return 31 * x + y;
	}

	@Override
	public String toString()
	{
		// Prints "Point(1, 2)", unlike RuneLite's Lombok Point, which prints "Point(x=1, y=2)".
		return "Point(" + x + ", " + y + ")";
	}
}
