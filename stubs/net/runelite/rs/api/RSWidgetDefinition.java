// Stand-in for the host API's RSWidgetDefinition: the game's WidgetDefinition as the host sees it.
package net.runelite.rs.api;

public interface RSWidgetDefinition
{
	RSWidget[][] getWidgets();
}
