// Stand-in for the host API's IndexDataBase: one archive of the game cache.
package net.runelite.api;

public interface IndexDataBase
{
}
