// Stand-in for the host API's RSAnimation: the game's Animation as the host sees it.
package net.runelite.rs.api;

public interface RSAnimation
{
	RSSkeleton getSkeleton();

	int getTransformCount();

	int[] getTransformTypes();

	int[] getTranslatorX();

	int[] getTranslatorY();

	int[] getTranslatorZ();

	boolean isShowing();
}
