package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSNPCComposition;

/**
 * An npc definition (config group 9), decoded from an opcode stream that ends with 0:
 * <pre>
 *   1  models: count byte, then a short per model      2  name string
 *   3  size in tiles (byte)                              4  stand sequence (short)
 *   5  turn left, turn right sequences                   6  walk, back, left, right sequences
 *   7  run: forward, back, left, right                   8  crawl: forward, back, left, right
 *  10..14  menu option 0..4 (string)                    15  recolours: count byte, pairs of shorts
 *  16  retextures: count byte, pairs of shorts         17  chat-head models, like opcode 1
 *  18  not on the minimap                               19  combat level (short)
 *  20  width and height scale (shorts, 128 = normal)    21  ambient and contrast (signed bytes)
 *  22  rotation speed (short)                           23  not movable (turns in place)
 *  24  not interactable                                 25  transforms: varbit, varp (shorts,
 *      65535 = none), default (short), count byte and a short per value
 *  26  head icons: count byte, then an int sprite group and a short index per slot
 *  27  params: count byte, then per entry a flag byte (1 = string), a medium key and an int or a
 *      string
 * </pre>
 * Sequence ids 65535 mean none. Each sequence field is read with its own constant, given below.
 */
public class ByteStream extends LinkedDualNode implements RSNPCComposition {

	/** Config archive the definitions are read from (group 9), and the model archive. */
	public static Archive archive;
	public static Archive modelArchive;
	/** Decoded definitions by id. */
	public static LruCache cache = new LruCache(64);
	/** Lit models by model key. */
	static LruCache modelCache = new LruCache(50);

