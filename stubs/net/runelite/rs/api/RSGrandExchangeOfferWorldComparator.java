// Stand-in for the host API's RSGrandExchangeOfferWorldComparator: the game's GrandExchangeOfferWorldComparator as the host sees it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferWorldComparator
{
}
