// Stand-in for the host's callbacks: a small event bus plus the code that shows the game's frames.
package net.runelite.api.hooks;

import java.awt.Graphics;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.runelite.api.BufferProvider;
import net.runelite.api.Renderable;

/**
 * Subscribers get every posted event; draw filters may hide renderables; frames are copied to
 * the graphics they are handed with.
 */
public class HostCallbacks implements Callbacks
{
	private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();
	private final List<Predicate<Renderable>> hideFilters = new CopyOnWriteArrayList<>();
	private final List<Runnable> overheadHooks = new CopyOnWriteArrayList<>();

	public void subscribe(Consumer<Object> subscriber)
	{
		subscribers.add(subscriber);
	}

	/**
	 * A renderable for which any filter answers true is not drawn.
	 */
	public void addHideFilter(Predicate<Renderable> filter)
	{
		hideFilters.add(filter);
	}

	public void onDrawAboveOverheads(Runnable hook)
	{
		overheadHooks.add(hook);
	}

	@Override
	public void post(Object event)
	{
		for (Consumer<Object> s : subscribers)
		{
			s.accept(event);
		}
	}

	@Override
	public boolean draw(Renderable renderable, boolean drawingUi)
	{
		for (Predicate<Renderable> f : hideFilters)
		{
			if (f.test(renderable))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public void draw(BufferProvider buffer, Graphics graphics, int x, int y)
	{
		if (graphics != null && buffer.getImage() != null)
		{
			graphics.drawImage(buffer.getImage(), x, y, null);
		}
	}

	@Override
	public void drawAboveOverheads()
	{
		for (Runnable r : overheadHooks)
		{
			r.run();
		}
	}

	@Override
	public MouseWheelEvent mouseWheelMoved(MouseWheelEvent event)
	{
		post(event);
		return event;
	}
}
