// Stand-in for the host API's RSFriendLoginUpdate: the game's FriendLoginUpdate as the host sees it.
package net.runelite.rs.api;

public interface RSFriendLoginUpdate
{
}
