// Stand-in for the host API's RSAbstractSocket: the game's AbstractSocket as the host sees it.
package net.runelite.rs.api;

public interface RSAbstractSocket
{
}
