// Stand-in for the host API's RSRunException: the game's RunException as the host sees it.
package net.runelite.rs.api;

public interface RSRunException
{
	Throwable getParent();
}
