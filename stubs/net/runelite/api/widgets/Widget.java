// Stand-in for the host API's widget interface (net.runelite.api.widgets.Widget): the interface component as the host sees it.
package net.runelite.api.widgets;

/**
 * The host's view of one interface component. Positions and sizes are in pixels; the position
 * modes say how the configured (original) position is placed within the parent.
 */
public interface Widget
{
	/** The packed id: interface group in the high 16 bits, component in the low 16 bits. */
	int getId();

	/** The index of a dynamically created child within its parent, or -1 for a static component. */
	int getIndex();

	int getWidth();

	int getHeight();

	/** The x position as configured, before the x position mode is applied. */
	int getOriginalX();

	/** The y position as configured, before the y position mode is applied. */
	int getOriginalY();

	int getXPositionMode();

	int getYPositionMode();

	void setRelativeX(int x);

	void setRelativeY(int y);

	/** Applies a position forced by the host, if any, over the computed relative x. */
	void setForcedX();

	/** Applies a position forced by the host, if any, over the computed relative y. */
	void setForcedY();

	/**
	 * Forces the component to a relative position; -1 for an axis releases it. Applied the next
	 * time the component is laid out.
	 */
	void setForcedPosition(int x, int y);

	/** The component's own click mask (which ops and targets it accepts). */
	int getClickMask();
}
