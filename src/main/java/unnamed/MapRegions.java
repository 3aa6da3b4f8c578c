/*
 * Holds one queued world change for a friend: the username, the new world narrowed to a short, and
 * a timestamp set at construction from the synced time in seconds times a constant. getName
 * returns the username's text with non-breaking spaces turned into plain spaces, or null.
 */
package unnamed;

import net.runelite.rs.api.RSFriendLoginUpdate;
import net.runelite.rs.api.RSUsername;

public class MapRegions extends LinkedNode implements RSFriendLoginUpdate {
	static LoginScreenType clientContext;
	public Username username;
	public int timestamp = (int) (GameUtils.getSyncedTimeMillis(-226915005) / 1000L) * 1430977427;
	static int[][] cachedIds;
	public short world;

	/**
	 * Nulls the KitDefinition and ModelArchiveHolder archives and zeroes archiveId.
	 */
	public static void clearSharedState(int guard) {
		try {
			KitDefinition.archive = null;
			ModelArchiveHolder.modelArchive = null;
			KitDefinition.archiveId = 0;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "rk.au(" + ')');
		}
	}

	MapRegions(Username username, int world) {
		this.username = username;
		this.world = (short) world;
	}

	public String getName() {
		RSUsername rsName = this.getRsName();
		if (rsName == null) {
			return null;
		} else {
			String name = rsName.getName();
			return name == null ? null : name.replace('\u00a0', ' ');
		}
	}

	public RSUsername getRsName() {
		return this.username;
	}

	public short getWorld() {
		return this.world;
	}
}
