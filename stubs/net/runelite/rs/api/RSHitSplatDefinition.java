// Stand-in for the host API's RSHitSplatDefinition: the game's HitSplatDefinition as the host sees it.
package net.runelite.rs.api;

public interface RSHitSplatDefinition
{
}
