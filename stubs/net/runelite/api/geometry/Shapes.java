// Stand-in for the host API's Shapes: several shapes handled as one (the union of their areas).
package net.runelite.api.geometry;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Point and rectangle tests ask each shape alone, so a rectangle spread over two touching shapes
 * is not contained; bounds and path iteration come from one outline joining all shapes.
 */
public class Shapes implements Shape
{
	private final Shape[] shapes;
	private final Path2D.Double outline = new Path2D.Double(Path2D.WIND_NON_ZERO);

	public Shapes(Shape[] shapes)
	{
		this.shapes = shapes.clone();
		for (Shape s : shapes)
		{
			outline.append(s, false);
		}
	}

	public Shape[] getShapes()
	{
		return shapes.clone();
	}

	@Override
	public Rectangle getBounds()
	{
		return outline.getBounds();
	}

	@Override
	public Rectangle2D getBounds2D()
	{
		return outline.getBounds2D();
	}

	@Override
	public boolean contains(double x, double y)
	{
		for (Shape s : shapes)
		{
			if (s.contains(x, y))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean contains(Point2D p)
	{
		return contains(p.getX(), p.getY());
	}

	@Override
	public boolean intersects(double x, double y, double w, double h)
	{
		for (Shape s : shapes)
		{
			if (s.intersects(x, y, w, h))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean intersects(Rectangle2D r)
	{
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	@Override
	public boolean contains(double x, double y, double w, double h)
	{
		for (Shape s : shapes)
		{
			if (s.contains(x, y, w, h))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean contains(Rectangle2D r)
	{
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at)
	{
		return outline.getPathIterator(at);
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at, double flatness)
	{
		return outline.getPathIterator(at, flatness);
	}
}
