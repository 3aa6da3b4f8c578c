/*
 * Combines a spawn record with static maintenance routines. The record is a LinkedNode with
 * integer fields and a flag set tested on bits 0 to 4. flags is stored scaled: the setFlags
 * methods write it, and isFlagSet and hasFlagChecked read bit i, reporting true for any i outside
 * 0 to 4. Of the static routines, flushSpawns stops TrackLoader mixers held in
 * SelectionManager.activeEntries, tickMessages resets MessageCache chat lines, and initBuffer
 * replaces IntValueTable.table.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSPendingSpawn;

public final class PendingSpawn extends LinkedNode implements RSPendingSpawn {
    int spawnState;
    int spawnX;
    int spawnY;
    int spawnPlane;
    int spawnType;
    int spawnId;
    int spawnDelay;
    int spawnTimer;
    int spawnCount;
    int spawnFlagsOld;
    int spawnRetry;
    /**
     * Stored as the set value times -967126747; the bit tests multiply by 1655104173 before
     * masking.
     */
    int flags;
    int spawnLimit;
    int spawnMax;

    /**
     * Stores the same value as setFlags; b is not read.
     */
    void setFlagsChecked(int i, byte b) {
        try {
            this.flags = i * -967126747;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dy.aq(" + ')');
        }
    }

    /**
     * With z true, each loader is stopped (reset, patches unlinked, volume 0, flags 0) and each
     * SelectionListener is told its two hashes; activeEntries is emptied afterwards. With z false,
     * one sweep runs: null entries and entries already marked dirty are removed, the dirty ones
     * after their mixer is stopped. Clean entries are only marked dirty, so an entry that stays
     * marked goes on the next sweep. A non-positive b makes z false throw, and makes z true return
     * before clearing.
     */
    static void flushSpawns(boolean z, byte b) {
        try {
            if (z) {
                Iterator it = SelectionManager.activeEntries.iterator();
                while (it.hasNext()) {
                    if (b > 0) {
                        TrackLoader trackLoader = (TrackLoader) it.next();
                        if (trackLoader == null) {
                            if (b <= 0) {
                                throw new IllegalStateException();
                            }
                        } else {
                            trackLoader.mixer.resetAndStop((byte) 4);
                            trackLoader.mixer.unlinkPatches((byte) -120);
                            trackLoader.mixer.setVolumeSynced(0, 485254757);
                            trackLoader.mixer.flags = 0;
                            int i = trackLoader.nameHash * 1197960543;
                            int i2 = trackLoader.subHash * -547529051;
                            Iterator it2 = SelectionManager.listeners.iterator();
                            while (it2.hasNext()) {
                                if (b <= 0) {
                                    throw new IllegalStateException();
                                }
                                ((SelectionListener) it2.next()).onEntryCleared(i, i2, (byte) 4);
                            }
                        }
                    } else {
                        return;
                    }
                }
                // Clears only after every loader has been stopped and announced.
                SelectionManager.activeEntries.clear();
            } else {
                int i3 = 0;
                while (i3 < SelectionManager.activeEntries.size()) {
                    if (b > 0) {
                        TrackLoader trackLoader2 = (TrackLoader) SelectionManager.activeEntries.get(i3);
                        if (null == trackLoader2) {
                            if (b > 0) {
                                // Steps i3 back so that the i3++ below revisits the index the
                                // removal shifted into.
                                SelectionManager.activeEntries.remove(i3);
                                i3--;
                            } else {
                                throw new IllegalStateException();
                            }
                        } else if (trackLoader2.dirty) {
                            if (b > 0) {
                                if (trackLoader2.mixer.flags * 1588859775 > 0) {
                                    if (b <= 0) {
                                        throw new IllegalStateException();
                                    }
                                    // Lowers the mixer's flags by one unit of their stored form,
                                    // only while they are positive.
                                    trackLoader2.mixer.flags -= 753904767;
                                }
                                trackLoader2.mixer.resetAndStop((byte) 4);
                                trackLoader2.mixer.unlinkPatches((byte) -50);
                                trackLoader2.mixer.setVolumeSynced(0, 1281146584);
                                SelectionManager.activeEntries.remove(i3);
                                i3--;
                            } else {
                                throw new IllegalStateException();
                            }
                        } else {
                            trackLoader2.dirty = true;
                        }
                        i3++;
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dy.aj(" + ')');
        }
    }

    /**
     * Resets lines only when i equals -204477510; any other value leaves them all untouched.
     */
    static void tickMessages(int i) {
        try {
            Iterator it = MessageCache.messageNodes.iterator();
            while (it.hasNext() && i == -204477510) {
                ((ChatLine) it.next()).resetState((byte) 119);
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dy.az(" + ')');
        }
    }

    /**
     * Uses the same bit test as isFlagSet, but i2 must be below -1624816496 or
     * IllegalStateException is thrown. An out-of-range i returns true before that check.
     */
    boolean hasFlagChecked(int i, int i2) {
        try {
            if (i < 0 || i > 4) {
                return true;
            }
            if (i2 >= -1624816496) {
                throw new IllegalStateException();
            }
            // Example: i = 2 tests mask 4 against the scaled flags.
            return (1655104173 * this.flags & (1 << i)) != 0;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dy.aw(" + ')');
        }
    }

    void setFlags(int i) {
        this.flags = i * -967126747;
    }

    boolean isFlagSet(int i) {
        if (i < 0 || i > 4) {
            return true;
        }
        return (1655104173 * this.flags & (1 << i)) != 0;
    }

    static void initBuffer(int i) {
        try {
            IntValueTable.table = new LinkedNodeHashTable(32);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dy.aa(" + ')');
        }
    }

    /**
     * flags and spawnMax start at fixed stored constants rather than zero; spawnFlagsOld starts at
     * 0.
     */
    PendingSpawn() {
        this.flags = 83841915;
        this.spawnFlagsOld = 0;
        this.spawnMax = -874689457;
    }
}
