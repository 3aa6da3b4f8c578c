/*
 * Orders GrandExchangeOffer2 values ascending by the total quantity of their state offer, as a
 * java.util.Comparator. compare and compareObjects cast both arguments and delegate to
 * compareTotalQuantityChecked with the check value it accepts. compareTotalQuantity and
 * compareTotalQuantityAlt repeat the same three-way test without a check. The equals variants
 * defer to Object.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferTotalQuantityComparator;

final class TotalQuantityComparator implements Comparator, RSGrandExchangeOfferTotalQuantityComparator
{
	int compareTotalQuantity(GrandExchangeOffer2 first, GrandExchangeOffer2 second)
	{
		// Uses explicit comparisons rather than subtraction, so quantities of opposite sign cannot
		// overflow the result. For example, 5 vs 12 gives -1, 12 vs 12 gives 0, and 12 vs 5 gives
		// 1.
		return first.state.totalQuantity * -2024945127 < second.state.totalQuantity * -2024945127 ? -1 : (first.state.totalQuantity * -2024945127 == -2024945127 * second.state.totalQuantity ? 0 : 1);
	}

	public boolean equalsRaw(Object other)
	{
		return super.equals(other);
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
			throw SpotAnimation.wrapException(e, "oc.equals(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second)
	{
		try
		{
			// An argument that is not a GrandExchangeOffer2 raises ClassCastException, which is
			// then wrapped by SpotAnimation.wrapException.
			return this.compareTotalQuantityChecked((GrandExchangeOffer2) first, (GrandExchangeOffer2) second, -637676779);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "oc.compare(" + ')');
		}
	}

	public boolean equalsRawAlt(Object other)
	{
		return super.equals(other);
	}

	int compareTotalQuantityAlt(GrandExchangeOffer2 first, GrandExchangeOffer2 second)
	{
		return (long) (first.state.totalQuantity * -2024945127) < 1L * (long) (second.state.totalQuantity * -2024945127) ? -1 : (first.state.totalQuantity * -2024945127 == -2024945127 * second.state.totalQuantity ? 0 : 1);
	}

	public boolean equalsRawB(Object other)
	{
		return super.equals(other);
	}

	/**
	 * check must be -637676779 whenever the first quantity is less than or equal to the second;
	 * only the greater-than branch returns without testing it.
	 */
	int compareTotalQuantityChecked(GrandExchangeOffer2 first, GrandExchangeOffer2 second, int check)
	{
		try
		{
			int result;
			if (first.state.totalQuantity * -2024945127 < (long) (second.state.totalQuantity * -2024945127))
			{
				if (check != -637676779)
				{
					throw new IllegalStateException();
				}

				result = -1;
			}
			else if (first.state.totalQuantity * -2024945127 == second.state.totalQuantity * -2024945127)
			{
				if (check != -637676779)
				{
					throw new IllegalStateException();
				}

				result = 0;
			}
			else
			{
				result = 1;
			}

			return result;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "oc.aq(" + ')');
		}
	}

	int compareTotalQuantityB(GrandExchangeOffer2 first, GrandExchangeOffer2 second)
	{
		return (long) (first.state.totalQuantity * -2024945127) < 1L * (long) (second.state.totalQuantity * 731956937) ? -1 : (first.state.totalQuantity * 1929688594 == second.state.totalQuantity * 554172576 ? 0 : 1);
	}

	public int compareObjects(Object first, Object second)
	{
		return this.compareTotalQuantityChecked((GrandExchangeOffer2) first, (GrandExchangeOffer2) second, -637676779);
	}

	int compareTotalQuantityC(GrandExchangeOffer2 first, GrandExchangeOffer2 second)
	{
		return (long) (first.state.totalQuantity * -2024945127) < 1L * (long) (second.state.totalQuantity * -2024945127) ? -1 : (first.state.totalQuantity * 469417800 == -2024945127 * second.state.totalQuantity ? 0 : 1);
	}
}
