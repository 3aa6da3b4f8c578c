// Stand-in for the host API's RSTriBool: the game's TriBool as the host sees it.
package net.runelite.rs.api;

public interface RSTriBool
{
}
