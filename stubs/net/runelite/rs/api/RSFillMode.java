// Stand-in for the host API's RSFillMode: the game's FillMode as the host sees it.
package net.runelite.rs.api;

public interface RSFillMode
{
}
