// Stand-in for the host API's RSIgnored: the game's Ignored as the host sees it.
package net.runelite.rs.api;

public interface RSIgnored extends RSUser
{
}
