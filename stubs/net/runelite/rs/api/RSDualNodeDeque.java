// Stand-in for the host API's RSDualNodeDeque: the game's DualNodeDeque as the host sees it.
package net.runelite.rs.api;

public interface RSDualNodeDeque
{
}
