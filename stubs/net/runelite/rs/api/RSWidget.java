// Stand-in for the host API's RSWidget: the game's Widget as the host sees it.
package net.runelite.rs.api;

public interface RSWidget
{
	int getWidth();

	int getHeight();

	/**
	 * The click mask of this component's sprite, or null when it has none.
	 */
	RSSpriteMask getSpriteMask(RSWidgetDefinition definitions, boolean alternate);
}
