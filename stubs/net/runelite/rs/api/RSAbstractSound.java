// Stand-in for the host API's RSAbstractSound: the game's AbstractSound as the host sees it.
package net.runelite.rs.api;

public interface RSAbstractSound
{
}
