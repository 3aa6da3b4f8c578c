// Stand-in for the host API's RSGrandExchangeOffer: the game's GrandExchangeOffer as the host sees it.
package net.runelite.rs.api;

public interface RSGrandExchangeOffer
{
}
