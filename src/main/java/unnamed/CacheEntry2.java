package unnamed;

import net.runelite.rs.api.RSInvDefinition;

/**
 * The item definition (config group 10, loaded by ArchiveDiskWorker.loadEntry): name, price,
 * stacking, ground and inventory actions, the inventory model with its icon placement, the worn
 * models per gender, count variants, and the three template links (noted form, secondary form,
 * placeholder) that borrow another item's look.
 * <p>
 * Stored form: opcodes ended by 0. 1: u16 inventory model; 2: string name; 4: u16 icon zoom;
 * 5/6/7: u16 rotation x/y/z; 8/9: s16 icon offset x/y; 11: stackable; 12: int price; 13/14/27:
 * u8 worn slot 1/2/3; 16: members; 23/24: u16 male models 1/2; 25/26: u16 female models 1/2;
 * 30-34: string ground action 1-5; 35-39: string inventory action 1-5; 40/41: u8 n, n times
 * (u16 from, u16 to) recolours/retextures; 42: s8 shift-click action; 65: tradable; 75: s16
 * weight; 78/79: u16 male/female model 3; 90/91: u16 male/female head model 1; 92/93: male/female
 * head model 2; 97/98: u16 noted link and template; 100-109: u16 count variant, u16 threshold;
 * 110/111/112: u16 scale x/y/z; 113/114: s8 ambient/contrast; 115: u8 team; 139/140: u16
 * secondary link and template; 148/149: u16 placeholder link and template; 249: params
 * (ScriptOpcodes.readEntryList). Model ids of 65535 mean none.
 */
public class CacheEntry2 extends LinkedDualNode implements RSInvDefinition {
	/**
	 * The sizes are 64 definitions, 50 lit inventory models and 200 icons. modelCache is keyed by
	 * item id.
	 */
	public static LruCache cache = new LruCache(64);
	public static LruCache modelCache = new LruCache(50);
	public static LruCache iconCache = new LruCache(200);
	public static Archive archive;
	public static Archive modelArchive;
	/**
	 * The marker drawn on the minimap at the flag destination.
	 */
	public static Bitmap mapMarkerSprite;

	/**
	 * Encoded: read *-876252989.
	 */
	public int id;
	public String name = "null";
	/**
	 * Price, read *-298887493; stackable is 1 for stacking items, read *-60390481.
	 */
	public int intParam;
	public int stackable;
	public boolean hasFlag;
	/**
	 * Tradable.
	 */
	public boolean enabled;
	/**
	 * Ground and inventory actions.
	 */
	public String[] stringParams = {null, null, "Take", null, null};
	/**
	 * Ground action 3 defaults to Take and inventory action 5 to Drop until an opcode replaces
	 * them.
	 */
	public String[] altStringParams = {null, null, null, null, "Drop"};
	/**
	 * Shift-click inventory action, -2 (the default) meaning the fifth action when it exists;
	 * read *163990923.
	 */
	public int stamp = 117054394;
	/**
	 * Team cape number.
	 */
	public int count;
	/**
	 * Params (id to value).
	 */
	public NodeHashTable pending;
	/**
	 * Worn slots: the slot itself and the two it hides (-1 none); read *1693268231,
	 * *-1655367387, *-1148030715. lookupKey is the weight in grams, read *676254673.
	 */
	public int extraCount = 791747401;
	public int childCount = -1088117421;
	public int variantCount = 839797811;
	public int lookupKey;
	/**
	 * The three template links: primary = noted form (template read *-2106311777, linked item
	 * *1367031461), secondary (*-1072524133, *683109337) and placeholder (tertiary,
	 * *-1165913593, *-1159704961). -1 means none.
	 */
	public int primaryId = 128573345;
	public int parentSlot = -112359725;
	public int secondaryId = 950455917;
	public int secondarySub = -1766089833;
	public int tertiaryId = 683721801;
	public int groupSlot = -611152255;
	int inventoryModel;
	/**
	 * Icon placement: zoom (*-775466263), rotations (*40436899, *483784047, *785940763) and
	 * offsets (*-26525799, *-520279693).
	 */
	public int iconZoom = 1255706712;
	public int rotationX;
	public int rotationY;
	public int rotationZ;
	public int offsetX;
	public int offsetY;
	public short[] recolorFrom;
	public short[] recolorTo;
	public short[] retextureFrom;
	public short[] retextureTo;
	public int[] countVariantIds;
	public int[] countThresholds;
	int[] maleModels = {-1, -1, -1};
	int[] femaleModels = {-1, -1, -1};
	int[] maleHeadModels = {-1, -1};
	int[] femaleHeadModels = {-1, -1};
	int scaleX = 128;
	int scaleY = 128;
	int scaleZ = 128;
	int ambient;
	int contrast;

