// Stand-in for the host API's RSApproximateRouteStrategy: the game's ApproximateRouteStrategy as the host sees it.
package net.runelite.rs.api;

public interface RSApproximateRouteStrategy
{
}
