/*
 * Sorts buddy entries by their world field: scaled world values are compared, larger first unless
 * reversed, and equal worlds go to compareNodesChecked. getGroupId separately looks up a chat line
 * and returns the message id of the line linked after it.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator3;

public class UserPriorityComparator extends AbstractUserComparator implements RSUserComparator3 {

	final boolean reversed;

	/**
	 * check must be -1 or IllegalStateException is thrown when worlds differ; compare and
	 * compareObjects both pass -1.
	 */
	int compareByPriority(BuddyInfo first, BuddyInfo second, byte check) {
		try {
			if (548444203 * first.world != second.world * 548444203) {
				if (check != -1) {
					throw new IllegalStateException();
				}
				if (reversed) {
					if (check != -1) {
						throw new IllegalStateException();
					}

					return 548444203 * first.world - 548444203 * second.world;
				}
				return second.world * 548444203 - first.world * 548444203;
			}
			return compareNodesChecked(first, second, (byte) 32);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ep.aq()");
		}
	}
	
	/**
	 * Same ordering as compareByPriority without the check or wrapping; only the tie byte differs,
	 * as in comparePriorityAlt.
	 */
	int compareByPriorityDirect(BuddyInfo first, BuddyInfo second) {
		if (548444203 * first.world != second.world * 548444203) {
			return reversed ? 548444203 * first.world - 548444203 * second.world : second.world * 548444203 - first.world * 548444203;
		}
		return compareNodesChecked(first, second, (byte) 68);
	}
	
	public int compareObjects(Object first, Object second) {
		return compareByPriority((BuddyInfo) first, (BuddyInfo) second, (byte) -1);
	}

	public UserPriorityComparator(boolean reversed) {
		this.reversed = reversed;
	}
	
	int comparePriorityAlt(BuddyInfo first, BuddyInfo second) {
		if (548444203 * first.world != second.world * 548444203) {
			return reversed ? 548444203 * first.world - 548444203 * second.world : second.world * 548444203 - first.world * 548444203;
		}
		return compareNodesChecked(first, second, (byte) -103);
	}
	
	static int getGroupId(int id, int check) {
		try {
			// Returns -1 when id is not in messageNodes or when the found line's next2 is the list
			// sentinel, otherwise the next line's messageId, scaled. A check at or above
			// -1581717079 throws on either -1 path.
			ChatLine line = (ChatLine) MessageCache.messageNodes.findNode(id);
			if (null == line) {
				if (check >= -1581717079) {
					throw new IllegalStateException();
				}
				return -1;
			}
			// the list sentinel means there is no linked line
			if (line.next2 == MessageCache.messageList.sentinel) {
				if (check >= -1581717079) {
					throw new IllegalStateException();
				}
				return -1;
			}
			return ((ChatLine) line.next2).messageId * 1514907991;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ep.ak()");
		}
	}
	
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareByPriority((BuddyInfo) first, (BuddyInfo) second, (byte) -1);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ep.compare()");
		}
	}
	
	static final int DEFAULT_TYPE = 7;
	public static final int SCORE_LIMIT = 10000;
	public static final int CAPACITY = 1024;

}
