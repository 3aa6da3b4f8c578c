package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A cached sound: either raw samples, or a vorbis stream that is decoded to raw samples on first
 * use. Decoding may run on a background task (PatchEvent), so it happens under a lock and only
 * once. Also holds the active clan settings of the clan script ops and the number check of the
 * string helpers.
 */
public class SessionHandle extends LinkedNode {

	/** Clan settings the 3800 script ops read, chosen by ops 3800 and 3801. */
	static ScriptWriter sharedCache;

	VorbisDecoder vorbis;
	RawSound rawSound;
	final ReentrantLock lock = new ReentrantLock();

	/** An empty handle: the sound could not be loaded. */
	SessionHandle() {
	}

	SessionHandle(VorbisDecoder vorbis) {
		this.vorbis = vorbis;
	}

	SessionHandle(RawSound rawSound) {
		this.rawSound = rawSound;
	}

	/** True when the handle holds no sound. */
	boolean isEmpty() {
		return this.vorbis == null && this.rawSound == null;
	}

	/** The raw samples, decoding the vorbis stream first if that was not done yet. */
	RawSound resolveWithLock(int guard) {
		// Once decoded, the samples are returned without taking the lock.
		if (this.rawSound != null) {
			return this.rawSound;
		}
		this.lock.lock();
		try {
			// Checked again under the lock because another thread may have decoded while this one
			// waited, so the decode runs at most once. An empty handle stays empty and returns
			// null.
			if (this.rawSound == null && this.vorbis != null) {
				this.rawSound = this.vorbis.decode(null);
				// The decoder is dropped after the decode. If decode yields null, the handle stays
				// empty and no later call tries again.
				this.vorbis = null;
			}
			return this.rawSound;
		} finally {
			this.lock.unlock();
		}
	}

	/**
	 * True when text is a whole number in the radix (2..36), optionally signed, that fits an int.
	 */
	static boolean isRadixNumber(CharSequence text, int radix, boolean allowSign, byte guard) {
		// Any NumberFormatException from the parse means false. Other exceptions pass through to
		// the caller.
		try {
			StringUtils.parseIntImpl(text, radix, allowSign);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Builds the ground of the decoded region: blocked tiles go into the collision maps (a bridge
	 * tile's collision one plane down), every tile with an underlay or overlay is added to the
	 * scene with its four corner heights and its colours, lit by the slope, and bridge tiles are
	 * marked. Also sets the lowest plane that has anything (SceneLoader.loadedPlane).
	 */
	static void buildTerrain(Scene scene, CollisionMap[] collisionMaps, int guard) {
		byte[][][] flags = SceneLoader.tileFlags;
		int[][][] heights = SceneLoader.tileHeights;
		int lowest = 99;
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = 0; x < 104; ++x) {
				for (int y = 0; y < 104; ++y) {
					// Bit 1 of a tile's flags marks it as blocked.
					if ((flags[plane][x][y] & 1) == 1) {
						int collisionPlane = plane;
						// The bridge bit is always read from plane 1. It moves the collision one
						// plane down, so on plane 0 the plane becomes -1 and nothing is added.
						if ((flags[1][x][y] & 2) == 2) {
							--collisionPlane;
						}
						if (collisionPlane >= 0) {
							collisionMaps[collisionPlane].addBlockedFlag(x, y, 0);
						}
					}
				}
			}
		}
		for (int plane = 0; plane < 4; ++plane) {
			// The outer row and column are skipped because the slope reads the neighbours at x±1
			// and y±1. Edge tiles never get a tile.
			for (int x = 1; x < 103; ++x) {
				for (int y = 1; y < 103; ++y) {
					// The top bit is masked off. Ids are stored one higher, so 0 means none.
					int underlayId = OfferAgeSorter.shortGrid[plane][x][y] & 32767;
					int overlayId = FriendsChatRankState.levelData[plane][x][y] & 32767;
					if (underlayId == 0 && overlayId == 0) {
						continue;
					}
					if (plane < lowest) {
						lowest = plane;
					}
					int[][] h = heights[plane];
					// Height differences across the tile give the light. Slope 40 gives 128 + 10 =
					// 138. Slope -400 gives 28, which is raised to the minimum of 64.
					int slope = h[x - 1][y] - h[x + 1][y] + h[x][y - 1] - h[x][y + 1];
					int light = Math.max(64, Math.min(160, 128 + slope / 4));
					int underlayRgb = -1;
					if (underlayId > 0) {
						underlayRgb = shade(TerrainRenderer.underlay(underlayId - 1).rgbColor * 1608387249, light);
					}
					int overlayRgb = -1;
					int texture = -1;
					int shape = 0;
					int rotation = 0;
					if (overlayId > 0) {
						FloorOverlayDefinition overlay = TerrainRenderer.overlay(overlayId - 1);
						// The shape is stored one less, so an overlay tile always gets a shape of
						// at least 1. Shape 0 means no overlay.
						shape = LookupUtil.tileFlags[plane][x][y] + 1;
						rotation = BitUtil.byteGrid[plane][x][y];
						texture = overlay.getTexture();
						// An invisible overlay keeps colour -1 but still passes its texture.
						if (overlay.visible) {
							overlayRgb = shade(overlay.getPrimaryRgb(), light);
						}
					}
					scene.addTile(plane, x, y, shape, rotation, texture, h[x][y], h[x + 1][y], h[x + 1][y + 1], h[x][y + 1], underlayRgb, overlayRgb);
				}
			}
		}
		for (int x = 0; x < 104; ++x) {
			for (int y = 0; y < 104; ++y) {
				if ((flags[1][x][y] & 2) == 2) {
					scene.setBridge(x, y);
				}
			}
		}
		// Stays 99 when no plane has a tile. Stored encoded.
		SceneLoader.loadedPlane = lowest * -1725534343;
	}

	/** rgb with each channel scaled by light / 128 (capped at 255). */
	static int shade(int rgb, int light) {
		// Channel 200 with light 160 gives 200*160 >> 7 = 250. Light 128 leaves the colour
		// unchanged, and light 64 halves it.
		int red = Math.min(255, (rgb >> 16 & 255) * light >> 7);
		int green = Math.min(255, (rgb >> 8 & 255) * light >> 7);
		int blue = Math.min(255, (rgb & 255) * light >> 7);
		return red << 16 | green << 8 | blue;
	}
}
