// Stand-in for the host API's RSChatChannel: the game's ChatChannel as the host sees it.
package net.runelite.rs.api;

public interface RSChatChannel
{
	RSMessage[] getLines();
}
