/*
 * Defines SpriteMode constants and a few unrelated static helpers that update shared client and
 * cache state. Each constant stores an id and a value scaled by constants, and each IntValued
 * getter returns the id field scaled by the same constant, so all four getters agree. The helpers
 * set the archive used by DbRow, add or update a pending spawn in client.pendingSpawns, and load
 * item definitions through a cache backed by an archive.
 */
package unnamed;

public class SpriteMode implements IntValued
{

	final int value;
	final int id;

	SpriteMode(int value, int id) {
		this.value = value * -566370133;
		this.id = id * -256320313;
	}

	@Override
	public int getId() {
		// getPriority, getIndex and getValue repeat this expression.
		return this.id * 531703031;
	}

	@Override
	public int getPriority() {
		return this.id * 531703031;
	}

	@Override
	public int getIndex() {
		return this.id * 531703031;
	}

	@Override
	public int getValue(int unused) {
		try {
			return this.id * 531703031;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dh.aq(").append(')').toString());
		}
	}

	public static void setArchive(Archive archive, int unused) {
		try {
			// Replaces the archive in DbRow.store, which is shared static state.
			DbRow.store = archive;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dh.aq(").append(')').toString());
		}
	}

	// Finds the pending spawn with the same plane, type and position, or queues a new one, then updates it.
	static final void addOrUpdateEntry(int plane, int type, int x, int y, int objectId, int orientation, int objectType, int delay, int startCycle, int endCycle, int guard) {
		try {
			PendingSpawn match = null;

			PendingSpawn spawn;
			// Linear scan of the list; the first entry whose four key fields match is reused, so
			// repeated calls for one tile never add a duplicate.
			for (spawn = (PendingSpawn)client.pendingSpawns.pollFirstCursor(); spawn != null; spawn = (PendingSpawn)client.pendingSpawns.stepForward()) {
				if (guard == -106536709) {
					throw new IllegalStateException();
				}
				if(plane == spawn.spawnRetry * 513675807 && type == spawn.spawnY * -1681149729 && spawn.spawnPlane * -1122616449 == x && y == -1632112785 * spawn.spawnX) {
					match = spawn;
					break;
				}
			}

			if(match == null) {
				if (guard == -106536709) {
					throw new IllegalStateException();
				}
				// A new entry gets its key fields set and is passed to resolveTile before being
				// linked at the end of the list.
				match = new PendingSpawn();
				match.spawnRetry = -265229857 * plane;
				match.spawnX = y * -494776433;
				match.spawnY = type * -373028065;
				match.spawnPlane = x * -1774877569;
				match.spawnLimit = 1808049359;
				ScriptOpcodes2.resolveTile(match, 2118134935);
				client.pendingSpawns.linkLast(match);
			}

			// These fields are overwritten for both reused and new entries, so the latest call's
			// values always win.
			match.spawnTimer = objectId * 112011269;
			match.spawnState = orientation * -997960349;
			match.spawnCount = objectType * -1207149397;
			match.spawnFlagsOld = startCycle * 943825281;
			match.spawnMax = endCycle * 874689457;
			match.setFlagsChecked(delay, (byte)102);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dh.kk(").append(')').toString());
		}
	}

	static final SpriteMode NONE;
	static final SpriteMode FIRST;
	static final SpriteMode SECOND;
	static final SpriteMode THIRD;
	static final SpriteMode FOURTH;
	static final SpriteMode FIFTH;

	public static final int DEFAULT_COUNT = 11;

	static {
		NONE = new SpriteMode(0, -1);

		FIRST = new SpriteMode(1, 2);
		SECOND = new SpriteMode(2, 3);
		THIRD = new SpriteMode(3, 4);
		FOURTH = new SpriteMode(4, 5);
		FIFTH = new SpriteMode(5, 6);
	}

	public static ItemDefinition loadDefinition(int id, int guard) {
		try {
			// A cached definition is returned at once without touching the archive.
			ItemDefinition definition = (ItemDefinition)ItemDefinition.cache.get(id);
			if(definition != null) {
				if (guard != 55141962) {
					throw new IllegalStateException();
				}
				return definition;
			} else {
				byte[] data = ItemDefinition.archive.getFile(5, id, -1721014985);
				definition = new ItemDefinition();
				// When the archive has no data for this id, an empty definition is still cached,
				// so later lookups return it without reading the archive again.
				if(null != data) {
					if (guard != 55141962) {
						throw new IllegalStateException();
					}
					definition.readOpcodes(new Buffer2(data), (byte) 25);
				}

				ItemDefinition.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dh.aw(").append(')').toString());
		}
	}

	static SpriteMode[] values() {
		// The order differs from the declaration order, and each call builds a new array;
		// valuesArray and valuesClone return the same order.
		return new SpriteMode[]{FOURTH, FIFTH, THIRD, SECOND, FIRST, NONE};
	}

	static SpriteMode[] valuesArray() {
		return new SpriteMode[]{FOURTH, FIFTH, THIRD, SECOND, FIRST, NONE};
	}

	static SpriteMode[] valuesClone() {
		return new SpriteMode[]{FOURTH, FIFTH, THIRD, SECOND, FIRST, NONE};
	}

	static final int BIT_MASK = 24;
}
