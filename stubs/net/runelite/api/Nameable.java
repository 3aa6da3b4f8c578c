// Stand-in for the host API's Nameable: a user with a display name (friend, ignore, channel member).
package net.runelite.api;

public interface Nameable
{
}
