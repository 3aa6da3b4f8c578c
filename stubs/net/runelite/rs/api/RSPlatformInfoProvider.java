// Stand-in for the host API's RSPlatformInfoProvider: the game's PlatformInfoProvider as the host sees it.
package net.runelite.rs.api;

public interface RSPlatformInfoProvider
{
}
