// Stand-in for the host API's Randomizer: random points for simulated clicks.
package net.unethicalite.api.util;

import java.awt.Rectangle;
import java.util.concurrent.ThreadLocalRandom;
import net.runelite.api.Point;

public final class Randomizer
{
	private Randomizer()
	{
	}

	/**
	 * A uniformly random point inside the rectangle; an empty rectangle gives its corner.
	 */
	public static Point getRandomPointIn(Rectangle bounds)
	{
		ThreadLocalRandom random = ThreadLocalRandom.current();
		int x = bounds.x + (bounds.width > 0 ? random.nextInt(bounds.width) : 0);
		int y = bounds.y + (bounds.height > 0 ? random.nextInt(bounds.height) : 0);
		return new Point(x, y);
	}
}
