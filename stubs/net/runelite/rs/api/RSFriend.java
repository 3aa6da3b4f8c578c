// Stand-in for the host API's RSFriend: the game's Friend as the host sees it.
package net.runelite.rs.api;

public interface RSFriend extends RSBuddy
{
}
