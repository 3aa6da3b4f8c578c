// Stand-in for the host API's Callbacks: where the game tells the host of events and hands it its frames.
package net.runelite.api.hooks;

import java.awt.Graphics;
import java.awt.event.MouseWheelEvent;
import net.runelite.api.BufferProvider;
import net.runelite.api.Renderable;

public interface Callbacks
{
	/**
	 * Hands an event to the host's subscribers.
	 */
	void post(Object event);

	/**
	 * Asks whether the game should draw this renderable; the host may hide some.
	 */
	boolean draw(Renderable renderable, boolean drawingUi);

	/**
	 * Puts a finished frame on the screen at x, y.
	 */
	void draw(BufferProvider buffer, Graphics graphics, int x, int y);

	/**
	 * Called when the scene is drawn, before the overhead texts.
	 */
	void drawAboveOverheads();

	/**
	 * Lets the host see a wheel event first; the returned event is the one the game handles.
	 */
	MouseWheelEvent mouseWheelMoved(MouseWheelEvent event);
}
