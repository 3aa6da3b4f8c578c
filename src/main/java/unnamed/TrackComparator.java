/*
 * Orders PatchEvents by decoded priority, lowest first, and also holds two static lookups. One
 * returns cached FrameSets; the other reads a bit field from a varp using a config definition.
 */
package unnamed;

import java.util.Comparator;

public class TrackComparator implements Comparator {

	static final int CACHE_LIMIT = 4;
	public static final int MAX_SIZE = 12;

	TrackComparator() {
	}

	/**
	 * Checks FrameSequence.frameCache first and loads on a miss. Only a non-null result is cached,
	 * so an id that fails to load is tried again on each call.
	 */
	static FrameSet loadModel(int id, int check) {
		try {
			FrameSet frames = (FrameSet)FrameSequence.frameCache.get(id);
			if(null != frames) {
				return frames;
			} else {
				frames = ParamEntry.loadTextureSet(CameraConstants.animations, SpriteLoader.spriteSheet, id, false, -1328743255);
				if(null != frames) {
					if(check != 191126928) {
						throw new IllegalStateException();
					}

					FrameSequence.frameCache.put(frames, id);
				}

				return frames;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "mv.aj(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return this.compareByPriority((PatchEvent)first, (PatchEvent)second, (byte) 60);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "mv.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "mv.equals(" + ')');
		}
	}

	/**
	 * Gets the definition from ConfigDefinition.cache or from archive group 14. A missing file
	 * still caches an empty definition. It then shifts the varp value right by lowBit and masks it
	 * with VarpManager.powersOfTwo[highBit - lowBit].
	 */
	public static int getPaletteIndex(int id, int check) {
		try {
			ConfigDefinition cached = (ConfigDefinition) ConfigDefinition.cache.get(id);
			ConfigDefinition definition;
			if (cached != null) {
				if (check >= 277927783) {
					throw new IllegalStateException();
				}

				definition = cached;
			} else {
				byte[] data = ConfigDefinition.archive.getFile(14, id, -1721014985);
				ConfigDefinition loaded = new ConfigDefinition();
				if (data != null) {
					loaded.decode(new Buffer3(data), (byte) 40);
				}

				ConfigDefinition.cache.put(loaded, id);
				definition = loaded;
			}

			int varpIndex = -781395907 * definition.varpIndex;
			int lowBit = -738763001 * definition.lowBit;
			int highBit = definition.highBit * -969479853;
			int mask = VarpManager.powersOfTwo[highBit - lowBit];
			return VarpManager.varpBits[varpIndex] >> lowBit & mask;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "mv.aq(" + ')');
		}
	}

	public boolean matchesIdentity(Object other) {
		return super.equals(other);
	}

	public boolean matchesIdentityFast(Object other) {
		return super.equals(other);
	}

	public boolean matchesIdentityCheck(Object other) {
		return super.equals(other);
	}

	int compareByPriority(PatchEvent first, PatchEvent second, byte check) {
		try {
			// Negative when first has the lower decoded priority, so sorting puts lower priorities
			// first.
			return 2128733355 * first.priority - 2128733355 * second.priority;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "mv.aq(" + ')');
		}
	}

	public int compareObjects(Object first, Object second) {
		return this.compareByPriority((PatchEvent)first, (PatchEvent)second, (byte) 19);
	}
}