	public CacheEntry2() {
	}

	/**
	 * Reads opcodes until 0. An opcode that decodeOpcode does not handle reads no bytes of its
	 * own.
	 */
	void readFrom(Buffer3 buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	static int model(Buffer3 buffer) {
		int id = buffer.readUnsignedShort(0);
		// 65535 becomes -1, the same "none" the model arrays start with, which load and loaded
		// skip.
		return id == 65535 ? -1 : id;
	}

	void decodeOpcode(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			this.inventoryModel = model(buffer);
		} else if (opcode == 2) {
			this.name = buffer.readString(0);
		} else if (opcode == 4) {
			this.iconZoom = buffer.readUnsignedShort(0) * 480552281;
		} else if (opcode == 5) {
			this.rotationX = buffer.readUnsignedShort(0) * -1725968629;
		} else if (opcode == 6) {
			this.rotationY = buffer.readUnsignedShort(0) * -1353381489;
		} else if (opcode == 7) {
			this.rotationZ = buffer.readUnsignedShort(0) * -2022903533;
		} else if (opcode == 8) {
			this.offsetX = buffer.readShort(0) * 121480361;
		} else if (opcode == 9) {
			this.offsetY = buffer.readShort(0) * -772267077;
		} else if (opcode == 11) {
			this.stackable = -959007921;
		} else if (opcode == 12) {
			this.intParam = buffer.readInt(0) * -916160909;
		} else if (opcode == 13) {
			this.extraCount = buffer.readUnsignedByte(0) * -791747401;
		} else if (opcode == 14) {
			this.childCount = buffer.readUnsignedByte(0) * 1088117421;
		} else if (opcode == 27) {
			this.variantCount = buffer.readUnsignedByte(0) * -839797811;
		} else if (opcode == 16) {
			this.hasFlag = true;
		} else if (opcode == 23 || opcode == 24) {
			this.maleModels[opcode - 23] = model(buffer);
		} else if (opcode == 25 || opcode == 26) {
			this.femaleModels[opcode - 25] = model(buffer);
		} else if (opcode >= 30 && opcode < 35) {
			String action = buffer.readString(0);
			// A ground action of "hidden", in any case, clears the slot. This also removes a
			// default such as Take.
			this.stringParams[opcode - 30] = "hidden".equalsIgnoreCase(action) ? null : action;
		} else if (opcode >= 35 && opcode < 40) {
			this.altStringParams[opcode - 35] = buffer.readString(0);
		} else if (opcode == 40 || opcode == 41) {
			int n = buffer.readUnsignedByte(0);
			// Pairs are stored interleaved. The short cast keeps the 16 bits, so ids above 32767
			// turn negative.
			short[] from = new short[n];
			short[] to = new short[n];
			for (int i = 0; i < n; ++i) {
				from[i] = (short) buffer.readUnsignedShort(0);
				to[i] = (short) buffer.readUnsignedShort(0);
			}
			if (opcode == 40) {
				this.recolorFrom = from;
				this.recolorTo = to;
			} else {
				this.retextureFrom = from;
				this.retextureTo = to;
			}
		} else if (opcode == 42) {
			this.stamp = buffer.readByte(0) * -58527197;
		} else if (opcode == 65) {
			this.enabled = true;
		} else if (opcode == 75) {
			this.lookupKey = buffer.readShort(0) * -942119631;
		} else if (opcode == 78) {
			this.maleModels[2] = model(buffer);
		} else if (opcode == 79) {
			this.femaleModels[2] = model(buffer);
		} else if (opcode == 90 || opcode == 92) {
			// 90 and 92 map to slots 0 and 1; 91 and 93 below do likewise.
			this.maleHeadModels[(opcode - 90) / 2] = model(buffer);
		} else if (opcode == 91 || opcode == 93) {
			this.femaleHeadModels[(opcode - 91) / 2] = model(buffer);
		} else if (opcode == 97) {
			this.parentSlot = buffer.readUnsignedShort(0) * 112359725;
		} else if (opcode == 98) {
			this.primaryId = buffer.readUnsignedShort(0) * -128573345;
		} else if (opcode >= 100 && opcode < 110) {
			if (this.countVariantIds == null) {
				// Both arrays are made with 10 slots on the first variant opcode, and the slot is
				// opcode - 100.
				this.countVariantIds = new int[10];
				this.countThresholds = new int[10];
			}
			this.countVariantIds[opcode - 100] = buffer.readUnsignedShort(0);
			this.countThresholds[opcode - 100] = buffer.readUnsignedShort(0);
		} else if (opcode == 110) {
			this.scaleX = buffer.readUnsignedShort(0);
		} else if (opcode == 111) {
			this.scaleY = buffer.readUnsignedShort(0);
		} else if (opcode == 112) {
			this.scaleZ = buffer.readUnsignedShort(0);
		} else if (opcode == 113) {
			this.ambient = buffer.readByte(0);
		} else if (opcode == 114) {
			// Contrast is stored divided by 5.
			this.contrast = buffer.readByte(0) * 5;
		} else if (opcode == 115) {
			this.count = buffer.readUnsignedByte(0);
		} else if (opcode == 139) {
			this.secondarySub = buffer.readUnsignedShort(0) * 1766089833;
		} else if (opcode == 140) {
			this.secondaryId = buffer.readUnsignedShort(0) * -950455917;
		} else if (opcode == 148) {
			this.groupSlot = buffer.readUnsignedShort(0) * 611152255;
		} else if (opcode == 149) {
			this.tertiaryId = buffer.readUnsignedShort(0) * -683721801;
		} else if (opcode == 249) {
			this.pending = ScriptOpcodes.readEntryList(buffer, this.pending);
		}
	}

