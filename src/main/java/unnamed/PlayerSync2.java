/*
 * Decodes a bit-packed player update from a Buffer2 in four passes, then rebuilds the local and
 * external index lists from client.players. Passes one and two walk localPlayerIndices, taking
 * entries whose activityFlags bit 0 is clear and then set; passes three and four walk
 * externalPlayerIndices, taking bit 0 set and then clear. In each pass an entry either uses up a
 * pending skip count, reads a new skip count, or has its update decoded. Entries that are skipped
 * get flag bit 1, which the final shift turns into bit 0 for the next call.
 */
package unnamed;

public class PlayerSync2 extends LinkedDualNode {

	/*
     * package-private static methods
     */

	/*
	 * Reads four bit-packed passes over the pending and free indices, then rebuilds
	 * both index lists from the current player table.
	 */
	static final void readPlayerUpdate(Buffer2 sync, int guard) {
		try {
			// Run length of entries still to skip; it carries across entries within a pass, and
			// every pass must end with it at zero or a RuntimeException is thrown and then
			// wrapped.
			int skipped = 0;

			// Each pass is enclosed in its own beginBitAccess and endBitAccess pair.
			sync.beginBitAccess(43812682);
			for (int i = 0; i < PlayerSync.localPlayerCount * -880622585; ++i) {
				int index = PlayerSync.localPlayerIndices[i];
				if (0 == (PlayerSync.activityFlags[index] & 1)) {

					if (guard == 807386161) {
						throw new IllegalStateException();
					}

					if (skipped > 0) {
						--skipped;
						PlayerSync.activityFlags[index] |= 2;
					} else if (0 == sync.readBits(1, 627253278)) {
						skipped = ScriptFrame.readSmartInt(sync, -17325591);
						PlayerSync.activityFlags[index] |= 2;
					} else {
						// A 1 bit means the entry carries an update, which processPlayerUpdate
						// reads from the same bit stream; the entry is not flagged.
						InterfaceNode.processPlayerUpdate(sync, index, -692553453);
					}
				}
			}
			sync.endBitAccess((byte) -43);


			if (skipped != 0) {
				throw new RuntimeException();
			} else {
				sync.beginBitAccess(43812682);
				for (int i = 0; i < PlayerSync.localPlayerCount * -880622585; ++i) {

					if (guard == 807386161) {
						throw new IllegalStateException();
					}

					int val = PlayerSync.localPlayerIndices[i];
					if ((PlayerSync.activityFlags[val] & 1) != 0) {

						if (guard == 807386161) {
							throw new IllegalStateException();
						}

						if (skipped > 0) {
							--skipped;
							PlayerSync.activityFlags[val] |= 2;
						} else if (0 == sync.readBits(1, 176183341)) {

							if (guard == 807386161) {
								throw new IllegalStateException();
							}

							skipped = ScriptFrame.readSmartInt(sync, 1811497646);
							PlayerSync.activityFlags[val] |= 2;
						} else {
							InterfaceNode.processPlayerUpdate(sync, val, 722496404);
						}

					}
				}
				sync.endBitAccess((byte) -87);
				if (skipped != 0) {
					throw new RuntimeException();
				} else {

					sync.beginBitAccess(43812682);

					for (int i = 0; i < -334792955 * PlayerSync.externalPlayerCount; ++i) {

						if (guard == 807386161) {
							return;
						}

						int index = PlayerSync.externalPlayerIndices[i];
						if ((PlayerSync.activityFlags[index] & 1) != 0) {
							if (skipped > 0) {
								--skipped;
								PlayerSync.activityFlags[index] |= 2;
							} else if (sync.readBits(1, -2031165147) == 0) {

								if (guard == 807386161) {
									throw new IllegalStateException();
								}

								skipped = ScriptFrame.readSmartInt(sync, -1120110365);
								PlayerSync.activityFlags[index] |= 2;
							} else if (ScriptOpcodes.decodePlayerUpdate(sync, index, -1402960376)) {

								if (guard == 807386161) {
									throw new IllegalStateException();
								}

								PlayerSync.activityFlags[index] |= 2;
							}
						}
					}
					sync.endBitAccess((byte) -14);
					if (0 != skipped) {
						throw new RuntimeException();
					} else {
						sync.beginBitAccess(43812682);
						for (int i = 0; i < PlayerSync.externalPlayerCount * -334792955; ++i) {

							if (guard == 807386161) {
								return;
							}

							int index = PlayerSync.externalPlayerIndices[i];
							if (0 == (PlayerSync.activityFlags[index] & 1)) {

								if (guard == 807386161) {
									throw new IllegalStateException();
								}

								if (skipped > 0) {
									--skipped;
									PlayerSync.activityFlags[index] |= 2;
								} else if (0 == sync.readBits(1, -1501376722)) {

									if (guard == 807386161) {
										throw new IllegalStateException();
									}

									skipped = ScriptFrame.readSmartInt(sync, 470375425);
									PlayerSync.activityFlags[index] |= 2;
								} else if (ScriptOpcodes.decodePlayerUpdate(sync, index, -1402960376)) {
									PlayerSync.activityFlags[index] |= 2;
								}
							}
						}
						sync.endBitAccess((byte) -2);
						if (skipped != 0) {

							if (guard == 807386161) {
								throw new IllegalStateException();
							}

							throw new RuntimeException();
						} else {
							// The counts are reset and refilled from scratch; slot 0 is never
							// placed in either list.
							PlayerSync.localPlayerCount = 0;
							PlayerSync.externalPlayerCount = 0;
							for (int i = 1; i < 2048; ++i) {

								if (guard == 807386161) {
									throw new IllegalStateException();
								}

								// The right shift moves bit 1 into bit 0, so an entry skipped in
								// this call is read in the opposite pass of its list next time.
								PlayerSync.activityFlags[i] >>= 1;
								if (null != client.players[i]) {

									if (guard == 807386161) {
										throw new IllegalStateException();
									}

									// Occupied slots go to the local list and empty slots to the
									// external list, in ascending slot order.
									PlayerSync.localPlayerIndices[(PlayerSync.localPlayerCount += 304703927) * -880622585 - 1] = i;

								} else {
									PlayerSync.externalPlayerIndices[(PlayerSync.externalPlayerCount += 278379981) * -334792955 - 1] = i;
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hv.al(").append(')').toString());
		}
	}
	
	
	
	/*
     * package-private init
     */
	
	PlayerSync2() throws Throwable {
		// Always throws, so the class is used only through its static members.
		throw new Error();
	}
	
	
	
	/*
     * static fields
     */

	public static LruCache cache = new LruCache(64);
	public static final int MAX_PLAYERS = 9;
	static final int FLAG_BITS = 3;
	static ArchiveLoader pendingBuffer;

    public static final int BUFFER_SIZE = 256;
    static final int SHIFT = 8;

    static final int INDEX_LIMIT = 512;

}
