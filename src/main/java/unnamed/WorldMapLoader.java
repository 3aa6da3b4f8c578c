/*
 * Loads one named entry from archiveSource in up to three stages and remembers how far it got, so
 * a caller can poll until ready becomes true. Setting a new name resets progress and runs the
 * resolver once right away. Later resolve calls continue from the stored stage rather than
 * restarting. A null name counts as complete at once.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapArchiveLoader;

public class WorldMapLoader implements RSWorldMapArchiveLoader {

	static final int STATE_MAX = 100;
	static final int STATE_LIMIT = 33;
	/**
	 * Stored scaled; every getter and stage test multiplies it by -1090501963, except
	 * getLoadStateRaw.
	 */
	int loadState = 0;
	static final int STATE_MIN = 0;

	boolean isReady() {
		return this.ready;
	}

	/**
	 * Names are compared with ==, so an equal string held in a different object still resets
	 * progress. A null or empty name is ignored and leaves the state as it is. The resolver is
	 * called with 1681935043, the value it accepts without throwing.
	 */
	void setArchiveName(String name) {
		if (null != name && !name.isEmpty()) {
			if (this.archiveName == name) {
				;
			} else {
				this.archiveName = name;
				this.loadState = 0 * -1499136733;
				this.ready = false;
				this.resolveStateChecked(1681935043);
			}
		}
	}

	void setArchiveNameSimple(String name) {
		if (null != name && !name.isEmpty()) {
			if (this.archiveName == name) {
				;
			} else {
				this.archiveName = name;
				this.loadState = 0 * -1499136733;
				this.ready = false;
				this.resolveStateChecked(1681935043);
			}
		}
	}

	void setArchiveNameAlt(String name) {
		if (null != name && !name.isEmpty()) {
			if (this.archiveName == name) {
				;
			} else {
				this.archiveName = name;
				this.loadState = 0 * -1499136733;
				this.ready = false;
				this.resolveStateChecked(1681935043);
			}
		}
	}

	// advances loading through three archive groups; progress is 0, 33, 66 and finally 100
	int resolveStateChecked(int check) {
		// check must equal 1681935043, or IllegalStateException is thrown on most paths. A stage
		// that cannot load yet returns the current progress without advancing, so repeated calls
		// retry that same stage. The middle stage is skipped when the archive does not contain its
		// file.
		try {
			if (this.archiveName == null) {
				if (check != 1681935043) {
					throw new IllegalStateException();
				}

				// With no name, progress is marked complete without touching the archive.
				this.loadState = -442316460;
				this.ready = true;
			} else {
				if (this.loadState * -1090501963 < 33) {
					if (check != 1681935043) {
						throw new IllegalStateException();
					}

					if (!this.archiveSource.tryLoadFile(Tile.INITIAL_STAGE.groupName, this.archiveName, (byte) 7)) {
						if (check != 1681935043) {
							throw new IllegalStateException();
						}

						return this.loadState * -1090501963;
					}

					// Control falls into the next stage in the same call, so one call can finish
					// several stages.
					this.loadState = 68783933;
				}

				if (33 == -1090501963 * this.loadState) {
					if (this.archiveSource.containsFile(Tile.MIDDLE_STAGE.groupName, this.archiveName, -1768998681)) {
						if (check != 1681935043) {
							throw new IllegalStateException();
						}

						if (!this.archiveSource.tryLoadFile(Tile.MIDDLE_STAGE.groupName, this.archiveName, (byte) 7)) {
							if (check != 1681935043) {
								throw new IllegalStateException();
							}

							return -1090501963 * this.loadState;
						}
					}

					// Reached both after the middle file loads and when that file is absent.
					this.loadState = 137567866;
				}

				if (this.loadState * -1090501963 == 66) {
					if (check != 1681935043) {
						throw new IllegalStateException();
					}

					if (!this.archiveSource.tryLoadFile(Tile.FINAL_STAGE.groupName, this.archiveName, (byte) 7)) {
						return -1090501963 * this.loadState;
					}

					this.loadState = -442316460;
					this.ready = true;
				}
			}

			return -1090501963 * this.loadState;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tg.aw(" + ')');
		}
	}

	/**
	 * With a non-null name, check must be below -185061279 or IllegalStateException is thrown. A
	 * null name returns at once without that test.
	 */
	void setArchiveChecked(String name, int check) {
		try {
			if (null != name) {
				if (check >= -185061279) {
					throw new IllegalStateException();
				}

				if (!name.isEmpty()) {
					if (this.archiveName == name) {
						if (check >= -185061279) {
							throw new IllegalStateException();
						}
					} else {
						this.archiveName = name;
						this.loadState = 0 * -1499136733;
						this.ready = false;
						this.resolveStateChecked(1681935043);
					}

					return;
				}

				if (check >= -185061279) {
					throw new IllegalStateException();
				}
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tg.aq(" + ')');
		}
	}

	boolean isReadyChecked(int check) {
		try {
			return this.ready;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tg.al(" + ')');
		}
	}

	/**
	 * Same stages as resolveStateChecked, without the check argument. Once complete, later calls
	 * skip every stage and only return the final progress.
	 */
	int resolveState() {
		if (this.archiveName == null) {
			this.loadState = -442316460;
			this.ready = true;
		} else {
			if (this.loadState * -1090501963 < 33) {
				if (!this.archiveSource.tryLoadFile(Tile.INITIAL_STAGE.groupName, this.archiveName, (byte) 7)) {
					return this.loadState * -1090501963;
				}

				this.loadState = 68783933;
			}

			if (33 == -1090501963 * this.loadState) {
				if (this.archiveSource.containsFile(Tile.MIDDLE_STAGE.groupName, this.archiveName, -1768998681)) {
					if (!this.archiveSource.tryLoadFile(Tile.MIDDLE_STAGE.groupName, this.archiveName, (byte) 7)) {
						return -1090501963 * this.loadState;
					}
				}

				this.loadState = 137567866;
			}

			if (this.loadState * -1090501963 == 66) {
				if (!this.archiveSource.tryLoadFile(Tile.FINAL_STAGE.groupName, this.archiveName, (byte) 7)) {
					return -1090501963 * this.loadState;
				}

				this.loadState = -442316460;
				this.ready = true;
			}
		}

		return -1090501963 * this.loadState;
	}

	int getLoadStateChecked(int check) {
		try {
			return this.loadState * -1090501963;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "tg.ai(" + ')');
		}
	}

	int resolveStateAlt() {
		if (this.archiveName == null) {
			this.loadState = -442316460;
			this.ready = true;
		} else {
			if (this.loadState * -1090501963 < 33) {
				if (!this.archiveSource.tryLoadFile(Tile.INITIAL_STAGE.groupName, this.archiveName, (byte) 7)) {
					return this.loadState * -1090501963;
				}

				this.loadState = 68783933;
			}

			if (33 == -1090501963 * this.loadState) {
				if (this.archiveSource.containsFile(Tile.MIDDLE_STAGE.groupName, this.archiveName, -1768998681)) {
					if (!this.archiveSource.tryLoadFile(Tile.MIDDLE_STAGE.groupName, this.archiveName, (byte) 7)) {
						return -1090501963 * this.loadState;
					}
				}

				this.loadState = 137567866;
			}

			if (this.loadState * -1090501963 == 66) {
				if (!this.archiveSource.tryLoadFile(Tile.FINAL_STAGE.groupName, this.archiveName, (byte) 7)) {
					return -1090501963 * this.loadState;
				}

				this.loadState = -442316460;
				this.ready = true;
			}
		}

		return -1090501963 * this.loadState;
	}

	boolean isReadyFlag() {
		return this.ready;
	}

	Archive archiveSource;

	boolean ready;

	/**
	 * Null until a non-empty name is set; compared by reference in the setters.
	 */
	String archiveName;

	WorldMapLoader(Archive archiveSource) {
		this.ready = false;
		this.archiveSource = archiveSource;
	}

	/**
	 * Multiplies by -1499136733 rather than -1090501963, so it does not return the value
	 * getLoadState returns.
	 */
	int getLoadStateRaw() {
		return this.loadState * -1499136733;
	}

	int getLoadStateCopy() {
		return this.loadState * -1090501963;
	}

	int getLoadState() {
		return this.loadState * -1090501963;
	}
}
