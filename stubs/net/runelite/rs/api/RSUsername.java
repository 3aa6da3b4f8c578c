// Stand-in for the host API's RSUsername: the game's Username as the host sees it.
package net.runelite.rs.api;

public interface RSUsername
{
	String getName();
}