	/** Definition id; read x1649526313. */
	int id;
	String name = "null";
	int size = 1;
	int[] models;
	int[] chatheadModels;
	short[] recolors;
	short[] recolorTo;
	short[] retextures;
	short[] retextureTo;
	String[] actions = new String[5];
	int combatLevel = -1;
	int widthScale = 128;
	int heightScale = 128;
	int ambient;
	int contrast;
	boolean drawMapDot = true;
	boolean movable = true;
	boolean interactable = true;
	/** Transform by varbit or varp value; -1 when none. */
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] transforms;
	int[] headIconGroups;
	short[] headIconIndices;
	HashMap<Integer, Object> params;

	/** Stand sequence, read x1935326787; ready sequence x-641444085; rotation speed x358183959. */
	int idleSequence = 943391125;
	int readySequence = -1619147939;
	int rotationSpeed = -1814006560;
	/** Turning: x1730976877, x-369839719. */
	int turnLeftSequence = 1362113179;
	int turnRightSequence = -1359614633;
	/** Walking: x-1810055459, x-964079029, x1604087399, x-213186797. */
	int walkSequence = -752028021;
	int walkBackSequence = -347826019;
	int walkLeftSequence = 161297065;
	int walkRightSequence = 336340197;
	/** Running: x-739363907, x-1035998327, x-1836325165, x2060153769. */
	int runSequence = 604495979;
	int runBackSequence = 1414268231;
	int runLeftSequence = -529883483;
	int runRightSequence = 569057127;
	/** Crawling: x1208452197, x1090622731, x1033123305, x-905258827. */
	int crawlSequence = 1127379603;
	int crawlBackSequence = 1053389149;
	int crawlLeftSequence = -529265241;
	int crawlRightSequence = -1878087069;

	ByteStream() {
	}

	/** Reads opcodes until 0. */
	void decode(Buffer3 buffer, byte guard) {
		// Opcodes not handled in decodeOpcode read no bytes past the opcode itself.
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	static int sequenceId(Buffer3 buffer) {
		int id = buffer.readUnsignedShort(0);
		// 65535 is the stream's none value and becomes -1. The same decoding serves varbit, varp
		// and transform ids.
		return id == 65535 ? -1 : id;
	}

	void decodeOpcode(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			this.models = readModels(buffer);
		} else if (opcode == 2) {
			this.name = buffer.readString(0);
		} else if (opcode == 3) {
			this.size = buffer.readUnsignedByte(0);
		} else if (opcode == 4) {
			int stand = sequenceId(buffer);
			// One stand id fills both fields. Each is multiplied by its own constant so that
			// reading it back with that field's constant yields the id.
			this.idleSequence = stand * -943391125;
			this.readySequence = stand * 1619147939;
		} else if (opcode == 5) {
			this.turnLeftSequence = sequenceId(buffer) * -1362113179;
			this.turnRightSequence = sequenceId(buffer) * 1359614633;
		} else if (opcode == 6) {
			this.walkSequence = sequenceId(buffer) * 752028021;
			this.walkBackSequence = sequenceId(buffer) * 347826019;
			this.walkLeftSequence = sequenceId(buffer) * -161297065;
			this.walkRightSequence = sequenceId(buffer) * -336340197;
		} else if (opcode == 7) {
			this.runSequence = sequenceId(buffer) * -604495979;
			this.runBackSequence = sequenceId(buffer) * -1414268231;
			this.runLeftSequence = sequenceId(buffer) * 529883483;
			this.runRightSequence = sequenceId(buffer) * -569057127;
		} else if (opcode == 8) {
			this.crawlSequence = sequenceId(buffer) * -1127379603;
			this.crawlBackSequence = sequenceId(buffer) * -1053389149;
			this.crawlLeftSequence = sequenceId(buffer) * 529265241;
			this.crawlRightSequence = sequenceId(buffer) * 1878087069;
		} else if (opcode >= 10 && opcode < 15) {
			// Opcodes 10..14 map to action slots 0..4.
			this.actions[opcode - 10] = buffer.readString(0);
		} else if (opcode == 15) {
			int count = buffer.readUnsignedByte(0);
			this.recolors = new short[count];
			this.recolorTo = new short[count];
			for (int i = 0; i < count; ++i) {
				// The cast keeps the low 16 bits, so colours above 32767 are held as negative
				// shorts.
				this.recolors[i] = (short) buffer.readUnsignedShort(0);
				this.recolorTo[i] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 16) {
			int count = buffer.readUnsignedByte(0);
			this.retextures = new short[count];
			this.retextureTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.retextures[i] = (short) buffer.readUnsignedShort(0);
				this.retextureTo[i] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 17) {
			this.chatheadModels = readModels(buffer);
		} else if (opcode == 18) {
			this.drawMapDot = false;
		} else if (opcode == 19) {
			this.combatLevel = buffer.readUnsignedShort(0);
		} else if (opcode == 20) {
			this.widthScale = buffer.readUnsignedShort(0);
			this.heightScale = buffer.readUnsignedShort(0);
		} else if (opcode == 21) {
			// Signed bytes, so ambient and contrast can lower the lighting as well as raise it.
			this.ambient = buffer.readByte(0);
			this.contrast = buffer.readByte(0);
		} else if (opcode == 22) {
			// Stored encoded, so reading with its field constant yields the short.
			this.rotationSpeed = buffer.readUnsignedShort(0) * -190905433;
		} else if (opcode == 23) {
			this.movable = false;
		} else if (opcode == 24) {
			this.interactable = false;
		} else if (opcode == 25) {
			this.transformVarbit = sequenceId(buffer);
			this.transformVarp = sequenceId(buffer);
			int fallback = sequenceId(buffer);
			int count = buffer.readUnsignedByte(0);
			// There are count + 1 mapped values plus the fallback in the last slot, hence count +
			// 2.
			this.transforms = new int[count + 2];
			for (int i = 0; i <= count; ++i) {
				this.transforms[i] = sequenceId(buffer);
			}
			this.transforms[count + 1] = fallback;
		} else if (opcode == 26) {
			int count = buffer.readUnsignedByte(0);
			this.headIconGroups = new int[count];
			this.headIconIndices = new short[count];
			for (int i = 0; i < count; ++i) {
				this.headIconGroups[i] = buffer.readInt(0);
				this.headIconIndices[i] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 27) {
			int count = buffer.readUnsignedByte(0);
			// A second opcode 27 replaces any earlier params map rather than merging into it.
			this.params = new HashMap<Integer, Object>();
			for (int i = 0; i < count; ++i) {
				boolean isString = buffer.readUnsignedByte(0) == 1;
				int key = buffer.readMedium(0);
				this.params.put(key, isString ? (Object) buffer.readString(0) : (Object) buffer.readInt(0));
			}
		}
	}

	static int[] readModels(Buffer3 buffer) {
		int count = buffer.readUnsignedByte(0);
		int[] ids = new int[count];
		for (int i = 0; i < count; ++i) {
			ids[i] = buffer.readUnsignedShort(0);
		}
		return ids;
	}

	/** Called after decoding, also when there was no data: fills what the stream left unset. */
	void postDecode(int guard) {
		if (this.models == null) {
			this.models = new int[0];
		}
		if (this.readySequence * -641444085 == -1) {
			// The stand id is decoded with the idle constant and re-encoded with the ready
			// constant, so an npc without its own ready sequence uses its stand sequence.
			this.readySequence = this.idleSequence * 1935326787 * 1619147939;
		}
	}

	/**
	 * The definition this one turns into under its transform varbit or varp, or null when the
	 * value selects none.
	 */
	ByteStream transform() {
		int value = -1;
		if (this.transformVarbit != -1) {
			value = VarpManager.getVarpBit(this.transformVarbit);
		} else if (this.transformVarp != -1) {
			value = VarpManager.varpBits[this.transformVarp];
		}
		int target;
		// Values from 0 to count pick a mapped id. Anything else, including -1 when neither varbit
		// nor varp is set, falls back to the last slot.
		if (value >= 0 && value < this.transforms.length - 1) {
			target = this.transforms[value];
		} else {
			target = this.transforms[this.transforms.length - 1];
		}
		// A chosen id of -1 means the npc has no form under the current value.
		return target != -1 ? VarcInt.getRecordDefinition(target, 770454173) : null;
	}

	/**
	 * The lit model for an npc of this definition with the action sequence (and the movement
	 * sequence layered under it) applied, or null while a model file is not loaded yet.
	 */
	public Model2 getModel(FrameSequence action, int frame, FrameSequence movement, int movementFrame, Flags override, int guard) {
		// A transforming definition never draws its own models, only those of the definition it
		// resolves to.
		if (this.transforms != null) {
			ByteStream transformed = this.transform();
			return transformed == null ? null : transformed.getModel(action, frame, movement, movementFrame, override, guard);
		}
		int[] ids = override != null && override.models != null ? override.models : this.models;
		// With an override, the override's id sits in the low 32 bits and this id in the high 32,
		// so each pairing gets its own cache entry.
		long key = override != null ? override.id + ((long) this.id * 1649526313 << 32) : (long) (this.id * 1649526313);
		Model2 model = (Model2) modelCache.get(key);
		if (model == null) {
			ModelLoader2 mesh = this.loadMesh(ids, override);
			if (mesh == null) {
				return null;
			}
			// The ambient and contrast deltas shift the base lighting. For example, contrast 2
			// gives 850 + 10 = 860.
			model = mesh.light(64 + this.ambient, 850 + this.contrast * 5, -30, -50, -30);
			modelCache.put(model, key);
		}
		Model2 animated;
		if (action != null && movement != null) {
			animated = action.animateLayered(model, frame, movement, movementFrame, 0);
		} else if (action != null) {
			animated = action.animate(model, frame, 0);
		} else if (movement != null) {
			animated = movement.animate(model, movementFrame, 0);
		} else {
			animated = model.copy(true);
		}
		// Scaling is skipped at 128, the normal size.
		if (this.widthScale != 128 || this.heightScale != 128) {
			animated.scale(this.widthScale, this.heightScale, this.widthScale);
		}
		return animated;
	}

	/** Merges the model files of ids and applies the recolours, or null while one is missing. */
	ModelLoader2 loadMesh(int[] ids, Flags override) {
		ModelLoader2[] parts = new ModelLoader2[ids.length];
		for (int i = 0; i < ids.length; ++i) {
			// Negative ids leave a null slot in parts and load nothing.
			if (ids[i] < 0) {
				continue;
			}
			parts[i] = ModelLoader2.loadModel(modelArchive, ids[i], 0);
			if (parts[i] == null) {
				return null;
			}
		}
		ModelLoader2 mesh = parts.length == 1 && parts[0] != null ? parts[0].copy() : new ModelLoader2(parts, parts.length);
		// An override changes only the target colours; the source colours stay this definition's.
		short[] recolorTo = override != null && override.recolors != null ? override.recolors : this.recolorTo;
		if (this.recolors != null && recolorTo != null) {
			// Stops at the shorter of the two arrays, so unmatched entries are ignored.
			for (int i = 0; i < this.recolors.length && i < recolorTo.length; ++i) {
				mesh.recolor(this.recolors[i], recolorTo[i]);
			}
		}
		short[] retextureTo = override != null && override.retextures != null ? override.retextures : this.retextureTo;
		if (this.retextures != null && retextureTo != null) {
			for (int i = 0; i < this.retextures.length && i < retextureTo.length; ++i) {
				mesh.retexture(this.retextures[i], retextureTo[i]);
			}
		}
		return mesh;
	}

	/** The unlit chat-head mesh, or null when the definition has none or it is not loaded. */
	ModelLoader2 getHeadModelData(Flags override, byte guard) {
		if (this.transforms != null) {
			ByteStream transformed = this.transform();
			return transformed == null ? null : transformed.getHeadModelData(override, guard);
		}
		// An override's models replace the chat-head models here as well.
		int[] ids = override != null && override.models != null ? override.models : this.chatheadModels;
		if (ids == null) {
			return null;
		}
		return this.loadMesh(ids, override);
	}

	/** True when the definition sets head icons. */
	boolean hasEntries(int guard) {
		return this.headIconGroups != null;
	}

	int[] getEntryIds(int guard) {
		return this.headIconGroups;
	}

	short[] getEntryValues(int guard) {
		return this.headIconIndices;
	}

	int getIntParam(int key, int fallback, int guard) {
		Object value = this.params == null ? null : this.params.get(key);
		// A missing key or a value of the other type gives the fallback.
		return value instanceof Integer ? (Integer) value : fallback;
	}

	String getStringParam(int key, String fallback, int guard) {
		Object value = this.params == null ? null : this.params.get(key);
		return value instanceof String ? (String) value : fallback;
	}
}
