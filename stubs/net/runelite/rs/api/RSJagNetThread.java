// Stand-in for the host API's RSJagNetThread: the game's JagNetThread as the host sees it.
package net.runelite.rs.api;

public interface RSJagNetThread
{
}
