// Stand-in for the host API's RSBuddy: the game's Buddy as the host sees it.
package net.runelite.rs.api;

public interface RSBuddy extends RSUser
{
}
