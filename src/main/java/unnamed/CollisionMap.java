/*
 * Keeps a grid of integer bit flags, one int per tile, and sets or clears bits in it as walls,
 * rectangular areas and single-tile markers are added or removed. Callers pass absolute
 * coordinates, and each public method subtracts a scaled base to get array indices. Every change
 * then goes through small helpers that OR bits in or AND them out. Wall methods write one bit on
 * the wall's own tile and the matching bit on the neighbour across that edge, and repeat the same
 * pattern 512 times higher when projectiles are blocked. The constructor sizes the grid and fills
 * it through resetFlags, so every cell holds the border value or the inner value before anything
 * is added; the static helpers at the end work on the sprite cache, script stacks and pending
 * spawns, not on the grid.
 */
package unnamed;

import net.runelite.rs.api.RSCollisionMap;

/**
 * Implements RSCollisionMap, whose getFlags hands out the live flags array, so every instance
 * method below mutates state that holders of that reference can see.
 */
public class CollisionMap implements RSCollisionMap {

	/**
	 * Origin subtracted, after multiplying by 1240242239 in most methods, from incoming x to get a
	 * column index; at its initial value 0 the local column equals x.
	 */
	int regionBaseX = 0;
	/**
	 * Origin for rows, multiplied by -1738192267 in most methods before being subtracted from y;
	 * at its initial value 0 the local row equals y.
	 */
	int regionBaseY = 0;

	/**
	 * Holds the constructor width times a constant; the allocation and every bound check read it
	 * as sizeX * 2147461673, so that product, not the raw field, is the column count to use in new
	 * code.
	 */
	int sizeX;
	/**
	 * Holds the height times a constant; all allocation and bound checks use -1249642927 * sizeY
	 * as the row count.
	 */
	int sizeY;

	/**
	 * Indexed [column][row], each int a bitmask: wall bits 1 to 128, their projectile forms 512 to
	 * 65536 (the wall bit times 512), area bits 256 and 131072, and 262144 and 2097152 from the
	 * single-tile methods.
	 */
	public int[][] flags;

	/**
	 * These named values equal the literal wall bits used below; for example 8 is the bit an
	 * orientation-0 straight wall writes on the tile at x - 1.
	 */
	static final int WALL_SOUTH_WEST_FLAG = 1;

	static final int WALL_SOUTH_FLAG = 2;

	static final int WALL_NORTH_WEST_FLAG = 16;

	static final int WALL_NORTH_FLAG = 32;

	static final int WALL_WEST_FLAG = 8;

	/**
	 * Allocates the grid from the scaled size fields and then fills it with resetFlags, passing
	 * 1656505946, which is above the 1641144897 threshold resetFlags tests, so none of its guards
	 * fire. Without that call every cell would start at 0 instead of the border or inner value.
	 */
	public CollisionMap(int width, int height) {
		this.sizeX = -1833594343 * width;
		this.sizeY = -132050255 * height;
		// The dimensions use the same products as every loop bound and range check in the class,
		// so an index that passes those checks is inside the grid as allocated here.
		this.flags = new int[this.sizeX * 2147461673][-1249642927 * this.sizeY];
		this.resetFlags(1656505946);
	}

	/**
	 * Stores the bitmap in MapRegion.spriteCache under a packed int key: high from bit 16 up, mid
	 * in bits 8 to 15, low in bits 0 to 7, with four times the pixel count as the third argument.
	 * Example: mid 1, low 2, high 3 gives 3 << 16 | 1 << 8 | 2 = 196866. A low or mid above 255
	 * spills into the next field and can produce the same key as another triple.
	 */
	static void addObjectCollision(Bitmap dimensions, int mid, int low, int high, int dummy) {
		try {
			int key = mid << 8 | low;
			MapRegion.spriteCache.put(dimensions, high << 16 | key,
					4 * dimensions.pixels.length);
		} catch (RuntimeException e) {
			// A null dimensions or pixels array raises a RuntimeException here; it goes to
			// SpotAnimation.wrapException with a fixed tag string and the returned exception is
			// thrown in its place, the pattern used by every try block in this class.
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.aw(").append(')').toString());
		}
	}

	/**
	 * Returns 2 for every opcode without reading the context; runStackOpcode also returns 2 for
	 * opcodes it does not handle.
	 */
	static int runLegacyOpcode(int opcode, ScriptContext context, boolean flag, byte dummy) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.bq(").append(')').toString());
		}
	}

