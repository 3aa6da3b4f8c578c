// Stand-in for the host API's RSClanMate: the game's ClanMate as the host sees it.
package net.runelite.rs.api;

public interface RSClanMate extends RSBuddy
{
}
