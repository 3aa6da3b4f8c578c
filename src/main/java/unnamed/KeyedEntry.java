/*
 * Pairs a key with a value and two long times. Identity comes from the key: equals, hashCode and
 * the key helpers all delegate to it. Order comes from expiryTime: compareTo and the compare
 * helpers use it. So two entries can compare as 0 yet be unequal, or be equal yet compare nonzero.
 */
package unnamed;

import net.runelite.rs.api.RSPlatformInfoProvider;

public final class KeyedEntry implements Comparable, RSPlatformInfoProvider {
	Object key;
	static final int MAX_ENTRIES = 2160;
	Object value;
	long creationTime;
	long expiryTime;

	int compareExpiry(KeyedEntry other) {
		// Multiplies both expiryTime values by the same constant and compares the products. The
		// other compare helpers repeat this exact test.
		if (expiryTime * 3666353477532767515L < 3666353477532767515L * other.expiryTime) {
			return -1;
		} else if (expiryTime * 3666353477532767515L > other.expiryTime * 3666353477532767515L) {
			return 1;
		} else {
			return 0;
		}
	}

	int compareExpiryChecked(KeyedEntry other, byte guard) {
		try {
			if (expiryTime * 3666353477532767515L < 3666353477532767515L * other.expiryTime) {
				// Only a guard of exactly 1 throws, and only when the times differ. compareTo and
				// the three compareTo variants pass 86, 37, -17 and -7, so through them this
				// always returns -1, 0 or 1.
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if (expiryTime * 3666353477532767515L > other.expiryTime * 3666353477532767515L) {
				if (guard == 1) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else {
				return 0;
			}
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "rq.aq(" + ')');
		}
	}

	/**
	 * keyEquals, keyMatches, sameKey and equals apply one test; only equals wraps its failures.
	 */
	public boolean keyEquals(Object other) {
		if (other instanceof KeyedEntry) {
			// An argument that is not a KeyedEntry, null included, throws IllegalArgumentException
			// instead of giving false. A null key in this entry throws NullPointerException.
			return key.equals(((KeyedEntry) other).key);
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public int hashCode() {
		try {
			// A null key makes this throw, and the failure comes back wrapped.
			return key.hashCode();
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "rq.hashCode(" + ')');
		}
	}

	@Override
	public int compareTo(Object other) {
		try {
			// An argument that is not a KeyedEntry fails the cast, and the ClassCastException is
			// rethrown wrapped.
			return compareExpiryChecked((KeyedEntry) other, (byte) 86);
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "rq.compareTo(" + ')');
		}
	}

	public boolean keyMatches(Object other) {
		if (other instanceof KeyedEntry) {
			return key.equals(((KeyedEntry) other).key);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Takes the value first and the key second; creationTime and expiryTime start at 0.
	 */
	KeyedEntry(Object value, Object key) {
		this.value = value;
		this.key = key;
	}

	int compareExpiryTime(KeyedEntry other) {
		if (expiryTime * 3666353477532767515L < 3666353477532767515L * other.expiryTime) {
			return -1;
		} else if (expiryTime * 3666353477532767515L > other.expiryTime * 3666353477532767515L) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (other instanceof KeyedEntry) {
				return key.equals(((KeyedEntry) other).key);
			} else {
				throw new IllegalArgumentException();
			}
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "rq.equals(" + ')');
		}
	}

	/**
	 * Returns the same number as hashCode, but a null key's failure is not wrapped.
	 */
	public int keyHash() {
		return key.hashCode();
	}

	public int keyHashCode() {
		return key.hashCode();
	}

	public int keyHashValue() {
		return key.hashCode();
	}

	public boolean sameKey(Object other) {
		if (other instanceof KeyedEntry) {
			return key.equals(((KeyedEntry) other).key);
		} else {
			throw new IllegalArgumentException();
		}
	}

	int compareByExpiry(KeyedEntry other) {
		if (expiryTime * 3666353477532767515L < 3666353477532767515L * other.expiryTime) {
			return -1;
		} else if (expiryTime * 3666353477532767515L > other.expiryTime * 3666353477532767515L) {
			return 1;
		} else {
			return 0;
		}
	}

	int compareExpiryOrder(KeyedEntry other) {
		if (expiryTime * 3666353477532767515L < 3666353477532767515L * other.expiryTime) {
			return -1;
		} else if (expiryTime * 3666353477532767515L > other.expiryTime * 3666353477532767515L) {
			return 1;
		} else {
			return 0;
		}
	}

	public int compareToPlain(Object other) {
		return compareExpiryChecked((KeyedEntry) other, (byte) 37);
	}

	public int compareToStrict(Object other) {
		return compareExpiryChecked((KeyedEntry) other, (byte) -17);
	}

	public int compareToLenient(Object other) {
		return compareExpiryChecked((KeyedEntry) other, (byte) -7);
	}
}
