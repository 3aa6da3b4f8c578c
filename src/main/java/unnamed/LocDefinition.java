package unnamed;

import net.runelite.rs.api.RSObjectComposition;

/**
 * The definition of a loc (a scenery object): footprint, collision, models per shape, colours,
 * menu actions, map marks, ambient sound and the variable-driven transforms. Definitions come
 * from config group 6 and are cached by ModelBounds.getDefinition.
 * <p>
 * Stored form: a list of opcodes ended by 0. 1: u8 n, n times (u16 model, u8 shape); 2: string
 * name; 5: u8 n, n times u16 model (any shape); 14: u8 sizeX; 15: u8 sizeY; 17: walkable and not
 * solid; 18: not solid; 19: u8 interactType; 21: contoured to the ground; 22: flat shaded;
 * 24: u16 animation; 28: u8 wall offset; 29: s8 ambient; 30-34: string action 1-5; 39: s8
 * contrast; 40: u8 n, n times (u16 from, u16 to) recolours; 41: the same for textures; 62:
 * mirrored; 65/66/67: u16 scale x/y/z; 70/71/72: s16 offset x/y/z; 73: force load; 74: clears
 * interaction; 75: u8 modelMode; 77: u16 varbit, u16 varp, u8 n, n+1 times u16 transform
 * (65535 = none); 78: u16 sound, u8 distance, u8 retain; 79: u16 min delay, u16 max delay, u8 n,
 * n times u16 sound; 82: u16 map element; 83: u16 map scene; 249: params
 * (ScriptOpcodes.readEntryList).
 */
public class LocDefinition extends LinkedDualNode implements RSObjectComposition {
	/**
	 * This holds decoded definitions, up to 4096.
	 */
	public static LruCache cache = new LruCache(4096);
	/**
	 * Meshes by model id, merged meshes by loc and shape, and lit models by loc, shape and
	 * rotation.
	 */
	public static LruCache modelDataCache = new LruCache(500);
	public static LruCache entityCache = new LruCache(30);
	public static LruCache modelCache = new LruCache(30);
	public static Archive archive;
	public static Archive modelArchive;
	public static boolean lowMemory;
	public static boolean highDetail;

	/**
	 * Encoded: read *-741461527.
	 */
	public int id;
	public String name = "null";
	public String[] actions = new String[5];
	int[] modelIds;
	int[] modelShapes;
	/**
	 * Footprint in tiles; encoded, read *-268458779 and *500074863.
	 */
	public int sizeX = -1621788435;
	public int sizeY = 1082586511;
	/**
	 * Non-zero blocks movement; 1 also blocks a floor decoration's tile. Read *937195717; 2 by
	 * default.
	 */
	public int interactType = 877693978;
	boolean interactSet;
	/**
	 * Blocks projectiles and line of sight.
	 */
	public boolean solidFlag = true;
	public boolean clearsInteraction;
	public boolean forceLoad;
	/**
	 * Zero for locs a low-detail scene may leave out; read *-1089834539.
	 */
	public int modelMode = 0;
	int contour = -1;
	boolean flatShaded;
	int animationId = -1;
	int wallOffset = 16;
	int ambient;
	int contrast;
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	boolean mirrored;
	int scaleX = 128;
	int scaleY = 128;
	int scaleZ = 128;
	int offsetX;
	int offsetY;
	int offsetZ;
	/**
	 * Encoded: read *-1058156917 and *-859238543.
	 */
	public int mapElementId = -1170843939;
	public int mapSceneId = 650915439;
	int transformVarbit = -1;
	int transformVarp = -1;
	public int[] transforms;
	/**
	 * Ambient sound id (read *363387855), its distance and retain time in tiles (read as tiles
	 * times 128 by *1568391808 and *-969427840), its random delay bounds (read *-826106219 and
	 * *-1359996533) and the sounds picked at random.
	 */
	public int variant = -491146031;
	public int variantB;
	public int variantC;
	public int soundMinDelay;
	public int soundMaxDelay;
	public int[] soundEffectIds;
	NodeHashTable params;

	public LocDefinition() {
	}

