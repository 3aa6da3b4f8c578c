// Stand-in for the host API's RSModel: the game's Model as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.Model;

public interface RSModel extends Model, RSRenderable
{
}
