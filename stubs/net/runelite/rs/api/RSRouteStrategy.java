// Stand-in for the host API's RSRouteStrategy: the game's RouteStrategy as the host sees it.
package net.runelite.rs.api;

public interface RSRouteStrategy
{
}
