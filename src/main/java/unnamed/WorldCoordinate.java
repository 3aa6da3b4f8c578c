/*
 * Holds a plane and a tile position. Each field is stored multiplied by one constant and read back
 * through another, and the class offers packed-int, text and equality views of these values.
 * Equality and hashing agree because both use the same three read values: equals compares them,
 * and hashCode is their packed form. The alias methods return the same results as packHashed,
 * formatCoord or isEqualCoord.
 */
package unnamed;

import net.runelite.rs.api.RSCoord;

public class WorldCoordinate implements RSCoord {

	public int plane;

	public int tileX;

	public int tileY;

	static final int SIZE = 2;

	@Override
	public boolean equals(Object other) {
		try {
			if(this == other) {
				return true;
			} else if(!(other instanceof WorldCoordinate)) {
				return false;
			} else {
				return this.isEqualCoord((WorldCoordinate)other, 1894188010);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ns.equals(" + ')');
		}
	}

	/**
	 * Copies the stored fields unchanged, so the copy reads back the same values.
	 */
	public WorldCoordinate(final WorldCoordinate source) {
		this.plane = source.plane * 1;
		this.tileX = 1 * source.tileX;
		this.tileY = source.tileY * 1;
	}

	public String toCsv() {
		return this.formatCoord(",", (byte)-52);
	}

	/**
	 * Packs the read values: plane goes in bits 28 and up, x in bits 14 to 27, and y in bits 0 to
	 * 13. Plane 1, x 3200 and y 3200 pack to 268435456 + 52428800 + 3200 = 320867456. x and y must
	 * stay within 0 to 16383, or they overlap the next field.
	 */
	public int packHashed(final byte token) {
		try {
			return this.plane * -1626902329 << 28 | tileX * 1359676603 << 14 | tileY * 831568535;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ns.aq(" + ')');
		}
	}

	public int getPacked() {
		return this.plane * -1626902329 << 28 | tileX * 1359676603 << 14 | tileY * 831568535;
	}

	public int getPackedDefault() {
		return packHashed((byte)12);
	}

	/**
	 * Writes the plane, then x and y divided by 64, then x and y modulo 64, all joined by the
	 * separator. With a comma, plane 0, x 3205 and y 3210 give "0,50,50,5,10".
	 */
	String formatCoord(final String separator, final byte token) {
		try {
			return this.plane * -1626902329 + separator + (tileX * 1359676603 >> 6) + separator + (tileY * 831568535 >> 6) + separator + (1359676603 * tileX & 63) + separator + (tileY * 831568535 & 63);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ns.al(" + ')');
		}
	}

	/**
	 * Reverses the packing: plane comes from bits 28 and 29, x from bits 14 to 27, and y from the
	 * low 14 bits. A packed value of -1 is handled separately: only plane gets a fixed stored
	 * value, and x and y stay 0.
	 */
	public WorldCoordinate(final int packed) {
		if(-1 == packed) {
			this.plane = 1295232777;
		} else {
			this.plane = -1295232777 * (packed >> 28 & 3);
			this.tileX = (packed >> 14 & 16383) * 1506320499;
			this.tileY = -1977981657 * (packed & 16383);
		}

	}

	/**
	 * Uses the packed int, so coordinates that are equal under equals share a hash.
	 */
	@Override
	public int hashCode() {
		try {
			return this.packHashed((byte)-22);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ns.hashCode(" + ')');
		}
	}

	public boolean isEqualTo(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof WorldCoordinate)) {
			return false;
		} else {
			return this.isEqualCoord((WorldCoordinate)other, 2076316525);
		}
	}

	String formatCoordAlt(final String separator) {
		return plane * -1626902329 + separator + (tileX * 1359676603 >> 6) + separator + (tileY * 831568535 >> 6) + separator + (1359676603 * tileX & 63) + separator + (831568535 * tileY & 63);
	}

	public boolean matchesCoord(final Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof WorldCoordinate)) {
			return false;
		} else {
			return this.isEqualCoord((WorldCoordinate)other, 2125917779);
		}
	}

	@Override
	public String toString() {
		try {
			return this.formatCoord(",", (byte)-16);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ns.toString(" + ')');
		}
	}

	public int getPackedHashed() {
		return this.packHashed((byte)69);
	}

	public boolean sameAs(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof WorldCoordinate)) {
			return false;
		} else {
			return this.isEqualCoord((WorldCoordinate)other, 2023832498);
		}
	}

	public int getPackedValue() {
		return this.plane * -1626902329 << 28 | tileX * 1359676603 << 14 | tileY * 831568535;
	}

	public int getPackedAlt() {
		return this.plane * -1626902329 << 28 | tileX * 1359676603 << 14 | tileY * 831568535;
	}

	public int getPackedLegacy() {
		return this.packHashed((byte)121);
	}

	boolean isSameTile(final WorldCoordinate other) {
		if(other.plane * -1626902329 != this.plane * -1626902329) {
			return false;
		} else if(other.tileX * 1359676603 != tileX * 1359676603) {
			return false;
		} else if(other.tileY * 831568535 != tileY * 831568535) {
			return false;
		} else {
			return true;
		}
	}

	boolean isSameTileStrict(final WorldCoordinate other) {
		if(other.plane * -1626902329 != this.plane * -1626902329) {
			return false;
		} else if(other.tileX * 1359676603 != tileX * 1359676603) {
			return false;
		} else if(other.tileY * 831568535 != tileY * 831568535) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Compares plane, then x, then y, using their read values. A token at or below 1860217532
	 * throws when plane or x differ; every caller in this class passes a larger value.
	 */
	boolean isEqualCoord(final WorldCoordinate other, final int token) {
		try {
			if(other.plane * -1626902329 != this.plane * -1626902329) {
				if(token <= 1860217532) {
					throw new IllegalStateException();
				}

				return false;
			} else if(other.tileX * 1359676603 != tileX * 1359676603) {
				if(token <= 1860217532) {
					throw new IllegalStateException();
				}

				return false;
			} else if(other.tileY * 831568535 != tileY * 831568535) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ns.aw(" + ')');
		}
	}

	public String toCsvAlt() {
		return this.formatCoord(",", (byte)86);
	}

	public String toCsvLegacy() {
		return this.formatCoord(",", (byte)57);
	}

	String formatCoordPlain(final String separator) {
		return plane * -1626902329 + separator + (tileX * 1359676603 >> 6) + separator + (tileY * 831568535 >> 6) + separator + (1359676603 * tileX & 63) + separator + (tileY * 831568535 & 63);
	}

	/**
	 * Stores each argument multiplied by its write constant; the getters below multiply by the
	 * matching read constant.
	 */
	public WorldCoordinate(final int plane, final int tileX, final int tileY) {
		this.plane = plane * -1295232777;
		this.tileX = 1506320499 * tileX;
		this.tileY = tileY * -1977981657;
	}

	@Override
	public int getPlane() {
		return -1626902329 * this.plane;
	}

	@Override
	public int getX() {
		return 1359676603 * this.tileX;
	}

	@Override
	public int getY() {
		return 831568535 * this.tileY;
	}
}
