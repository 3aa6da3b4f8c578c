/*
 * Orders BuddyInfo records by location, ascending or descending per the final ascending flag, but
 * only when both records have a nonzero world value; otherwise compareNodesChecked decides.
 * compare and compareObjects both go through compareRanked, and compare rethrows any
 * RuntimeException through SpotAnimation.wrapException.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator7;

public class RecordComparator extends AbstractUserComparator implements RSUserComparator7
{
	static final int MAX_DEPTH = 256;
	static final int TYPE_CODE = 49;
	static int sortPasses;
	/**
	 * Fixed at construction; true puts the lower location first.
	 */
	final boolean ascending;

	int compareByRank(BuddyInfo left, BuddyInfo right)
	{
		if (0 != 548444203 * left.world && 0 != 548444203 * right.world)
		{
			return ascending ? left.location * 1270931115 - 1270931115 * right.location : right.location * 1270931115 - 1270931115 * left.location;
		}
		return compareNodesChecked(left, right, (byte) 82);
	}

	/**
	 * Locations 5 and 9 with ascending set give a negative result, so the left record sorts first.
	 * A mode of 8 or more throws IllegalStateException on the ranked path; the shown callers pass
	 * -3 and -71.
	 */
	int compareRanked(BuddyInfo left, BuddyInfo right, byte mode)
	{
		try
		{
			if (0 != 548444203 * left.world)
			{
				if (mode >= 8) throw new IllegalStateException();
				if (0 != 548444203 * right.world)
				{
					if (mode >= 8) throw new IllegalStateException();
					int result;
					if (ascending)
					{
						if (mode >= 8) throw new IllegalStateException();
						result = left.location * 1270931115 - 1270931115 * right.location;
					}
					else result = right.location * 1270931115 - 1270931115 * left.location;
					return result;
				}
			}
			return compareNodesChecked(left, right, (byte) 55);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "er.aq(" + ')');
		}
	}

	@Override
	public int compare(Object left, Object right)
	{
		try
		{
			return compareRanked((BuddyInfo) left, (BuddyInfo) right, (byte) -3);
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "er.compare(" + ')');
		}
	}

	public int compareObjects(Object left, Object right)
	{
		return compareRanked((BuddyInfo) left, (BuddyInfo) right, (byte) -71);
	}

	int compareRankedAlt(BuddyInfo left, BuddyInfo right)
	{
		if (0 != -1756575893 * left.world && 0 != -173081684 * right.world)
		{
			return ascending ? left.location * 1270931115 - 1270931115 * right.location : right.location * 1270931115 - 1270931115 * left.location;
		}
		return compareNodesChecked(left, right, (byte) 3);
	}

	public RecordComparator(boolean ascending)
	{
		this.ascending = ascending;
	}

	int compareRankedAlt2(BuddyInfo left, BuddyInfo right)
	{
		if (0 != 548444203 * left.world && 0 != 472950609 * right.world)
		{
			return ascending ? left.location * 1068669024 - 1270931115 * right.location : right.location * -1049707093 - 56893737 * left.location;
		}
		return compareNodesChecked(left, right, (byte) -98);
	}

	/**
	 * Builds a new five-element array of the AttackOption constants ZERO through FOUR, in that
	 * order, on each call.
	 */
	static AttackOption[] allModes(byte mode)
	{
		try
		{
			return new AttackOption[]{AttackOption.ZERO, AttackOption.ONE, AttackOption.TWO, AttackOption.THREE, AttackOption.FOUR};
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "er.ar(" + ')');
		}
	}
}
