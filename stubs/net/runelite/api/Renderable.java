// Stand-in for the host API's Renderable: something the scene can draw.
package net.runelite.api;

public interface Renderable extends Node
{
	/**
	 * The model drawn for this renderable, or null.
	 */
	Model getModel();
}
