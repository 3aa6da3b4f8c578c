/*
 * Immutable holder of two objects with null-safe value equality and a matching hash, plus several
 * same-behaving copies of those operations under other names. equals compares first, then second,
 * with each element's own equals and treats two nulls as equal. hashCode, computeHashCode and
 * computeHashCodeAlt add first's hash to 31 times second's, so equal pairs hash alike.
 */
package unnamed;

public class Pair {
	public final Object first;
	public final Object second;

	public static final int CAPACITY = 100;

	public Pair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public String toString() {
		try {
			// A null element prints as "null".
			return this.first + ", " + this.second;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "th.toString(" + ')');
		}
	}

	/**
	 * Returns the same value as hashCode, without the exception wrapping.
	 */
	public int computeHashCode() {
		int hash = 0;
		if (this.first != null) {
			hash += this.first.hashCode();
		}

		if (null != this.second) {
			hash += 31 * this.second.hashCode();
		}

		return hash;
	}

	public String describePair() {
		return this.first + ", " + this.second;
	}

	/**
	 * Returns the same result as equals, without the exception wrapping.
	 */
	public boolean matchesPair(Object object) {
		if (null != object) {
			if (object instanceof Pair) {
				Pair other = (Pair) object;
				if (null == this.first) {
					if (null != other.first) {
						return false;
					}
				} else if (!this.first.equals(other.first)) {
					return false;
				}

				if (null == this.second) {
					if (null != other.second) {
						return false;
					}
				} else if (!this.second.equals(other.second)) {
					return false;
				}

				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public int computeHashCodeAlt() {
		int hash = 0;
		if (this.first != null) {
			hash += this.first.hashCode();
		}

		if (null != this.second) {
			hash += 31 * this.second.hashCode();
		}

		return hash;
	}

	public boolean matchesPairAlt(Object object) {
		if (null != object) {
			if (object instanceof Pair) {
				Pair other = (Pair) object;
				if (null == this.first) {
					if (null != other.first) {
						return false;
					}
				} else if (!this.first.equals(other.first)) {
					return false;
				}

				if (null == this.second) {
					if (null != other.second) {
						return false;
					}
				} else if (!this.second.equals(other.second)) {
					return false;
				}

				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Uses 624363467 instead of 31 for the second element, so its result generally differs from
	 * hashCode. It cannot stand in for hashCode where pairs are keys in hash-based collections.
	 */
	public int computeHashCodeWeighted() {
		int hash = 0;
		if (this.first != null) {
			hash += this.first.hashCode();
		}

		if (null != this.second) {
			hash += 624363467 * this.second.hashCode();
		}

		return hash;
	}

	public boolean matchesPairStrict(Object object) {
		if (null != object) {
			if (object instanceof Pair) {
				Pair other = (Pair) object;
				if (null == this.first) {
					if (null != other.first) {
						return false;
					}
				} else if (!this.first.equals(other.first)) {
					return false;
				}

				if (null == this.second) {
					if (null != other.second) {
						return false;
					}
				} else if (!this.second.equals(other.second)) {
					return false;
				}

				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Any Pair instance, subclasses included, can compare equal. The elements' equals is called on
	 * this side, so any asymmetry in the element types carries over.
	 */
	@Override
	public boolean equals(Object object) {
		try {
			if (null != object) {
				if (object instanceof Pair) {
					Pair other = (Pair) object;
					if (null == this.first) {
						if (null != other.first) {
							return false;
						}
					} else if (!this.first.equals(other.first)) {
						return false;
					}

					if (null == this.second) {
						if (null != other.second) {
							return false;
						}
					} else if (!this.second.equals(other.second)) {
						return false;
					}

					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "th.equals(" + ')');
		}
	}

	/**
	 * Example: first "a" (hash 97) and second "b" (hash 98) give 97 + 31*98 = 3135; swapped they
	 * give 98 + 31*97 = 3105, so order matters. Overflow simply wraps.
	 */
	@Override
	public int hashCode() {
		try {
			int hash = 0;
			if (this.first != null) {
				hash += this.first.hashCode();
			}

			if (null != this.second) {
				hash += 31 * this.second.hashCode();
			}

			return hash;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "th.hashCode(" + ')');
		}
	}

	public String toStringAlt() {
		return this.first + ", " + this.second;
	}

	public String toStringBrief() {
		return this.first + ", " + this.second;
	}
}