	/**
	 * After decoding: a stackable item has no count variants beyond those stored, and unused
	 * variant slots (threshold 0) are dropped.
	 */
	void postLoad(int guard) {
		if (this.countVariantIds == null) {
			return;
		}
		// Only the leading slots with a nonzero threshold are kept. Thresholds 5, 10, 0, 20 keep
		// two, so a variant after a gap is dropped.
		int used = 0;
		while (used < this.countThresholds.length && this.countThresholds[used] != 0) {
			++used;
		}
		if (used == 0) {
			this.countVariantIds = null;
			this.countThresholds = null;
		} else {
			this.countVariantIds = java.util.Arrays.copyOf(this.countVariantIds, used);
			this.countThresholds = java.util.Arrays.copyOf(this.countThresholds, used);
		}
	}

	/**
	 * Noted form: the look of template (a note) with the name and price of base.
	 */
	void linkChildren(CacheEntry2 template, CacheEntry2 base, int guard) {
		// Name, members flag and price come from base. stackable gets the same value opcode 11
		// sets, for every noted form.
		this.copyLook(template);
		this.name = base.name;
		this.hasFlag = base.hasFlag;
		this.intParam = base.intParam;
		this.stackable = -959007921;
	}

	/**
	 * Secondary form: base in every respect, shown through template's frame.
	 */
	void linkSecondary(CacheEntry2 template, CacheEntry2 base, byte guard) {
		// Model arrays and params are shared with base by reference, so an in-place change shows
		// in both. The action arrays are cloned, and the price is 0.
		this.copyLook(base);
		this.name = base.name;
		this.hasFlag = base.hasFlag;
		this.stackable = base.stackable;
		this.maleModels = base.maleModels;
		this.femaleModels = base.femaleModels;
		this.maleHeadModels = base.maleHeadModels;
		this.femaleHeadModels = base.femaleHeadModels;
		this.extraCount = base.extraCount;
		this.childCount = base.childCount;
		this.variantCount = base.variantCount;
		this.stringParams = base.stringParams.clone();
		this.altStringParams = base.altStringParams.clone();
		this.pending = base.pending;
		this.intParam = 0;
	}

