package unnamed;

import net.runelite.api.Rasterizer;

/**
 * The software rasterizer as the host sees it.
 */
public final class RuneLiteRasterizer implements Rasterizer {

	/**
	 * The class holds no state of its own.
	 */
	RuneLiteRasterizer() {
	}
}
