// Stand-in for the host API's SpritePixels: a colour sprite.
package net.runelite.api;

public interface SpritePixels
{
	int getWidth();

	int getHeight();

	int[] getPixels();
}
