// Stand-in for the host API's RSLoginType: the game's LoginType as the host sees it.
package net.runelite.rs.api;

public interface RSLoginType
{
}
