/*
 * Holds one character's look and turns it into cached, lit models. equipmentIds has twelve slots:
 * a value from 256 to 511 is a kit index plus 256, a value of 512 or more is an item index plus
 * 512, and a lower value adds nothing. The look also holds five palette indices in colors, a
 * gender, and an NPC id that replaces the whole look when it is not -1. setLookRaw and the cycle
 * methods hand changes to computeHash, which folds slots, colours and gender into a 64-bit hash
 * and drops the superseded entry from the static modelCache. The getModel family uses that hash as
 * the cache key and builds and lights a merged model on a miss. While parts are still loading it
 * falls back to the last model it built, and it then applies any animation frames; the write
 * methods serialise gender, seven body kits and five colours.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.kit.KitType;
import net.runelite.rs.api.RSPlayerComposition;
import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

public class PlayerAppearance implements RSPlayerComposition
{
	/**
	 * Stores the override array and the boolean, which lands in hasTextureOverrides, before
	 * calling setLookRaw. setLookRaw ends in computeHash, and computeHash reads
	 * hasTextureOverrides to decide whether the previously cached model must be dropped, so
	 * swapping the order would evict against the old flag.
	 */
	public void setComposition(int[] kits, int[] equipments, PlayerCompositionOverride[] overrides, boolean isFemaleNpc, int[] colors, int gender, int transformedNpcId, int renderState)
	{
		this.colorTextureOverrides = overrides;
		this.hasTextureOverrides = isFemaleNpc;
		this.renderState = renderState * 1161286805;
		this.setLookRaw(kits, equipments, colors, gender, transformedNpcId, -1945093265);
	}

	/**
	 * Same three stores and setLookRaw call as setComposition; only the flags value passed on
	 * differs, and it is not the one value that makes setLookRaw throw.
	 */
	public void assignComposition(int[] kits, int[] equipments, PlayerCompositionOverride[] overrides, boolean hasTextureOverrides, int[] colors, int gender, int transformedNpcId, int renderState)
	{
		this.colorTextureOverrides = overrides;
		this.hasTextureOverrides = hasTextureOverrides;
		this.renderState = renderState * 1161286805;
		this.setLookRaw(kits, equipments, colors, gender, transformedNpcId, -1688827615);
	}

	/**
	 * Another copy of setComposition's body, with its own flags value for setLookRaw.
	 */
	public void updateComposition(int[] kits, int[] equipments, PlayerCompositionOverride[] overrides, boolean hasTextureOverrides, int[] colors, int gender, int transformedNpcId, int renderState)
	{
		this.colorTextureOverrides = overrides;
		this.hasTextureOverrides = hasTextureOverrides;
		this.renderState = renderState * 1161286805;
		this.setLookRaw(kits, equipments, colors, gender, transformedNpcId, 1300663403);
	}

	/**
	 * Central look setter. A null kits or equipments array is replaced by a fresh default array
	 * for the given gender. The arrays are then stored by reference, so later writes by the caller
	 * change this look without a rehash, and computeHash runs last. colors is not defaulted, so it
	 * must be non-null with at least five entries, and equipments needs twelve.
	 */
	public void setLookRaw(int[] kits, int[] equipments, int[] colors, int gender, int transformedNpcId, int flags) {
		try {
			if (kits == null) {
				// Only this one flags value turns a missing array into an IllegalStateException
				// instead of a default; the callers in this class pass other values.
				if (flags == -1287317551) {
					throw new IllegalStateException();
				}

				// Kits and equipments each get their own default array when null, so through this
				// path the two fields never share one array.
				kits = this.createDefaultEquipmentChecked(gender, 1738741900);
			}

			if (equipments == null) {
				if (flags == -1287317551) {
					throw new IllegalStateException();
				}

				equipments = this.createDefaultEquipmentChecked(gender, 1738741900);
			}

			// Fields are written before computeHash runs, since it reads equipmentIds, colors and
			// gender from this object rather than from the arguments.
			this.kitIds = kits;
			this.equipmentIds = equipments;
			this.colors = colors;
			// gender and transformedNpcId are written with one multiplier here and read elsewhere
			// with another, for example gender * 1283608831 in getGender, so any new write has to
			// use this same write multiplier.
			this.gender = gender * 1692184319;
			this.transformedNpcId = transformedNpcId * 1808936001;
			this.computeHash(1192088733);
		} catch (RuntimeException e) {
			// Any RuntimeException from the steps above, including the deliberate
			// IllegalStateException, is rethrown through WrappedRuntimeException.wrap with a short
			// tag for this method; the other wrapped methods follow the same pattern.
			throw WrappedRuntimeException.wrap(e, "nt.aw(" + ')');
		}
	}

	/**
	 * Same steps as setLookRaw without the flags check or exception wrapping, so a null array is
	 * always defaulted here.
	 */
	public void setLook(int[] kits, int[] equipments, int[] colors, int gender, int transformedNpcId) {
		if (kits == null) {
			kits = this.createDefaultEquipmentChecked(gender, 1738741900);
		}

		if (equipments == null) {
			equipments = this.createDefaultEquipmentChecked(gender, 1738741900);
		}

		this.kitIds = kits;
		this.equipmentIds = equipments;
		this.colors = colors;
		this.gender = gender * 1692184319;
		this.transformedNpcId = transformedNpcId * 1808936001;
		this.computeHash(1869939449);
	}

	/**
	 * Body identical to setLook apart from the value handed to computeHash.
	 */
	public void applyLook(int[] kits, int[] equipments, int[] colors, int gender, int transformedNpcId) {
		if (kits == null) {
			kits = this.createDefaultEquipmentChecked(gender, 1738741900);
		}

		if (equipments == null) {
			equipments = this.createDefaultEquipmentChecked(gender, 1738741900);
		}

		this.kitIds = kits;
		this.equipmentIds = equipments;
		this.colors = colors;
		this.gender = gender * 1692184319;
		this.transformedNpcId = transformedNpcId * 1808936001;
		this.computeHash(-284118063);
	}

	/**
	 * Builds a twelve-slot array and hands it to ClientScriptOps.mapSlotToIndex once for each of
	 * the seven body-part positions, 0 to 6. Whatever that call writes becomes the default; any
	 * slot it leaves untouched stays 0, which the model builders skip.
	 */
	int[] createDefaultEquipmentChecked(int gender, int flags) {
		try {
			int[] equipmentsArr = new int[12];

			for (int i = 0; i < 7; ++i) {
				// The flags check sits inside the loop, so a wrong value throws before any slot is
				// filled; every caller in this class passes 1738741900.
				if (flags != 1738741900) {
					throw new IllegalStateException();
				}

				ClientScriptOps.mapSlotToIndex(gender, equipmentsArr, i, (short) -13799);
			}

			return equipmentsArr;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.al(" + ')');
		}
	}

	/**
	 * When the requested gender differs from the stored one, rebuilds the look with null kits and
	 * equipment so both reset to the new gender's defaults. It keeps the current colours and
	 * clears any NPC transform by passing -1. The same gender leaves everything, including the
	 * hash, untouched.
	 */
	public void setGenderSafe(int gender, byte flags) {
		try {
			if (gender != this.gender * 1283608831) {
				this.setLookRaw((int[]) null, (int[]) null, this.colors, gender, -1, 1938150175);
			} else if (flags != 16) {
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.aa(" + ')');
		}
	}

	/**
	 * Builds an unlit merged model through the head-model calls of each slot's kit or item:
	 * areEquipmentModelsLoaded, isHeadReady, createModelWithRecolor and getHeadModelData. getModel
	 * uses the full-body calls instead. Nothing here is cached, and a transformed player gets the
	 * NPC definition's head model.
	 */
	ModelLoader2 buildModel() {
		// if the player is transformed into an npc, the model is fetched directly
		if (-1 != 1636819905 * this.transformedNpcId) {
			return VarcInt.getRecordDefinition(1636819905 * this.transformedNpcId, 770454173).getHeadModelData(null, (byte) 3);
		} else {
			// if any kit or item isn't ready yet, no model is built
			boolean isInvalid = false;
			int i;
			int equipmentId;

			// This first pass only checks readiness. The id range decides the source: 256 to 511
			// is kit index id - 256 and 512 upward is item index id - 512, so 300 is kit 44 and
			// 600 is item 88. A null kit counts as ready.
			for (i = 0; i < 12; i++) {
				equipmentId = this.equipmentIds[i];
				if (equipmentId >= 256 && equipmentId < 512) {
					KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 256, (byte) 1);
					if (kit != null && !kit.areEquipmentModelsLoaded((byte) 2)) {
						isInvalid = true;
					}
				}

				if (equipmentId >= 512) {
					CacheEntry2 equipmentDefinition = ArchiveDiskWorker.loadEntry(equipmentId - 512, (byte) -80);
					if (!equipmentDefinition.isHeadReady(this.gender * 1283608831, 1062549234)) {
						isInvalid = true;
					}
				}
			}

			// A single unready part aborts the whole build with null, so callers get either a
			// complete model or nothing and must ask again later.
			if (isInvalid) return null;

			// i tells us how many parts we have
			i = 0;

			// a collection of parts that compose a player model
			ModelLoader2[] parts = new ModelLoader2[12];

			// loop through each equipment slot which makes up a player model
			for (int slot = 0; slot < 12; ++slot) {
				equipmentId = this.equipmentIds[slot];

				// if the equipment id is a body kit
				if (equipmentId >= 256 && equipmentId < 512) {
					KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 256, (byte) 1);
					ModelLoader2 part = null;

					// get the kit's model, if there is no kit in the slot then nothing is added
					if (kit != null) {
						part = kit.createModelWithRecolor(65280);
					}

					if (null != part) {
						parts[i++] = part;
					}
				}

				// if the equipment id is an item
				if (equipmentId >= 512) {
					CacheEntry2 equipmentDefinition = ArchiveDiskWorker.loadEntry(equipmentId - 512, (byte) -102);
					ModelLoader2 part = equipmentDefinition.getHeadModelData(this.gender * 1283608831, 1040822248);
					if (null != part) {
						parts[i++] = part;
					}
				}
			}

			// merge parts together into a player model
			ModelLoader2 playerModel = new ModelLoader2(parts, i);

			// Each of the five colour indices applies only if it is inside that part's option
			// table. With colors[2] = 3 and a ten-entry colorOptions[2], originalColors[2] is
			// replaced by colorOptions[2][3]; an index of 10 or more leaves the base colour. The
			// shade table is checked separately, so one can apply without the other, and a
			// negative index throws ArrayIndexOutOfBoundsException.
			for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
				if (this.colors[colorSlot] < AppearancePalette.colorOptions[colorSlot].length) {
					playerModel.recolor(AppearanceColors.originalColors[colorSlot], AppearancePalette.colorOptions[colorSlot][this.colors[colorSlot]]);
				}

				if (this.colors[colorSlot] < AppearanceShades.shadeOptions[colorSlot].length) {
					playerModel.recolor(colorTextureIds[colorSlot], AppearanceShades.shadeOptions[colorSlot][this.colors[colorSlot]]);
				}
			}

			return playerModel;
		}
	}

	/**
	 * Runs the same two passes as buildModel, a readiness check and then merge and recolour, with
	 * each step behind the flags check and failures wrapped. It returns null while any part is
	 * unready and the NPC head model when transformed.
	 */
	ModelLoader2 createModelData(byte flags) {
		try {
			if (-1 != 1636819905 * this.transformedNpcId) {
				if (flags == 15) {
					throw new IllegalStateException();
				}

				return VarcInt.getRecordDefinition(1636819905 * this.transformedNpcId, 770454173).getHeadModelData(null, (byte) 3);
			}

			boolean isInvalid = false;

			for (int slot = 0; slot < 12; ++slot) {
				if (flags == 15) {
					throw new IllegalStateException();
				}

				int equipmentId = this.equipmentIds[slot];
				if (equipmentId >= 256 && equipmentId < 512) {
					if (flags == 15) {
						throw new IllegalStateException();
					}

					KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 256, (byte) 1);
					if (kit != null) {
						if (flags == 15) {
							throw new IllegalStateException();
						}

						if (!kit.areEquipmentModelsLoaded((byte) 104)) {
							if (flags == 15) {
								throw new IllegalStateException();
							}

							isInvalid = true;
						}
					}
				}

				if (equipmentId >= 512) {
					if (flags == 15) {
						throw new IllegalStateException();
					}

					if (!ArchiveDiskWorker.loadEntry(equipmentId - 512, (byte) -96).isHeadReady(this.gender * 1283608831, -939245100)) {
						if (flags == 15) {
							throw new IllegalStateException();
						}

						isInvalid = true;
					}
				}
			}

			if (isInvalid) {
				if (flags == 15) {
					throw new IllegalStateException();
				}

				return null;
			}

			ModelLoader2[] parts = new ModelLoader2[12];
			int count = 0;

			for (int slot = 0; slot < 12; ++slot) {
				if (flags == 15) {
					throw new IllegalStateException();
				}

				int equipmentId = this.equipmentIds[slot];
				// The nested checks amount to the 256 to 511 kit range used in buildModel; 512 and
				// up go through the item branch below.
				if (equipmentId >= 256) {
					if (flags == 15) {
						throw new IllegalStateException();
					}

					if (equipmentId < 512) {
						if (flags == 15) {
							throw new IllegalStateException();
						}

						KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 256, (byte) 1);
						ModelLoader2 part = null;
						if (kit != null) {
							if (flags == 15) {
								throw new IllegalStateException();
							}

							part = kit.createModelWithRecolor(65280);
						}

						if (null != part) {
							if (flags == 15) {
								throw new IllegalStateException();
							}

							parts[count++] = part;
						}
					}
				}

				if (equipmentId >= 512) {
					if (flags == 15) {
						throw new IllegalStateException();
					}

					ModelLoader2 part = ArchiveDiskWorker.loadEntry(equipmentId - 512, (byte) -108).getHeadModelData(this.gender * 1283608831, 1217792188);
					if (part != null) {
						if (flags == 15) {
							throw new IllegalStateException();
						}

						parts[count++] = part;
					}
				}
			}

			ModelLoader2 playerModel = new ModelLoader2(parts, count);

			for (int colorSlot = 0; colorSlot < 5; ++colorSlot) {
				if (flags == 15) {
					throw new IllegalStateException();
				}

				if (this.colors[colorSlot] < AppearancePalette.colorOptions[colorSlot].length) {
					if (flags == 15) {
						throw new IllegalStateException();
					}

					playerModel.recolor(AppearanceColors.originalColors[colorSlot], AppearancePalette.colorOptions[colorSlot][this.colors[colorSlot]]);
				}

				if (this.colors[colorSlot] < AppearanceShades.shadeOptions[colorSlot].length) {
					playerModel.recolor(colorTextureIds[colorSlot], AppearanceShades.shadeOptions[colorSlot][this.colors[colorSlot]]);
				}
			}

			return playerModel;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.ak(" + ')');
		}
	}

	/**
	 * Re-submits the current arrays to setLookRaw, reading gender and transformedNpcId back to
	 * plain values first. The arrays are non-null, so no defaults are made and the effect is a
	 * fresh computeHash with its cache eviction.
	 */
	void reapply(byte bool) {
		try {
			this.setLookRaw(this.kitIds, this.equipmentIds, this.colors, this.gender * 1283608831, 1636819905 * this.transformedNpcId, -1279882417);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.aj(" + ')');
		}
	}

	/**
	 * Same re-submission as reapply, which recomputes the hash after the stored arrays were
	 * changed in place.
	 */
	void rehash() {
		this.setLookRaw(this.kitIds, this.equipmentIds, this.colors, 1283608831 * this.gender, 1636819905 * this.transformedNpcId, -647870520);
	}

	/**
	 * Rebuilds the 64-bit hash from scratch. Each of the twelve slots shifts the running value, as
	 * read through getHash's multiplier, left 4 bits and adds id - 256 for ids of 256 or more.
	 * Each colour shifts it 3 more bits and adds the index, and a final 1-bit shift adds gender
	 * with its own multiplier. That is 48 + 15 + 1 = 64 bits of shifting, so early slots' high
	 * bits fall off and different looks can share a hash.
	 */
	void recomputeHash() {
		long prevHash = 418701774932304743L * this.hash;
		int body = this.equipmentIds[5];
		int legs = this.equipmentIds[9];
		// slots 5 and 9 are swapped while hashing and restored afterwards
		this.equipmentIds[5] = legs;
		this.equipmentIds[9] = body;

		this.hash = 0L;

		// Empty slots below 256 still shift the hash, so it depends on which slot holds each id
		// and not only on the set of ids; with slot 0 holding 300, the first step adds 44.
		for (int equipmentOffset = 0; equipmentOffset < 12; ++equipmentOffset) {
			this.hash = (this.hash * 418701774932304743L << 4) * -6724849722357774249L;
			if (this.equipmentIds[equipmentOffset] >= 256) {
				this.hash += (long) (this.equipmentIds[equipmentOffset] - 256) * -6724849722357774249L;
			}
		}

		// Slot 0 is added a second time after the loop, reduced by 4 bits: id 300 adds (300 - 256)
		// >> 4 = 2 on top of its earlier, since shifted, contribution of 44.
		if (this.equipmentIds[0] >= 256) {
			this.hash += (long) (this.equipmentIds[0] - 256 >> 4) * -6724849722357774249L;
		}

		if (this.equipmentIds[1] >= 617896446) {
			this.hash += (long) (this.equipmentIds[1] - 256 >> 8) * -6724849722357774249L;
		}

		for (int i = 0; i < 5; ++i) {
			this.hash = (this.hash * 418701774932304743L << 3) * -6724849722357774249L;
			this.hash += (long) this.colors[i] * -6724849722357774249L;
		}

		this.hash = (this.hash * 418701774932304743L << 1) * -6724849722357774249L;
		this.hash += (long) this.gender * -4012085774092173655L;

		// Restoring the swapped pair leaves the array as it was; the swap only changes the order
		// in which slots 5 and 9 enter the hash.
		this.equipmentIds[5] = body;
		this.equipmentIds[9] = legs;

		// The previous model is dropped when a non-zero old hash has changed. It is also dropped
		// whenever hasTextureOverrides is set, even with an unchanged hash, because overrides are
		// applied while a model is built but never folded into the hash. A first computation, with
		// the old hash still 0, drops nothing unless that flag is set.
		if (0L != prevHash && this.hash * 418701774932304743L != prevHash || this.hasTextureOverrides) {
			modelCache.remove(prevHash);
		}
	}

	/**
	 * Follows recomputeHash's sequence of save, swap, reset, accumulate, restore and evict, with
	 * its own range tests in the slot loop.
	 */
	void refreshHash() {
		long prevHash = 418701774932304743L * this.hash;
		int body = this.equipmentIds[5];
		int legs = this.equipmentIds[9];
		this.equipmentIds[5] = legs;
		this.equipmentIds[9] = body;

		this.hash = 0L;

		for (int equipmentOffset = 0; equipmentOffset < 12; ++equipmentOffset) {
			this.hash = (this.hash * 418701774932304743L << 4) * -6724849722357774249L;
			if (this.equipmentIds[equipmentOffset] >= 734690301) {
				this.hash += (long) (this.equipmentIds[equipmentOffset] - -1843147495) * -6724849722357774249L;
			}
		}

		if (this.equipmentIds[0] >= 256) {
			this.hash += (long) (this.equipmentIds[0] - 256 >> 4) * -6724849722357774249L;
		}

		if (this.equipmentIds[1] >= -1078598794) {
			this.hash += (long) (this.equipmentIds[1] - 256 >> 8) * -6724849722357774249L;
		}

		for (int i = 0; i < 5; ++i) {
			this.hash = (this.hash * 418701774932304743L << 3) * -6724849722357774249L;
			this.hash += (long) this.colors[i] * -6724849722357774249L;
		}

		this.hash = (this.hash * 418701774932304743L << 1) * -6724849722357774249L;
		this.hash += (long) this.gender * -4012085774092173655L;

		this.equipmentIds[5] = body;
		this.equipmentIds[9] = legs;

		if (0L != prevHash && this.hash * 418701774932304743L != prevHash || this.hasTextureOverrides) {
			modelCache.remove(prevHash);
		}
	}

	/**
	 * The hash routine reached from setLookRaw, the cycle methods and setHash. It swaps slots 5
	 * and 9 and shifts in each slot, using id - 256 for ids of 256 and up. It adds slot 0 again
	 * reduced by 4 bits and slot 1 reduced by 8 bits, then shifts in the five colours and gender.
	 * Only after restoring the swapped slots does it touch the cache.
	 */
	void computeHash(int flags) {
		try {
			long prevHash = 418701774932304743L * this.hash;
			int body = this.equipmentIds[5];
			int legs = this.equipmentIds[9];
			this.equipmentIds[5] = legs;
			this.equipmentIds[9] = body;

			this.hash = 0L;

			for (int equipmentOffset = 0; equipmentOffset < 12; ++equipmentOffset) {
				if (flags <= -689360121) {
					throw new IllegalStateException();
				}

				this.hash = (this.hash * 418701774932304743L << 4) * -6724849722357774249L;
				if (this.equipmentIds[equipmentOffset] >= 256) {
					if (flags <= -689360121) {
						throw new IllegalStateException();
					}

					this.hash += (long) (this.equipmentIds[equipmentOffset] - 256) * -6724849722357774249L;
				}
			}

			if (this.equipmentIds[0] >= 256) {
				if (flags <= -689360121) {
					return;
				}

				this.hash += (long) (this.equipmentIds[0] - 256 >> 4) * -6724849722357774249L;
			}

			if (this.equipmentIds[1] >= 256) {
				if (flags <= -689360121) {
					throw new IllegalStateException();
				}

				this.hash += (long) (this.equipmentIds[1] - 256 >> 8) * -6724849722357774249L;
			}

			for (int i = 0; i < 5; ++i) {
				if (flags <= -689360121) {
					return;
				}

				this.hash = (this.hash * 418701774932304743L << 3) * -6724849722357774249L;
				this.hash += (long) this.colors[i] * -6724849722357774249L;
			}

			this.hash = (this.hash * 418701774932304743L << 1) * -6724849722357774249L;
			this.hash += (long) this.gender * -4012085774092173655L;

			this.equipmentIds[5] = body;
			this.equipmentIds[9] = legs;

			// A changed non-zero hash drops the old entry and returns at once. An unchanged or
			// zero old hash falls through to the texture-override case, which drops the old key
			// even though it matches the current one, forcing the next getModel to rebuild.
			if (0L != prevHash) {
				if (this.hash * 418701774932304743L != prevHash) {
					modelCache.remove(prevHash);
					return;
				}

				if (flags <= -689360121) {
					throw new IllegalStateException();
				}
			}

			if (!this.hasTextureOverrides) {
				return;
			}

			if (flags <= -689360121) {
				throw new IllegalStateException();
			}

			modelCache.remove(prevHash);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.ao(" + ')');
		}
	}

	/**
	 * Steps the colour index colors[kitSlot] one place back or forward, wrapping through
	 * colorOptions[kitSlot], until ParamEntry.containsDungeonPlacement accepts the candidate, then
	 * stores it and rehashes. With four options and index 0, a backward step goes to -1, wraps to
	 * 3 and stops there if accepted. If no index is ever accepted, the loop does not end.
	 */
	public void cycleKit(int kitSlot, boolean direction, int flags) {
		try {
			int kitId = this.colors[kitSlot];

			if (!direction) {
				if (flags >= 757935360) {
					throw new IllegalStateException();
				}

				do {
					--kitId;
					if (kitId < 0) {
						kitId = AppearancePalette.colorOptions[kitSlot].length - 1;
					}
				} while (!ParamEntry.containsDungeonPlacement(kitSlot, kitId, 1817056438));

				if (flags >= 757935360) {
					return;
				}
			} else {
				do {
					++kitId;
					if (kitId >= AppearancePalette.colorOptions[kitSlot].length) {
						if (flags >= 757935360) {
							return;
						}

						kitId = 0;
					}
				} while (!ParamEntry.containsDungeonPlacement(kitSlot, kitId, 1778138486));

				if (flags >= 757935360) {
					throw new IllegalStateException();
				}
			}

			this.colors[kitSlot] = kitId;
			this.computeHash(-202032428);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.as(" + ')');
		}
	}

	/**
	 * Serialises the look as one gender value, seven body-part values and five colour indices, 13
	 * writeByte calls in all. Body parts are read through equipmentSlots, so the output follows
	 * that table's order rather than the twelve-slot array.
	 */
	public void writeAppearance(Buffer3 buffer, int flags) {
		try {
			buffer.writeByte(this.gender * 1283608831, (byte) 94);

			int i;
			for (i = 0; i < 7; ++i) {
				if (flags == -2090762050) {
					throw new IllegalStateException();
				}

				int equipmentOffset = this.equipmentIds[equipmentSlots[i]];
				// An empty slot (0) is written as -1 and anything else as id - 256, so a stored
				// 300 is written as 44.
				if (equipmentOffset == 0) {
					if (flags == -2090762050) {
						throw new IllegalStateException();
					}

					buffer.writeByte(-1, (byte) 105);
				} else {
					buffer.writeByte(equipmentOffset - 256, (byte) 92);
				}
			}

			for (i = 0; i < 5; ++i) {
				if (flags == -2090762050) {
					throw new IllegalStateException();
				}

				buffer.writeByte(this.colors[i], (byte) 119);
			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.az(" + ')');
		}
	}

	/**
	 * Cycles a body-part kit with a flag check at each step; cycleSlot below carries the same
	 * search without the checks.
	 */
	public void cycleEquipment(int equipmentSlot, boolean direction, int flag) {
		try {
			int item = this.equipmentIds[equipmentSlots[equipmentSlot]];
			if (0 == item) {
				if (flag >= -1372421561) {
					return;
				}
			} else {
				item -= 256;

				do {
					if (direction) {
						++item;
						if (item >= -1089558421 * KitDefinition.archiveId) {
							item = 0;
						}
					} else {
						--item;
						if (item < 0) {
							if (flag >= -1372421561) {
								throw new IllegalStateException();
							}

							item = -1089558421 * KitDefinition.archiveId - 1;
						}
					}

					KitDefinition itemKit = OfferWorldComparator2.loadGroupDefinition(item, (byte) 1);
					if (itemKit != null) {
						if (flag >= -1372421561) {
							return;
						}

						if (!itemKit.isDefault) {
							if (flag >= -1372421561) {
								throw new IllegalStateException();
							}

							// Kits match by body part: gender 1 uses parts 7 to 13 and any other
							// gender uses 0 to 6. So for gender 1 and slot 2, only a kit with
							// bodyPart 9 is accepted, and default kits are skipped.
							if (itemKit.bodyPart * -909118269 == (this.gender * 1283608831 == 1 ? 7 : 0) + equipmentSlot) {
								if (flag >= -1372421561) {
									throw new IllegalStateException();
								}

								this.equipmentIds[equipmentSlots[equipmentSlot]] = 256 + item;
								this.computeHash(2005092480);
								return;
							}
						}
					}
				} while (true);

			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.ar(" + ')');
		}
	}

	/**
	 * Full-body model getter; a transformed player gets the NPC definition's model. Otherwise the
	 * cache key is the look hash, adjusted when headModels overrides slot 5 or slot 3. A cache hit
	 * skips building; a miss builds from the possibly overridden slot copy. The result is then
	 * copied or animated by whichever frame sequences are non-null, and flag only decides whether
	 * the checkpoints throw.
	 */
	public Model2 getModel(FrameSequence headModels, int headModelRotation, FrameSequence shield, int weapon, byte flag) {
		try {
			// if the player is transformed into an npc return their models directly
			if (-1 != 1636819905 * this.transformedNpcId) {
				if (flag == 2) {
					throw new IllegalStateException();
				}

				return VarcInt.getRecordDefinition(this.transformedNpcId * 1636819905, 770454173).getModel(headModels, headModelRotation, shield, weapon, null, -1363556981);
			} else {
				// The key starts as the plain hash and the array as the stored equipmentIds; both
				// change only when an override is present, so the stored look itself is not
				// altered here.
				long key = 418701774932304743L * this.hash;
				int[] equipmentIds = this.equipmentIds;
				if (headModels != null) {
					if (flag == 2) {
						throw new IllegalStateException();
					}

					// A negative override value means no override. The array is copied only when
					// at least one override is 0 or more, so overridden ids never reach
					// this.equipmentIds.
					if (headModels.shieldOverride * -1602960935 < 0 && headModels.weaponOverride * 1327703397 < 0) {
					} else {
						if (flag == 2) {
							throw new IllegalStateException();
						}

						equipmentIds = new int[12];

						for (int i = 0; i < 12; ++i) {
							if (flag == 2) {
								throw new IllegalStateException();
							}

							equipmentIds[i] = this.equipmentIds[i];
						}

						if (headModels.shieldOverride * -1602960935 >= 0) {
							// The difference between the override id and the slot's own id is
							// shifted and added to the key, so an overridden look is looked up
							// under a different key from the plain look.
							key += (long) (headModels.shieldOverride * -1602960935 - this.equipmentIds[5] << 40);
							equipmentIds[5] = -1602960935 * headModels.shieldOverride;
						}

						if (headModels.weaponOverride * 1327703397 >= 0) {
							if (flag == 2) {
								throw new IllegalStateException();
							}

							key += (long) (1327703397 * headModels.weaponOverride - this.equipmentIds[3] << 48);
							equipmentIds[3] = headModels.weaponOverride * 1327703397;
						}
					}
				}

				// modelCache is static, so two appearances with the same hash and overrides reuse
				// one built model.
				Model2 playerModel = (Model2) modelCache.get(key);
				if (null == playerModel) {
					boolean isInvalid = false;

					// Readiness pass over the possibly overridden slot copy, using the full-model
					// checks areModelsLoaded and isReady rather than the head-model ones.
					for (int slot = 0; slot < 12; ++slot) {
						if (flag == 2) {
							throw new IllegalStateException();
						}

						int equipmentId = equipmentIds[slot];
						KitDefinition itemKit;
						if (equipmentId >= 256) {
							if (flag == 2) {
								throw new IllegalStateException();
							}

							if (equipmentId < 512) {
								if (flag == 2) {
									throw new IllegalStateException();
								}

								itemKit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 256, (byte) 1);
								if (null != itemKit) {
									if (flag == 2) {
										throw new IllegalStateException();
									}

									if (!itemKit.areModelsLoaded(-1441049510)) {
										if (flag == 2) {
											throw new IllegalStateException();
										}

										isInvalid = true;
									}
								}
							}
						}

						if (equipmentId >= 512) {
							if (flag == 2) {
								throw new IllegalStateException();
							}

							CacheEntry2 itemDefinition = ArchiveDiskWorker.loadEntry(equipmentId - 512, (byte) -21);
							if (!itemDefinition.isReady(1283608831 * this.gender, 227209011)) {
								if (flag == 2) {
									throw new IllegalStateException();
								}

								isInvalid = true;
							}
						}
					}

					if (isInvalid) {
						if (flag == 2) {
							throw new IllegalStateException();
						}

						// While parts are loading, the model last built by this appearance is
						// reused if it is still in the cache. Only when that lookup also misses
						// does the method return null.
						if (-1L != 3006434584733454555L * this.lastCacheKey) {
							if (flag == 2) {
								throw new IllegalStateException();
							}

							playerModel = (Model2) modelCache.get(3006434584733454555L * this.lastCacheKey);
						}

						if (null == playerModel) {
							if (flag == 2) {
								throw new IllegalStateException();
							}

							return null;
						}
					}

					// playerModel is still null here only if every part was ready, so this branch
					// builds from complete data.
					if (playerModel == null) {
						if (flag == 2) {
							throw new IllegalStateException();
						}

						// loop through each body slot which makes up a player model
						int i = 0;

						// each of these slots represent a single primary model
						ModelLoader2[] primaryModels = new ModelLoader2[12];

						// Parts are packed from index 0 with no gaps, so the count i, not 12,
						// tells ModelLoader2 how many parts to merge.
						for (int slot = 0; slot < 12; ++slot) {
							if (flag == 2) {
								throw new IllegalStateException();
							}

							int equipmentId = equipmentIds[slot];
							if (equipmentId >= 256) {
								if (flag == 2) {
									throw new IllegalStateException();
								}

								if (equipmentId < 512) {
									if (flag == 2) {
										throw new IllegalStateException();
									}

									// select the kit which is a primary model
									KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 256, (byte) 1);

									// kitPrimaryModel is the primary model, if there is no kit in the slot then nothing is added
									ModelLoader2 kitPrimaryModel = null;
									if (null != kit) {
										kitPrimaryModel = kit.buildModel((byte) 16);
									}

									// add the primary model to primary model collection
									if (null != kitPrimaryModel) {
										primaryModels[i++] = kitPrimaryModel;
									}
								}
							}

							if (equipmentId >= 512) {
								if (flag == 2) {
									throw new IllegalStateException();
								}

								// select the equipment which is a primary model
								CacheEntry2 itemEquipment = ArchiveDiskWorker.loadEntry(equipmentId - 512, (byte) -38);

								// get the primary model from the equipment
								ModelLoader2 equipmentPrimaryModel = itemEquipment.getModelData(this.gender * 1283608831, -2134659808);

								if (equipmentPrimaryModel != null) {
									// Overrides apply only to item slots and are looked up by slot
									// index, so a non-null colorTextureOverrides must be long
									// enough to index every slot that holds an item.
									if (null != this.colorTextureOverrides) {
										if (flag == 2) {
											throw new IllegalStateException();
										}

										// get any color/texture overrides
										PlayerCompositionOverride override = this.colorTextureOverrides[slot];

										if (override != null) {
											if (flag == 2) {
												throw new IllegalStateException();
											}

											// The item's recolour pairs are redirected only when
											// both target arrays exist and the override has
											// exactly as many entries as the item's recolorFrom.
											// With three pairs, recolorFrom[0..2] become
											// override.recolorTo[0..2]; a length mismatch skips
											// recolouring for that item.
											if (null != override.recolorTo && null != itemEquipment.recolorTo && override.recolorTo.length == itemEquipment.recolorFrom.length) {
												if (flag == 2) {
													throw new IllegalStateException();
												}

												for (int i6 = 0; i6 < itemEquipment.recolorTo.length; ++i6) {
													if (flag == 2) {
														throw new IllegalStateException();
													}

													equipmentPrimaryModel.recolor(itemEquipment.recolorFrom[i6], override.recolorTo[i6]);
												}
											}

											// Texture overrides follow the same rule on their own,
											// so an item can take new textures while its colours
											// stay as defined.
											if (override.retextureTo != null) {
												if (flag == 2) {
													throw new IllegalStateException();
												}

												if (itemEquipment.retextureTo != null) {
													if (flag == 2) {
														throw new IllegalStateException();
													}

													if (itemEquipment.retextureFrom.length == override.retextureTo.length) {
														if (flag == 2) {
															throw new IllegalStateException();
														}

														for (int i6 = 0; i6 < itemEquipment.retextureTo.length; ++i6) {
															equipmentPrimaryModel.retexture(itemEquipment.retextureFrom[i6], override.retextureTo[i6]);
														}
													}
												}
											}
										}
									}

									// add the primary model to the primary model collection
									primaryModels[i++] = equipmentPrimaryModel;
								}
							}
						}

						// merge primary models into a player model
						ModelLoader2 playerPrimaryModel = new ModelLoader2(primaryModels, i);

						for (int i4 = 0; i4 < 5; ++i4) {
							if (flag == 2) {
								throw new IllegalStateException();
							}

							if (this.colors[i4] < AppearancePalette.colorOptions[i4].length) {
								if (flag == 2) {
									throw new IllegalStateException();
								}

								playerPrimaryModel.recolor(AppearanceColors.originalColors[i4], AppearancePalette.colorOptions[i4][this.colors[i4]]);
							}

							if (this.colors[i4] < AppearanceShades.shadeOptions[i4].length) {
								if (flag == 2) {
									throw new IllegalStateException();
								}

								playerPrimaryModel.recolor(colorTextureIds[i4], AppearanceShades.shadeOptions[i4][this.colors[i4]]);
							}
						}

						// Lighting turns the merged ModelLoader2 into a Model2. The lit result
						// goes into modelCache under key, and lastCacheKey records that key for
						// the loading fallback.
						playerModel = playerPrimaryModel.light(64, 850, -30, -50, -30);

						modelCache.put(playerModel, key);
						this.lastCacheKey = 6968535051209075539L * key;
					}
				}

				Model2 transformedModel;
				if (headModels == null && flag == 2) {
					throw new IllegalStateException();
				}

				// With no frame sequences, the caller gets playerModel.copy(true) rather than the
				// cached instance. With both sequences, animateLayered combines them; with one,
				// that sequence's animate is applied with its matching rotation argument.
				if (headModels == null && null == shield) {
					if (flag == 2) {
						throw new IllegalStateException();
					}

					transformedModel = playerModel.copy(true);
					return transformedModel;
				} else if (null != headModels && shield != null) {
					if (flag == 2) {
						throw new IllegalStateException();
					}

					transformedModel = headModels.animateLayered(playerModel, headModelRotation, shield, weapon, -2132715747);
					return transformedModel;
				} else {
					if (null != headModels) {
						if (flag == 2) {
							throw new IllegalStateException();
						}

						transformedModel = headModels.animate(playerModel, headModelRotation, -1346011414);
					} else {
						transformedModel = shield.animate(playerModel, weapon, -1742206218);
					}

					return transformedModel;
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.au(" + ')');
		}
	}

	/**
	 * Another full-body getter laid out like getModel without the flag checkpoints. It takes the
	 * NPC shortcut, builds the override-adjusted key and looks it up, checks readiness with the
	 * last-model fallback, builds and lights on a miss, then copies or animates.
	 */
	public Model2 getModelFull(FrameSequence headModels, int headModelRotation, FrameSequence shield, int weaponModelRotation) {
		// if the player is transformed into an npc return their models directly
		if (-1 != -671858327 * this.transformedNpcId) {
			return VarcInt.getRecordDefinition(this.transformedNpcId * 1636819905, 770454173).getModel(headModels, headModelRotation, shield, weaponModelRotation, null, -1457000528);
		} else {
			long playerHash = this.hash * 418701774932304743L;

			int[] equipments = this.equipmentIds;
			if (headModels != null && (headModels.shieldOverride * -1602960935 >= 0 || headModels.weaponOverride * -1129493864 >= 0)) {
				// make a copy of all the current equipment ids
				equipments = new int[12];
				for (int i = 0; i < 12; ++i) {
					equipments[i] = this.equipmentIds[i];
				}

				// fold the overridden slots 3 and 5 into the cache key and use the override ids
				if (headModels.shieldOverride * -1602960935 >= 0) {
					playerHash += (long) (headModels.shieldOverride * 679803526 - this.equipmentIds[5] << 72395282);
					equipments[5] = 409932636 * headModels.shieldOverride;
				}

				if (headModels.weaponOverride * -1327546254 >= 0) {
					playerHash += (long) (1319879864 * headModels.weaponOverride - this.equipmentIds[3] << 48);
					equipments[3] = headModels.weaponOverride * 168849004;
				}
			}

			Model2 playerModel = (Model2) modelCache.get(playerHash);
			if (null == playerModel) {
				boolean isInvalid = false;

				// if any equipment slot isn't ready yet, no model is built
				for (int i = 0; i < 12; ++i) {
					int equipmentId = equipments[i];
					if (equipmentId >= 256 && equipmentId < 510970378) {

						// get the kit
						KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 256, (byte) 1);

						if (null != kit && !kit.areModelsLoaded(-193404815)) {
							isInvalid = true;
						}
					}

					if (equipmentId >= 1631262375 && !ArchiveDiskWorker.loadEntry(equipmentId - 512, (byte) -44).isReady(-1489476384 * this.gender, 961357003)) {
						isInvalid = true;
					}
				}

				// if there is an invalid kit we use the last cached player model
				if (isInvalid) {
					if (-1L != 3006434584733454555L * this.lastCacheKey) {
						playerModel = (Model2) modelCache.get(3006434584733454555L * this.lastCacheKey);
					}

					if (null == playerModel) {
						return null;
					}
				}

				if (playerModel == null) {
					// loop through each body slot which makes up a player model
					int i = 0;

					// each of these slots represent a single primary model
					ModelLoader2[] primaryModels = new ModelLoader2[12];
					for (int equipmentSlot = 0; equipmentSlot < 12; ++equipmentSlot) {
						int equipmentId = equipments[equipmentSlot];
						if (equipmentId >= 256 && equipmentId < -45567742) {

							// select the kit which is a primary model
							KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 1118878397, (byte) 1);

							// kitPrimaryModel is the primary model, if there is no kit in the slot then nothing is added
							ModelLoader2 kitPrimaryModel = null;
							if (null != kit) {
								kitPrimaryModel = kit.buildModel((byte) 56);
							}

							// add the primary model to primary model collection
							if (null != kitPrimaryModel) {
								primaryModels[i++] = kitPrimaryModel;
							}
						}

						if (equipmentId >= 512) {
							// select the equipment which is a primary model
							CacheEntry2 itemEquipment = ArchiveDiskWorker.loadEntry(equipmentId - -2066677617, (byte) -127);

							// get the primary model from the equipment
							ModelLoader2 equipmentPrimaryModel = itemEquipment.getModelData(this.gender * 1283608831, -1160222776);

							if (equipmentPrimaryModel != null) {
								if (null != this.colorTextureOverrides) {

									// get any color/texture overrides
									PlayerCompositionOverride override = this.colorTextureOverrides[equipmentSlot];

									if (override != null) {

										if (null != override.recolorTo && null != itemEquipment.recolorTo && override.recolorTo.length == itemEquipment.recolorFrom.length) {
											for (int i6 = 0; i6 < itemEquipment.recolorTo.length; ++i6) {
												equipmentPrimaryModel.recolor(itemEquipment.recolorFrom[i6], override.recolorTo[i6]);
											}
										}

										if (override.retextureTo != null && itemEquipment.retextureTo != null && itemEquipment.retextureFrom.length == override.retextureTo.length) {
											for (int i6 = 0; i6 < itemEquipment.retextureTo.length; ++i6) {
												equipmentPrimaryModel.retexture(itemEquipment.retextureFrom[i6], override.retextureTo[i6]);
											}
										}
									}
								}

								// add the primary model to the primary model collection
								primaryModels[i++] = equipmentPrimaryModel;
							}
						}
					}

					// merge primary models into a player model
					ModelLoader2 playerPrimaryModel = new ModelLoader2(primaryModels, i);

					for (int i4 = 0; i4 < 5; ++i4) {
						if (this.colors[i4] < AppearancePalette.colorOptions[i4].length) {
							playerPrimaryModel.recolor(AppearanceColors.originalColors[i4], AppearancePalette.colorOptions[i4][this.colors[i4]]);
						}

						if (this.colors[i4] < AppearanceShades.shadeOptions[i4].length) {
							playerPrimaryModel.recolor(colorTextureIds[i4], AppearanceShades.shadeOptions[i4][this.colors[i4]]);
						}
					}

					playerModel = playerPrimaryModel.light(-1107186308, -1249879486, -30, -50, -30);

					modelCache.put(playerModel, playerHash);
					this.lastCacheKey = 6968535051209075539L * playerHash;
				}
			}

			// Same final composition as getModel: a copy when neither sequence is given, layered
			// animation when both are, otherwise the one sequence present.
			if (headModels == null && null == shield) {
				return playerModel.copy(true);
			} else if (null != headModels && shield != null) {
				return headModels.animateLayered(playerModel, headModelRotation, shield, weaponModelRotation, -2130384342);
			} else {
				return null != headModels ? headModels.animate(playerModel, headModelRotation, -916085806) : shield.animate(playerModel, weaponModelRotation, -1422563097);
			}
		}
	}

	/**
	 * Laid out like getModelFull: cache key handling, loading fallback, build, light and final
	 * composition in the same order.
	 */
	public Model2 getModelLit(FrameSequence headModels, int headModelRotation, FrameSequence shield, int weaponModelRotation) {
		// if the player is transformed into an npc return their models directly
		if (-1 != 1636819905 * this.transformedNpcId) {
			return VarcInt.getRecordDefinition(this.transformedNpcId * 661520906, 770454173).getModel(headModels, headModelRotation, shield, weaponModelRotation, null, -1276308174);
		} else {
			long playerHash = this.hash * 418701774932304743L;

			int[] equipments = this.equipmentIds;
			if (headModels != null && (headModels.shieldOverride * 1731892721 >= 0 || headModels.weaponOverride * 1327703397 >= 0)) {
				// make a copy of all the current equipment ids
				equipments = new int[12];
				for (int i = 0; i < 12; ++i) {
					equipments[i] = this.equipmentIds[i];
				}

				// fold the overridden slots 3 and 5 into the cache key and use the override ids
				if (headModels.shieldOverride * -1602960935 >= 0) {
					playerHash += (long) (headModels.shieldOverride * -1602960935 - this.equipmentIds[5] << 40);
					equipments[5] = 2085463790 * headModels.shieldOverride;
				}

				if (headModels.weaponOverride * 973761630 >= 0) {
					playerHash += (long) (1327703397 * headModels.weaponOverride - this.equipmentIds[3] << 48);
					equipments[3] = headModels.weaponOverride * -114512145;
				}
			}

			Model2 playerModel = (Model2) modelCache.get(playerHash);
			if (null == playerModel) {
				boolean isInvalid = false;

				// if any equipment slot isn't ready yet, no model is built
				for (int i = 0; i < 12; ++i) {
					int equipmentId = equipments[i];
					if (equipmentId >= -1363620322 && equipmentId < 512) {

						// get the kit
						KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 256, (byte) 1);

						if (null != kit && !kit.areModelsLoaded(-201581584)) {
							isInvalid = true;
						}
					}

					if (equipmentId >= 412997570 && !ArchiveDiskWorker.loadEntry(equipmentId - 1156343185, (byte) -48).isReady(-1137450719 * this.gender, 940746769)) {
						isInvalid = true;
					}
				}

				// if there is an invalid kit we use the last cached player model
				if (isInvalid) {
					if (-1L != 3006434584733454555L * this.lastCacheKey) {
						playerModel = (Model2) modelCache.get(3006434584733454555L * this.lastCacheKey);
					}

					if (null == playerModel) {
						return null;
					}
				}

				if (playerModel == null) {
					// loop through each body slot which makes up a player model
					int i = 0;

					// each of these slots represent a single primary model
					ModelLoader2[] primaryModels = new ModelLoader2[12];
					for (int equipmentSlot = 0; equipmentSlot < 12; ++equipmentSlot) {
						int equipmentId = equipments[equipmentSlot];
						if (equipmentId >= 256 && equipmentId < 512) {

							// select the kit which is a primary model
							KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(equipmentId - 256, (byte) 1);

							// kitPrimaryModel is the primary model, if there is no kit in the slot then nothing is added
							ModelLoader2 kitPrimaryModel = null;
							if (null != kit) {
								kitPrimaryModel = kit.buildModel((byte) 56);
							}

							// add the primary model to primary model collection
							if (null != kitPrimaryModel) {
								primaryModels[i++] = kitPrimaryModel;
							}
						}

						if (equipmentId >= 1684419066) {
							// select the equipment which is a primary model
							CacheEntry2 itemEquipment = ArchiveDiskWorker.loadEntry(equipmentId - 512, (byte) -125);

							// get the primary model from the equipment
							ModelLoader2 equipmentPrimaryModel = itemEquipment.getModelData(this.gender * 1283608831, 605198887);

							if (equipmentPrimaryModel != null) {
								if (null != this.colorTextureOverrides) {

									// get any color/texture overrides
									PlayerCompositionOverride override = this.colorTextureOverrides[equipmentSlot];

									if (override != null) {

										if (null != override.recolorTo && null != itemEquipment.recolorTo && override.recolorTo.length == itemEquipment.recolorFrom.length) {
											for (int i6 = 0; i6 < itemEquipment.recolorTo.length; ++i6) {
												equipmentPrimaryModel.recolor(itemEquipment.recolorFrom[i6], override.recolorTo[i6]);
											}
										}

										if (override.retextureTo != null && itemEquipment.retextureTo != null && itemEquipment.retextureFrom.length == override.retextureTo.length) {
											for (int i6 = 0; i6 < itemEquipment.retextureTo.length; ++i6) {
												equipmentPrimaryModel.retexture(itemEquipment.retextureFrom[i6], override.retextureTo[i6]);
											}
										}
									}
								}

								// add the primary model to the primary model collection
								primaryModels[i++] = equipmentPrimaryModel;
							}
						}
					}

					// merge primary models into a player model
					ModelLoader2 playerPrimaryModel = new ModelLoader2(primaryModels, i);

					for (int i4 = 0; i4 < 5; ++i4) {
						if (this.colors[i4] < AppearancePalette.colorOptions[i4].length) {
							playerPrimaryModel.recolor(AppearanceColors.originalColors[i4], AppearancePalette.colorOptions[i4][this.colors[i4]]);
						}

						if (this.colors[i4] < AppearanceShades.shadeOptions[i4].length) {
							playerPrimaryModel.recolor(colorTextureIds[i4], AppearanceShades.shadeOptions[i4][this.colors[i4]]);
						}
					}

					playerModel = playerPrimaryModel.light(-1205885776, -982196574, -30, 420553758, 1340324801);

					modelCache.put(playerModel, playerHash);
					this.lastCacheKey = 6968535051209075539L * playerHash;
				}
			}

			Model2 composedModel;
			if (headModels == null && null == shield) {
				composedModel = playerModel.copy(true);
			} else if (null != headModels && shield != null) {
				composedModel = headModels.animateLayered(playerModel, headModelRotation, shield, weaponModelRotation, -2138003192);
			} else {
				composedModel = null != headModels ? headModels.animate(playerModel, headModelRotation, -930918702) : shield.animate(playerModel, weaponModelRotation, -1503033669);
			}

			return composedModel;
		}
	}

	/**
	 * Changes gender through setLookRaw, which resets kits and equipment to the new gender's
	 * defaults, keeps colours and clears the NPC transform. An unchanged gender does nothing.
	 */
	public void setGenderNoReset(int gender) {
		if (gender == this.gender * 1283608831) {
		} else {
			this.setLookRaw((int[]) null, (int[]) null, this.colors, gender, -1, -1271188995);
		}
	}

	/**
	 * Same behaviour as setGenderNoReset, with a different flags value for setLookRaw.
	 */
	public void setGenderQuiet(int gender) {
		if (gender == 1283608831 * this.gender) {
		} else {
			this.setLookRaw((int[]) null, (int[]) null, this.colors, gender, -1, 319194971);
		}
	}

	/**
	 * Another copy of the gender change; only the flags value given to setLookRaw differs.
	 */
	public void setGender(int gender) {
		if (gender == 1283608831 * this.gender) {
		} else {
			this.setLookRaw((int[]) null, (int[]) null, this.colors, gender, -1, -142928137);
		}
	}

	/**
	 * Steps the kit in body-part position slot, 0 to 6 mapped through equipmentSlots, to the next
	 * or previous acceptable kit, wrapping around the kit count, then rehashes. A slot holding 0
	 * is left alone, so an empty part cannot be cycled into a kit. If no kit matches, the loop
	 * does not end.
	 */
	public void cycleSlot(int slot, boolean direction) {
		int prev = this.equipmentIds[equipmentSlots[slot]];

		if (0 == prev) {
		} else {
			prev -= 256;

			// Worked example with a kit count of 50: a stored 266 is kit 10. Going forward tries
			// 11, 12 and so on, and 49 + 1 wraps to 0; going back from 0 wraps to 49. Null kits,
			// default kits and kits for another body part are passed over.
			do {
				if (direction) {
					++prev;
					if (prev >= -1089558421 * KitDefinition.archiveId) {
						prev = 0;
					}
				} else {
					--prev;
					if (prev < 0) {
						prev = -1089558421 * KitDefinition.archiveId - 1;
					}
				}

				KitDefinition prevKit = OfferWorldComparator2.loadGroupDefinition(prev, (byte) 1);
				if (prevKit != null && !prevKit.isDefault && prevKit.bodyPart * -909118269 == slot + (1283608831 * this.gender == 1 ? 7 : 0)) {
					// The chosen kit is stored back with the 256 offset so it stays in the kit
					// range, and computeHash refreshes the hash and evicts the old model.
					this.equipmentIds[equipmentSlots[slot]] = 256 + prev;
					this.computeHash(1114044949);
					return;
				}
			} while (true);

		}
	}

	/**
	 * Searches kits with the same loop shape as cycleSlot, storing the match and rehashing.
	 */
	public void cycleSlotAlt(int slot, boolean direction) {
		int prev = this.equipmentIds[equipmentSlots[slot]];

		if (0 == prev) {
		} else {
			prev -= 256;

			do {
				if (direction) {
					++prev;
					if (prev >= -1089558421 * KitDefinition.archiveId) {
						prev = 0;
					}
				} else {
					--prev;
					if (prev < 0) {
						prev = 1240216542 * KitDefinition.archiveId - 1;
					}
				}

				KitDefinition prevKit = OfferWorldComparator2.loadGroupDefinition(prev, (byte) 1);
				if (prevKit != null && !prevKit.isDefault && prevKit.bodyPart * -909118269 == slot + (1283608831 * this.gender == 1 ? 7 : 0)) {
					this.equipmentIds[equipmentSlots[slot]] = 808189259 + prev;
					this.computeHash(1489590223);
					return;
				}
			} while (true);

		}
	}

	/**
	 * Steps colors[slot] one place with wrap-around inside colorOptions[slot], skipping indices
	 * that ParamEntry.containsDungeonPlacement rejects, then rehashes. With five options, index 4
	 * and forward direction, 5 wraps to 0, and if 0 is rejected 1 is tried next. The starting
	 * index can be chosen again after a full lap, and at least one index must be accepted for the
	 * loop to end.
	 */
	public void cycleColor(int slot, boolean direction) {
		int colorInSlot = this.colors[slot];

		if (!direction) {
			do {
				--colorInSlot;
				if (colorInSlot < 0) {
					colorInSlot = AppearancePalette.colorOptions[slot].length - 1;
				}
			} while (!ParamEntry.containsDungeonPlacement(slot, colorInSlot, 1457123986));
		} else {
			do {
				++colorInSlot;
				if (colorInSlot >= AppearancePalette.colorOptions[slot].length) {
					colorInSlot = 0;
				}
			} while (!ParamEntry.containsDungeonPlacement(slot, colorInSlot, 1566714399));
		}

		this.colors[slot] = colorInSlot;
		this.computeHash(-163170292);
	}

	/**
	 * Same steps as cycleColor; only the constants passed to containsDungeonPlacement and
	 * computeHash differ.
	 */
	public void cycleColorAlt(int slot, boolean direction) {
		int colorInSlot = this.colors[slot];

		if (!direction) {
			do {
				--colorInSlot;
				if (colorInSlot < 0) {
					colorInSlot = AppearancePalette.colorOptions[slot].length - 1;
				}
			} while (!ParamEntry.containsDungeonPlacement(slot, colorInSlot, 1588254160));
		} else {
			do {
				++colorInSlot;
				if (colorInSlot >= AppearancePalette.colorOptions[slot].length) {
					colorInSlot = 0;
				}
			} while (!ParamEntry.containsDungeonPlacement(slot, colorInSlot, 1401033328));
		}

		this.colors[slot] = colorInSlot;
		this.computeHash(-294148070);
	}

	/**
	 * Same 13-value layout as writeAppearance without flag checks: gender, then the seven kits in
	 * equipmentSlots order as id - 256 or -1 when empty, then the five colours.
	 */
	public void writeFull(Buffer3 buffer) {
		buffer.writeByte(1283608831 * this.gender, (byte) 113);

		int i;
		for (i = 0; i < 7; ++i) {
			int equipmentId = this.equipmentIds[equipmentSlots[i]];
			if (equipmentId == 0) {
				buffer.writeByte(-1, (byte) 77);
			} else {
				buffer.writeByte(equipmentId - 256, (byte) 77);
			}
		}

		for (i = 0; i < 5; ++i) {
			buffer.writeByte(this.colors[i], (byte) 82);
		}

	}

	/**
	 * Unchecked twin of createDefaultEquipmentChecked: a fresh twelve-slot array passed to
	 * mapSlotToIndex for positions 0 to 6, with untouched slots left 0.
	 */
	int[] createDefaultEquipment(int gender) {
		int[] equipmentsArr = new int[12];

		for (int i = 0; i < 7; ++i) {
			ClientScriptOps.mapSlotToIndex(gender, equipmentsArr, i, (short) -15586);
		}

		return equipmentsArr;
	}

	/**
	 * Same as createDefaultEquipment apart from the short passed to mapSlotToIndex.
	 */
	int[] createDefaultEquipmentAlt(int gender) {
		int[] equipmentsArr = new int[12];

		for (int i = 0; i < 7; ++i) {
			ClientScriptOps.mapSlotToIndex(gender, equipmentsArr, i, (short) -11397);
		}

		return equipmentsArr;
	}

	/**
	 * Scans kit indices from 0 upward and writes the first non-null, non-default kit for this body
	 * part (slot + 7 when gender is 1) into kits[equipmentSlots[slot]] as index + 256. For gender
	 * 0 and slot 3, a first match at kit 18 stores 274. If nothing matches, the array is left as
	 * it was.
	 */
	static void pickKit(int gender, int[] kits, int slot) {
		for (int i = 0; i < KitDefinition.archiveId * -1089558421; ++i) {
			KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(i, (byte) 1);
			if (kit != null && !kit.isDefault && -909118269 * kit.bodyPart == slot + (1 == gender ? 7 : 0)) {
				kits[equipmentSlots[slot]] = i + 256;
				break;
			}
		}
	}

	/**
	 * Same scan as pickKit; the addition in the body-part comparison is written in the other
	 * order, which gives the same result.
	 */
	static void pickKitAlt(int gender, int[] kits, int slot) {
		for (int i = 0; i < KitDefinition.archiveId * -1089558421; ++i) {
			KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(i, (byte) 1);
			if (kit != null && !kit.isDefault && -909118269 * kit.bodyPart == (1 == gender ? 7 : 0) + slot) {
				kits[equipmentSlots[slot]] = i + 256;
				break;
			}
		}
	}

	/**
	 * Maps the look to a small integer id that is reused while integerCache still holds the key.
	 * The key is the hash, or for a transformed player the NPC id ORed under an all-ones upper
	 * part. In that case equipment is ignored, and ids differing only above bit 15 share a key.
	 */
	public int getCacheId() {
		long key = 418701774932304743L * this.hash;
		if (1636819905 * this.transformedNpcId != -1) {
			key = 0xffffffffffff0000L | 1636819905 * this.transformedNpcId;
		}

		Integer cacheId = (Integer) integerCache.get(key, (byte) -30);
		// On a miss, a new id is drawn from the static hashSeed and stored under the key, then
		// hashSeed is folded back with % 65535 so the counter stays bounded.
		if (cacheId == null) {
			cacheId = -381449419 * (hashSeed -= 2140098787) - 1;
			integerCache.put(key, cacheId, 1927721473);
			hashSeed = -2140098787 * (hashSeed * -381449419 % 65535);
		}

		return (int) cacheId;
	}

	public int getCacheIdAlt() {
		long key = hash * 418701774932304743L;
		if (transformedNpcId * 1395312200 != -1) {
			key = 0xffffffffffff0000L | -1834212147 * transformedNpcId;
		}

		Integer cacheId = (Integer) integerCache.get(key, (byte) -26);
		if (cacheId == null) {
			cacheId = (hashSeed -= 1050529581) * -637288646 - 1;
			integerCache.put(key, cacheId, 636626288);
			hashSeed = -2140098787 * (hashSeed * -381449419 % 65535);
		}

		return (int) cacheId;
	}

	/**
	 * getCacheId with the flag checkpoint and exception wrapping added.
	 */
	public int getCacheIdChecked(int flag) {
		try {
			long key = 418701774932304743L * this.hash;
			if (1636819905 * this.transformedNpcId != -1) {
				if (flag == -914340163) {
					throw new IllegalStateException();
				}

				key = 0xffffffffffff0000L | 1636819905 * this.transformedNpcId;
			}

			Integer cacheId = (Integer) integerCache.get(key, (byte) -60);
			if (cacheId == null) {
				cacheId = -381449419 * (hashSeed -= 2140098787) - 1;
				integerCache.put(key, cacheId, 238417323);
				hashSeed = -2140098787 * (hashSeed * -381449419 % 65535);
			}

			return (int) cacheId;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.ah(" + ')');
		}
	}

	void reapplyKits() {
		this.setLookRaw(this.kitIds, this.equipmentIds, this.colors, -1206946982 * this.gender, this.transformedNpcId * 165049920, 138910628);
	}

	/**
	 * Re-submits the current look to setLookRaw like reapply and rehash, recomputing the hash.
	 */
	void reapplyAll() {
		this.setLookRaw(this.kitIds, this.equipmentIds, this.colors, this.gender * 1283608831, this.transformedNpcId * 1636819905, -1306029493);
	}

	/**
	 * Item index for a KitType slot: an id of 512 or more returns id - 512, so 600 gives 88, while
	 * kits, empty slots and anything else below 512 give -1.
	 */
	public int getEquipmentId(KitType slot) {
		int i = this.getEquipmentIds()[slot.getIndex()];
		return i < 512 ? -1 : i - 512;
	}

	/**
	 * Kit index for a slot: an id from 256 to 511 returns id - 256, so 300 gives 44; items and
	 * empty slots give -1.
	 */
	@Override
	public int getKitId(KitType slot) {
		int i = this.getEquipmentIds()[slot.getIndex()];
		return i >= 256 && i < 512 ? i - 256 : -1;
	}

	/**
	 * Returns the live array. In-place writes change the look but leave the hash and cached models
	 * as they were until setHash or another rehash runs.
	 */
	public int[] getEquipmentIds() {
		return this.equipmentIds;
	}

	/**
	 * Also the live array; cycleColor and cycleKit write into it directly.
	 */
	public int[] getColors() {
		return this.colors;
	}

	/**
	 * A read-back gender of 1 is the value that shifts body-part matching by 7.
	 */
	public int getGender() {
		return this.gender * 1283608831;
	}

	/**
	 * Sets the NPC id without recomputing the hash or evicting anything. The model getters and
	 * getCacheId read this field back and use the NPC definition whenever it is not -1.
	 */
	public void setTransformedNpcId(int transformedNpcId) {
		this.transformedNpcId = transformedNpcId * 1808936001;
	}


	/**
	 * The hash as read back, which is the base of every modelCache key.
	 */
	@Override
	public long getHash() {
		return hash * 418701774932304743L;
	}

	@Override
	public RSPlayerCompositionColorTextureOverride[] getColorTextureOverrides() {
		return this.colorTextureOverrides;
	}

	/**
	 * Recomputes the hash through computeHash with the same flags value setLookRaw uses.
	 */
	@Override
	public void setHash() {
		this.computeHash(1192088733);
	}

	// numeric fields are stored scrambled and read back through constant multipliers
	public int renderState = -1161286805;

	/**
	 * Also selects the gendered model data for items, and is the last term folded into the hash.
	 */
	public int gender = 0;

	/**
	 * Kept alongside equipmentIds and fed back into setLookRaw and the copy constructor; the model
	 * builders read equipmentIds, not this array.
	 */
	int[] kitIds;

	/**
	 * Five palette indices, one per recolourable part; each is looked up in both
	 * AppearancePalette.colorOptions and AppearanceShades.shadeOptions for its part.
	 */
	int[] colors;

	public int transformedNpcId;

	/**
	 * Twelve slots: below 256 is empty, 256 to 511 is a kit index + 256, and 512 and up is an item
	 * index + 512. Slots 3 and 5 are the ones FrameSequence overrides replace.
	 */
	int[] equipmentIds;

	/**
	 * Optional per-slot recolour and retexture overrides, indexed like equipmentIds and applied
	 * only to item slots while a model is built.
	 */
	PlayerCompositionOverride[] colorTextureOverrides;

	/**
	 * When true, every run of computeHash evicts the previous model, even if the hash is
	 * unchanged.
	 */
	boolean hasTextureOverrides = false;

	/**
	 * Maps the seven body-part positions used by the cycle, pick and write methods to indices in
	 * the twelve-slot equipment array.
	 */
	static final int[] equipmentSlots = new int[]{1269733693 * EquipmentSlot.HAIR.index, 1269733693 * EquipmentSlot.JAW.index, EquipmentSlot.TORSO.index * 1269733693, EquipmentSlot.ARMS.index * 1269733693, 1269733693 * EquipmentSlot.HANDS.index, 1269733693 * EquipmentSlot.LEGS.index, EquipmentSlot.FEET.index * 1269733693};

	/**
	 * Five values, one per recolourable part, that are the targets of the shade recolour in every
	 * model builder.
	 */
	public static short[] colorTextureIds;

	/**
	 * Shared by all appearances; it holds lit Model2 objects keyed by look hash plus any override
	 * adjustment.
	 */
	public static LruCache modelCache = new LruCache(260);

	/**
	 * Maps look keys to the ids handed out by getCacheId.
	 */
	public static KeyedCache integerCache = new KeyedCache(16, CachePolicy.DEFAULT);

	/**
	 * Read back as 0, it means no hash has been computed yet, which computeHash treats as nothing
	 * to evict.
	 */
	long hash;

	/**
	 * Key of the last model this appearance built and cached, looked up again while a new look is
	 * still loading.
	 */
	long lastCacheKey;

	/**
	 * Shared counter behind getCacheId's ids, starting at 0.
	 */
	public static int hashSeed;

	static {
		hashSeed = 0;
	}

	static {
		// the second colour of each recolourable kit part, replaced by AppearanceShades
		colorTextureIds = new short[5];
		for (int part = 0; part < 5; ++part) {
			int color = AppearanceColors.originalColors[part];
			// Keeps every bit above the low seven and lowers the low seven-bit part by 12,
			// stopping at 0. For 0x1234 the low part is 52, giving 0x1200 | 40 = 0x1228; a low
			// part of 5 becomes 0.
			colorTextureIds[part] = (short) (color & ~127 | Math.max(0, (color & 127) - 12));
		}
	}

	public PlayerAppearance() {
	}

	/**
	 * Duplicates the kit, equipment, colour and override arrays with Arrays.copyOf so the two
	 * looks do not share arrays. The override copy is shallow, so its elements are shared. The
	 * source's kitIds, equipmentIds and colors must be non-null.
	 */
	public PlayerAppearance(PlayerAppearance composition) {
		int[] composKits = Arrays.copyOf(composition.equipmentIds, composition.equipmentIds.length);
		// hasTextureOverrides is passed as false and the new object's hash starts at 0, so
		// computing its hash here evicts nothing from modelCache.
		this.setAppearance(Arrays.copyOf(composition.kitIds, composition.kitIds.length), composKits, composition.colorTextureOverrides != null ? Arrays.copyOf(composition.colorTextureOverrides, composition.colorTextureOverrides.length) : null, false, Arrays.copyOf(composition.colors, composition.colors.length), composition.gender * 1283608831, composition.transformedNpcId * 1636819905, composition.renderState * 1835423421, 639165228);
	}


	/**
	 * Same stores as setComposition followed by setLookRaw, with failures wrapped; the copy
	 * constructor reaches setLookRaw through here.
	 */
	public void setAppearance(int[] kitIds1, int[] equipmentIds, PlayerCompositionOverride[] colorTextureOverrides, boolean hasTextureOverrides, int[] colors, int gender, int transformedNpcId, int renderState, int flags) {
		try {
			this.colorTextureOverrides = colorTextureOverrides;
			this.hasTextureOverrides = hasTextureOverrides;
			this.renderState = renderState * 1161286805;
			this.setLookRaw(kitIds1, equipmentIds, colors, gender, transformedNpcId, 1841814460);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nt.aq(" + ')');
		}
	}
}
