/*
 * Removes at most one entry from a tile's deque in client.groundItems, drops that deque once it is
 * empty, and then refreshes the tile through MinimapRefresher.
 */
package unnamed;

public class LocationUtil
{
	public static final int CATEGORY_5 = 5;
	public static final int CATEGORY_MINUS_3 = -3;
	public static final int CATEGORY_2 = 2;
	public static final int CATEGORY_27 = 27;
	public static final int CATEGORY_NONE = -1;
	public static final int CATEGORY_26 = 26;
	public static final int CATEGORY_8 = 8;
	public static final int CATEGORY_6 = 6;
	public static final int CATEGORY_12 = 12;
	public static final int CATEGORY_38 = 38;
	public static final int CATEGORY_72 = 72;

	/**
	 * Only the low 15 bits of id take part in matching, so 0x8005 matches an entry with id 5; the
	 * entry must also match slot. Only the first such entry is unlinked. A tile with no deque is
	 * left untouched and is not refreshed. Guard must be 0.
	 */
	static void removeLocalObject(int plane, int x, int y, int id, int slot, byte guard)
	{
		try
		{
			NodeDeque2 items = client.groundItems[plane][x][y];
			if (items != null)
			{
                if (guard != 0) throw new IllegalStateException();

				StackUpdate entry;
				for (entry = (StackUpdate)items.pollFirstCursor(); null != entry; entry = (StackUpdate)items.stepForward())
				{
					if (guard != 0) throw new IllegalStateException();
					if ((id & 32767) == 418956957 * entry.id)
					{
						if (guard != 0) return;

						if (slot == entry.quantity * 1152551687)
						{
							entry.unlinkAndNotify();
							break;
						}
					}
				}

				// drop the tile's list once it is empty
				if (items.pollFirstCursor() == null)
				{
					if (guard != 0) throw new IllegalStateException();
					client.groundItems[plane][x][y] = null;
				}

				MinimapRefresher.refresh(plane, x, y, 809632369);
			}
		}
		catch (RuntimeException ex)
		{
			throw SpotAnimation.wrapException(ex, "nl.kv(" + ')');
		}
	}

	LocationUtil() throws Throwable
	{
		throw new Error();
	}
}