	/**
	 * Placeholder: the look of template with the name of base; no price, actions or stacking.
	 */
	void linkTertiary(CacheEntry2 template, CacheEntry2 base, int guard) {
		this.copyLook(template);
		this.name = base.name;
		this.intParam = 0;
		this.stackable = 0;
		this.hasFlag = false;
		this.enabled = false;
		// These are fresh empty arrays, so even the Take and Drop defaults are gone.
		this.stringParams = new String[5];
		this.altStringParams = new String[5];
	}

	void copyLook(CacheEntry2 source) {
		// Recolour and retexture arrays are shared with source, not copied.
		this.inventoryModel = source.inventoryModel;
		this.iconZoom = source.iconZoom;
		this.rotationX = source.rotationX;
		this.rotationY = source.rotationY;
		this.rotationZ = source.rotationZ;
		this.offsetX = source.offsetX;
		this.offsetY = source.offsetY;
		this.recolorFrom = source.recolorFrom;
		this.recolorTo = source.recolorTo;
		this.retextureFrom = source.retextureFrom;
		this.retextureTo = source.retextureTo;
		this.scaleX = source.scaleX;
		this.scaleY = source.scaleY;
		this.scaleZ = source.scaleZ;
		this.ambient = source.ambient;
		this.contrast = source.contrast;
	}

	/**
	 * The definition shown for a stack of count: the variant of the highest threshold reached,
	 * or this.
	 */
	public CacheEntry2 forQuantity(int count, int guard) {
		// This applies only to counts above 1. The last slot whose threshold the count reaches
		// wins, which is the highest one only while thresholds ascend.
		if (this.countVariantIds != null && count > 1) {
			int variant = -1;
			for (int i = 0; i < this.countThresholds.length; ++i) {
				if (count >= this.countThresholds[i] && this.countThresholds[i] != 0) {
					variant = this.countVariantIds[i];
				}
			}
			if (variant != -1) {
				return ArchiveDiskWorker.loadEntry(variant, (byte) -1);
			}
		}
		return this;
	}

	/**
	 * The lit inventory model for a stack of count, or null while it is not loaded.
	 */
	public final Model2 getModel(int count, int guard) {
		CacheEntry2 shown = this.forQuantity(count, guard);
		if (shown != this) {
			// A variant is asked for count 1 so it does not pick a variant of its own.
			return shown.getModel(1, guard);
		}
		// The model is cached by this item's id after recolouring, scaling and lighting, so all
		// three are part of the cached model.
		Model2 model = (Model2) modelCache.get((long) (this.id * -876252989));
		if (model != null) {
			return model;
		}
		ModelLoader2 mesh = this.load(this.inventoryModel);
		if (mesh == null) {
			return null;
		}
		// 128 on every axis is the unscaled size, so resize is skipped.
		if (this.scaleX != 128 || this.scaleY != 128 || this.scaleZ != 128) {
			mesh.resize(this.scaleX, this.scaleY, this.scaleZ);
		}
		model = mesh.light(64 + this.ambient, 768 + this.contrast, -50, -10, -50);
		modelCache.put(model, (long) (this.id * -876252989));
		return model;
	}

