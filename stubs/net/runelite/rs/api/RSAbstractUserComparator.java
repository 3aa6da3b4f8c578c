// Stand-in for the host API's RSAbstractUserComparator: the game's AbstractUserComparator as the host sees it.
package net.runelite.rs.api;

public interface RSAbstractUserComparator
{
}
