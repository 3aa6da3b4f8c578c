// Stand-in for the host API's RSDecimator: the game's Decimator as the host sees it.
package net.runelite.rs.api;

public interface RSDecimator
{
}
