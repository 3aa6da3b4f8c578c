// Stand-in for the host API's RSHealthBarDefinition: the game's HealthBarDefinition as the host sees it.
package net.runelite.rs.api;

public interface RSHealthBarDefinition
{
}
