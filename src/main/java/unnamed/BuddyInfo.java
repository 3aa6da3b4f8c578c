/*
 * Holds one friend-list entry's world, location and rank on top of Node2, and exposes them through
 * RSBuddy. Each setter stores its arguments multiplied by fixed constants, and each getter
 * multiplies the stored field by another constant before returning or testing it. Several getters
 * share the multiplier 548444203, so they return the same world number or the same test of it
 * against zero.
 */
package unnamed;

import net.runelite.rs.api.RSBuddy;

public class BuddyInfo extends Node2 implements RSBuddy {
	/**
	 * The starting value is already a stored product and is read through the same multipliers as
	 * the getters.
	 */
	public int world = 1585224061;
	public int location;
	public int rsRank;
	static final int DEFAULT_LIMIT = 56;

	public boolean isValid() {
		// An entry counts as valid only when the world read back is positive, so zero or a
		// negative world means no world.
		return 548444203 * this.world > 0;
	}

	void setLocation(int world, int location, int zone) {
		try {
			this.world = world * -1585224061;
			this.location = location * -2090324989;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ry.by(" + ')');
		}
	}

	/**
	 * The int argument is not read, and getWorld passes an arbitrary value for it.
	 */
	public int getWorldId(int ignored) {
		try {
			return 548444203 * this.world;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ry.bb(" + ')');
		}
	}

	public boolean isActive(short ignored) {
		try {
			return 548444203 * this.world > 0;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ry.bn(" + ')');
		}
	}

	void setPosition(int world, int location) {
		this.world = world * -1585224061;
		this.location = location * -2090324989;
	}

	BuddyInfo() {
	}

	void setDimensions(int world, int dimensions) {
		this.world = world * -1585224061;
		this.location = dimensions * -2090324989;
	}

	public int getWorldNumber() {
		// The multiplier here is not 548444203, so the result is not the number getWorldId
		// returns.
		return -1269354541 * this.world;
	}

	void setCoords(int world, int coords) {
		this.world = world * -1585224061;
		this.location = coords * -2090324989;
	}

	public int getWorldIndex() {
		return 548444203 * this.world;
	}

	public boolean hasWorld() {
		return 548444203 * this.world > 0;
	}

	public int getWorldKey() {
		return -986176707 * this.world;
	}

	public boolean isWorldSet() {
		return 548444203 * this.world > 0;
	}

	public int getRSRank() {
		// The rank is read back through its own multiplier, which differs from those used for the
		// world.
		return 599549949 * this.rsRank;
	}

	public int getWorld() {
		return this.getWorldId(799949886);
	}

}
