// Stand-in for the host API's RSVarps: the game's Varps as the host sees it.
package net.runelite.rs.api;

public interface RSVarps
{
}