	// Border tiles are fully blocked, inner tiles get the default flag.
	public void resetFlags(int check) {
		// Each guard compares check with 1641144897: at or below it the method throws
		// IllegalStateException, or returns inside the inner branches with only part of the grid
		// written. A cell counts as inner only when its column and row are both nonzero and each
		// is at least five below its limit; every other cell takes the value at the end of the
		// loop body.
		try {
			for (int tileX = 0; tileX < this.sizeX * 2147461673; ++tileX) {
				if (check <= 1641144897) {
					throw new IllegalStateException();
				}

				for (int tileY = 0; tileY < -1249642927 * this.sizeY; ++tileY) {
					if (check <= 1641144897) {
						throw new IllegalStateException();
					}

					if (tileX != 0) {
						if (check <= 1641144897) {
							return;
						}

						if (tileY != 0) {
							if (check <= 1641144897) {
								return;
							}

							// Example with 104 columns: columns 1 to 98 pass this test, while
							// column 0 and columns 99 to 103 fall through, so the border is one
							// cell wide on the low side and five on the high side.
							if (tileX < this.sizeX * 2147461673 - 5) {
								if (tileY < this.sizeY * -1249642927 - 5) {
									// 16777216 is the single bit 1 << 24; continue skips the
									// border write below so inner cells keep only this bit.
									this.flags[tileX][tileY] = 16777216;
									continue;
								}

								if (check <= 1641144897) {
									throw new IllegalStateException();
								}
							}
						}
					}

					// 16777215 has every bit from 0 to 23 set, so a border cell already carries
					// every wall, projectile, area and single-tile bit used in this class.
					this.flags[tileX][tileY] = 16777215;
				}
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.aq(").append(')').toString());
		}
	}

	/**
	 * Gives the same grid as resetFlags, but writes the border test as one condition and takes no
	 * check argument, so it cannot stop partway through.
	 */
	public void resetBorderFlags() {
		for (int tileX = 0; tileX < this.sizeX * 2147461673; ++tileX) {
			for (int tileY = 0; tileY < -1249642927 * this.sizeY; ++tileY) {
				if (tileX == 0 || tileY == 0
						|| tileX >= this.sizeX * 2147461673 - 5
						|| tileY >= this.sizeY * -1249642927 - 5) {
					this.flags[tileX][tileY] = 16777215;
				} else {
					this.flags[tileX][tileY] = 16777216;
				}
			}
		}
	}

	/**
	 * Same effect as resetBorderFlags: any cell in row or column 0, or in the last five rows or
	 * columns, becomes 16777215 and every other cell 16777216, overwriting all bits added since.
	 */
	public void resetAllFlags() {
		for (int tileX = 0; tileX < this.sizeX * 2147461673; ++tileX) {
			for (int tileY = 0; tileY < -1249642927 * this.sizeY; ++tileY) {
				if (tileX == 0 || tileY == 0
						|| tileX >= this.sizeX * 2147461673 - 5
						|| tileY >= this.sizeY * -1249642927 - 5) {
					this.flags[tileX][tileY] = 16777215;
				} else {
					this.flags[tileX][tileY] = 16777216;
				}
			}
		}
	}

	/**
	 * ORs an area flag into each in-grid cell of a width by height rectangle whose lower corner is
	 * (x, y) in absolute coordinates. The flag is 256, or 256 + 131072 = 131328 when projectiles
	 * are blocked. Cells off the grid are skipped rather than rejected, and a width or height of
	 * zero or less marks nothing. check must be above -1041622953, or the first guard reached
	 * inside the loops throws IllegalStateException.
	 */
	public void markBlockedArea(int x, int y, int width, int height, boolean blockProjectiles,
								int check) {
		try {
			int flag = 256;
			if (blockProjectiles) {
				flag += 131072;
			}

			// Most public methods open with these two subtractions, so a change to how the base is
			// scaled must be repeated in all of them.
			int localX = x - this.regionBaseX * 1240242239;
			int localY = y - -1738192267 * this.regionBaseY;
			// The span is half-open: with the local column at 3 and width 2, columns 3 and 4 are
			// marked and column 5 is not.
			for (int tileX = localX; tileX < localX + width; ++tileX) {
				if (check <= -1041622953) {
					throw new IllegalStateException();
				}

				if (tileX >= 0) {
					if (check <= -1041622953) {
						throw new IllegalStateException();
					}

					if (tileX < this.sizeX * 2147461673) {
						for (int tileY = localY; tileY < localY + height; ++tileY) {
							if (check <= -1041622953) {
								throw new IllegalStateException();
							}

							if (tileY >= 0 && tileY < -1249642927 * this.sizeY) {
								if (check <= -1041622953) {
									throw new IllegalStateException();
								}

								// The range checks above keep both indices inside the grid as
								// allocated, so this addFlags call writes exactly one cell.
								this.addFlags(tileX, tileY, flag, (byte) 110);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.al(").append(')').toString());
		}
	}

	/**
	 * Sets bit 2097152 (1 << 21) on one tile without a range check; an x or y off the grid throws
	 * ArrayIndexOutOfBoundsException, which the catch wraps.
	 */
	public void addBlockedFlag(int x, int y, int dummy) {
		try {
			int localX = x - this.regionBaseX * 1240242239;
			int localY = y - -1738192267 * this.regionBaseY;
			this.flags[localX][localY] |= 2097152;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.ai(").append(')').toString());
		}
	}

	/**
	 * Goes by removeFlags throughout, so it clears the wall bits that addWallObject sets for the
	 * same type, orientation and projectile setting. Types 0 and 2 touch two and three tiles,
	 * types 1 and 3 share one diagonal branch, and any other type clears nothing. check must equal
	 * 2079558106; otherwise the first guard reached throws IllegalStateException or returns, and
	 * bits cleared before that stay cleared.
	 */
	public void addWallFlags(int x, int y, int type, int orientation, boolean blockProjectiles,
							 int check) {
		try {
			int localX = x - 1240242239 * this.regionBaseX;
			int localY = y - this.regionBaseY * -1738192267;
			// Type 0 is a straight wall: the own tile loses one bit and the tile across the edge
			// loses the opposite bit, keeping both sides consistent. Orientation 0 pairs 128 here
			// with 8 at x - 1, 1 pairs 2 with 32 at y + 1, 2 pairs 8 with 128 at x + 1, and 3
			// pairs 32 with 2 at y - 1.
			if (0 == type) {
				if (check != 2079558106) {
					throw new IllegalStateException();
				}

				if (0 == orientation) {
					if (check != 2079558106) {
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 128, (byte) 50);
					// A wall in local column 0 with orientation 0 reaches column -1 here and
					// throws after the own-tile bit has already been cleared.
					this.removeFlags(localX - 1, localY, 8, (byte) -86);
				}

				if (1 == orientation) {
					if (check != 2079558106) {
						return;
					}

					this.removeFlags(localX, localY, 2, (byte) -16);
					this.removeFlags(localX, 1 + localY, 32, (byte) 75);
				}

				if (2 == orientation) {
					if (check != 2079558106) {
						return;
					}

					this.removeFlags(localX, localY, 8, (byte) 62);
					this.removeFlags(localX + 1, localY, 128, (byte) -31);
				}

				if (3 == orientation) {
					this.removeFlags(localX, localY, 32, (byte) -12);
					this.removeFlags(localX, localY - 1, 2, (byte) 16);
				}
			}

			// The labelled block runs for type 1 or 3 and is left by break diagonal for any other
			// type. Each orientation clears a corner bit here and the matching bit on a diagonal
			// neighbour: 1 with 16 at (x - 1, y + 1), 4 with 64 at (x + 1, y + 1), 16 with 1 at (x
			// + 1, y - 1), and 64 with 4 at (x - 1, y - 1).
			diagonal: {
				if (type != 1) {
					if (check != 2079558106) {
						throw new IllegalStateException();
					}

					if (type != 3) {
						break diagonal;
					}

					if (check != 2079558106) {
						throw new IllegalStateException();
					}
				}

				if (orientation == 0) {
					if (check != 2079558106) {
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 1, (byte) -76);
					this.removeFlags(localX - 1, localY + 1, 16, (byte) -5);
				}

				if (1 == orientation) {
					this.removeFlags(localX, localY, 4, (byte) 30);
					this.removeFlags(1 + localX, localY + 1, 64, (byte) -21);
				}

				if (2 == orientation) {
					if (check != 2079558106) {
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 16, (byte) -19);
					this.removeFlags(1 + localX, localY - 1, 1, (byte) 7);
				}

				if (orientation == 3) {
					if (check != 2079558106) {
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 64, (byte) 39);
					this.removeFlags(localX - 1, localY - 1, 4, (byte) -76);
				}
			}

			// Type 2 covers two straight edges at once, so its own-tile mask is the OR of two type
			// 0 bits and it also clears both neighbours across them. Orientation 0 clears 130 =
			// 128 | 2 here, 8 at x - 1 and 32 at y + 1; orientations 1, 2 and 3 use 10, 40 and 160
			// in the same way.
			if (type == 2) {
				if (check != 2079558106) {
					return;
				}

				if (0 == orientation) {
					if (check != 2079558106) {
						return;
					}

					this.removeFlags(localX, localY, 130, (byte) 31);
					this.removeFlags(localX - 1, localY, 8, (byte) -53);
					this.removeFlags(localX, localY + 1, 32, (byte) 42);
				}

				if (1 == orientation) {
					if (check != 2079558106) {
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 10, (byte) -37);
					this.removeFlags(localX, localY + 1, 32, (byte) 76);
					this.removeFlags(1 + localX, localY, 128, (byte) 37);
				}

				if (orientation == 2) {
					if (check != 2079558106) {
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 40, (byte) 72);
					this.removeFlags(1 + localX, localY, 128, (byte) 69);
					this.removeFlags(localX, localY - 1, 2, (byte) -52);
				}

				if (3 == orientation) {
					if (check != 2079558106) {
						throw new IllegalStateException();
					}

					this.removeFlags(localX, localY, 160, (byte) -44);
					this.removeFlags(localX, localY - 1, 2, (byte) -35);
					this.removeFlags(localX - 1, localY, 8, (byte) -26);
				}
			}

			// Projectile bits are the wall bits times 512 on the same tiles: type 0, orientation 0
			// clears 128 * 512 = 65536 here and 8 * 512 = 4096 at x - 1. This runs after the
			// movement bits, so a guard failure here leaves those already cleared.
			if (blockProjectiles) {
				if (check != 2079558106) {
					return;
				}

				if (0 == type) {
					if (0 == orientation) {
						if (check != 2079558106) {
							throw new IllegalStateException();
						}

						// The char constant plus one promotes to the int 65536, the same value
						// written as 65536 in other methods.
						this.removeFlags(localX, localY, '\uffff' + 1, (byte) 54);
						this.removeFlags(localX - 1, localY, 4096, (byte) -3);
					}

					if (1 == orientation) {
						if (check != 2079558106) {
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 1024, (byte) -92);
						this.removeFlags(localX, localY + 1, 16384, (byte) -9);
					}

					if (2 == orientation) {
						this.removeFlags(localX, localY, 4096, (byte) -70);
						this.removeFlags(localX + 1, localY, '\uffff' + 1, (byte) 96);
					}

					if (3 == orientation) {
						if (check != 2079558106) {
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 16384, (byte) 102);
						this.removeFlags(localX, localY - 1, 1024, (byte) 17);
					}
				}

				// Diagonal projectile bits follow the same corner pairs scaled by 512: 512, 2048,
				// 8192 and 32768 pair with 8192, 32768, 512 and 2048 on the diagonal neighbour.
				if (1 == type || 3 == type) {
					if (orientation == 0) {
						this.removeFlags(localX, localY, 512, (byte) -23);
						this.removeFlags(localX - 1, localY + 1, 8192, (byte) -5);
					}

					if (1 == orientation) {
						if (check != 2079558106) {
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 2048, (byte) 68);
						this.removeFlags(1 + localX, localY + 1, 32768, (byte) 91);
					}

					if (2 == orientation) {
						if (check != 2079558106) {
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 8192, (byte) 6);
						this.removeFlags(localX + 1, localY - 1, 512, (byte) 0);
					}

					if (orientation == 3) {
						this.removeFlags(localX, localY, 32768, (byte) 40);
						this.removeFlags(localX - 1, localY - 1, 2048, (byte) -46);
					}
				}

				// 66560, 5120, 20480 and 81920 are the corner masks 130, 10, 40 and 160 times 512;
				// the neighbour bits are 4096, 16384, 65536 and 1024.
				if (2 == type) {
					if (check != 2079558106) {
						throw new IllegalStateException();
					}

					if (0 == orientation) {
						if (check != 2079558106) {
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 66560, (byte) 96);
						this.removeFlags(localX - 1, localY, 4096, (byte) 102);
						this.removeFlags(localX, localY + 1, 16384, (byte) 82);
					}

					if (1 == orientation) {
						if (check != 2079558106) {
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 5120, (byte) 57);
						this.removeFlags(localX, localY + 1, 16384, (byte) 19);
						this.removeFlags(1 + localX, localY, 65536, (byte) 29);
					}

					if (orientation == 2) {
						this.removeFlags(localX, localY, 20480, (byte) 34);
						this.removeFlags(localX + 1, localY, 65536, (byte) 64);
						this.removeFlags(localX, localY - 1, 1024, (byte) 12);
					}

					if (3 == orientation) {
						if (check != 2079558106) {
							throw new IllegalStateException();
						}

						this.removeFlags(localX, localY, 81920, (byte) -10);
						this.removeFlags(localX, localY - 1, 1024, (byte) 59);
						this.removeFlags(localX - 1, localY, 4096, (byte) -18);
					}
				}
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.aa(").append(')').toString());
		}
	}

	/**
	 * Sets the wall bits that addWallFlags and removeWallFlags clear for the same arguments, going
	 * through addFlags so that an off-grid neighbour is wrapped and rethrown. check must differ
	 * from -1741994922: that value throws IllegalStateException at the first guard reached, or
	 * returns without a word inside the projectile branch. A type or orientation outside 0 to 3
	 * sets nothing.
	 */
	public void addWallObject(int x, int y, int type, int orientation, boolean blockProjectiles,
							  int check) {
		try {
			int localX = x - this.regionBaseX * 1240242239;
			int localY = y - -1738192267 * this.regionBaseY;
			if (0 == type) {
				if (check == -1741994922) {
					throw new IllegalStateException();
				}

				if (orientation == 0) {
					// Example: type 0, orientation 0 at local (10, 20) ORs 128 into flags[10][20]
					// and 8 into flags[9][20]; addWallFlags with the same arguments clears both.
					this.addFlags(localX, localY, 128, (byte) 110);
					this.addFlags(localX - 1, localY, 8, (byte) 58);
				}

				if (orientation == 1) {
					if (check == -1741994922) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 2, (byte) 86);
					this.addFlags(localX, localY + 1, 32, (byte) 94);
				}

				if (orientation == 2) {
					if (check == -1741994922) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 8, (byte) 52);
					this.addFlags(1 + localX, localY, 128, (byte) 79);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 32, (byte) 118);
					this.addFlags(localX, localY - 1, 2, (byte) 24);
				}
			}

			// Types 1 and 3 both reach the diagonal bits, and other types leave by break diagonal.
			// Orientation 1 at local (10, 20), for instance, sets 4 on flags[10][20] and 64 on
			// flags[11][21].
			diagonal: {
				if (1 != type) {
					if (check == -1741994922) {
						throw new IllegalStateException();
					}

					if (3 != type) {
						break diagonal;
					}
				}

				if (orientation == 0) {
					this.addFlags(localX, localY, 1, (byte) 42);
					this.addFlags(localX - 1, 1 + localY, 16, (byte) 16);
				}

				if (orientation == 1) {
					if (check == -1741994922) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 4, (byte) 78);
					this.addFlags(localX + 1, 1 + localY, 64, (byte) 47);
				}

				if (2 == orientation) {
					this.addFlags(localX, localY, 16, (byte) 108);
					this.addFlags(1 + localX, localY - 1, 1, (byte) 85);
				}

				if (orientation == 3) {
					if (check == -1741994922) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 64, (byte) 19);
					this.addFlags(localX - 1, localY - 1, 4, (byte) 27);
				}
			}

			// Each orientation ORs a two-bit mask into the own tile and one bit into each
			// neighbour across those two edges; orientation 1 sets 10 here, 32 at y + 1 and 128 at
			// x + 1.
			if (type == 2) {
				if (check == -1741994922) {
					throw new IllegalStateException();
				}

				if (0 == orientation) {
					if (check == -1741994922) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 130, (byte) 71);
					this.addFlags(localX - 1, localY, 8, (byte) 68);
					this.addFlags(localX, 1 + localY, 32, (byte) 32);
				}

				if (orientation == 1) {
					this.addFlags(localX, localY, 10, (byte) 16);
					this.addFlags(localX, 1 + localY, 32, (byte) 53);
					this.addFlags(1 + localX, localY, 128, (byte) 86);
				}

				if (2 == orientation) {
					if (check == -1741994922) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 40, (byte) 80);
					this.addFlags(localX + 1, localY, 128, (byte) 74);
					this.addFlags(localX, localY - 1, 2, (byte) 99);
				}

				if (orientation == 3) {
					if (check == -1741994922) {
						throw new IllegalStateException();
					}

					this.addFlags(localX, localY, 160, (byte) 26);
					this.addFlags(localX, localY - 1, 2, (byte) 49);
					this.addFlags(localX - 1, localY, 8, (byte) 110);
				}
			}

			// With blockProjectiles the same tiles also receive the wall bits times 512, so
			// movement and projectile blocking for one wall sit in separate bits; nothing in this
			// branch runs when the flag is false.
			if (blockProjectiles) {
				if (check == -1741994922) {
					return;
				}

				if (0 == type) {
					if (orientation == 0) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 65536, (byte) 104);
						this.addFlags(localX - 1, localY, 4096, (byte) 61);
					}

					if (orientation == 1) {
						this.addFlags(localX, localY, 1024, (byte) 63);
						this.addFlags(localX, localY + 1, 16384, (byte) 77);
					}

					if (orientation == 2) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 4096, (byte) 51);
						this.addFlags(1 + localX, localY, 65536, (byte) 63);
					}

					if (orientation == 3) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 16384, (byte) 75);
						this.addFlags(localX, localY - 1, 1024, (byte) 57);
					}
				}

				// Same type 1 or 3 test as the diagonal block above, with the corner bits scaled
				// by 512.
				diagonalProjectile: {
					if (1 != type) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						if (3 != type) {
							break diagonalProjectile;
						}

						if (check == -1741994922) {
							throw new IllegalStateException();
						}
					}

					if (orientation == 0) {
						if (check == -1741994922) {
							return;
						}

						this.addFlags(localX, localY, 512, (byte) 47);
						this.addFlags(localX - 1, localY + 1, 8192, (byte) 17);
					}

					if (orientation == 1) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 2048, (byte) 19);
						this.addFlags(1 + localX, localY + 1, 32768, (byte) 33);
					}

					if (orientation == 2) {
						this.addFlags(localX, localY, 8192, (byte) 12);
						this.addFlags(localX + 1, localY - 1, 512, (byte) 78);
					}

					if (orientation == 3) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 32768, (byte) 65);
						this.addFlags(localX - 1, localY - 1, 2048, (byte) 75);
					}
				}

				// The own-tile masks are the corner masks times 512; for example 81920 is 160 *
				// 512.
				if (2 == type) {
					if (check == -1741994922) {
						throw new IllegalStateException();
					}

					if (orientation == 0) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 66560, (byte) 20);
						this.addFlags(localX - 1, localY, 4096, (byte) 86);
						this.addFlags(localX, 1 + localY, 16384, (byte) 63);
					}

					if (orientation == 1) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 5120, (byte) 105);
						this.addFlags(localX, localY + 1, 16384, (byte) 79);
						this.addFlags(localX + 1, localY, 65536, (byte) 39);
					}

					if (2 == orientation) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 20480, (byte) 58);
						this.addFlags(localX + 1, localY, 65536, (byte) 103);
						this.addFlags(localX, localY - 1, 1024, (byte) 55);
					}

					if (3 == orientation) {
						if (check == -1741994922) {
							throw new IllegalStateException();
						}

						this.addFlags(localX, localY, 81920, (byte) 118);
						this.addFlags(localX, localY - 1, 1024, (byte) 88);
						this.addFlags(localX - 1, localY, 4096, (byte) 26);
					}
				}
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.aw(").append(')').toString());
		}
	}

	/**
	 * Sets bit 2097152, the bit addBlockedFlag sets, but outside a try block, so an off-grid tile
	 * throws ArrayIndexOutOfBoundsException unwrapped.
	 */
	public void addBridgeFlag(int x, int y) {
		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		this.flags[localX][localY] |= 2097152;
	}

	/**
	 * Sets the same bits on the same tiles as addWallObject for equal arguments, with no check
	 * argument and no wrapping; an off-grid neighbour throws ArrayIndexOutOfBoundsException
	 * directly, after any earlier bits in the call have been set.
	 */
	public void addWallFlagsRecorded(int x, int y, int type, int orientation, boolean blockProjectiles) {
		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		// Each type is tested on its own rather than through labelled blocks; since type has a
		// single value, at most one movement branch and one projectile branch run.
		if (0 == type) {
			if (orientation == 0) {
				this.addFlags(localX, localY, 128, (byte) 89);
				this.addFlags(localX - 1, localY, 8, (byte) 45);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 2, (byte) 107);
				this.addFlags(localX, localY + 1, 32, (byte) 46);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 8, (byte) 21);
				this.addFlags(1 + localX, localY, 128, (byte) 25);
			}

			if (3 == orientation) {
				this.addFlags(localX, localY, 32, (byte) 112);
				this.addFlags(localX, localY - 1, 2, (byte) 94);
			}
		}

		if (1 == type || 3 == type) {
			if (orientation == 0) {
				this.addFlags(localX, localY, 1, (byte) 47);
				this.addFlags(localX - 1, 1 + localY, 16, (byte) 39);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 4, (byte) 59);
				this.addFlags(localX + 1, 1 + localY, 64, (byte) 14);
			}

			if (2 == orientation) {
				this.addFlags(localX, localY, 16, (byte) 50);
				this.addFlags(1 + localX, localY - 1, 1, (byte) 79);
			}

			if (orientation == 3) {
				this.addFlags(localX, localY, 64, (byte) 16);
				this.addFlags(localX - 1, localY - 1, 4, (byte) 47);
			}
		}

		if (type == 2) {
			if (0 == orientation) {
				this.addFlags(localX, localY, 130, (byte) 70);
				this.addFlags(localX - 1, localY, 8, (byte) 25);
				this.addFlags(localX, localY + 1, 32, (byte) 117);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 10, (byte) 105);
				this.addFlags(localX, localY + 1, 32, (byte) 121);
				this.addFlags(localX + 1, localY, 128, (byte) 39);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 40, (byte) 67);
				this.addFlags(localX + 1, localY, 128, (byte) 120);
				this.addFlags(localX, localY - 1, 2, (byte) 44);
			}

			if (orientation == 3) {
				this.addFlags(localX, localY, 160, (byte) 39);
				this.addFlags(localX, localY - 1, 2, (byte) 77);
				this.addFlags(localX - 1, localY, 8, (byte) 41);
			}
		}

		// Projectile bits again equal the wall bits times 512 on the same tiles, added only when
		// blockProjectiles is true.
		if (blockProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.addFlags(localX, localY, '\uffff' + 1, (byte) 57);
					this.addFlags(localX - 1, localY, 4096, (byte) 123);
				}

				if (1 == orientation) {
					this.addFlags(localX, localY, 1024, (byte) 45);
					this.addFlags(localX, localY + 1, 16384, (byte) 118);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 4096, (byte) 112);
					this.addFlags(1 + localX, localY, '\uffff' + 1, (byte) 30);
				}

				if (orientation == 3) {
					this.addFlags(localX, localY, 16384, (byte) 112);
					this.addFlags(localX, localY - 1, 1024, (byte) 125);
				}
			}

			if (type == 1 || 3 == type) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 512, (byte) 46);
					this.addFlags(localX - 1, localY + 1, 8192, (byte) 109);
				}

				if (1 == orientation) {
					this.addFlags(localX, localY, 2048, (byte) 35);
					this.addFlags(localX + 1, localY + 1, 32768, (byte) 19);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 8192, (byte) 40);
					this.addFlags(localX + 1, localY - 1, 512, (byte) 122);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 32768, (byte) 21);
					this.addFlags(localX - 1, localY - 1, 2048, (byte) 14);
				}
			}

			if (type == 2) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 66560, (byte) 95);
					this.addFlags(localX - 1, localY, 4096, (byte) 66);
					this.addFlags(localX, localY + 1, 16384, (byte) 9);
				}

				if (1 == orientation) {
					this.addFlags(localX, localY, 5120, (byte) 41);
					this.addFlags(localX, localY + 1, 16384, (byte) 40);
					this.addFlags(1 + localX, localY, 65536, (byte) 91);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 20480, (byte) 54);
					this.addFlags(1 + localX, localY, 65536, (byte) 81);
					this.addFlags(localX, localY - 1, 1024, (byte) 27);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 81920, (byte) 60);
					this.addFlags(localX, localY - 1, 1024, (byte) 43);
					this.addFlags(localX - 1, localY, 4096, (byte) 116);
				}
			}
		}
	}

	/**
	 * Same tiles and bits as addWallFlagsRecorded, also without range checks. A change to the bit
	 * layout has to be made here as well as in addWallObject, addWallFlags, removeWallFlags and
	 * the other addWallFlags methods, or adds and removes stop matching.
	 */
	public void addWallFlagsPlain(int x, int y, int type, int orientation, boolean blockProjectiles) {
		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		if (0 == type) {
			if (orientation == 0) {
				this.addFlags(localX, localY, 128, (byte) 24);
				this.addFlags(localX - 1, localY, 8, (byte) 45);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 2, (byte) 73);
				this.addFlags(localX, localY + 1, 32, (byte) 86);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 8, (byte) 114);
				this.addFlags(1 + localX, localY, 128, (byte) 48);
			}

			if (3 == orientation) {
				this.addFlags(localX, localY, 32, (byte) 96);
				this.addFlags(localX, localY - 1, 2, (byte) 103);
			}
		}

		if (1 == type || 3 == type) {
			if (orientation == 0) {
				this.addFlags(localX, localY, 1, (byte) 109);
				this.addFlags(localX - 1, 1 + localY, 16, (byte) 68);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 4, (byte) 38);
				this.addFlags(localX + 1, 1 + localY, 64, (byte) 17);
			}

			if (2 == orientation) {
				this.addFlags(localX, localY, 16, (byte) 120);
				this.addFlags(1 + localX, localY - 1, 1, (byte) 74);
			}

			if (orientation == 3) {
				this.addFlags(localX, localY, 64, (byte) 59);
				this.addFlags(localX - 1, localY - 1, 4, (byte) 120);
			}
		}

		if (type == 2) {
			if (0 == orientation) {
				this.addFlags(localX, localY, 130, (byte) 55);
				this.addFlags(localX - 1, localY, 8, (byte) 38);
				this.addFlags(localX, localY + 1, 32, (byte) 51);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 10, (byte) 63);
				this.addFlags(localX, localY + 1, 32, (byte) 35);
				this.addFlags(localX + 1, localY, 128, (byte) 14);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 40, (byte) 77);
				this.addFlags(localX + 1, localY, 128, (byte) 90);
				this.addFlags(localX, localY - 1, 2, (byte) 92);
			}

			if (orientation == 3) {
				this.addFlags(localX, localY, 160, (byte) 92);
				this.addFlags(localX, localY - 1, 2, (byte) 75);
				this.addFlags(localX - 1, localY, 8, (byte) 54);
			}
		}

		if (blockProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.addFlags(localX, localY, '\uffff' + 1, (byte) 31);
					this.addFlags(localX - 1, localY, 4096, (byte) 125);
				}

				if (1 == orientation) {
					this.addFlags(localX, localY, 1024, (byte) 48);
					this.addFlags(localX, localY + 1, 16384, (byte) 124);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 4096, (byte) 66);
					this.addFlags(1 + localX, localY, '\uffff' + 1, (byte) 123);
				}

				if (orientation == 3) {
					this.addFlags(localX, localY, 16384, (byte) 10);
					this.addFlags(localX, localY - 1, 1024, (byte) 24);
				}
			}

			if (type == 1 || 3 == type) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 512, (byte) 76);
					this.addFlags(localX - 1, localY + 1, 8192, (byte) 64);
				}

				if (orientation == 1) {
					this.addFlags(localX, localY, 2048, (byte) 104);
					this.addFlags(1 + localX, localY + 1, 32768, (byte) 72);
				}

				if (2 == orientation) {
					this.addFlags(localX, localY, 8192, (byte) 91);
					this.addFlags(localX + 1, localY - 1, 512, (byte) 52);
				}

				if (orientation == 3) {
					this.addFlags(localX, localY, 32768, (byte) 66);
					this.addFlags(localX - 1, localY - 1, 2048, (byte) 100);
				}
			}

			if (2 == type) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 66560, (byte) 35);
					this.addFlags(localX - 1, localY, 4096, (byte) 89);
					this.addFlags(localX, localY + 1, 16384, (byte) 26);
				}

				if (orientation == 1) {
					this.addFlags(localX, localY, 5120, (byte) 78);
					this.addFlags(localX, localY + 1, 16384, (byte) 34);
					this.addFlags(1 + localX, localY, 65536, (byte) 125);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 20480, (byte) 65);
					this.addFlags(1 + localX, localY, 65536, (byte) 52);
					this.addFlags(localX, localY - 1, 1024, (byte) 88);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 81920, (byte) 36);
					this.addFlags(localX, localY - 1, 1024, (byte) 111);
					this.addFlags(localX - 1, localY, 4096, (byte) 102);
				}
			}
		}
	}

	/**
	 * Same tiles and bits as addWallFlagsRecorded; a wall on the outer column or row whose edge
	 * faces off the grid throws ArrayIndexOutOfBoundsException after its own-tile bit is set.
	 */
	public void addWallFlagsDirect(int x, int y, int type, int orientation, boolean blockProjectiles) {
		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		if (0 == type) {
			if (orientation == 0) {
				this.addFlags(localX, localY, 128, (byte) 44);
				this.addFlags(localX - 1, localY, 8, (byte) 100);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 2, (byte) 37);
				this.addFlags(localX, localY + 1, 32, (byte) 14);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 8, (byte) 78);
				this.addFlags(1 + localX, localY, 128, (byte) 95);
			}

			if (3 == orientation) {
				this.addFlags(localX, localY, 32, (byte) 95);
				this.addFlags(localX, localY - 1, 2, (byte) 85);
			}
		}

		if (1 == type || 3 == type) {
			if (orientation == 0) {
				this.addFlags(localX, localY, 1, (byte) 79);
				this.addFlags(localX - 1, 1 + localY, 16, (byte) 74);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 4, (byte) 82);
				this.addFlags(localX + 1, 1 + localY, 64, (byte) 105);
			}

			if (2 == orientation) {
				this.addFlags(localX, localY, 16, (byte) 44);
				this.addFlags(1 + localX, localY - 1, 1, (byte) 41);
			}

			if (orientation == 3) {
				this.addFlags(localX, localY, 64, (byte) 76);
				this.addFlags(localX - 1, localY - 1, 4, (byte) 54);
			}
		}

		if (type == 2) {
			if (0 == orientation) {
				this.addFlags(localX, localY, 130, (byte) 17);
				this.addFlags(localX - 1, localY, 8, (byte) 105);
				this.addFlags(localX, localY + 1, 32, (byte) 37);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 10, (byte) 72);
				this.addFlags(localX, localY + 1, 32, (byte) 53);
				this.addFlags(1 + localX, localY, 128, (byte) 105);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 40, (byte) 12);
				this.addFlags(localX + 1, localY, 128, (byte) 63);
				this.addFlags(localX, localY - 1, 2, (byte) 23);
			}

			if (orientation == 3) {
				this.addFlags(localX, localY, 160, (byte) 85);
				this.addFlags(localX, localY - 1, 2, (byte) 87);
				this.addFlags(localX - 1, localY, 8, (byte) 9);
			}
		}

		if (blockProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.addFlags(localX, localY, '\uffff' + 1, (byte) 98);
					this.addFlags(localX - 1, localY, 4096, (byte) 17);
				}

				if (1 == orientation) {
					this.addFlags(localX, localY, 1024, (byte) 103);
					this.addFlags(localX, localY + 1, 16384, (byte) 92);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 4096, (byte) 58);
					this.addFlags(1 + localX, localY, '\uffff' + 1, (byte) 19);
				}

				if (orientation == 3) {
					this.addFlags(localX, localY, 16384, (byte) 105);
					this.addFlags(localX, localY - 1, 1024, (byte) 53);
				}
			}

			if (type == 1 || 3 == type) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 512, (byte) 34);
					this.addFlags(localX - 1, localY + 1, 8192, (byte) 54);
				}

				if (1 == orientation) {
					this.addFlags(localX, localY, 2048, (byte) 103);
					this.addFlags(localX + 1, localY + 1, 32768, (byte) 104);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 8192, (byte) 82);
					this.addFlags(localX + 1, localY - 1, 512, (byte) 114);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 32768, (byte) 69);
					this.addFlags(localX - 1, localY - 1, 2048, (byte) 117);
				}
			}

			if (type == 2) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 66560, (byte) 118);
					this.addFlags(localX - 1, localY, 4096, (byte) 125);
					this.addFlags(localX, localY + 1, 16384, (byte) 78);
				}

				if (orientation == 1) {
					this.addFlags(localX, localY, 5120, (byte) 40);
					this.addFlags(localX, localY + 1, 16384, (byte) 76);
					this.addFlags(localX + 1, localY, 65536, (byte) 110);
				}

				if (2 == orientation) {
					this.addFlags(localX, localY, 20480, (byte) 28);
					this.addFlags(localX + 1, localY, 65536, (byte) 105);
					this.addFlags(localX, localY - 1, 1024, (byte) 71);
				}

				if (orientation == 3) {
					this.addFlags(localX, localY, 81920, (byte) 107);
					this.addFlags(localX, localY - 1, 1024, (byte) 98);
					this.addFlags(localX - 1, localY, 4096, (byte) 17);
				}
			}
		}
	}

	/**
	 * Same pattern once more. Example with blockProjectiles true, type 2, orientation 3 at local
	 * (5, 5): flags[5][5] gains 160 and 81920, flags[5][4] gains 2 and 1024, and flags[4][5] gains
	 * 8 and 4096.
	 */
	public void addWallFlagsFull(int x, int y, int type, int orientation, boolean blockProjectiles) {
		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		if (0 == type) {
			if (orientation == 0) {
				this.addFlags(localX, localY, 128, (byte) 62);
				this.addFlags(localX - 1, localY, 8, (byte) 53);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 2, (byte) 100);
				this.addFlags(localX, localY + 1, 32, (byte) 114);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 8, (byte) 16);
				this.addFlags(1 + localX, localY, 128, (byte) 39);
			}

			if (3 == orientation) {
				this.addFlags(localX, localY, 32, (byte) 103);
				this.addFlags(localX, localY - 1, 2, (byte) 44);
			}
		}

		if (1 == type || 3 == type) {
			if (orientation == 0) {
				this.addFlags(localX, localY, 1, (byte) 12);
				this.addFlags(localX - 1, 1 + localY, 16, (byte) 105);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 4, (byte) 40);
				this.addFlags(localX + 1, 1 + localY, 64, (byte) 112);
			}

			if (2 == orientation) {
				this.addFlags(localX, localY, 16, (byte) 81);
				this.addFlags(1 + localX, localY - 1, 1, (byte) 9);
			}

			if (orientation == 3) {
				this.addFlags(localX, localY, 64, (byte) 86);
				this.addFlags(localX - 1, localY - 1, 4, (byte) 16);
			}
		}

		if (type == 2) {
			if (0 == orientation) {
				this.addFlags(localX, localY, 130, (byte) 88);
				this.addFlags(localX - 1, localY, 8, (byte) 14);
				this.addFlags(localX, localY + 1, 32, (byte) 22);
			}

			if (orientation == 1) {
				this.addFlags(localX, localY, 10, (byte) 13);
				this.addFlags(localX, localY + 1, 32, (byte) 15);
				this.addFlags(localX + 1, localY, 128, (byte) 84);
			}

			if (orientation == 2) {
				this.addFlags(localX, localY, 40, (byte) 65);
				this.addFlags(localX + 1, localY, 128, (byte) 127);
				this.addFlags(localX, localY - 1, 2, (byte) 75);
			}

			if (orientation == 3) {
				this.addFlags(localX, localY, 160, (byte) 89);
				this.addFlags(localX, localY - 1, 2, (byte) 60);
				this.addFlags(localX - 1, localY, 8, (byte) 69);
			}
		}

		if (blockProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.addFlags(localX, localY, '\uffff' + 1, (byte) 39);
					this.addFlags(localX - 1, localY, 4096, (byte) 124);
				}

				if (1 == orientation) {
					this.addFlags(localX, localY, 1024, (byte) 46);
					this.addFlags(localX, localY + 1, 16384, (byte) 16);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 4096, (byte) 61);
					this.addFlags(1 + localX, localY, '\uffff' + 1, (byte) 119);
				}

				if (orientation == 3) {
					this.addFlags(localX, localY, 16384, (byte) 45);
					this.addFlags(localX, localY - 1, 1024, (byte) 92);
				}
			}

			if (type == 1 || 3 == type) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 512, (byte) 113);
					this.addFlags(localX - 1, localY + 1, 8192, (byte) 17);
				}

				if (1 == orientation) {
					this.addFlags(localX, localY, 2048, (byte) 95);
					this.addFlags(localX + 1, localY + 1, 32768, (byte) 75);
				}

				if (orientation == 2) {
					this.addFlags(localX, localY, 8192, (byte) 48);
					this.addFlags(localX + 1, localY - 1, 512, (byte) 48);
				}

				if (3 == orientation) {
					this.addFlags(localX, localY, 32768, (byte) 97);
					this.addFlags(localX - 1, localY - 1, 2048, (byte) 39);
				}
			}

			if (type == 2) {
				if (0 == orientation) {
					this.addFlags(localX, localY, 66560, (byte) 55);
					this.addFlags(localX - 1, localY, 4096, (byte) 21);
					this.addFlags(localX, localY + 1, 16384, (byte) 74);
				}

				if (orientation == 1) {
					this.addFlags(localX, localY, 5120, (byte) 75);
					this.addFlags(localX, localY + 1, 16384, (byte) 22);
					this.addFlags(1 + localX, localY, 65536, (byte) 56);
				}

				if (2 == orientation) {
					this.addFlags(localX, localY, 20480, (byte) 26);
					this.addFlags(1 + localX, localY, 65536, (byte) 105);
					this.addFlags(localX, localY - 1, 1024, (byte) 21);
				}

				if (orientation == 3) {
					this.addFlags(localX, localY, 81920, (byte) 30);
					this.addFlags(localX, localY - 1, 1024, (byte) 17);
					this.addFlags(localX - 1, localY, 4096, (byte) 16);
				}
			}
		}
	}

	/**
	 * Works like markBlockedArea without the guard argument or wrapping: ORs 256, plus 131072 when
	 * projectiles are blocked, into each cell of the rectangle that lies in the grid. Example:
	 * local origin (-1, 0), width 3, height 2 marks columns 0 and 1 of rows 0 and 1 and skips
	 * column -1.
	 */
	public void markSolidArea(int x, int y, int width, int height, boolean blockProjectiles) {
		int flag = 256;
		if (blockProjectiles) {
			flag += 131072;
		}

		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		for (int tileX = localX; tileX < width + localX; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * 2147461673) {
				for (int tileY = localY; tileY < localY + height; ++tileY) {
					if (tileY >= 0 && tileY < -1249642927 * this.sizeY) {
						this.addFlags(tileX, tileY, flag, (byte) 45);
					}
				}
			}
		}
	}

	/**
	 * Shared path for ORing bits into one cell; an index failure is handed to
	 * SpotAnimation.wrapException and the result is thrown, so callers never see a bare
	 * ArrayIndexOutOfBoundsException from here.
	 */
	void addFlags(int x, int y, int flag, byte dummy) {
		try {
			this.flags[x][y] |= flag;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.as(").append(')').toString());
		}
	}

	/**
	 * Same OR as addFlags without wrapping; an off-grid index throws
	 * ArrayIndexOutOfBoundsException directly.
	 */
	void addFlagsAlt(int x, int y, int flag) {
		this.flags[x][y] |= flag;
	}

	/**
	 * ORs a fixed multi-bit mask into one tile, with no range check and no wrapping.
	 */
	public void addSpecialFlags(int x, int y) {
		int localX = x - this.regionBaseX * 444853117;
		int localY = y - -1738192267 * this.regionBaseY;
		this.flags[localX][localY] |= 0xf4affa8e;
	}

	/**
	 * ORs another fixed mask into one tile, with no range check and no wrapping.
	 */
	public void addCustomFlag(int x, int y) {
		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - this.regionBaseY * -2028481934;
		this.flags[localX][localY] |= 0x7d87511d;
	}

	/**
	 * Same unwrapped single-cell OR as addFlagsAlt.
	 */
	void addFlagsCell(int x, int y, int flag) {
		this.flags[x][y] |= flag;
	}

	/**
	 * Same unwrapped single-cell OR as addFlagsAlt.
	 */
	void setFlagBits(int x, int y, int flag) {
		this.flags[x][y] |= flag;
	}

	/**
	 * Same unwrapped single-cell OR as addFlagsAlt.
	 */
	void orFlagsAt(int x, int y, int flag) {
		this.flags[x][y] |= flag;
	}

	/**
	 * Sets bit 262144 (1 << 18) on one tile; as a plain OR, repeating the call leaves the cell as
	 * after the first call, and removeRoofFlag clears that bit.
	 */
	public void addRoofFlag(int x, int y, int dummy) {
		try {
			int localX = x - 1240242239 * this.regionBaseX;
			int localY = y - this.regionBaseY * -1738192267;
			this.flags[localX][localY] |= 262144;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.ar(").append(')').toString());
		}
	}

	/**
	 * ORs the same 262144 bit as addRoofFlag into the cell it computes, without wrapping failures.
	 */
	public void addRoofFlagAt(int x, int y) {
		int localX = x - 1240242239 * this.regionBaseX;
		int localY = y - this.regionBaseY * 930440258;
		this.flags[localX][localY] |= 262144;
	}

	/**
	 * -262145 is the bitwise complement of 262144, so the AND clears only that bit and keeps every
	 * other bit; clearing a bit that is already unset changes nothing.
	 */
	public void removeRoofFlag(int x, int y, int dummy) {
		try {
			int localX = x - this.regionBaseX * 1240242239;
			int localY = y - -1738192267 * this.regionBaseY;
			this.flags[localX][localY] &= -262145;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.au(").append(')').toString());
		}
	}

	/**
	 * ANDs the cell with a fixed mask, so only bits present in both survive and all others, border
	 * and inner values included, are cleared where the mask lacks them.
	 */
	public void maskFlags(int x, int y) {
		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		this.flags[localX][localY] &= 0x8172750;
	}

	/**
	 * Clears 256, or 256 | 131072 when projectiles are blocked, from each in-grid cell of the
	 * footprint, removing the bits the mark area methods set. Rotation 1 or 3 turns the footprint
	 * a quarter turn, so a 2 by 3 object covers 3 columns and 2 rows; rotation 0, 2 or any other
	 * value keeps it as given.
	 */
	public void clearArea(int x, int y, int width, int height, int rotation, boolean blockProjectiles) {
		int flag = 256;
		if (blockProjectiles) {
			flag += 131072;
		}

		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - this.regionBaseY * -1738192267;
		// Rotations 1 and 3 swap width and height.
		if (rotation == 1 || 3 == rotation) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = localX; tileX < width + localX; ++tileX) {
			if (tileX >= 0 && tileX < 2147461673 * this.sizeX) {
				for (int tileY = localY; tileY < height + localY; ++tileY) {
					if (tileY >= 0 && tileY < -1249642927 * this.sizeY) {
						this.removeFlags(tileX, tileY, flag, (byte) -54);
					}
				}
			}
		}

	}

	/**
	 * Clears the same footprint as clearArea, with guards: check must be below -546088405. The
	 * guards before the loop fire whenever projectiles are blocked or rotation is not 1, so a bad
	 * check fails even for an empty footprint; inside the loop a bad check throws or returns with
	 * part of the area already cleared.
	 */
	public void clearRotatedArea(int x, int y, int width, int height, int rotation, boolean blockProjectiles,
								 int check) {
		try {
			int flag = 256;
			if (blockProjectiles) {
				if (check >= -546088405) {
					throw new IllegalStateException();
				}

				flag += 131072;
			}

			int localX = x - this.regionBaseX * 1240242239;
			int localY = y - this.regionBaseY * -1738192267;
			int swap;
			// Rotation 1 takes the else branch and swaps, rotation 3 swaps inside this branch, and
			// every other value keeps width and height.
			if (rotation != 1) {
				if (check >= -546088405) {
					throw new IllegalStateException();
				}

				if (3 == rotation) {
					if (check >= -546088405) {
						throw new IllegalStateException();
					}

					swap = width;
					width = height;
					height = swap;
				}
			} else {
				swap = width;
				width = height;
				height = swap;
			}

			for (int tileX = localX; tileX < width + localX; ++tileX) {
				if (tileX >= 0) {
					if (check >= -546088405) {
						throw new IllegalStateException();
					}

					if (tileX < 2147461673 * this.sizeX) {
						if (check >= -546088405) {
							throw new IllegalStateException();
						}

						for (int tileY = localY; tileY < height + localY; ++tileY) {
							if (check >= -546088405) {
								throw new IllegalStateException();
							}

							if (tileY >= 0) {
								if (check >= -546088405) {
									return;
								}

								if (tileY < this.sizeY * -1249642927) {
									if (check >= -546088405) {
										throw new IllegalStateException();
									}

									this.removeFlags(tileX, tileY, flag, (byte) -5);
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.az(").append(')').toString());
		}
	}

	/**
	 * flag ^ -1 flips every bit, so the AND clears exactly the bits in flag. Example: a cell
	 * holding 130 with flag 128 keeps 2. Index failures are wrapped as in addFlags.
	 */
	void removeFlags(int x, int y, int flag, byte dummy) {
		try {
			this.flags[x][y] &= flag ^ -1;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.ao(").append(')').toString());
		}
	}

	/**
	 * Same clearing as removeFlags, but an off-grid index throws ArrayIndexOutOfBoundsException
	 * unwrapped.
	 */
	void removeFlagsAlt(int x, int y, int flag) {
		this.flags[x][y] &= flag ^ -1;
	}

	/**
	 * Same rectangle marking as markSolidArea: 256, or 131328 with projectiles blocked, ORed into
	 * each in-grid cell, with off-grid cells skipped.
	 */
	public void markDefaultArea(int x, int y, int width, int height, boolean blockProjectiles) {
		int flag = 256;
		if (blockProjectiles) {
			flag += 131072;
		}

		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		for (int tileX = localX; tileX < width + localX; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * 2147461673) {
				for (int tileY = localY; tileY < localY + height; ++tileY) {
					if (tileY >= 0 && tileY < -1249642927 * this.sizeY) {
						this.addFlags(tileX, tileY, flag, (byte) 34);
					}
				}
			}
		}
	}

	/**
	 * Same rectangle marking as markSolidArea, including skipping cells off the grid.
	 */
	public void markFloorDecorArea(int x, int y, int width, int height, boolean blockProjectiles) {
		int flag = 256;
		if (blockProjectiles) {
			flag += 131072;
		}

		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		for (int tileX = localX; tileX < width + localX; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * 2147461673) {
				for (int tileY = localY; tileY < localY + height; ++tileY) {
					if (tileY >= 0 && tileY < -1249642927 * this.sizeY) {
						this.addFlags(tileX, tileY, flag, (byte) 22);
					}
				}
			}
		}
	}

	/**
	 * Same rectangle marking as markSolidArea; a width or height of zero or less marks nothing.
	 */
	public void markFloorArea(int x, int y, int width, int height, boolean blockProjectiles) {
		int flag = 256;
		if (blockProjectiles) {
			flag += 131072;
		}

		int localX = x - this.regionBaseX * 1240242239;
		int localY = y - -1738192267 * this.regionBaseY;
		for (int tileX = localX; tileX < width + localX; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * 2147461673) {
				for (int tileY = localY; tileY < localY + height; ++tileY) {
					if (tileY >= 0 && tileY < -1249642927 * this.sizeY) {
						this.addFlags(tileX, tileY, flag, (byte) 32);
					}
				}
			}
		}
	}

	/**
	 * Clears the bits addWallObject and the addWallFlags methods set for the same arguments,
	 * matching addWallFlags but without a guard argument; index failures inside removeFlags are
	 * still wrapped.
	 */
	public void removeWallFlags(int x, int y, int type, int orientation, boolean blockProjectiles) {
		int localX = x - 1240242239 * this.regionBaseX;
		int localY = y - this.regionBaseY * -1738192267;
		if (0 == type) {
			if (0 == orientation) {
				this.removeFlags(localX, localY, 128, (byte) 99);
				this.removeFlags(localX - 1, localY, 8, (byte) 29);
			}

			if (1 == orientation) {
				this.removeFlags(localX, localY, 2, (byte) -42);
				this.removeFlags(localX, 1 + localY, 32, (byte) -48);
			}

			if (2 == orientation) {
				this.removeFlags(localX, localY, 8, (byte) 25);
				this.removeFlags(localX + 1, localY, 128, (byte) -4);
			}

			if (3 == orientation) {
				this.removeFlags(localX, localY, 32, (byte) -39);
				this.removeFlags(localX, localY - 1, 2, (byte) 16);
			}
		}

		if (type == 1 || 3 == type) {
			if (0 == orientation) {
				this.removeFlags(localX, localY, 1, (byte) 21);
				this.removeFlags(localX - 1, localY + 1, 16, (byte) -16);
			}

			if (1 == orientation) {
				this.removeFlags(localX, localY, 4, (byte) 90);
				this.removeFlags(1 + localX, localY + 1, 64, (byte) 3);
			}

			if (2 == orientation) {
				this.removeFlags(localX, localY, 16, (byte) 110);
				this.removeFlags(localX + 1, localY - 1, 1, (byte) 79);
			}

			if (3 == orientation) {
				this.removeFlags(localX, localY, 64, (byte) 5);
				this.removeFlags(localX - 1, localY - 1, 4, (byte) -51);
			}
		}

		if (type == 2) {
			if (orientation == 0) {
				this.removeFlags(localX, localY, 130, (byte) 1);
				this.removeFlags(localX - 1, localY, 8, (byte) -68);
				this.removeFlags(localX, 1 + localY, 32, (byte) -86);
			}

			if (1 == orientation) {
				this.removeFlags(localX, localY, 10, (byte) 81);
				this.removeFlags(localX, 1 + localY, 32, (byte) 55);
				this.removeFlags(1 + localX, localY, 128, (byte) -103);
			}

			if (orientation == 2) {
				this.removeFlags(localX, localY, 40, (byte) 7);
				this.removeFlags(1 + localX, localY, 128, (byte) -51);
				this.removeFlags(localX, localY - 1, 2, (byte) -8);
			}

			if (3 == orientation) {
				this.removeFlags(localX, localY, 160, (byte) -29);
				this.removeFlags(localX, localY - 1, 2, (byte) -76);
				this.removeFlags(localX - 1, localY, 8, (byte) 102);
			}
		}

		// Projectile bits are cleared only when blockProjectiles is true, so the caller must pass
		// the value used when the wall was added, or the bits times 512 remain.
		if (blockProjectiles) {
			if (0 == type) {
				if (0 == orientation) {
					this.removeFlags(localX, localY, 1 + '\uffff', (byte) -3);
					this.removeFlags(localX - 1, localY, 4096, (byte) -3);
				}

				if (1 == orientation) {
					this.removeFlags(localX, localY, 1024, (byte) -15);
					this.removeFlags(localX, 1 + localY, 16384, (byte) -91);
				}

				if (2 == orientation) {
					this.removeFlags(localX, localY, 4096, (byte) -41);
					this.removeFlags(1 + localX, localY, 1 + '\uffff', (byte) -19);
				}

				if (3 == orientation) {
					this.removeFlags(localX, localY, 16384, (byte) -15);
					this.removeFlags(localX, localY - 1, 1024, (byte) -49);
				}
			}

			if (1 == type || 3 == type) {
				if (orientation == 0) {
					this.removeFlags(localX, localY, 512, (byte) -76);
					this.removeFlags(localX - 1, 1 + localY, 8192, (byte) -18);
				}

				if (orientation == 1) {
					this.removeFlags(localX, localY, 2048, (byte) 80);
					this.removeFlags(1 + localX, 1 + localY, 32768, (byte) 10);
				}

				if (2 == orientation) {
					this.removeFlags(localX, localY, 8192, (byte) -70);
					this.removeFlags(1 + localX, localY - 1, 512, (byte) -31);
				}

				if (3 == orientation) {
					this.removeFlags(localX, localY, 32768, (byte) -40);
					this.removeFlags(localX - 1, localY - 1, 2048, (byte) -37);
				}
			}

			if (2 == type) {
				if (orientation == 0) {
					this.removeFlags(localX, localY, 66560, (byte) 42);
					this.removeFlags(localX - 1, localY, 4096, (byte) -31);
					this.removeFlags(localX, localY + 1, 16384, (byte) 5);
				}

				if (orientation == 1) {
					this.removeFlags(localX, localY, 5120, (byte) -18);
					this.removeFlags(localX, 1 + localY, 16384, (byte) -9);
					this.removeFlags(1 + localX, localY, 1 + '\uffff', (byte) 42);
				}

				if (2 == orientation) {
					this.removeFlags(localX, localY, 20480, (byte) 87);
					this.removeFlags(localX + 1, localY, 1 + '\uffff', (byte) -43);
					this.removeFlags(localX, localY - 1, 1024, (byte) 26);
				}

				if (3 == orientation) {
					this.removeFlags(localX, localY, 81920, (byte) -27);
					this.removeFlags(localX, localY - 1, 1024, (byte) -10);
					this.removeFlags(localX - 1, localY, 4096, (byte) 88);
				}
			}
		}
	}

	/**
	 * Returns the grid itself rather than a copy; writes through the returned array change this
	 * map directly.
	 */
	@Override
	public int[][] getFlags() {
		return this.flags;
	}

	/**
	 * Walks client.pendingSpawns from pollFirstCursor through stepForward until null. A spawn
	 * whose spawnMax, times -2100710063, equals -1 has spawnFlagsOld reset to 0 and is passed to
	 * ScriptOpcodes2.resolveTile; any other spawn gets unlinkAndNotify. check must be 1: any other
	 * value returns at the first spawn without touching it, and an empty list does nothing.
	 */
	static final void processPendingNodes(byte check) {
		try {
			for (PendingSpawn spawn = (PendingSpawn) client.pendingSpawns.pollFirstCursor();
				 null != spawn; spawn = (PendingSpawn) client.pendingSpawns.stepForward()) {
				if (check != 1) {
					return;
				}

				if (-1 == -2100710063 * spawn.spawnMax) {
					if (check != 1) {
						throw new IllegalStateException();
					}

					spawn.spawnFlagsOld = 0;
					ScriptOpcodes2.resolveTile(spawn, -1240244412);
				} else {
					spawn.unlinkAndNotify();
				}
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.kf(").append(')').toString());
		}
	}

	/**
	 * Handles opcodes 8000 and 8001 on the shared ScriptStack arrays and returns 1; any other
	 * opcode returns 2 with nothing changed. check must be below -1527896499, or
	 * IllegalStateException is thrown for a handled opcode before the stack pointer moves.
	 */
	static int runStackOpcode(int opcode, ScriptContext context, boolean flag, int check) {
		try {
			int arrayId;
			if (8000 == opcode) {
				if (check >= -1527896499) {
					throw new IllegalStateException();
				}

				// Moves the int stack pointer back and reads the array id at the new position; the
				// new array is sized from arrayLengths[arrayId].
				ScriptStack.intStackPointer -= 264064121;
				arrayId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
				int length = ScriptStack.arrayLengths[arrayId];
				int[] copy = new int[length];
				ArrayUtils.copy(ScriptStack.arrays[arrayId], copy, 0, length - 1, 684237694);
				return 1;
			} else if (8001 == opcode) {
				if (check >= -1527896499) {
					throw new IllegalStateException();
				}

				// The array id and two int operands sit in three consecutive slots starting at the
				// new pointer position.
				ScriptStack.intStackPointer -= 792192363;
				arrayId = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
				int first = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
				int second = ScriptStack.intStack[2 + 1754226121 * ScriptStack.intStackPointer];
				int length = ScriptStack.arrayLengths[arrayId];
				// An array of length 0 or 1 returns 1 without calling ArrayFiller.fill, so the
				// operands are popped but the array stays as it was.
				if (length <= 1) {
					if (check >= -1527896499) {
						throw new IllegalStateException();
					}

					return 1;
				}

				ArrayFiller.fill(ScriptStack.arrays[arrayId],
						length, first, second);
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e,
					new StringBuilder().append("iz.co(").append(')').toString());
		}
	}
}
