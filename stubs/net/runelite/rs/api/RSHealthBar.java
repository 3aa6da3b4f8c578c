// Stand-in for the host API's RSHealthBar: the game's HealthBar as the host sees it.
package net.runelite.rs.api;

public interface RSHealthBar
{
	RSHealthBarDefinition getDefinition();

	RSIterableNodeDeque getUpdates();
}
