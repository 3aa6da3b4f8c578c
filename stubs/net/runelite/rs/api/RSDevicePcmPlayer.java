// Stand-in for the host API's RSDevicePcmPlayer: the game's DevicePcmPlayer as the host sees it.
package net.runelite.rs.api;

public interface RSDevicePcmPlayer
{
}
