// Stand-in for the host API's RSMouseHandler: the game's MouseHandler as the host sees it.
package net.runelite.rs.api;

public interface RSMouseHandler
{
	/**
	 * The button of the last press (1 left, 2 right, 4 middle), 0 when none.
	 */
	int getLastButton();

	void setLastButtonVolatile(int button);
}
