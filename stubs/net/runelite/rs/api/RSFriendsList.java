// Stand-in for the host API's RSFriendsList: the game's FriendsList as the host sees it.
package net.runelite.rs.api;

public interface RSFriendsList
{
}
