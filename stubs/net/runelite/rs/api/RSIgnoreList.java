// Stand-in for the host API's RSIgnoreList: the game's IgnoreList as the host sees it.
package net.runelite.rs.api;

public interface RSIgnoreList
{
}
