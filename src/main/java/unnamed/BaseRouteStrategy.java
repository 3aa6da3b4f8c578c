/*
 * Base for route strategies that hold source and destination tile coordinates and leave five
 * collision checks, each taking a tile, a size and a CollisionMap, to subclasses. Static helpers
 * sit beside them: one lowers a step count from scene tile flags, one clears a sprite cache, and
 * one paints a tooltip box.
 */
package unnamed;

import net.runelite.rs.api.RSRouteStrategy;

public abstract class BaseRouteStrategy implements RSRouteStrategy {

	public int sourceX;
	public int sourceY;
	public int destX;
	public int destY;

	static final int DIRECTION_COUNT = 6;

	/**
	 * The first tileFlags subscript is remainingSteps. Bit 8 set there gives 0; otherwise bit 2 at
	 * subscript 1 lowers a positive count by one. For example, 2 with bit 8 clear and bit 2 set at
	 * [1][x][y] returns 1. Both changed results need guard above 246447913.
	 */
	static int adjustStepLimit(int remainingSteps, int currentX, int currentY, int guard) {
		try {
			if ((SceneLoader.tileFlags[remainingSteps][currentX][currentY] & 8) != 0) {
				if (guard <= 246447913) {
					throw new IllegalStateException();
				}

				return 0;
			} else if (remainingSteps > 0 && 0 != (SceneLoader.tileFlags[1][currentX][currentY] & 2)) {
				if (guard <= 246447913) {
					throw new IllegalStateException();
				}

				return remainingSteps - 1;
			} else
				return remainingSteps;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ih.aj(" + ')');
		}
	}

	protected BaseRouteStrategy() {
	}

	protected abstract boolean isBlockedTowards(int x, int y, int size, CollisionMap collisionMap);

	protected abstract boolean isBlockedAway(int x, int y, int size, CollisionMap collisionMap);

	/**
	 * guard is not read; the call only empties MapRegion.spriteCache.
	 */
	public static void flushTasks(byte guard) {
		try {
			MapRegion.spriteCache.clear();

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ih.al(" + ')');
		}
	}

	protected abstract boolean isBlockedDiagonal(int x, int y, int size, CollisionMap collisionMap);

	/**
	 * When showTooltips is off nothing is drawn, but guard must still exceed 1 to avoid an
	 * exception.
	 */
	static final void drawTooltip(String text, boolean fullRedraw, byte guard) {
		try {
			if (!client.showTooltips) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

			} else {
				// Text starts 10 px in and wraps at 250 px with 13 px per line. Two lines give a
				// box 34 px tall from (6, 6), including 4 px of padding on each side.
				int padding = 4;
				int x = padding + 6;
				int y = padding + 6;

				int width = ModeType.glyphSprite.lineWidth(text, 250);
				int height = ModeType.glyphSprite.lineCount(text, 250) * 13;

				Rasterizer2.fillRectangle(x - padding, y - padding, width + padding + padding,
						padding + height + padding, 0);
				Rasterizer2.drawRectangle(x - padding, y - padding,
						width + padding + padding, height + padding + padding,
						16777215);

				ModeType.glyphSprite.drawLines(text, x, y, width, height,
						16777215, -1, 1, 1, 0);

				Skeleton.markDirty(x - padding, y - padding,
						width + padding + padding, height + padding + padding,
						(byte) 33);

				// The dirty rectangle covers the padded box, but the partial repaint passes only
				// the unpadded text area.
				if (fullRedraw) {
					GameEngine.renderer.fillCircle(0, 0, 1342015080);
				} else {
					Overlay.repaintRegion(x, y, width, height ,
							1485975719);
				}

			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ih.ie(" + ')');
		}
	}

	protected abstract boolean isBlockedFromTile(int x, int y, int size, CollisionMap collisionMap, int guard);

	protected abstract boolean isBlockedLateral(int x, int y, int size, CollisionMap collisionMap);

}
