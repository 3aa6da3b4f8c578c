// Stand-in for the host API's RSVarcInt: the game's VarcInt as the host sees it.
package net.runelite.rs.api;

public interface RSVarcInt
{
}
