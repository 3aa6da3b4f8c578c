// Stand-in for the host API's RSUser: the game's User as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.Nameable;

public interface RSUser extends Nameable
{
}
