// Stand-in for the host API's RSAttackOption: the game's AttackOption as the host sees it.
package net.runelite.rs.api;

public interface RSAttackOption
{
}
