/*
 * Three singleton instances, YES, NO and UNSET, serve as a tri-state flag that callers compare by
 * identity.
 */
package unnamed;

import net.runelite.rs.api.RSTriBool;

public class FriendsChatRankState implements RSTriBool {
	public static final FriendsChatRankState YES = new FriendsChatRankState();
	static short[][][] levelData;
	public static final FriendsChatRankState NO = new FriendsChatRankState();
	public static final FriendsChatRankState UNSET = new FriendsChatRankState();
	public static final int VALUE_COUNT = 5;

	FriendsChatRankState() {
	}
}
