// Stand-in for the host API's Perspective: projects scene positions onto the game canvas and the minimap.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;

/**
 * Scene units: 128 per tile. Angles: 2048 per turn. The sine and cosine tables are scaled by
 * 65536.
 */
public final class Perspective
{
	public static final int LOCAL_TILE_SIZE = 128;

	public static final int[] SINE = new int[2048];
	public static final int[] COSINE = new int[2048];

	static
	{
		for (int i = 0; i < 2048; i++)
		{
			double angle = i * (Math.PI * 2.0 / 2048.0);
			SINE[i] = (int) (65536.0 * Math.sin(angle));
			COSINE[i] = (int) (65536.0 * Math.cos(angle));
		}
	}

	private Perspective()
	{
	}

	/**
	 * Canvas position of a scene point at the given height, or null when it is behind the camera
	 * or outside the scene.
	 */
	public static Point localToCanvas(Client client, int x, int y, int z)
	{
		int edge = (client.getTileHeights()[0].length - 1) * LOCAL_TILE_SIZE;
		if (x < LOCAL_TILE_SIZE || y < LOCAL_TILE_SIZE || x > edge || y > edge)
		{
			return null;
		}
		x -= client.getCameraX();
		y -= client.getCameraY();
		z -= client.getCameraZ();
		int pitch = client.getCameraPitch() & 2047;
		int yaw = client.getCameraYaw() & 2047;
		int pitchSin = SINE[pitch];
		int pitchCos = COSINE[pitch];
		int yawSin = SINE[yaw];
		int yawCos = COSINE[yaw];
		// turn around the vertical axis, then tilt
		int across = y * yawSin + x * yawCos >> 16;
		int ahead = y * yawCos - x * yawSin >> 16;
		int down = z * pitchCos - ahead * pitchSin >> 16;
		int depth = ahead * pitchCos + z * pitchSin >> 16;
		if (depth < 50)
		{
			return null;
		}
		int scale = client.getScale();
		int px = client.getViewportWidth() / 2 + across * scale / depth + client.getViewportXOffset();
		int py = client.getViewportHeight() / 2 + down * scale / depth + client.getViewportYOffset();
		return new Point(px, py);
	}

	/**
	 * Canvas position of a local point standing on the ground of a plane, raised by zOffset.
	 */
	public static Point localToCanvas(Client client, LocalPoint point, int plane, int zOffset)
	{
		int height = getTileHeight(client, point, plane) - zOffset;
		return localToCanvas(client, point.getX(), point.getY(), height);
	}

	/**
	 * Ground height at a local point, blended between the four corners of its tile. A tile marked
	 * as a bridge takes its height from the plane above.
	 */
	public static int getTileHeight(Client client, LocalPoint point, int plane)
	{
		int sceneX = point.getX() >> 7;
		int sceneY = point.getY() >> 7;
		int[][][] heights = client.getTileHeights();
		int size = heights[0].length - 1;
		if (sceneX < 0 || sceneY < 0 || sceneX >= size || sceneY >= size)
		{
			return 0;
		}
		int level = plane;
		byte[][][] settings = client.getTileSettings();
		if (level < 3 && (settings[1][sceneX][sceneY] & 2) == 2)
		{
			level++;
		}
		int fineX = point.getX() & 127;
		int fineY = point.getY() & 127;
		int[][] h = heights[level];
		int south = fineX * h[sceneX + 1][sceneY] + (128 - fineX) * h[sceneX][sceneY] >> 7;
		int north = fineX * h[sceneX + 1][sceneY + 1] + (128 - fineX) * h[sceneX][sceneY + 1] >> 7;
		return (128 - fineY) * south + fineY * north >> 7;
	}

	/**
	 * Outline on the canvas of a sizeX by sizeY tile area centred on a local point, or null when
	 * a corner is not on screen.
	 */
	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint centre, int sizeX, int sizeY, int plane, int zOffset)
	{
		int halfX = sizeX * LOCAL_TILE_SIZE / 2;
		int halfY = sizeY * LOCAL_TILE_SIZE / 2;
		int[][] corners = {
			{centre.getX() - halfX, centre.getY() - halfY},
			{centre.getX() + halfX, centre.getY() - halfY},
			{centre.getX() + halfX, centre.getY() + halfY},
			{centre.getX() - halfX, centre.getY() + halfY},
		};
		Polygon poly = new Polygon();
		for (int[] c : corners)
		{
			int height = getTileHeight(client, new LocalPoint(c[0], c[1]), plane) - zOffset;
			Point p = localToCanvas(client, c[0], c[1], height);
			if (p == null)
			{
				return null;
			}
			poly.addPoint(p.getX(), p.getY());
		}
		return poly;
	}

	/**
	 * Where to draw a text so that it is centred above a local point, or null when the point is
	 * not on screen.
	 */
	public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint point, String text, int zOffset)
	{
		if (text == null)
		{
			return null;
		}
		Point p = localToCanvas(client, point, client.getPlane(), zOffset);
		if (p == null)
		{
			return null;
		}
		int width = graphics.getFontMetrics().stringWidth(text);
		return new Point(p.getX() - width / 2, p.getY());
	}

	/**
	 * Position on the minimap of a local point, or null when it lies beyond the minimap's reach
	 * (50 tiles) or no minimap is shown.
	 */
	public static Point localToMinimap(Client client, LocalPoint point)
	{
		LocalPoint player = client.getLocalPlayerLocation();
		Point centre = client.getMinimapCenter();
		if (player == null || centre == null)
		{
			return null;
		}
		int dx = point.getX() - player.getX();
		int dy = point.getY() - player.getY();
		int reach = 50 * LOCAL_TILE_SIZE;
		if (dx * dx + dy * dy >= reach * reach)
		{
			return null;
		}
		double pixelsPerUnit = client.getMinimapZoom() / LOCAL_TILE_SIZE;
		int x = (int) (dx * pixelsPerUnit);
		int y = (int) (dy * pixelsPerUnit);
		int angle = client.getMapAngle() & 2047;
		int sin = SINE[angle];
		int cos = COSINE[angle];
		int turnedX = y * sin + x * cos >> 16;
		int turnedY = x * sin - y * cos >> 16;
		return new Point(centre.getX() + turnedX, centre.getY() + turnedY);
	}

	/**
	 * Clickable outline of a model placed at x, y on a tile of height z, or null.
	 */
	public static Shape getClickbox(Client client, Model model, int orientation, int x, int y, int z)
	{
		if (model == null)
		{
			return null;
		}
		return model.getConvexHull(x, y, orientation, z);
	}
}
