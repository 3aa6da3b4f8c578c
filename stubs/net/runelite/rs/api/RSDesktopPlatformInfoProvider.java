// Stand-in for the host API's RSDesktopPlatformInfoProvider: the game's DesktopPlatformInfoProvider as the host sees it.
package net.runelite.rs.api;

public interface RSDesktopPlatformInfoProvider
{
}
