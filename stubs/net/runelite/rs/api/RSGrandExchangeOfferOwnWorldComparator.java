// Stand-in for the host API's RSGrandExchangeOfferOwnWorldComparator: the game's GrandExchangeOfferOwnWorldComparator as the host sees it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferOwnWorldComparator
{
}
