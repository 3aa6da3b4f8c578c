// Stand-in for the host API's RSFrames: the game's Frames as the host sees it.
package net.runelite.rs.api;

public interface RSFrames
{
	RSAnimation[] getFrames();
}
