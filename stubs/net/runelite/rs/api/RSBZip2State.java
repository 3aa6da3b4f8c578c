// Stand-in for the host API's RSBZip2State: the game's BZip2State as the host sees it.
package net.runelite.rs.api;

public interface RSBZip2State
{
}
