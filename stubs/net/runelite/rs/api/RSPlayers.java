// Stand-in for the host API's RSPlayers: the game's Players as the host sees it.
package net.runelite.rs.api;

public interface RSPlayers
{
}
