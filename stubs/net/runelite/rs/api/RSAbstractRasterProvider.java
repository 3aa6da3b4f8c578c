// Stand-in for the host API's RSAbstractRasterProvider: the game's AbstractRasterProvider as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.BufferProvider;

public interface RSAbstractRasterProvider extends BufferProvider
{
	@Override
	int[] getPixels();

	@Override
	int getWidth();

	@Override
	int getHeight();

	/**
	 * Makes this buffer the target of the software rasterizer.
	 */
	void setRaster();
}
