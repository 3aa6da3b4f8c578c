// Stand-in for the host API's RSGameBuild: the game's GameBuild as the host sees it.
package net.runelite.rs.api;

public interface RSGameBuild
{
}
