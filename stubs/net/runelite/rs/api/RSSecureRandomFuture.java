// Stand-in for the host API's RSSecureRandomFuture: the game's SecureRandomFuture as the host sees it.
package net.runelite.rs.api;

public interface RSSecureRandomFuture
{
}
