// Stand-in for the host API's RSInvDefinition: the game's InvDefinition as the host sees it.
package net.runelite.rs.api;

public interface RSInvDefinition
{
}
