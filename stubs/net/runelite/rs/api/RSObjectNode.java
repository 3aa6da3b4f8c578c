// Stand-in for the host API's RSObjectNode: the game's ObjectNode as the host sees it.
package net.runelite.rs.api;

public interface RSObjectNode
{
	Object getValue();
}
