/*
 * Carries one update for an existing entry of a CalendarState. The read methods take an entry id,
 * a signed type byte, an unsigned short of flags, a discarded int and a name string from a
 * Buffer3, in that order. The apply methods then look the entry up by id and overwrite its type,
 * value and name. The static helpers clear four LocDefinition caches and append a new StackUpdate
 * to the ground item list of one tile, creating that list on first use.
 */
package unnamed;

public class ObjectUpdate extends StateUpdate {
	static byte[][][] mapData;
	int objectId = -737367017;
	byte type;
	String objectName;
	final EntityUpdater updater;
	int flags;
	static final int SLOT_COUNT = 5;

	@Override
	void applyTo(CalendarState state) {
		// If get returns null for this id, the next line throws a NullPointerException; a stored
		// value that is not a ByteSource throws ClassCastException at the cast.
		ByteSource entry = (ByteSource) state.entries.get(1026077785 * this.objectId);
		entry.type = this.type;
		entry.value = 239339905 * this.flags;
		// A new Username is built from the string on each apply, so the entry never shares the
		// name object with this update.
		entry.name = new Username(this.objectName);
	}

	@Override
	void readChecked(Buffer3 buffer, int check) {
		try {
			this.objectId = buffer.readUnsignedShort(120442573) * 737367017;
			this.type = buffer.readByte(-629166254);
			this.flags = buffer.readUnsignedShort(-377185925) * -1909758693;
			// The int is read only to move the buffer past it, keeping the string that follows
			// aligned; its value is not kept.
			buffer.readInt(1370276187);
			this.objectName = buffer.readString(-2119770472);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fb.aq(" + ')');
		}
	}

	@Override
	void applyChecked(CalendarState state, int check) {
		try {
			ByteSource entry = (ByteSource) state.entries.get(1026077785 * this.objectId);
			entry.type = this.type;
			entry.value = 239339905 * this.flags;
			entry.name = new Username(this.objectName);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fb.aw(" + ')');
		}
	}

	@Override
	void read(Buffer3 buffer) {
		this.objectId = buffer.readUnsignedShort(-1631840473) * 737367017;
		this.type = buffer.readByte(-413373092);
		this.flags = buffer.readUnsignedShort(-1413338416) * -1909758693;
		buffer.readInt(-2128681873);
		this.objectName = buffer.readString(-567551612);
	}

	@Override
	void update(CalendarState state) {
		ByteSource entry = (ByteSource) state.entries.get(1428046239 * this.objectId);
		entry.type = this.type;
		entry.value = 1366398988 * this.flags;
		entry.name = new Username(this.objectName);
	}

	ObjectUpdate(EntityUpdater updater) {
		this.updater = updater;
	}

	@Override
	void applyUpdate(CalendarState state) {
		ByteSource entry = (ByteSource) state.entries.get(1026077785 * this.objectId);
		entry.type = this.type;
		entry.value = 239339905 * this.flags;
		entry.name = new Username(this.objectName);
	}

	public static void clearCaches(int check) {
		try {
			// All four caches are emptied together, so later lookups reload definitions and
			// rebuild any models, model data and entities that depended on them.
			LocDefinition.cache.clear();
			LocDefinition.modelCache.clear();
			LocDefinition.modelDataCache.clear();
			LocDefinition.entityCache.clear();
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fb.af(" + ')');
		}
	}

	static void spawnObject(int plane, int x, int y, int itemId, int quantity, int flags, int delay, int duration, int owner, boolean tradable, int check) {
		try {
			StackUpdate item = new StackUpdate();
			item.id = itemId * 1790701493;
			int scaledQuantity = 1962865335 * quantity;
			item.quantityChanged(scaledQuantity * 1152551687);
			item.quantity = scaledQuantity;
			item.setFlags(flags, 840927424);
			// Each tile's list is created lazily, so a null cell means the tile has had no ground
			// items yet; later items join the same list in arrival order.
			if (client.groundItems[plane][x][y] == null) {
				if (check >= 892181760) {
					throw new IllegalStateException();
				}

				client.groundItems[plane][x][y] = new NodeDeque2();
			}

			client.groundItems[plane][x][y].addLast(item);
			MinimapRefresher.refresh(plane, x, y, 700439281);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fb.ki(" + ')');
		}
	}
}
