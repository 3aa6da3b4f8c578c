// Stand-in for the host API's RSVorbisSample: the game's VorbisSample as the host sees it.
package net.runelite.rs.api;

public interface RSVorbisSample
{
}
