// Stand-in for the host API's RSSpriteMask: the game's SpriteMask as the host sees it.
package net.runelite.rs.api;

public interface RSSpriteMask
{
	int getWidth();

	int getHeight();

	boolean contains(int x, int y);
}
