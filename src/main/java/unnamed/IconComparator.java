/*
 * Compares two ImageSize objects by the difference of their computeArea results, so a negative
 * value puts the left one first. compare and compareSizes pass any RuntimeException through
 * SpotAnimation.wrapException, while compareItems and the compareAreas methods let it propagate
 * unchanged.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders ImageSize objects by computeArea, smaller first. For example, areas 12 and 20 give -8,
 * so the left entry sorts first. Arguments that are not ImageSize throw ClassCastException.
 */
public class IconComparator
  implements Comparator
{
  static int lastIndex;
  public static final int ORDER_KEY = 3;
  static final int MAX_KEY = 417;
  public static int[] sortKeys;

  public boolean equalsDefaultA(Object other)
  {
    return super.equals(other);
  }

  public boolean equalsDefaultB(Object other)
  {
    return super.equals(other);
  }

  @Override
public int compare(Object left, Object right)
  {
    try
    {
      // A failed cast is also a RuntimeException, so it reaches the catch below and leaves as
      // whatever wrapException returns rather than as a bare ClassCastException.
      return compareSizes((ImageSize)left, (ImageSize)right, (byte)31);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw SpotAnimation.wrapException(localRuntimeException, "jz.compare(" + ')');
    }
  }

  @Override
public boolean equals(Object other)
  {
    try
    {
      // super is Object here, so two comparators are equal only when they are the same instance.
      return super.equals(other);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw SpotAnimation.wrapException(localRuntimeException, "jz.equals(" + ')');
    }
  }

  public int compareItems(Object left, Object right)
  {
    // Same subtraction as compare, but a bad cast or computeArea failure escapes unwrapped.
    return compareSizes((ImageSize)left, (ImageSize)right, (byte)-9);
  }

  IconComparator()
  {
  }

  public boolean equalsDefaultC(Object other)
  {
    return super.equals(other);
  }

  int compareAreas(ImageSize left, ImageSize right)
  {
    return left.computeArea(1602638740) - right.computeArea(1266998875);
  }

  int compareSizes(ImageSize left, ImageSize right, byte order)
  {
    try
    {
      // Plain int subtraction cannot overflow for two non-negative areas, but an area near
      // Integer.MAX_VALUE against a negative one would wrap and invert the sign.
      return left.computeArea(140463448) - right.computeArea(1890628498);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw SpotAnimation.wrapException(localRuntimeException, "jz.aq(" + ')');
    }
  }

  int compareAreasB(ImageSize left, ImageSize right)
  {
    return left.computeArea(-8835270) - right.computeArea(824292752);
  }

  int compareAreasC(ImageSize left, ImageSize right)
  {
    return left.computeArea(190523018) - right.computeArea(1937849549);
  }
}