	/**
	 * Reads opcodes until the closing 0.
	 */
	void decode(Buffer3 buffer, byte guard) {
		while (true) {
			// Opcodes not handled in decodeOpcode read no bytes.
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer3 buffer, int opcode) {
		if (opcode == 1 || opcode == 5) {
			int count = buffer.readUnsignedByte(0);
			this.modelIds = new int[count];
			// Opcode 5 clears the shapes, so accepts and getMesh treat every model as shape 10.
			this.modelShapes = opcode == 1 ? new int[count] : null;
			for (int i = 0; i < count; ++i) {
				this.modelIds[i] = buffer.readUnsignedShort(0);
				if (opcode == 1) {
					this.modelShapes[i] = buffer.readUnsignedByte(0);
				}
			}
		} else if (opcode == 2) {
			this.name = buffer.readString(0);
		} else if (opcode == 14) {
			this.sizeX = buffer.readUnsignedByte(0) * -1621788435;
		} else if (opcode == 15) {
			this.sizeY = buffer.readUnsignedByte(0) * 1082586511;
		} else if (opcode == 17) {
			// Zero needs no encoding, since zero times any constant is still zero.
			this.interactType = 0;
			this.interactSet = true;
			this.solidFlag = false;
		} else if (opcode == 18) {
			this.solidFlag = false;
		} else if (opcode == 19) {
			this.interactType = buffer.readUnsignedByte(0) * 438846989;
			this.interactSet = true;
		} else if (opcode == 21) {
			this.contour = 0;
		} else if (opcode == 22) {
			this.flatShaded = true;
		} else if (opcode == 24) {
			this.animationId = buffer.readUnsignedShort(0);
			// 65535 means no animation and is stored as -1.
			if (this.animationId == 65535) {
				this.animationId = -1;
			}
		} else if (opcode == 28) {
			this.wallOffset = buffer.readUnsignedByte(0);
		} else if (opcode == 29) {
			// ambient is a signed byte added to the base ambient of 64 in buildModel.
			this.ambient = buffer.readByte(0);
		} else if (opcode >= 30 && opcode < 35) {
			String action = buffer.readString(0);
			// "hidden", in any case, leaves the action slot null.
			this.actions[opcode - 30] = "hidden".equalsIgnoreCase(action) ? null : action;
		} else if (opcode == 39) {
			// The stored contrast is the byte times 25, so 4 gives 100, which buildModel adds to
			// 768.
			this.contrast = buffer.readByte(0) * 25;
		} else if (opcode == 40 || opcode == 41) {
			int count = buffer.readUnsignedByte(0);
			short[] from = new short[count];
			short[] to = new short[count];
			for (int i = 0; i < count; ++i) {
				// The cast keeps the 16 bits, so values above 32767 become negative shorts.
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
		} else if (opcode == 62) {
			this.mirrored = true;
		} else if (opcode == 65) {
			this.scaleX = buffer.readUnsignedShort(0);
		} else if (opcode == 66) {
			this.scaleY = buffer.readUnsignedShort(0);
		} else if (opcode == 67) {
			this.scaleZ = buffer.readUnsignedShort(0);
		} else if (opcode == 70) {
			this.offsetX = buffer.readShort(0);
		} else if (opcode == 71) {
			this.offsetY = buffer.readShort(0);
		} else if (opcode == 72) {
			this.offsetZ = buffer.readShort(0);
		} else if (opcode == 73) {
			this.forceLoad = true;
		} else if (opcode == 74) {
			this.clearsInteraction = true;
		} else if (opcode == 75) {
			this.modelMode = buffer.readUnsignedByte(0) * 1557610365;
		} else if (opcode == 77) {
			this.transformVarbit = buffer.readUnsignedShort(0);
			if (this.transformVarbit == 65535) {
				this.transformVarbit = -1;
			}
			this.transformVarp = buffer.readUnsignedShort(0);
			if (this.transformVarp == 65535) {
				this.transformVarp = -1;
			}
			int count = buffer.readUnsignedByte(0);
			// There are count + 1 entries; transform uses the last one for values out of range.
			this.transforms = new int[count + 1];
			for (int i = 0; i <= count; ++i) {
				this.transforms[i] = buffer.readUnsignedShort(0);
				if (this.transforms[i] == 65535) {
					this.transforms[i] = -1;
				}
			}
		} else if (opcode == 78) {
			this.variant = buffer.readUnsignedShort(0) * 491146031;
			this.variantB = buffer.readUnsignedByte(0) * -1197053619;
			this.variantC = buffer.readUnsignedByte(0) * 1378291929;
		} else if (opcode == 79) {
			this.soundMinDelay = buffer.readUnsignedShort(0) * -1928446787;
			this.soundMaxDelay = buffer.readUnsignedShort(0) * 329369123;
			int count = buffer.readUnsignedByte(0);
			this.soundEffectIds = new int[count];
			for (int i = 0; i < count; ++i) {
				this.soundEffectIds[i] = buffer.readUnsignedShort(0);
			}
		} else if (opcode == 82) {
			this.mapElementId = buffer.readUnsignedShort(0) * 1170843939;
		} else if (opcode == 83) {
			this.mapSceneId = buffer.readUnsignedShort(0) * -650915439;
		} else if (opcode == 249) {
			this.params = ScriptOpcodes.readEntryList(buffer, this.params);
		}
	}

	/**
	 * After decoding: a loc without models and without a stored interaction type does not block.
	 */
	void postDecode(byte guard) {
		// An interaction type set by opcode 17 or 19 is kept even when the loc has no models.
		if (!this.interactSet && this.modelIds == null) {
			this.interactType = 0;
		}
	}

	/**
	 * Whether every model this loc draws is in the model archive yet.
	 */
	public final boolean isReady(byte guard) {
		if (this.modelIds == null) {
			return true;
		}
		// Every model is asked for even after one is missing, so one pass requests them all.
		boolean ready = true;
		for (int model : this.modelIds) {
			ready &= modelArchive.tryLoadFile(model, 0, 0);
		}
		return ready;
	}

	/**
	 * Whether this loc, or one of its transforms, has an ambient sound to queue.
	 */
	public boolean isRenderable(int guard) {
		if (this.transforms == null) {
			// Without transforms the loc's own sound counts; with transforms only the transforms'
			// sounds count.
			return this.variant * 363387855 != -1 || this.soundEffectIds != null;
		}
		for (int id : this.transforms) {
			if (id != -1) {
				LocDefinition other = ModelBounds.getDefinition(id, -597567117);
				if (other.variant * 363387855 != -1 || other.soundEffectIds != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The definition this loc shows for the current value of its varbit or varp: an in-range
	 * value picks that transform, any other the last one; null for -1.
	 */
	public final LocDefinition transform(int guard) {
		int value = -1;
		if (this.transformVarbit != -1) {
			value = TrackComparator.getPaletteIndex(this.transformVarbit, -1744311253);
		} else if (this.transformVarp != -1) {
			value = VarpManager.varpValues[this.transformVarp];
		}
		int next;
		// With a length of 4 (3 transforms plus the fallback), values 0..2 pick their own entry,
		// and -1 or 7 pick the last.
		if (value >= 0 && value < this.transforms.length - 1) {
			next = this.transforms[value];
		} else {
			next = this.transforms[this.transforms.length - 1];
		}
		return next == -1 ? null : ModelBounds.getDefinition(next, -597567117);
	}

	/**
	 * Whether this loc has a model for the given shape.
	 */
	public final boolean accepts(int shape, int guard) {
		if (this.modelShapes == null) {
			return this.modelIds != null && shape == 10;
		}
		for (int s : this.modelShapes) {
			if (s == shape) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The merged, recoloured mesh for a shape, or null when the loc has none or a model is not
	 * loaded yet.
	 */
	final ModelLoader2 getMesh(int shape) {
		// The key is the id shifted 5 bits with the shape OR'd in, so shapes must stay below 32.
		// Id 100 with shape 10 gives 3210.
		long key = (long) this.id * -741461527 << 5 | (long) shape;
		ModelLoader2 mesh = (ModelLoader2) entityCache.get(key);
		if (mesh != null) {
			return mesh;
		}
		if (this.modelIds == null) {
			return null;
		}
		ModelLoader2[] parts = new ModelLoader2[this.modelIds.length];
		int count = 0;
		for (int i = 0; i < this.modelIds.length; ++i) {
			// With no shape list, only shape 10 draws the models.
			if (this.modelShapes != null ? this.modelShapes[i] != shape : shape != 10) {
				continue;
			}
			ModelLoader2 part = (ModelLoader2) modelDataCache.get((long) this.modelIds[i]);
			if (part == null) {
				part = ModelLoader2.loadModel(modelArchive, this.modelIds[i], 0);
				if (part == null) {
					// One missing part fails the whole mesh and nothing is cached, so the next
					// call tries again.
					return null;
				}
				modelDataCache.put(part, (long) this.modelIds[i]);
			}
			parts[count++] = part;
		}
		if (count == 0) {
			return null;
		}
		mesh = new ModelLoader2(parts, count);
		if (this.mirrored) {
			for (int v = 0; v < mesh.vertexCount; ++v) {
				// Mirroring negates z and swaps the first and third face indices so the faces keep
				// their winding.
				mesh.verticesZ[v] = -mesh.verticesZ[v];
			}
			int[] swap = mesh.indices1;
			mesh.indices1 = mesh.indices3;
			mesh.indices3 = swap;
		}
		if (this.recolorFrom != null) {
			for (int i = 0; i < this.recolorFrom.length; ++i) {
				mesh.recolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}
		if (this.retextureFrom != null) {
			for (int i = 0; i < this.retextureFrom.length; ++i) {
				mesh.retexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}
		if (this.scaleX != 128 || this.scaleY != 128 || this.scaleZ != 128) {
			mesh.resize(this.scaleX, this.scaleY, this.scaleZ);
		}
		if (this.flatShaded) {
			mesh.faceShading = new byte[mesh.faceCount];
			java.util.Arrays.fill(mesh.faceShading, (byte) 1);
		}
		entityCache.put(mesh, key);
		return mesh;
	}

	/**
	 * The lit model of this loc for a shape, turned by rotation quarter turns and placed at scene
	 * position (x, y, z); when the loc is contoured each vertex follows the ground in heights
	 * instead of y. Null while a model is not loaded.
	 */
	public final Model2 buildModel(int shape, int rotation, int[][] heights, int x, int y, int z, int guard) {
		// The key is id << 10 + shape << 3 + rotation, so rotation stays below 8. Id 100, shape
		// 10, rotation 1 give 102400 + 80 + 1 = 102481.
		long key = ((long) this.id * -741461527 << 10) + (shape << 3) + rotation;
		Model2 lit = (Model2) modelCache.get(key);
		if (lit == null) {
			// Shape 11 uses the shape-10 mesh, turned 256 of 2048 units below.
			ModelLoader2 mesh = this.getMesh(shape == 11 ? 10 : shape);
			if (mesh == null) {
				return null;
			}
			// The loc's ambient adds to a base of 64, and its contrast adds to 768.
			lit = mesh.light(64 + this.ambient, 768 + this.contrast, -50, -10, -50);
			// Only rotation & 3 quarter turns are applied, though the cache key keeps all of
			// rotation.
			for (int turn = 0; turn < (rotation & 3); ++turn) {
				lit.rotate90();
			}
			if (shape == 11) {
				lit.rotateY(256);
			}
			if (this.offsetX != 0 || this.offsetY != 0 || this.offsetZ != 0) {
				lit.translate(this.offsetX, this.offsetY, this.offsetZ);
			}
			lit.calculateBounds();
			modelCache.put(lit, key);
		}
		// The lit model is shared through modelCache, so contouring works on a copy and the cached
		// model is never bent to one tile's ground.
		if (this.contour < 0 || heights == null) {
			return lit;
		}
		Model2 contoured = lit.copy(true);
		int size = heights.length - 1;
		for (int v = 0; v < contoured.vertexCount; ++v) {
			// Clamping keeps tileX + 1 and tileZ + 1 inside heights, which spans size + 1 corners.
			int vx = Math.max(0, Math.min(size * 128 - 1, x + contoured.verticesX[v]));
			int vz = Math.max(0, Math.min(size * 128 - 1, z + contoured.verticesZ[v]));
			int tileX = vx >> 7;
			int tileZ = vz >> 7;
			int fineX = vx & 127;
			int fineZ = vz & 127;
			// This blends the corner heights bilinearly. For example fineX 64 between heights 0
			// and 128 gives 64.
			int south = heights[tileX][tileZ] * (128 - fineX) + heights[tileX + 1][tileZ] * fineX >> 7;
			int north = heights[tileX][tileZ + 1] * (128 - fineX) + heights[tileX + 1][tileZ + 1] * fineX >> 7;
			int ground = south * (128 - fineZ) + north * fineZ >> 7;
			// The vertex is shifted by the ground height minus the placement height y, so it keeps
			// its height above the ground.
			contoured.verticesY[v] += ground - y;
		}
		contoured.calculateBounds();
		return contoured;
	}

	public int getIntParam(int id, int defaultValue, int guard) {
		return intParam(this.params, id, defaultValue);
	}

	public String getStringParam(int id, String defaultValue, byte guard) {
		return stringParam(this.params, id, defaultValue);
	}

	/**
	 * The int stored under id in a params table read by ScriptOpcodes.readEntryList, or
	 * defaultValue.
	 */
	static int intParam(NodeHashTable params, int id, int defaultValue) {
		// A null params table gives defaultValue.
		LinkedNode node = params == null ? null : params.findNode((long) id);
		if (node instanceof IntegerNode2) {
			return ((IntegerNode2) node).value;
		}
		// An IntegerNode2 is used directly; a ValueNode counts only when it holds an Integer. A
		// string value gives defaultValue.
		return node instanceof ValueNode && ((ValueNode) node).value instanceof Integer ? (Integer) ((ValueNode) node).value : defaultValue;
	}

	/**
	 * The string stored under id in a params table, or defaultValue.
	 */
	static String stringParam(NodeHashTable params, int id, String defaultValue) {
		LinkedNode node = params == null ? null : params.findNode((long) id);
		return node instanceof ValueNode && ((ValueNode) node).value instanceof String ? (String) ((ValueNode) node).value : defaultValue;
	}

	@Override
	public int getId() {
		// id is stored encoded and decoded here.
		return this.id * -741461527;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String[] getActions() {
		return this.actions;
	}
}
