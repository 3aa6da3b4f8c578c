// Stand-in for the host API's RSDevicePcmPlayerProvider: the game's DevicePcmPlayerProvider as the host sees it.
package net.runelite.rs.api;

public interface RSDevicePcmPlayerProvider
{
}