	/**
	 * A recoloured copy of one mesh, or null when id is -1 or not loaded.
	 */
	ModelLoader2 load(int id) {
		if (id == -1) {
			return null;
		}
		ModelLoader2 mesh = ModelLoader2.loadModel(modelArchive, id, 0);
		if (mesh == null) {
			return null;
		}
		if (this.recolorFrom != null) {
			// recolorTo is read at the same index, so both arrays need the same length, as
			// decodeOpcode makes them.
			for (int i = 0; i < this.recolorFrom.length; ++i) {
				mesh.recolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}
		if (this.retextureFrom != null) {
			for (int i = 0; i < this.retextureFrom.length; ++i) {
				mesh.retexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}
		return mesh;
	}

	static boolean loaded(int[] ids) {
		boolean ready = true;
		for (int id : ids) {
			if (id != -1) {
				// This uses &= rather than && so every listed file is requested even after one is
				// missing.
				ready &= modelArchive.tryLoadFile(id, 0, 0);
			}
		}
		return ready;
	}

	/**
	 * Whether the worn models for gender (0 male, 1 female) are loaded.
	 */
	public final boolean isReady(int gender, int guard) {
		return loaded(gender == 1 ? this.femaleModels : this.maleModels);
	}

	public final boolean isHeadReady(int gender, int guard) {
		return loaded(gender == 1 ? this.femaleHeadModels : this.maleHeadModels);
	}

	/**
	 * The worn mesh for gender, all parts merged, or null when the item has none.
	 */
	public final ModelLoader2 getModelData(int gender, int guard) {
		return this.merge(gender == 1 ? this.femaleModels : this.maleModels);
	}

	public final ModelLoader2 getHeadModelData(int gender, int guard) {
		return this.merge(gender == 1 ? this.femaleHeadModels : this.maleHeadModels);
	}

	ModelLoader2 merge(int[] ids) {
		ModelLoader2[] parts = new ModelLoader2[ids.length];
		int count = 0;
		for (int id : ids) {
			ModelLoader2 part = this.load(id);
			if (part != null) {
				parts[count++] = part;
			}
		}
		if (count == 0) {
			return null;
		}
		// A single part is returned as it is, without a merged copy.
		return count == 1 ? parts[0] : new ModelLoader2(parts, count);
	}

	public boolean hasRecolor(byte guard) {
		return this.recolorTo != null;
	}

	public boolean hasRetexture(int guard) {
		return this.retextureTo != null;
	}

	/**
	 * The inventory action taken on shift-click, or -1 for none.
	 */
	public int getSlotIndex(byte guard) {
		// Values 0 to 4 name an action, used only if it exists. -2 falls back to action 5, and any
		// other value gives -1.
		int index = this.stamp * 163990923;
		if (index >= 0 && index < 5) {
			return this.altStringParams[index] != null ? index : -1;
		}
		return index == -2 && this.altStringParams[4] != null ? 4 : -1;
	}

	public int getIntParam(int id, int defaultValue, int guard) {
		return LocDefinition.intParam(this.pending, id, defaultValue);
	}

	public String getStringParam(int id, String defaultValue, int guard) {
		return LocDefinition.stringParam(this.pending, id, defaultValue);
	}

	/**
	 * Adds a loc to a plane of the scene and, when it blocks, to the plane's collision map: placed
	 * at tile (x, y) with the given rotation and shape type, its model contoured to the ground.
	 * Used while a region's loc file is read (VarcInt.loadObjects, SceneLoader). Shapes 0-3 are
	 * walls, 4-8 wall decorations, 9 diagonal walls, 10-11 free-standing locs, 12-21 roofs and 22
	 * floor decorations. The tag packs x, y, kind 2 (a loc), whether the loc has actions, and the
	 * loc id (PackedFlagStack.packTileFlags).
	 */
	static final void addObject(int plane, int x, int y, int locId, int rotation, int type, Scene scene, CollisionMap collision, int guard) {
		LocDefinition definition = ModelBounds.getDefinition(locId, 0);
		// In low detail a floor decoration is left out unless its modelMode is nonzero, its
		// interactType is 1 or it is force-loaded.
		int interactType = definition.interactType * 937195717;
		if (client.lowDetail && type == 22 && definition.modelMode * -1089834539 == 0 && interactType != 1 && !definition.forceLoad) {
			return;
		}
		addObject(plane, plane, x, y, locId, rotation, type, -1, scene, collision, guard);
		// a loc with an ambient sound is heard around it, as a loc added later is
		if (definition.isRenderable(0)) {
			TileShapeMasks.queueAmbientSound(plane, x, y, definition, rotation, 2038208375);
		}
	}

	/**
	 * Adds a loc spawned while the region is shown, like the region loader's addObject: on scene
	 * plane plane, standing on the ground of level (one higher than plane on a bridge tile), and
	 * playing sequence from a random frame (-1 for none). Blocking locs go into collision, which
	 * the removal (ValueEntryComparator) clears again.
	 */
	static final void addObject(int plane, int level, int x, int y, int locId, int rotation, int type, int sequence, Scene scene, CollisionMap collision, int guard) {
		LocDefinition definition = ModelBounds.getDefinition(locId, 0);
		int interactType = definition.interactType * 937195717;
		int sizeX = definition.sizeX * -268458779;
		int sizeY = definition.sizeY * 500074863;
		// An odd rotation turns the loc a quarter, so its footprint swaps axes.
		if ((rotation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		int[][] heights = SceneLoader.tileHeights[level];
		// The four sampled corners are averaged for the loc's height. Size 1 uses x and x + 1;
		// size 2 uses x + 1 twice, the middle line. East and north stay within 104.
		int east = Math.min(x + (sizeX + 1 >> 1), 104);
		int west = x + (sizeX >> 1);
		int north = Math.min(y + (sizeY + 1 >> 1), 104);
		int south = y + (sizeY >> 1);
		int height = heights[east][south] + heights[west][south] + heights[west][north] + heights[east][north] >> 2;
		// The centre is in fine units, 128 per tile: x 10 with size 2 gives 1280 + 128 = 1408.
		int centerX = (x << 7) + (sizeX << 6);
		int centerY = (y << 7) + (sizeY << 6);
		boolean interactive = false;
		for (String action : definition.actions) {
			interactive |= action != null;
		}
		long tag = PackedFlagStack.packTileFlags(x, y, 2, interactive, locId);
		// The low 6 bits hold the shape type (at most 22), and bits 6-7 the rotation.
		int info = type | (rotation & 3) << 6;
		RenderableEntity model = definition.buildModel(type, rotation, heights, centerX, height, centerY, 0);
		if (sequence != -1) {
			model = new AnimatedRenderable(locId, type, rotation & 3, level, x, y, sequence, true, model);
		}
		if (type == 22) {
			scene.addFloorDecoration(plane, x, y, height, model, tag, info);
			// A floor decoration blocks only with interactType 1, and it sets a flag rather than a
			// solid area.
			if (interactType == 1 && collision != null) {
				collision.addRoofFlag(x, y, 0);
			}
		} else if (type >= 0 && type <= 3) {
			// A wall's orientation is one bit picked by the rotation: 1, 2, 4 or 8.
			scene.addWall(plane, x, y, height, model, null, 1 << (rotation & 3), 0, tag, info);
			if (interactType != 0 && collision != null) {
				collision.addWallFlagsPlain(x, y, type, rotation & 3, definition.solidFlag);
			}
		} else if (type >= 4 && type <= 8) {
			// Wall decorations never go into collision.
			scene.addWallDecoration(plane, x, y, height, model, rotation & 3, tag, info);
		} else {
			// Types 9 to 21, and any other value, land here as a sized object.
			scene.addGameObject(plane, x, y, height, sizeX, sizeY, model, rotation & 3, tag, info);
			if (interactType != 0 && collision != null) {
				collision.markSolidArea(x, y, sizeX, sizeY, definition.solidFlag);
			}
		}
	}
}
