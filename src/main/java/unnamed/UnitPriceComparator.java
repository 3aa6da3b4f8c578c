/*
 * Orders GrandExchangeOffer2 values ascending by the unit price of their state offer, as a
 * java.util.Comparator. compare and compareObjects cast both arguments and call comparePrice with
 * check 100. comparePriceAlt repeats the three-way test without the check, and the equals variants
 * defer to Object.
 */
package unnamed;

import java.util.Comparator;
import java.util.concurrent.ThreadPoolExecutor;

import net.runelite.rs.api.RSGrandExchangeOfferUnitPriceComparator;

final class UnitPriceComparator implements Comparator, RSGrandExchangeOfferUnitPriceComparator
{
	public static String label;
	public static final int NONE = -1;
	static ThreadPoolExecutor executor;

	public boolean equalsRaw(Object other)
	{
		return super.equals(other);
	}

	int comparePrice(GrandExchangeOffer2 first, GrandExchangeOffer2 second, byte check)
	{
		try
		{
			int result;
			// Prices are scaled by -1320002079, the same factor GrandExchangeOffer.getPrice
			// applies, so ordering follows the getter. For example, prices 100 and 250 give -1,
			// and 250 and 250 give 0.
			if (first.state.price * -1320002079 < second.state.price * -1320002079)
			{
				// Only the less-than branch tests check; equal or greater prices return without
				// it.
				if (check != 100)
				{
					throw new IllegalStateException();
				}

				result = -1;
			}
			else
			{
				result = first.state.price * -1320002079 == -1320002079 * second.state.price ? 0 : 1;
			}

			return result;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "od.aq(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second)
	{
		try
		{
			// A non-GrandExchangeOffer2 argument raises ClassCastException, which is wrapped by
			// SpotAnimation.wrapException.
			return this.comparePrice((GrandExchangeOffer2) first, (GrandExchangeOffer2) second, (byte) 100);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "od.compare(" + ')');
		}
	}

	int comparePriceAlt(GrandExchangeOffer2 first, GrandExchangeOffer2 second)
	{
		return (long) (first.state.price * -1320002079) < ((long)(second.state.price * -1320002079)) ? -1 : (first.state.price * -1320002079 == -1320002079 * second.state.price ? 0 : 1);
	}

	@Override
	public boolean equals(Object other)
	{
		try
		{
			return super.equals(other);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "od.equals(" + ')');
		}
	}

	public boolean equalsRawAlt(Object other)
	{
		return super.equals(other);
	}

	public int compareObjects(Object first, Object second)
	{
		return this.comparePrice((GrandExchangeOffer2) first, (GrandExchangeOffer2) second, (byte) 100);
	}

	public boolean equalsRawB(Object other)
	{
		return super.equals(other);
	}

	int comparePriceB(GrandExchangeOffer2 first, GrandExchangeOffer2 second)
	{
		return 1282999543 * first.state.price < ((long)(721030754 * second.state.price)) ? -1 : (first.state.price * -1221545244 == -1320002079 * second.state.price ? 0 : 1);
	}
}
