/*
 * Caches two tri-state membership flags for a member, keyed by the name inherited from BuddyInfo.
 * rank records whether that name appears in InterfaceNode.pendingCache.entries, and chatRank
 * records whether it appears in pendingCache.secondary. Both flags start UNSET, and each query
 * method computes its flag on first use, then keeps returning the cached answer, with YES giving
 * true. The reset methods put a flag back to UNSET so the next query looks the name up again,
 * while the update and load methods do the lookup at once. getRank converts getRSRank through
 * FriendsChatRank.valueOf.
 */
package unnamed;

import net.runelite.api.FriendsChatRank;
import net.runelite.rs.api.RSClanMate;

public class CameraTarget extends BuddyInfo implements RSClanMate {
	/**
	 * Cached result of the pendingCache.secondary lookup; UNSET until refreshChatRank or
	 * loadChatRank runs.
	 */
	FriendsChatRankState chatRank;
	static int sharedCount;
	/**
	 * Cached result of the pendingCache.entries lookup; UNSET means it has not been computed yet.
	 */
	FriendsChatRankState rank;

	/**
	 * Recomputes rank straight away, without checking whether a value is already cached.
	 */
	void updateRank() {
		this.rank = InterfaceNode.pendingCache.entries.containsName(this.name, (short) -2555)
				? FriendsChatRankState.YES
				: FriendsChatRankState.NO;
	}

	/**
	 * Setting UNSET makes the next rank query redo the lookup; guard is ignored.
	 */
	void resetRank(int guard) {
		try {
			this.rank = FriendsChatRankState.UNSET;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rj.aq(" + ')');
		}
	}

	/**
	 * Returns true only when rank is YES, computing rank first if it is UNSET. A guard of 123
	 * throws instead whenever rank is UNSET or YES.
	 */
	public final boolean isAvailable(byte guard) {
		try {
			if (FriendsChatRankState.UNSET == this.rank) {
				if (guard == 123) {
					throw new IllegalStateException();
				}

				// 89 is above 27, so updateRankFlag does not throw when the name is found.
				this.updateRankFlag((byte) 89);
			}

			boolean result;
			if (FriendsChatRankState.YES == this.rank) {
				if (guard == 123) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rj.ar(" + ')');
		}
	}

	CameraTarget() {
		this.rank = FriendsChatRankState.UNSET;
		this.chatRank = FriendsChatRankState.UNSET;
	}

	public final boolean isRankNoneChecked() {
		if (FriendsChatRankState.UNSET == this.rank) {
			this.updateRankFlag((byte) 79);
		}

		return FriendsChatRankState.YES == this.rank;
	}

	/**
	 * Works like isAvailable but on chatRank; guard 2048219295 throws whenever chatRank is UNSET
	 * or YES.
	 */
	public final boolean isChatRankActive(int guard) {
		try {
			if (this.chatRank == FriendsChatRankState.UNSET) {
				if (guard == 2048219295) {
					throw new IllegalStateException();
				}

				this.refreshChatRank(2017946025);
			}

			boolean result;
			if (FriendsChatRankState.YES == this.chatRank) {
				if (guard == 2048219295) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rj.ak(" + ')');
		}
	}

	/**
	 * Any guard other than 2017946025 throws when the name is in the secondary list, which is why
	 * every caller here passes exactly that value.
	 */
	void refreshChatRank(int guard) {
		try {
			FriendsChatRankState state;
			if (InterfaceNode.pendingCache.secondary.containsName(this.name, (short) 3135)) {
				if (guard != 2017946025) {
					throw new IllegalStateException();
				}

				state = FriendsChatRankState.YES;
			} else {
				state = FriendsChatRankState.NO;
			}

			this.chatRank = state;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rj.ah(" + ')');
		}
	}

	public final boolean isRankNoneUnchecked() {
		if (FriendsChatRankState.UNSET == this.rank) {
			this.updateRankFlag((byte) 72);
		}

		return FriendsChatRankState.YES == this.rank;
	}

	public final boolean isChatRankAllowed() {
		if (this.chatRank == FriendsChatRankState.UNSET) {
			this.refreshChatRank(2017946025);
		}

		return FriendsChatRankState.YES == this.chatRank;
	}

	public final boolean isChatRankVisible() {
		if (this.chatRank == FriendsChatRankState.UNSET) {
			this.refreshChatRank(2017946025);
		}

		return FriendsChatRankState.YES == this.chatRank;
	}

	void updateRankFromConfig() {
		this.rank = InterfaceNode.pendingCache.entries.containsName(this.name, (short) 1075)
				? FriendsChatRankState.YES
				: FriendsChatRankState.NO;
	}

	void resetRankFromConfig() {
		this.rank = InterfaceNode.pendingCache.entries.containsName(this.name, (short) -11027)
				? FriendsChatRankState.YES
				: FriendsChatRankState.NO;
	}

	/**
	 * clearChatRank, clearRank, clearRankState and clearRankFlag all reset chatRank, not rank.
	 */
	void clearChatRank() {
		this.chatRank = FriendsChatRankState.UNSET;
	}

	void clearRank() {
		this.chatRank = FriendsChatRankState.UNSET;
	}

	void clearRankState() {
		this.chatRank = FriendsChatRankState.UNSET;
	}

	void clearRankFlag() {
		this.chatRank = FriendsChatRankState.UNSET;
	}

	void resetChatRank(byte guard) {
		try {
			this.chatRank = FriendsChatRankState.UNSET;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rj.au(" + ')');
		}
	}

	public final boolean isChatRankMember() {
		if (this.chatRank == FriendsChatRankState.UNSET) {
			this.refreshChatRank(2017946025);
		}

		return FriendsChatRankState.YES == this.chatRank;
	}

	/**
	 * When the name is found, a guard of 27 or less throws. Otherwise the lookup result replaces
	 * rank even if it was already set.
	 */
	void updateRankFlag(byte guard) {
		try {
			FriendsChatRankState state;
			if (InterfaceNode.pendingCache.entries.containsName(this.name, (short) 6392)) {
				if (guard <= 27) {
					throw new IllegalStateException();
				}

				state = FriendsChatRankState.YES;
			} else {
				state = FriendsChatRankState.NO;
			}

			this.rank = state;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rj.ao(" + ')');
		}
	}

	void loadChatRank() {
		this.chatRank = InterfaceNode.pendingCache.secondary.containsName(this.name, (short) -3153)
				? FriendsChatRankState.YES
				: FriendsChatRankState.NO;
	}

	/**
	 * Maps the numeric rank from getRSRank to a FriendsChatRank through valueOf.
	 */
	public FriendsChatRank getRank() {
		return FriendsChatRank.valueOf(this.getRSRank());
	}
}
