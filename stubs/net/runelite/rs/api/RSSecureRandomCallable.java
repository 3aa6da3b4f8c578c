// Stand-in for the host API's RSSecureRandomCallable: the game's SecureRandomCallable as the host sees it.
package net.runelite.rs.api;

public interface RSSecureRandomCallable
{
}
