/*
 * Defines a fixed set of thirteen WorldMode instances, each holding a numeric id and a HashSet of
 * StringIndexSorter values given at construction. The static initializer creates every instance,
 * and several static methods return new arrays that all list the thirteen in the same fixed order,
 * which differs from the id order. The id is stored multiplied by one constant and read back
 * through another in each getter. The class also holds unrelated static helpers that fill per-slot
 * byte arrays on an Actor3, overwrite the client's shared destination, and clear the
 * HitSplatDefinition caches.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import net.runelite.rs.api.RSModeWhere;

public class WorldMode implements IntValued, RSModeWhere {

	static final WorldMode EMPTY;

	static final WorldMode EIGHT;

	static final WorldMode FIVE;

	static final WorldMode QUAD;

	public static final int ID_BASE = 65;

	static final WorldMode THIRTEEN;

	/**
	 * Stored multiplied by a constant; read it only through the getters, never as a raw field.
	 */
	final int id;

	/**
	 * The sorters given at construction, with duplicates collapsed by the set.
	 */
	final Set flags;

	static Cache sharedState;

	static final WorldMode SIX;

	static final WorldMode DOUBLE;

	static final WorldMode TWELVE;

	static final WorldMode NINE;

	static final WorldMode SINGLE;

	static final WorldMode ELEVEN;

	@Override
	public int getId(int check) {
		try {
			return this.id * 923722533;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "pl.aq(" + ')');
		}
	}

	static {
		// TRIPLE and TEN are declared below this block; Java allows assigning them here by simple
		// name before their declarations.
		TRIPLE = new WorldMode("", 3, new StringIndexSorter[]{StringIndexSorter.natural});
		SINGLE = new WorldMode("", 1, new StringIndexSorter[]{StringIndexSorter.natural, StringIndexSorter.descending, StringIndexSorter.unordered});
		DOUBLE = new WorldMode("", 2, new StringIndexSorter[]{StringIndexSorter.natural, StringIndexSorter.ascending, StringIndexSorter.descending});
		QUAD = new WorldMode("", 4);
		FIVE = new WorldMode("", 5, new StringIndexSorter[]{StringIndexSorter.natural, StringIndexSorter.descending});
		SIX = new WorldMode("", 6, new StringIndexSorter[]{StringIndexSorter.descending});
		EIGHT = new WorldMode("", 8, new StringIndexSorter[]{StringIndexSorter.natural, StringIndexSorter.descending});
		NINE = new WorldMode("", 9, new StringIndexSorter[]{StringIndexSorter.natural, StringIndexSorter.ascending});
		TEN = new WorldMode("", 10, new StringIndexSorter[]{StringIndexSorter.natural});
		ELEVEN = new WorldMode("", 11, new StringIndexSorter[]{StringIndexSorter.natural});
		TWELVE = new WorldMode("", 12, new StringIndexSorter[]{StringIndexSorter.natural, StringIndexSorter.descending});
		THIRTEEN = new WorldMode("", 13, new StringIndexSorter[]{StringIndexSorter.natural});
		EMPTY = new WorldMode("", 0, new StringIndexSorter[]{StringIndexSorter.descending, StringIndexSorter.unordered});
		// Runs after every constant is assigned, so the array it builds holds no null; its result
		// is discarded.
		initDefaults((byte) 1);
	}

	static final WorldMode TRIPLE;

	static final WorldMode TEN;

	/**
	 * Used by QUAD, whose flag set stays empty. The name argument is not stored.
	 */
	WorldMode(String name, int id) {
		this.flags = new HashSet();
		this.id = id * 1686536365;
	}

	WorldMode(String name, int id, StringIndexSorter[] sorters) {
		this.flags = new HashSet();
		this.id = id * 1686536365;
		StringIndexSorter[] all = sorters;
		int i = 0;
		// Each sorter is added to the set, so listing the same sorter twice leaves one entry.
		for (; i < all.length; ++i) {
			StringIndexSorter sorter = all[i];
			this.flags.add(sorter);
		}
	}

	@Override
	public int getValue() {
		return 923722533 * this.id;
	}

	@Override
	public int getCode() {
		return 923722533 * this.id;
	}

	@Override
	public int getIndex() {
		return 923722533 * this.id;
	}

	/**
	 * Each call returns a fresh array, so callers can change it without affecting the constants.
	 */
	static WorldMode[] values() {
		return new WorldMode[]{EMPTY, SIX, TWELVE, ELEVEN, FIVE, QUAD, NINE, DOUBLE, SINGLE, TEN, THIRTEEN, TRIPLE, EIGHT};
	}

	static WorldMode[] valuesList() {
		return new WorldMode[]{EMPTY, SIX, TWELVE, ELEVEN, FIVE, QUAD, NINE, DOUBLE, SINGLE, TEN, THIRTEEN, TRIPLE, EIGHT};
	}

	static WorldMode[] valuesArray() {
		return new WorldMode[]{EMPTY, SIX, TWELVE, ELEVEN, FIVE, QUAD, NINE, DOUBLE, SINGLE, TEN, THIRTEEN, TRIPLE, EIGHT};
	}

	/**
	 * Stores data and extra in slot index of component. The eleven-slot arrays are created on the
	 * first call that brings non-null data; index must lie in 0 to 10. check must equal
	 * 1875065031, or the method throws or returns before finishing.
	 */
	static final void setCacheEntry(Actor3 component, int index, byte[] data, byte[] extra, int check) {
		try {
			if (null == component.slotData) {
				if (check != 1875065031) {
					throw new IllegalStateException();
				}
				// Clearing a slot before any arrays exist does nothing, so no arrays are created
				// just to hold nulls.
				if (data == null) {
					return;
				}
				component.slotData = new byte[11][];
				component.slotExtras = new byte[11][];
				component.slotValues = new int[11];
				component.slotCounts = new int[11];
			}
			component.slotData[index] = data;
			if (data != null) {
				if (check != 1875065031) {
					return;
				}
				component.hasSlotData = true;
			} else {
				component.hasSlotData = false;
				// After a slot is cleared, hasSlotData is recomputed by scanning for any remaining
				// non-null slot and stopping at the first one found.
				for (int i = 0; i < component.slotData.length; ++i) {
					if (check != 1875065031) {
						throw new IllegalStateException();
					}
					if (component.slotData[i] != null) {
						if (check != 1875065031) {
							throw new IllegalStateException();
						}
						component.hasSlotData = true;
						break;
					}
				}
			}
			component.slotExtras[index] = extra;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "pl.au(" + ')');
		}
	}

	static WorldMode[] allValues() {
		return new WorldMode[]{EMPTY, SIX, TWELVE, ELEVEN, FIVE, QUAD, NINE, DOUBLE, SINGLE, TEN, THIRTEEN, TRIPLE, EIGHT};
	}

	static RouteStrategy resetClientState(int x, int y, int check) {
		try {
			// Writes the multiplied source coordinates and fixed destination values into the
			// shared client.destination and returns that same object, so every caller receives the
			// one shared instance, not a copy.
			client.destination.sourceX = x * 930709379;
			client.destination.sourceY = y * 1035188783;
			client.destination.destY = 1074575899;
			client.destination.destX = -494955679;
			return client.destination;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "pl.kg(" + ')');
		}
	}

	static WorldMode[] initDefaults(byte check) {
		try {
			return new WorldMode[]{EMPTY, SIX, TWELVE, ELEVEN, FIVE, QUAD, NINE, DOUBLE, SINGLE, TEN, THIRTEEN, TRIPLE, EIGHT};
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "pl.ar(" + ')');
		}
	}

	public static void clearCaches(byte check) {
		try {
			// Clears the definition, model and sprite caches, so later lookups must load these
			// again.
			HitSplatDefinition.definitionCache.clear();
			HitSplatDefinition.modelCache.clear();
			HitSplatDefinition.spriteCache.clear();
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "pl.ax(" + ')');
		}
	}
}
