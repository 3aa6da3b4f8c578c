// Stand-in for the host API's WorldPoint: a tile position in world coordinates with its plane.
package net.runelite.api.coords;

import net.runelite.api.Client;

/**
 * World tile position. Scene tiles become world tiles by adding the scene's base.
 */
public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	/**
	 * From a scene tile: adds the base of the loaded scene.
	 */
	public static WorldPoint fromScene(Client client, int sceneX, int sceneY, int plane)
	{
		return new WorldPoint(sceneX + client.getBaseX(), sceneY + client.getBaseY(), plane);
	}

	/**
	 * From fine scene units (128 per tile).
	 */
	public static WorldPoint fromLocal(Client client, int localX, int localY, int plane)
	{
		return fromScene(client, localX >>> 7, localY >>> 7, plane);
	}

	/**
	 * From a local point on the client's current plane.
	 */
	public static WorldPoint fromLocal(Client client, LocalPoint point)
	{
		return fromLocal(client, point.getX(), point.getY(), client.getPlane());
	}

	/**
	 * Chebyshev distance in tiles; points on other planes are treated as out of reach.
	 */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof WorldPoint))
		{
			return false;
		}
		WorldPoint p = (WorldPoint) o;
		return p.x == x && p.y == y && p.plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		return "WorldPoint(" + x + ", " + y + ", " + plane + ")";
	}
}
