// Stand-in for the host API's RSFileSystem: the game's FileSystem as the host sees it.
package net.runelite.rs.api;

public interface RSFileSystem
{
}
