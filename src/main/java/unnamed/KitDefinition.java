/*
 * Decodes kit definitions from an archive and turns them into models. getKitDefinition first
 * checks the shared modelCache by id. On a miss it reads file id of group 3 from archive and
 * decodes it through readOpcodes and readOpcode into the fields, then caches the result. The model
 * builders load either modelIds or the filled equipmentIds slots from
 * ModelArchiveHolder.modelArchive and then apply the recolor and retexture pairs. The readiness
 * checks call tryLoadFile on the same ids, so they can be polled before building. setArchives must
 * run before lookups, because with a null archive every uncached id returns null.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSKitDefinition;

public class KitDefinition extends LinkedDualNode implements RSKitDefinition
{
	/**
	 * Set by setArchives to the file count of group 3 multiplied by a constant, and reset to 0 by
	 * resetArchives.
	 */
	public static int archiveId;

	/**
	 * Source of kit files. It is null until setArchives runs and again after resetArchives; while
	 * it is null, lookups of uncached ids return null.
	 */
	static Archive archive;

	public static final int HEAD_TYPE_COUNT = 54;

	/**
	 * Model ids from opcode 2. Null when the kit has none, in which case createModel returns null
	 * and areModelsReady returns true.
	 */
	int[] modelIds;

	/**
	 * Parallel to recolorTo: entry i of each array forms one pair, and opcode 40 sizes both arrays
	 * from the same count.
	 */
	short[] recolorFrom;

	short[] recolorTo;

	public static final int ARCHIVE_GROUP = 3;

	/**
	 * Parallel to textureTo: entry i of each array forms one pair, and opcode 41 sizes both arrays
	 * from the same count.
	 */
	short[] textureFrom;

	short[] textureTo;

	/**
	 * Built with a size of 64 and keyed by kit id. Both lookup methods share it, and it holds
	 * decoded KitDefinition objects rather than models.
	 */
	static LruCache modelCache;

	// Stored multiplied by an encoding constant
	public int bodyPart;

	/**
	 * Five slots filled by opcodes 60 to 64. A value of -1 marks an empty slot, which the
	 * equipment builders and checks skip.
	 */
	int[] equipmentIds;

	/**
	 * Set to true only by opcode 3.
	 */
	public boolean isDefault;

	static
	{
		modelCache = new LruCache(64);
	}

	KitDefinition()
	{
		// This is -1 times the multiplier that opcode 1 uses, so a kit with no opcode 1 carries
		// the encoded form of -1.
		this.bodyPart = 1074570261;
		this.equipmentIds = new int[]{-1, -1, -1, -1, -1};
		this.isDefault = false;
	}

	/**
	 * Reads opcodes until a 0 byte and passes each to readOpcode. There is no other stop
	 * condition. It passes -71, so none of readOpcode's check branches fire.
	 */
	void readBody(Buffer3 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1159290063);
			if (opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, (byte) -71);
		}
	}

	/**
	 * Decodes the payload of one opcode into the fields; a later repeat of an opcode replaces the
	 * earlier arrays. Counts are unsigned bytes (0 to 255). Ids and colors are unsigned shorts,
	 * and colors are cast to short. Unlisted opcodes below 60, and all opcodes of 70 or more,
	 * consume no bytes. A check of 1 throws for most opcodes, but returns early for opcodes 3 and
	 * 40.
	 */
	void readOpcode(Buffer3 buffer, int opcode, byte check) {
		try {
			if (opcode == 1) {
				// The unsigned byte is multiplied in 32-bit arithmetic into the encoded form
				// described on the field.
				this.bodyPart = buffer.readUnsignedByte(744228494) * -1074570261;
			} else if (opcode == 2) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				int count = buffer.readUnsignedByte(-98034974);
				this.modelIds = new int[count];

				for (int index = 0; index < count; ++index) {
					if (check == 1) {
						throw new IllegalStateException();
					}

					this.modelIds[index] = buffer.readUnsignedShort(-709833586);
				}
			} else if (opcode == 3) {
				if (check == 1) {
					return;
				}

				this.isDefault = true;
			} else if (opcode == 40) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				int count = buffer.readUnsignedByte(1808624930);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];

				for (int index = 0; index < count; ++index) {
					if (check == 1) {
						return;
					}

					// The cast keeps the low 16 bits, so a read value of 65535 is stored as -1.
					this.recolorFrom[index] = (short) buffer.readUnsignedShort(-422717323);
					this.recolorTo[index] = (short) buffer.readUnsignedShort(284057426);
				}
			} else if (41 == opcode) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				int count = buffer.readUnsignedByte(1494892661);
				this.textureFrom = new short[count];
				this.textureTo = new short[count];

				for (int index = 0; index < count; ++index) {
					if (check == 1) {
						throw new IllegalStateException();
					}

					this.textureFrom[index] = (short) buffer.readUnsignedShort(-2004779062);
					this.textureTo[index] = (short) buffer.readUnsignedShort(-353051509);
				}
			} else if (opcode >= 60) {
				if (check == 1) {
					throw new IllegalStateException();
				}

				// Opcodes 60 and up each read one unsigned short into slot opcode - 60. Opcodes of
				// 70 or more fall through this test and read nothing.
				if (opcode < 70) {
					this.equipmentIds[opcode - 60] = buffer.readUnsignedShort(-633643833);
				}
			}

		} catch (RuntimeException e) {
			// Any RuntimeException raised while decoding is rethrown wrapped with a tag string.
			throw WrappedRuntimeException.wrap(e, "gc.ai(" + ')');
		}
	}

	/**
	 * Calls tryLoadFile on every id without stopping at the first failure, so each call attempts
	 * every file. It returns true when there are no model ids.
	 */
	public boolean areModelsReady()
	{
		if (null == this.modelIds) {
			return true;
		}

		boolean loaded = true;
		for (int index = 0; index < this.modelIds.length; ++index) {
			if (!ModelArchiveHolder.modelArchive.tryLoadFile(this.modelIds[index], 0, (byte) -71)) {
				loaded = false;
			}
		}

		return loaded;
	}

	/**
	 * Loads each model id. A single part is used directly; otherwise all parts are merged through
	 * the array constructor, which receives an empty array when there are zero ids. Then every
	 * recolor pair is applied, followed by every texture pair, in array order.
	 */
	public ModelLoader2 createModel() {
		if (null == this.modelIds) {
			return null;
		}
		ModelLoader2[] parts = new ModelLoader2[this.modelIds.length];
		for (int index = 0; index < this.modelIds.length; ++index) {
			parts[index] = ModelLoader2.loadModel(ModelArchiveHolder.modelArchive, this.modelIds[index], 0);
		}

		ModelLoader2 model;
		if (1 == parts.length) {
			model = parts[0];
		} else {
			model = new ModelLoader2(parts, parts.length);
		}

		if (null != this.recolorFrom) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				model.recolor(this.recolorFrom[index], this.recolorTo[index]);
			}
		}

		if (this.textureFrom != null) {
			for (int index = 0; index < this.textureFrom.length; ++index) {
				model.retexture(this.textureFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Decodes the same opcodes as readOpcode, without the check argument or exception wrapping.
	 * Opcodes 60 to 69 are tested in one condition, so opcodes of 70 or more read nothing.
	 */
	void readOpcodeBasic(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			this.bodyPart = buffer.readUnsignedByte(678323899) * -1074570261;
		} else if (opcode == 2) {
			int count = buffer.readUnsignedByte(1311589090);
			this.modelIds = new int[count];
			for (int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(684055792);
			}
		} else if (opcode == 3) {
			this.isDefault = true;
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(-316571830);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short) buffer.readUnsignedShort(-1401543187);
				this.recolorTo[index] = (short) buffer.readUnsignedShort(-1826762922);
			}
		} else if (41 == opcode) {
			int count = buffer.readUnsignedByte(-69464936);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.textureFrom[index] = (short) buffer.readUnsignedShort(791990347);
				this.textureTo[index] = (short) buffer.readUnsignedShort(-1957069074);
			}
		} else if (opcode >= 60 && opcode < 70) {
			this.equipmentIds[opcode - 60] = buffer.readUnsignedShort(-966643230);
		}
	}

	/**
	 * Skips -1 slots and tries to load every other slot. It returns false if any load fails and
	 * true when all slots are empty.
	 */
	public boolean areEquipmentLoaded()
	{
		boolean loaded = true;
		for (int index = 0; index < 5; ++index) {
			if (this.equipmentIds[index] != -1 && !ModelArchiveHolder.modelArchive.tryLoadFile(this.equipmentIds[index], 0, (byte) -55)) {
				loaded = false;
			}
		}

		return loaded;
	}

	/**
	 * Packs the non-empty slots to the front of parts and passes count, so only the leading count
	 * entries are real. For example, slots {-1, 7, -1, 9, -1} give parts[0] = model 7, parts[1] =
	 * model 9 and count 2. It always builds a merged model, even for zero or one part, and then
	 * applies the recolor and texture pairs.
	 */
	public ModelLoader2 buildModelFromEquipment()
	{
		ModelLoader2[] parts = new ModelLoader2[5];
		int count = 0;
		for (int index = 0; index < 5; ++index) {
			if (this.equipmentIds[index] != -1) {
				parts[count++] = ModelLoader2.loadModel(ModelArchiveHolder.modelArchive, this.equipmentIds[index], 0);
			}
		}

		ModelLoader2 model = new ModelLoader2(parts, count);
		if (this.recolorFrom != null) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				model.recolor(this.recolorFrom[index], this.recolorTo[index]);
			}
		}

		if (null != this.textureFrom) {
			for (int index = 0; index < this.textureFrom.length; ++index) {
				model.retexture(this.textureFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Same steps and result as buildModelFromEquipment.
	 */
	public ModelLoader2 createBaseModel() {
		ModelLoader2[] parts = new ModelLoader2[5];
		int count = 0;
		for (int index = 0; index < 5; ++index) {
			if (this.equipmentIds[index] != -1) {
				parts[count++] = ModelLoader2.loadModel(ModelArchiveHolder.modelArchive, this.equipmentIds[index], 0);
			}
		}

		ModelLoader2 model = new ModelLoader2(parts, count);
		if (this.recolorFrom != null) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				model.recolor(this.recolorFrom[index], this.recolorTo[index]);
			}
		}

		if (null != this.textureFrom) {
			for (int index = 0; index < this.textureFrom.length; ++index) {
				model.retexture(this.textureFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Same steps and result as buildModelFromEquipment.
	 */
	public ModelLoader2 createEquipmentModel() {
		ModelLoader2[] parts = new ModelLoader2[5];
		int count = 0;
		for (int index = 0; index < 5; ++index) {
			if (this.equipmentIds[index] != -1) {
				parts[count++] = ModelLoader2.loadModel(ModelArchiveHolder.modelArchive, this.equipmentIds[index], 0);
			}
		}

		ModelLoader2 model = new ModelLoader2(parts, count);
		if (this.recolorFrom != null) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				model.recolor(this.recolorFrom[index], this.recolorTo[index]);
			}
		}

		if (null != this.textureFrom) {
			for (int index = 0; index < this.textureFrom.length; ++index) {
				model.retexture(this.textureFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Same as areModelsReady, except that a check of 1791347925 throws on the first loop pass; the
	 * exception is wrapped with a tag.
	 */
	public boolean areModelsLoaded(int check) {
		try {
			if (null == this.modelIds) {
				return true;
			}

			boolean loaded = true;
			for (int index = 0; index < this.modelIds.length; ++index) {
				if (check == 1791347925) {
					throw new IllegalStateException();
				}

				if (!ModelArchiveHolder.modelArchive.tryLoadFile(this.modelIds[index], 0, (byte) -105)) {
					if (check == 1791347925) {
						throw new IllegalStateException();
					}

					loaded = false;
				}
			}

			return loaded;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gc.ar(" + ')');
		}
	}

	/**
	 * Decodes exactly as readOpcodeBasic does.
	 */
	void readOpcodeAlt(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			this.bodyPart = buffer.readUnsignedByte(1273858130) * -1074570261;
		} else if (opcode == 2) {
			int count = buffer.readUnsignedByte(1368129160);
			this.modelIds = new int[count];
			for (int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(-647695544);
			}
		} else if (opcode == 3) {
			this.isDefault = true;
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(625214059);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short) buffer.readUnsignedShort(1016431663);
				this.recolorTo[index] = (short) buffer.readUnsignedShort(-1612778043);
			}
		} else if (41 == opcode) {
			int count = buffer.readUnsignedByte(1263496113);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];

			for (int index = 0; index < count; ++index) {
				this.textureFrom[index] = (short) buffer.readUnsignedShort(1087860127);
				this.textureTo[index] = (short) buffer.readUnsignedShort(683656265);
			}
		} else if (opcode >= 60 && opcode < 70) {
			this.equipmentIds[opcode - 60] = buffer.readUnsignedShort(113008525);
		}

	}

	/**
	 * Same steps and result as createModel.
	 */
	public ModelLoader2 createModelStatic() {
		if (null == this.modelIds) {
			return null;
		}

		ModelLoader2[] parts = new ModelLoader2[this.modelIds.length];
		for (int index = 0; index < this.modelIds.length; ++index) {
			parts[index] = ModelLoader2.loadModel(ModelArchiveHolder.modelArchive, this.modelIds[index], 0);
		}

		ModelLoader2 model;
		if (1 == parts.length) {
			model = parts[0];
		} else {
			model = new ModelLoader2(parts, parts.length);
		}

		if (null != this.recolorFrom) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				model.recolor(this.recolorFrom[index], this.recolorTo[index]);
			}
		}

		if (this.textureFrom != null) {
			for (int index = 0; index < this.textureFrom.length; ++index) {
				model.retexture(this.textureFrom[index], this.textureTo[index]);
			}
		}

		return model;
	}

	/**
	 * Same as createModel when check is positive. A check of zero or less throws on most paths,
	 * including when modelIds is null, and the exception is wrapped with a tag.
	 */
	public ModelLoader2 buildModel(byte check) {
		try {
			if (null == this.modelIds) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				return null;
			}

			ModelLoader2[] parts = new ModelLoader2[this.modelIds.length];
			for (int index = 0; index < this.modelIds.length; ++index) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				parts[index] = ModelLoader2.loadModel(ModelArchiveHolder.modelArchive, this.modelIds[index], 0);
			}

			ModelLoader2 model;
			if (1 == parts.length) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				model = parts[0];
			} else {
				model = new ModelLoader2(parts, parts.length);
			}

			if (null != this.recolorFrom) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				for (int index = 0; index < this.recolorFrom.length; ++index) {
					if (check <= 0) {
						throw new IllegalStateException();
					}

					model.recolor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if (this.textureFrom != null) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				for (int index = 0; index < this.textureFrom.length; ++index) {
					if (check <= 0) {
						throw new IllegalStateException();
					}

					model.retexture(this.textureFrom[index], this.textureTo[index]);
				}
			}

			return model;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gc.as(" + ')');
		}
	}

	/**
	 * Decodes exactly as readOpcodeBasic does.
	 */
	void readOpcodeVariant(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			this.bodyPart = buffer.readUnsignedByte(-25138353) * -1074570261;
		} else if (opcode == 2) {
			int count = buffer.readUnsignedByte(594277556);
			this.modelIds = new int[count];
			for (int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(-636993855);
			}
		} else if (opcode == 3) {
			this.isDefault = true;
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(-111822302);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short) buffer.readUnsignedShort(-571924367);
				this.recolorTo[index] = (short) buffer.readUnsignedShort(-658132368);
			}
		} else if (41 == opcode) {
			int count = buffer.readUnsignedByte(826806802);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.textureFrom[index] = (short) buffer.readUnsignedShort(-674885295);
				this.textureTo[index] = (short) buffer.readUnsignedShort(-429402666);
			}
		} else if (opcode >= 60 && opcode < 70) {
			this.equipmentIds[opcode - 60] = buffer.readUnsignedShort(-1543408993);
		}
	}

	/**
	 * Decodes exactly as readOpcodeBasic does.
	 */
	void readOpcodeExt(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			this.bodyPart = buffer.readUnsignedByte(1764296477) * -1074570261;
		} else if (opcode == 2) {
			int count = buffer.readUnsignedByte(465491577);
			this.modelIds = new int[count];
			for (int index = 0; index < count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(-41506665);
			}
		} else if (opcode == 3) {
			this.isDefault = true;
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(1038378302);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short) buffer.readUnsignedShort(-227832724);
				this.recolorTo[index] = (short) buffer.readUnsignedShort(-1251092161);
			}
		} else if (41 == opcode) {
			int count = buffer.readUnsignedByte(2090455836);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.textureFrom[index] = (short) buffer.readUnsignedShort(-1529911615);
				this.textureTo[index] = (short) buffer.readUnsignedShort(-1838588784);
			}
		} else if (opcode >= 60 && opcode < 70) {
			this.equipmentIds[opcode - 60] = buffer.readUnsignedShort(-646264623);
		}
	}

	/**
	 * Same loop as areEquipmentLoaded.
	 */
	public boolean areAllEquipmentLoaded()
	{
		boolean loaded = true;
		for (int index = 0; index < 5; ++index) {
			if (this.equipmentIds[index] != -1 && !ModelArchiveHolder.modelArchive.tryLoadFile(this.equipmentIds[index], 0, (byte) -128)) {
				loaded = false;
			}
		}

		return loaded;
	}

	/**
	 * Same loop as areEquipmentLoaded.
	 */
	public boolean areEquipmentReady()
	{
		boolean loaded = true;
		for (int index = 0; index < 5; ++index) {
			if (this.equipmentIds[index] != -1 && !ModelArchiveHolder.modelArchive.tryLoadFile(this.equipmentIds[index], 0, (byte) -83)) {
				loaded = false;
			}
		}

		return loaded;
	}

	/**
	 * Same as areEquipmentLoaded, except that a check of 3 throws on the first loop pass; the
	 * exception is wrapped.
	 */
	public boolean areEquipmentModelsLoaded(byte check) {
		try {
			boolean loaded = true;
			for (int index = 0; index < 5; ++index) {
				if (check == 3) {
					throw new IllegalStateException();
				}

				if (this.equipmentIds[index] != -1) {
					if (check == 3) {
						throw new IllegalStateException();
					}

					if (!ModelArchiveHolder.modelArchive.tryLoadFile(this.equipmentIds[index], 0, (byte) -11)) {
						if (check == 3) {
							throw new IllegalStateException();
						}

						loaded = false;
					}
				}
			}

			return loaded;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gc.aa(" + ')');
		}
	}

	/**
	 * Same result as buildModelFromEquipment, but any check other than 65280 throws on the first
	 * slot and the exception is wrapped.
	 */
	public ModelLoader2 createModelWithRecolor(int check) {
		try {
			ModelLoader2[] parts = new ModelLoader2[5];
			int count = 0;
			for (int index = 0; index < 5; ++index) {
				if (check != 65280) {
					throw new IllegalStateException();
				}

				if (this.equipmentIds[index] != -1) {
					if (check != 65280) {
						throw new IllegalStateException();
					}

					parts[count++] = ModelLoader2.loadModel(ModelArchiveHolder.modelArchive, this.equipmentIds[index], 0);
				}
			}

			ModelLoader2 model = new ModelLoader2(parts, count);
			if (this.recolorFrom != null) {
				if (check != 65280) {
					throw new IllegalStateException();
				}

				for (int index = 0; index < this.recolorFrom.length; ++index) {
					if (check != 65280) {
						throw new IllegalStateException();
					}

					model.recolor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if (null != this.textureFrom) {
				if (check != 65280) {
					throw new IllegalStateException();
				}

				for (int index = 0; index < this.textureFrom.length; ++index) {
					if (check != 65280) {
						throw new IllegalStateException();
					}

					model.retexture(this.textureFrom[index], this.textureTo[index]);
				}
			}

			return model;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gc.az(" + ')');
		}
	}

	// Falls back to all -1 bytes when the stored data is missing or all zero
	static void loadFallbackBuffer(Buffer3 buffer, byte check) {
		try {
			// When client.randomDatData is present it is copied whole and the data file is not
			// read. A check of 14 or less throws.
			if (client.randomDatData != null) {
				if (check <= 14) {
					throw new IllegalStateException();
				}

				buffer.writeBytes(client.randomDatData, 0, client.randomDatData.length, -712556815);
			} else {
				// Filled from offset 0 of the data file. Only the first 24 bytes are read.
				byte[] data = new byte[24];

				try {
					ArchiveManager2.dataFile.seek(0L);
					ArchiveManager2.dataFile.read(data, 0, 24);

					int index = 0;
					// Stops at the first non-zero byte. index reaches 24 only when every byte read
					// is zero.
					while (index < 24) {
						if (check <= 14) {
							throw new IllegalStateException();
						}

						if (data[index] == 0) {
							++index;
							continue;
						}

						if (check <= 14) {
							throw new IllegalStateException();
						}

						break;
					}

					// The IOException routes this case into the catch below, the same path that
					// seek or read failures take.
					if (index >= 24) {
						throw new IOException();
					}
				} catch (Exception e) {
					for (int index = 0; index < 24; ++index) {
						if (check <= 14) {
							throw new IllegalStateException();
						}

						data[index] = -1;
					}
				}

				// On this branch exactly 24 bytes are always written.
				buffer.writeBytes(data, 0, data.length, -1304345189);
			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gc.oy(" + ')');
		}
	}

	/**
	 * Also replaces the shared model archive that every builder and readiness check here uses, so
	 * the change affects all kits. The literal 3 matches ARCHIVE_GROUP. The cache is not cleared,
	 * so kits decoded from an earlier archive remain.
	 */
	public static void setArchives(Archive kitArchive, Archive modelArchive)
	{
		KitDefinition.archive = kitArchive;
		ModelArchiveHolder.modelArchive = modelArchive;
		KitDefinition.archiveId = KitDefinition.archive.getFileCount(3, -1871508284) * -1062681533;
	}

	/**
	 * Same as setArchives.
	 */
	public static void setArchivesAlt(Archive kitArchive, Archive modelArchive) {
		KitDefinition.archive = kitArchive;
		ModelArchiveHolder.modelArchive = modelArchive;
		archiveId = KitDefinition.archive.getFileCount(3, -1900768200) * -1062681533;
	}

	/**
	 * Empties the kit cache so that later lookups decode again from archive.
	 */
	public static void clearCache() {
		modelCache.clear();
	}

	/**
	 * Clears DbRow.cache, not the kit cache. The argument is ignored.
	 */
	public static void flushFiles(int unused) {
		try {
			DbRow.cache.clear();
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gc.aa(" + ')');
		}
	}

	/**
	 * Same as clearCache.
	 */
	public static void clearKitCache() {
		modelCache.clear();
	}

	/**
	 * Same as clearCache.
	 */
	public static void clearKitCacheAll() {
		modelCache.clear();
	}

	/**
	 * A missing file still produces a cached definition with defaults (no models and five empty
	 * slots), so that id is not read again until the cache is cleared. It returns null only when
	 * the id is uncached and archive is null.
	 */
	public static KitDefinition getKitDefinition(int id) {
		KitDefinition definition = (KitDefinition) modelCache.get(id);
		if (definition != null) {
			return definition;
		}
		if (null == archive) {
			return null;
		}

		byte[] data = archive.getFile(3, id, -1721014985);
		definition = new KitDefinition();
		if (null != data) {
			definition.readOpcodes(new Buffer3(data), 1854211730);
		}

		modelCache.put(definition, id);
		return definition;
	}

	/**
	 * Same as getKitDefinition, including the cache read and the cache write.
	 */
	public static KitDefinition getKitUncached(int id) {
		KitDefinition definition = (KitDefinition) modelCache.get(id);
		if (definition != null) {
			return definition;
		}
		if (null == archive) {
			return null;
		}

		byte[] data = archive.getFile(3, id, -1721014985);
		definition = new KitDefinition();
		if (null != data) {
			definition.readOpcodes(new Buffer3(data), 1646706524);
		}

		modelCache.put(definition, id);
		return definition;
	}

	/**
	 * Both lookups pass check values above 1274043598, so the 0 terminator returns normally. A
	 * check at or below that value throws at the terminator, and the exception is wrapped.
	 */
	void readOpcodes(Buffer3 buffer, int check) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte(178617438);
				if (opcode == 0) {
					if (check <= 1274043598) {
						throw new IllegalStateException();
					}

					return;
				}

				this.readOpcode(buffer, opcode, (byte) -14);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "gc.al(" + ')');
		}
	}

	/**
	 * Leaves modelCache untouched, so kits already cached are still returned after this call.
	 */
	public static void resetArchives()
	{
		archive = null;
		ModelArchiveHolder.modelArchive = null;
		archiveId = 0;
	}

	/**
	 * Same as resetArchives.
	 */
	public static void resetArchivesAlt() {
		archive = null;
		ModelArchiveHolder.modelArchive = null;
		archiveId = 0;
	}
}
