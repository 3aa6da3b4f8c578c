// Stand-in for the host API's RSNetCache: the game's NetCache as the host sees it.
package net.runelite.rs.api;

public interface RSNetCache
{
}
