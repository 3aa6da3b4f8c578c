// Stand-in for the host API's RSPlayerType: the game's PlayerType as the host sees it.
package net.runelite.rs.api;

public interface RSPlayerType
{
}
