/*
 * Holds a mode and an index and tests them against a KeyListener, picking which match method to
 * call from the mode. It also clears an 8 by 8 block of SceneLoader.tileHeights and copies heights
 * in from the tiles next to it. Both fields are multiplied by a constant when stored, and each
 * read multiplies them by a second constant, so every new reader must use the same read constant.
 * Runtime failures in the checked methods are rethrown through SpotAnimation.wrapException with a
 * tag string.
 */
package unnamed;

public class ObjectCache {
	static final int TYPE_TWO = 2;
	static final int TIMEOUT_TICKS = 10;
	/**
	 * Selector value passed to the listener; read back as 820707187 * index.
	 */
	int index;
	static int sequenceNumber;
	static final int TYPE_FOUR = 4;
	static final int TYPE_THREE = 3;
	public static Tile currentTile;
	/** Makes the audio output players (set at start-up to a PcmPlayerProvider). */
	public static PcmPlayerFactory playerFactory;
	/**
	 * Chooses the listener match method; read back as -1834111139 * mode, and only 1 to 4 lead to
	 * a listener call.
	 */
	int mode;
	public static final int MAX_BYTE_VALUE = 256;
	static final int SLOT_LIMIT = 20;
	static final int TYPE_ONE = 1;

	/**
	 * Checks RC, BUILDLIVE, WIP and LIVE in that order and returns the first one whose buildId,
	 * multiplied by the read constant, equals value. It returns null when none match, so callers
	 * must handle a missing build.
	 */
	public static GameBuild findEnumByValue(int value, byte check) {
		try {
			GameBuild[] builds = new GameBuild[] { GameBuild.RC, GameBuild.BUILDLIVE, GameBuild.WIP, GameBuild.LIVE };
			for (int i = 0; i < builds.length; ++i) {
				if (check >= 28) {
					throw new IllegalStateException();
				}
				GameBuild build = builds[i];
				if (value == build.buildId * -2048598199) {
					if (check >= 28) {
						throw new IllegalStateException();
					}

					return build;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "bk.aq(" + ')');
		}
	}

	/**
	 * Returns false for a null listener. Otherwise, modes 1 and 2 pass the index as an int, mode 3
	 * passes it as a char, and mode 4 passes true only when the index is 1. Any other mode gives
	 * false.
	 */
	boolean applyAction(KeyListener listener, int check) {
		try {
			if (null == listener) {
				if (check == -247037308) {
					throw new IllegalStateException();
				}

				return false;
			}
			switch (this.mode * -1834111139) {
			case 1:
				return listener.matchesValue(820707187 * this.index, 2108130536);
			case 2:
				return listener.matchesOtherValue(this.index * 820707187, 2132067941);
			case 3:
				// The char cast keeps only the low 16 bits, so an index of 65 is passed as 'A'.
				return listener.matchesCharacter((char) (this.index * 820707187), (byte) -71);
			case 4:
				boolean flag;
				if (1 == 820707187 * this.index) {
					if (check == -247037308) {
						throw new IllegalStateException();
					}

					flag = true;
				} else {
					flag = false;
				}

				return listener.matchesFlag(flag, 289932078);
			default:
				return false;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "bk.aq(" + ')');
		}
	}

	/**
	 * Follows the same mode dispatch as applyAction, with no check argument and no exception
	 * wrapping.
	 */
	boolean applyActionSecondary(KeyListener listener) {
		if (null == listener) {
			return false;
		} else {
			switch (this.mode * -1834111139) {
			case 1:
				return listener.matchesValue(820707187 * this.index, 2108130536);
			case 2:
				return listener.matchesOtherValue(this.index * 820707187, 2125972200);
			case 3:
				return listener.matchesCharacter((char) (this.index * 820707187), (byte) -124);
			case 4:
				return listener.matchesFlag(1 == 820707187 * this.index, 972087942);
			default:
				return false;
			}
		}
	}

	/**
	 * Follows the same mode dispatch as applyAction, with no check argument and no exception
	 * wrapping.
	 */
	boolean applyActionTertiary(KeyListener listener) {
		if (null == listener) {
			return false;
		} else {
			switch (this.mode * -1834111139) {
			case 1:
				return listener.matchesValue(820707187 * this.index, 2108130536);
			case 2:
				return listener.matchesOtherValue(this.index * 820707187, 2143691117);
			case 3:
				return listener.matchesCharacter((char) (this.index * 820707187), (byte) -109);
			case 4:
				return listener.matchesFlag(1 == 820707187 * this.index, 1733682227);
			default:
				return false;
			}
		}
	}

	/**
	 * Zeroes the heights of the 8 by 8 block whose low corner is (x, y), then copies edge values
	 * in from outside the block. Callers must keep x + 7 and y + 7 inside the height array for the
	 * plane.
	 */
	static final void propagateTileData(int plane, int x, int y, int check) {
		try {
			int i;
			for (i = 0; i < 8; ++i) {
				for (int j = 0; j < 8; ++j) {
					if (check != -839206131) {
						return;
					}

					SceneLoader.tileHeights[plane][x + i][y + j] = 0;
				}
			}

			if (x > 0) {
				if (check != -839206131) {
					throw new IllegalStateException();
				}

				// Starts at 1 because the corner cell (x, y) is set separately at the end.
				for (i = 1; i < 8; ++i) {
					if (check != -839206131) {
						throw new IllegalStateException();
					}

					SceneLoader.tileHeights[plane][x][y + i] = SceneLoader.tileHeights[plane][x - 1][y
							+ i];
				}
			}

			if (y > 0) {
				if (check != -839206131) {
					throw new IllegalStateException();
				}

				for (i = 1; i < 8; ++i) {
					SceneLoader.tileHeights[plane][x + i][y] = SceneLoader.tileHeights[plane][i + x][y
							- 1];
				}
			}

			// The corner takes the first non-zero value among its neighbours at x - 1, then y - 1,
			// then the diagonal, which is used only when both x and y are above 0.
			if (x > 0) {
				if (check != -839206131) {
					throw new IllegalStateException();
				}

				if (SceneLoader.tileHeights[plane][x - 1][y] != 0) {
					if (check != -839206131) {
						throw new IllegalStateException();
					}

					SceneLoader.tileHeights[plane][x][y] = SceneLoader.tileHeights[plane][x - 1][y];
					return;
				}
			}

			if (y > 0 && 0 != SceneLoader.tileHeights[plane][x][y - 1]) {
				if (check != -839206131) {
					return;
				}

				SceneLoader.tileHeights[plane][x][y] = SceneLoader.tileHeights[plane][x][y - 1];
			} else if (x > 0) {
				if (check != -839206131) {
					throw new IllegalStateException();
				}

				if (y > 0) {
					if (check != -839206131) {
						return;
					}

					if (SceneLoader.tileHeights[plane][x - 1][y - 1] != 0) {
						if (check != -839206131) {
							throw new IllegalStateException();
						}

						SceneLoader.tileHeights[plane][x][y] = SceneLoader.tileHeights[plane][x - 1][y - 1];
					}
				}
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "bk.as(" + ')');
		}
	}

	ObjectCache(int mode, int index) {
		// values are stored multiplied by constants and decoded on read
		this.mode = mode * 1852644597;
		this.index = -1805435461 * index;
	}
}
