// Stand-in for the host API's RSSkills: the game's Skills as the host sees it.
package net.runelite.rs.api;

public interface RSSkills
{
}
