// Stand-in for the host API's RSLoginScreenAnimation: the game's LoginScreenAnimation as the host sees it.
package net.runelite.rs.api;

public interface RSLoginScreenAnimation
{
}
