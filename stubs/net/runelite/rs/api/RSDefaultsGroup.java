// Stand-in for the host API's RSDefaultsGroup: the game's DefaultsGroup as the host sees it.
package net.runelite.rs.api;

public interface RSDefaultsGroup
{
}
