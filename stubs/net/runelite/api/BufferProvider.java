// Stand-in for the host API's BufferProvider: the pixel buffer the game draws into.
package net.runelite.api;

import java.awt.Image;

public interface BufferProvider
{
	int[] getPixels();

	int getWidth();

	int getHeight();

	/**
	 * The image backed by the pixel buffer.
	 */
	Image getImage();
}
