/*
 * Layers integer-keyed local values over a parent ValueSource. A key found in the local map wins;
 * otherwise the read falls through to parent.lookup. The HashMap is created only on the first
 * write, so a fresh instance stores nothing and every read goes to the parent. Writes update an
 * existing OverlayEntry in place or add a new one, and the iterator variants expose only the local
 * entries.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OverlayMap implements Reader {

	/**
	 * Null until the first write; maps each key to an OverlayEntry that holds the key and its
	 * value.
	 */
	Map map;
	final ValueSource parent;

	@Override
	public void put(int i, Object o, int check) {
		try {
			if (null == this.map) {
				// The check argument must equal a fixed constant whenever a new entry would be
				// created, or an IllegalStateException is thrown and then wrapped. Updating an
				// existing entry skips the check.
				if (check != -924522595) {
					throw new IllegalStateException();
				}

				this.map = new HashMap();
				this.map.put(i, new OverlayEntry(i, o));
			} else {
				OverlayEntry entry = (OverlayEntry) this.map.get(i);
				if (entry == null) {
					if (check != -924522595) {
						throw new IllegalStateException();
					}

					this.map.put(i, new OverlayEntry(i, o));
				} else {
					// Changing the value in place is not a structural change, so iterators already
					// open over map.values() stay valid.
					entry.value = o;
				}
			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ti.aw(" + ')');
		}
	}

	@Override
	public void set(int i, Object o) {
		if(null == map) {
			map = new HashMap();
			map.put(i, new OverlayEntry(i, o));
		} else {
			OverlayEntry entry = (OverlayEntry)this.map.get(i);
			if(entry == null) {
				this.map.put(i, new OverlayEntry(i, o));
			} else {
				entry.value = o;
			}
		}

	}

	@Override
	public Iterator iterator() {
		try {
			// Before any write this returns an empty iterator without creating the map. The
			// iterator yields OverlayEntry objects, not raw values.
			return null == this.map ? Collections.emptyList().iterator() : this.map.values().iterator();
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ti.iterator(" + ')');
		}
	}

	public OverlayMap(ValueSource parent) {
		this.parent = parent;
	}

	public Iterator valueIterator() {
		return null == this.map ? Collections.emptyList().iterator() : this.map.values().iterator();
	}

	@Override
	public int getValueChecked(int i, int check) {
		try {
			if(this.map != null) {
				OverlayEntry entry = (OverlayEntry)this.map.get(i);
				if(entry != null) {
					// The check only matters on a local hit; a miss goes straight to the parent
					// whatever check holds.
					if (check != 601833237) {
						throw new IllegalStateException();
					}

					// Local values are cast to Integer, so a key written with a value of another
					// type throws ClassCastException here.
					return ((Integer)entry.value).intValue();
				}
			}

			return (Integer)this.parent.lookup(i, -276041869);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ti.aq(" + ')');
		}
	}

	public Iterator nodeIterator() {
		return null == this.map?Collections.emptyList().iterator():this.map.values().iterator();
	}

	@Override
	public int getInt(int i) {
		// Performs the same two-level read as getValueChecked but without the check. The getInt*
		// variants differ only in the constant passed to parent.lookup.
		if(this.map != null) {
			OverlayEntry entry = (OverlayEntry)this.map.get(i);
			if(entry != null) {
				return ((Integer)entry.value).intValue();
			}
		}

		return ((Integer)this.parent.lookup(i, -512914330)).intValue();
	}

	@Override
	public int getIntByKey(int i) {
		if(this.map != null) {
			OverlayEntry entry = (OverlayEntry)this.map.get(i);
			if(entry != null) {
				return ((Integer)entry.value).intValue();
			}
		}

		return ((Integer)this.parent.lookup(i, 64552649)).intValue();
	}

	@Override
	public int getIntOrDefault(int i) {
		if(this.map != null) {
			OverlayEntry entry = (OverlayEntry)this.map.get(i);
			if(entry != null) {
				return ((Integer)entry.value).intValue();
			}
		}

		return ((Integer)this.parent.lookup(i, -1342053920)).intValue();
	}

	@Override
	public int getIntValue(int i) {
		if(this.map != null) {
			OverlayEntry entry = (OverlayEntry)this.map.get(i);
			if(entry != null) {
				return ((Integer)entry.value).intValue();
			}
		}

		return ((Integer)this.parent.lookup(i, -2099908587)).intValue();
	}

	@Override
	public int getIntCached(int i) {
		if(this.map != null) {
			OverlayEntry entry = (OverlayEntry)this.map.get(i);
			if(entry != null) {
				return ((Integer)entry.value).intValue();
			}
		}

		return ((Integer)this.parent.lookup(i, -658863729)).intValue();
	}

	public Iterator entryIterator() {
		return null == this.map ? Collections.emptyList().iterator() : this.map.values().iterator();
	}

	@Override
	public void assign(int i, Object o) {
		if(null == map) {
			map = new HashMap();
			this.map.put(i, new OverlayEntry(i, o));
		} else {
			OverlayEntry entry = (OverlayEntry)this.map.get(i);
			if(entry == null) {
				map.put(i, new OverlayEntry(i, o));
			} else {
				entry.value = o;
			}
		}

	}
}
