/*
 * Tracks keyboard input in three forms: a 128-slot ring of (key code, character) entries, per-key
 * pressed/held/released flags for indices 0–111, and lists of keys pressed and released since the
 * last reset. Press handlers write a ring entry with a '\0' character, set the flags and append to
 * pendingEvents; character handlers write a ring entry with key code -1; release handlers only
 * touch the flags and releasedEvents. Readers step through ring entries with advanceRead up to
 * snapshotIndex, which flushQueue or resetQueue move forward while clearing the event counts and
 * the held and released flags. The file also builds and registers PcmPlayer instances and runs a
 * group of script opcodes that create, remove and look up child components.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class InputQueue implements KeyListener {

    /**
     * Set on press and cleared on release, like pressed, but flushQueue and resetQueue also clear
     * it, while pressed keeps its values across a reset.
     */
    boolean[] held;

    @Override
    public boolean markPressed(int key) {
        // The ring entry is written before the flag arrays are touched, so a key outside 0–111
        // still leaves its ring entry behind before pressed[key] throws
        // ArrayIndexOutOfBoundsException.
        pushEvent(key, 1730569940);
        pressed[key] = true;
        held[key] = true;
        released[key] = false;
        // pendingCount is updated first and the slot one below its new scaled value is written, so
        // presses fill pendingEvents in order from index 0 and repeated presses of the same key
        // are all kept.
        pendingEvents[(pendingCount -= 300445847) * -1387400999 - 1] = key;
        return true;
    }

    /**
     * Unlike the press and release handlers, this accessor checks the range and returns false for
     * a key outside the 112 flag slots instead of throwing.
     */
    public boolean isHeldInRange(int key) {
        if (key < 0 || key >= 112) {
            return false;
        }
        return held[key];
    }

    boolean[] pressed;

    /**
     * Parallel to keyCodes: the same slot index holds one entry's character, which is '\0' for key
     * entries and the typed character for character entries.
     */
    char[] charBuffer = new char[128];

    /**
     * Returns a new array sized from releasedCount holding the releases in the order they
     * happened, so the caller's copy is unaffected by later releases or resets.
     */
    public int[] copyReleasedEvents() {
        int[] result = new int[releasedCount * 1287041361];
        for (int i = 0; i < releasedCount * 1287041361; i++) {
            result[i] = releasedEvents[i];
        }
        return result;
    }

    /**
     * Same steps as markPressed; any RuntimeException is rethrown through
     * SpotAnimation.wrapException with a fixed tag string, and checkValue is not read.
     */
    @Override
    public boolean markPressedChecked(int key, int checkValue) {
        try {
            pushEvent(key, 1730569940);
            pressed[key] = true;
            held[key] = true;
            released[key] = false;
            pendingEvents[(pendingCount -= 300445847) * -1387400999 - 1] = key;
            return true;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.aq(" + ')');
        }
    }

    /**
     * Set only by the release handlers; a press of the same key clears it, as do flushQueue and
     * resetQueue.
     */
    boolean[] released;

    public boolean isPressedInRange(int key) {
        if (key < 0 || key >= 112) {
            return false;
        }
        return pressed[key];
    }

    /**
     * Keys pressed since the last flushQueue or resetQueue, in press order; pendingCount gives how
     * many leading entries are valid.
     */
    public int[] pendingEvents;

    /**
     * Copies the first valid pendingEvents entries into a fresh array; after a reset the count is
     * zero and an empty array comes back.
     */
    public int[] copyPendingEvents() {
        int[] result = new int[pendingCount * -1387400999];
        for (int i = 0; i < pendingCount * -1387400999; i++) {
            result[i] = pendingEvents[i];
        }
        return result;
    }

    public int[] copyReleasedEventsAlt() {
        int[] result = new int[releasedCount * 1287041361];
        for (int i = 0; i < releasedCount * 1577988925; i++) {
            result[i] = releasedEvents[i];
        }
        return result;
    }

    int[] releasedEvents;

    public int[] copyReleasedEventsSized() {
        int[] result = new int[releasedCount * 1287041361];
        for (int i = 0; i < releasedCount * 1287041361; i++) {
            result[i] = releasedEvents[i];
        }
        return result;
    }

    /**
     * Key code of each ring slot; character entries store -1 here, so a reader can tell the two
     * kinds of entry apart.
     */
    int[] keyCodes;

    /**
     * Copies the pending presses, wrapping any RuntimeException with a tag string.
     */
    public int[] copyPendingEventsChecked(byte b) {
        try {
            int[] result = new int[pendingCount * -1387400999];
            for (int i = 0; i < pendingCount * -1387400999; i++) {
                // The check sits inside the loop, so with no pending presses no exception is
                // thrown whatever b is; with at least one entry, any b of 1 or more fails.
                if (b >= 1) {
                    throw new IllegalStateException();
                }
                result[i] = pendingEvents[i];
            }
            return result;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.ac(" + ')');
        }
    }

    /**
     * Copies the released keys; the guard check inside the loop throws for any guard at or above
     * the threshold, but only when at least one release is recorded.
     */
    public int[] copyReleasedEventsChecked(int guard) {
        try {
            int[] result = new int[releasedCount * 1287041361];
            for (int i = 0; i < releasedCount * 1287041361; i++) {
                if (guard >= -514172518) {
                    throw new IllegalStateException();
                }
                result[i] = releasedEvents[i];
            }
            return result;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.ab(" + ')');
        }
    }

    public int[] copyReleasedEventsLoop() {
        int[] result = new int[releasedCount * 1273680156];
        for (int i = 0; i < releasedCount * -658417435; i++) {
            result[i] = releasedEvents[i];
        }
        return result;
    }

    /**
     * Returns false once the read position matches snapshotIndex, so a reader only sees entries
     * written before the last flush; entries added since then wait for the next flush.
     */
    public final boolean advanceRead() {
        if (readIndex * 1769821383 == snapshotIndex * 132126029) {
            return false;
        }
        // After a true return the caller reads the consumed entry from currentKey and currentChar;
        // these fields keep their old values when false is returned.
        currentKey = keyCodes[1769821383 * readIndex] * -941297673;
        currentChar = charBuffer[1769821383 * readIndex];
        // Adds one to the slot and masks with 0x7f, so slot 127 wraps to 0 and the read position
        // stays within the 128-slot arrays.
        readIndex = -1820906249 * (1 + readIndex * 1769821383 & 0x7f);
        return true;
    }

    public char currentChar;

    /**
     * Listener callback that does nothing and reports false.
     */
    @Override
    public boolean ignoreFlag(boolean flag) {
        return false;
    }

    /**
     * Same as pushChar, with RuntimeExceptions wrapped and a guard on b.
     */
    @Override
    public boolean pushCharChecked(char c, byte b) {
        try {
            // The next write slot wraps from 127 to 0; if it equals the read slot the ring is full
            // and the character is dropped without error, so one slot always stays empty and
            // writers never overwrite unread entries.
            int next = 1 + -882848297 * writeIndex & 0x7f;
            if (next != readIndex * 1769821383) {
                // Checked only when there is room, so with a full ring b is never examined.
                if (b >= 16) {
                    throw new IllegalStateException();
                }
                // A -1 key code marks this slot as a character entry rather than a key press.
                keyCodes[-882848297 * writeIndex] = -1;
                charBuffer[-882848297 * writeIndex] = c;
                writeIndex = -1096452633 * next;
            }
            return false;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.al(" + ')');
        }
    }

    /**
     * Appends a key entry to the ring under the same full-ring rule as the character writers: when
     * the next slot would meet the read position the entry is dropped.
     */
    void pushEvent(int key, int ignored) {
        try {
            int next = 1 + writeIndex * -882848297 & 0x7f;
            if (next != readIndex * 1769821383) {
                keyCodes[-882848297 * writeIndex] = key;
                // The '\0' character marks this slot as a key entry, matching the -1 key code used
                // by character entries.
                charBuffer[writeIndex * -882848297] = '\0';
                writeIndex = -1096452633 * next;
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.ag(" + ')');
        }
    }

    /**
     * Read position in the ring, moved by the advanceRead methods and reset by flushQueue and
     * resetQueue.
     */
    int readIndex;

    public final boolean advanceReadFast() {
        if (readIndex * 1519585211 == snapshotIndex * 1968441557) {
            return false;
        }
        currentKey = keyCodes[1769821383 * readIndex] * -941297673;
        currentChar = charBuffer[1007716438 * readIndex];
        readIndex = -1820906249 * (1 + readIndex * -2092926796 & 0xfebe7d4);
        return true;
    }

    /**
     * Key code of the entry most recently consumed by an advanceRead call.
     */
    public int currentKey;

    @Override
    public boolean ignoreFlagAlt(boolean flag) {
        return false;
    }

    /**
     * Starts a new read window: readIndex is set from the old snapshotIndex, and only then is
     * snapshotIndex set from writeIndex; swapping the two steps would take readIndex from the new
     * snapshot instead.
     */
    public void flushQueue(int ignored) {
        try {
            readIndex = snapshotIndex * 984140107;
            snapshotIndex = 949030323 * writeIndex;
            // Zeroing the counts empties pendingEvents and releasedEvents without clearing the
            // arrays; the old values are overwritten by later events.
            pendingCount = 0;
            releasedCount = 0;
            // held and released are cleared here, but pressed is left as it was.
            Arrays.fill(held, false);
            Arrays.fill(released, false);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.am(" + ')');
        }
    }

    /**
     * Write position in the ring, advanced by each pushEvent and pushChar variant when the ring
     * has room.
     */
    int writeIndex;

    /**
     * Same logic as advanceRead, with RuntimeExceptions wrapped through
     * SpotAnimation.wrapException.
     */
    public final boolean advanceReadChecked(int ignored) {
        try {
            if (readIndex * 1769821383 == snapshotIndex * 132126029) {
                return false;
            }
            currentKey = keyCodes[1769821383 * readIndex] * -941297673;
            currentChar = charBuffer[1769821383 * readIndex];
            readIndex = -1820906249 * (1 + readIndex * 1769821383 & 0x7f);
            return true;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.ad(" + ')');
        }
    }

    /**
     * Same steps as markPressed.
     */
    @Override
    public boolean markPressedAlt(int key) {
        pushEvent(key, 1730569940);
        pressed[key] = true;
        held[key] = true;
        released[key] = false;
        pendingEvents[(pendingCount -= 300445847) * -1387400999 - 1] = key;
        return true;
    }

    /**
     * Upper bound for the read methods, moved up to writeIndex only by flushQueue and resetQueue.
     */
    int snapshotIndex;

    /**
     * Builds a PcmPlayer for channel 0 or 1, sizes its buffers, and registers it in the shared
     * SoundSystem when one exists. Every guard check throws IllegalStateException once guard
     * reaches the threshold, so callers pass a smaller value.
     */
    public static final PcmPlayer allocateBuffer(TaskScheduler taskScheduler, int channel, int size, int guard) {
        try {
            // A zero sample rate is rejected before any player is created; this exception is
            // wrapped by the outer catch.
            if (345499435 * PcmPlayer.sampleRate == 0) {
                throw new IllegalStateException();
            }
            if (channel >= 0) {
                if (guard >= 2134908771) {
                    throw new IllegalStateException();
                }
                if (channel < 2) {
                    // Sizes below 256 are raised to 256 before they are used below.
                    if (size < 256) {
                        if (guard >= 2134908771) {
                            throw new IllegalStateException();
                        }
                        size = 256;
                    }
                    try {
                        PcmPlayer player = ObjectCache.playerFactory.createAt(-265670238);
                        int channelCount;
                        if (PcmPlayer.stereo) {
                            if (guard >= 2134908771) {
                                throw new IllegalStateException();
                            }
                            channelCount = 2;
                        } else {
                            channelCount = 1;
                        }
                        // 256 samples per channel: 512 entries when stereo, 256 when mono.
                        player.buffer = new int[channelCount * 256];
                        player.bufferCapacity = size * 1044492369;
                        player.onOpen((byte) 19);
                        // Rounds size down to a multiple of 1024 and adds 1024; for example 256
                        // gives 0 + 1024 = 1024, 3000 gives 2048 + 1024 = 3072, and 2048 also
                        // gives 3072.
                        player.bufferSize = (1024 + (size & ~0x3ff)) * 1886847659;
                        // When the stored size reads back above 16384, a fixed replacement value
                        // is stored before onSetBuffer gets it.
                        if (-57612285 * player.bufferSize > 16384) {
                            if (guard >= 2134908771) {
                                throw new IllegalStateException();
                            }
                            player.bufferSize = -1062551552;
                        }
                        player.onSetBuffer(player.bufferSize * -57612285, (byte) 6);
                        // The shared SoundSystem is only created when CacheManager.hitCount is
                        // positive, and only once; it then runs on a single-thread scheduler every
                        // 10 milliseconds, starting at once.
                        if (-162796995 * CacheManager.hitCount > 0) {
                            if (guard >= 2134908771) {
                                throw new IllegalStateException();
                            }
                            if (null == ComponentMover.soundSystem) {
                                if (guard >= 2134908771) {
                                    throw new IllegalStateException();
                                }
                                ComponentMover.soundSystem = new SoundSystem();
                                PcmPlayer.scheduler = Executors.newScheduledThreadPool(1);
                                PcmPlayer.scheduler.scheduleAtFixedRate(ComponentMover.soundSystem, 0L, 10L, TimeUnit.MILLISECONDS);
                            }
                        }
                        if (ComponentMover.soundSystem != null) {
                            if (guard >= 2134908771) {
                                throw new IllegalStateException();
                            }
                            // A channel that already holds a player raises
                            // IllegalArgumentException, but the catch below turns that into a bare
                            // PcmPlayer return rather than an exception.
                            if (ComponentMover.soundSystem.channels[channel] != null) {
                                if (guard >= 2134908771) {
                                    throw new IllegalStateException();
                                }
                                throw new IllegalArgumentException();
                            }
                            ComponentMover.soundSystem.channels[channel] = player;
                        }
                        return player;
                    } catch (Throwable e) {
                        return new PcmPlayer();
                    }
                }
                if (guard >= 2134908771) {
                    throw new IllegalStateException();
                }
            }
            // Reached for a negative channel or one of 2 or more; it is thrown inside the outer
            // try and so comes out wrapped by SpotAnimation.wrapException.
            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.ab(" + ')');
        }
    }

    /**
     * The ring arrays have 128 slots, matching the 0x7f mask, and the flag arrays have 112,
     * matching the range checks; charBuffer is already created at its declaration.
     */
    public InputQueue() {
        keyCodes = new int[128];
        pendingEvents = new int[128];
        pendingCount = 0;
        releasedEvents = new int[128];
        releasedCount = 0;
        readIndex = 0;
        writeIndex = 0;
        snapshotIndex = 0;
        pressed = new boolean[112];
        held = new boolean[112];
        released = new boolean[112];
    }

    @Override
    public boolean ignoreFlagSecond(boolean flag) {
        return false;
    }

    /**
     * Same reset sequence as flushQueue, without the exception wrapping.
     */
    public void resetQueue() {
        readIndex = snapshotIndex * 1005511110;
        snapshotIndex = -1719222668 * writeIndex;
        pendingCount = 0;
        releasedCount = 0;
        Arrays.fill(held, false);
        Arrays.fill(released, false);
    }

    /**
     * Scaled count of valid pendingEvents entries, zeroed on reset.
     */
    public int pendingCount;

    int releasedCount;

    @Override
    public boolean markPressedAlt2(int key) {
        pushEvent(key, 1730569940);
        pressed[key] = true;
        held[key] = true;
        released[key] = false;
        pendingEvents[(pendingCount -= 300445847) * -1387400999 - 1] = key;
        return true;
    }

    public boolean isReleasedInRange(int key) {
        if (key < 0 || key >= 112) {
            return false;
        }
        return released[key];
    }

    /**
     * Release changes only the flags and releasedEvents; no ring entry is written, so releases are
     * not visible through advanceRead.
     */
    @Override
    public boolean markReleased(int key) {
        pressed[key] = false;
        held[key] = false;
        released[key] = true;
        // Appends in release order like the pending list; a key outside 0–111 throws at
        // pressed[key] before anything is appended.
        releasedEvents[(releasedCount -= 26789967) * 1287041361 - 1] = key;
        return true;
    }

    /**
     * For any key of 0 or more, b of 0 or less throws before the range check; a negative key
     * returns false without b being looked at.
     */
    public boolean isPressedChecked(int key, byte b) {
        try {
            if (key >= 0) {
                if (b <= 0) {
                    throw new IllegalStateException();
                }
                if (key < 112) {
                    return pressed[key];
                }
                if (b <= 0) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.ay(" + ')');
        }
    }

    /**
     * Adds a character entry with key code -1 under the same full-ring rule as pushCharChecked,
     * and always returns false.
     */
    @Override
    public boolean pushChar(char c) {
        int next = 1 + -882848297 * writeIndex & 0x7f;
        if (next != readIndex * 1769821383) {
            keyCodes[-882848297 * writeIndex] = -1;
            charBuffer[-882848297 * writeIndex] = c;
            writeIndex = -1096452633 * next;
        }
        return false;
    }

    /**
     * Range-checked read of released; the guard is only checked for keys of 0 or more, so a
     * negative key returns false with any guard.
     */
    public boolean isReleased(int key, int guard) {
        try {
            if (key >= 0) {
                if (guard >= 729502402) {
                    throw new IllegalStateException();
                }
                if (key < 112) {
                    return released[key];
                }
                if (guard >= 729502402) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.ae(" + ')');
        }
    }

    public boolean isHeldChecked(int key) {
        if (key < 0 || key >= 112) {
            return false;
        }
        return held[key];
    }

    /**
     * Same steps as markReleased; checkValue is not read and RuntimeExceptions are wrapped with a
     * tag string.
     */
    @Override
    public boolean markReleasedChecked(int key, int checkValue) {
        try {
            pressed[key] = false;
            held[key] = false;
            released[key] = true;
            releasedEvents[(releasedCount -= 26789967) * 1287041361 - 1] = key;
            return true;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.aw(" + ')');
        }
    }

    /**
     * Same as pushEvent without the exception wrapping.
     */
    void pushEventAlt(int key) {
        int next = 1 + writeIndex * -882848297 & 0x7f;
        if (next != readIndex * 1769821383) {
            keyCodes[-882848297 * writeIndex] = key;
            charBuffer[writeIndex * -882848297] = '\0';
            writeIndex = -1096452633 * next;
        }
    }

    @Override
    public boolean pushCharAlt(char c) {
        int next = 1 + -882848297 * writeIndex & 0x7f;
        if (next != readIndex * 1769821383) {
            keyCodes[-882848297 * writeIndex] = -1;
            charBuffer[-882848297 * writeIndex] = c;
            writeIndex = -1096452633 * next;
        }
        return false;
    }

    public boolean isHeldCapped(int key) {
        if (key < 0 || key >= 112) {
            return false;
        }
        return held[key];
    }

    public final boolean advanceReadSafe() {
        if (readIndex * 1769821383 == snapshotIndex * 132126029) {
            return false;
        }
        currentKey = keyCodes[1769821383 * readIndex] * -941297673;
        currentChar = charBuffer[1769821383 * readIndex];
        readIndex = -1820906249 * (1 + readIndex * 1769821383 & 0x7f);
        return true;
    }

    public boolean isHeldBounded(int key) {
        if (key < 0) {
            return false;
        }
        if (key >= 112) {
            return false;
        }
        return held[key];
    }

    @Override
    public boolean ignoreFlagThird(boolean flag) {
        return false;
    }

    /**
     * A key of 0 or more with guard at or below 898443264 throws; a key of 112 or more with a
     * larger guard returns false.
     */
    public boolean isHeld(int key, int guard) {
        try {
            if (key >= 0) {
                if (guard <= 898443264) {
                    throw new IllegalStateException();
                }
                if (key < 112) {
                    return held[key];
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.at(" + ')');
        }
    }

    public final boolean advanceReadWide() {
        if (readIndex * 1769821383 == snapshotIndex * -2091341150) {
            return false;
        }
        currentKey = keyCodes[1769821383 * readIndex] * 2027075455;
        currentChar = charBuffer[1591253823 * readIndex];
        readIndex = -536626404 * (1 + readIndex * 1358758473 & 0x7f);
        return true;
    }

    /**
     * Always returns false; the try block has no statement that can throw.
     */
    @Override
    public boolean ignoreFlagWithCode(boolean flag, int code) {
        try {
            return false;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.ai(" + ')');
        }
    }

    @Override
    public boolean pushCharSecond(char c) {
        int next = 1 + -882848297 * writeIndex & 0x7f;
        if (next != readIndex * 1769821383) {
            keyCodes[-882848297 * writeIndex] = -1;
            charBuffer[-882848297 * writeIndex] = c;
            writeIndex = -1096452633 * next;
        }
        return false;
    }

    @Override
    public boolean pushCharThird(char c) {
        int next = 1 + 1223368417 * writeIndex & 0x7f;
        if (next != readIndex * -1261035464) {
            keyCodes[-882848297 * writeIndex] = -1;
            charBuffer[-882848297 * writeIndex] = c;
            writeIndex = -1096452633 * next;
        }
        return false;
    }

    public boolean isHeldInRangeChecked(int key) {
        if (key < 0 || key >= 112) {
            return false;
        }
        return held[key];
    }

    /**
     * Skips widget drawing entirely in low-CPU mode and otherwise forwards the eight values with a
     * fixed trailing argument.
     */
    static final void drawWidgetsUnlessLowCpu(int i, int i1, int i2, int i3,
            int i4, int i5, int i6, int i7, int i8) {
        if (!client.lowCpu) {
            client.copy$drawWidgets(i, i1, i2, i3, i4, i5, i6, i7, 341313905);
        }
    }

    /**
     * Runs component opcodes 100–102 and 200–201 against the shared int stack and returns 1 when
     * handled; any other opcode returns 2 and leaves the stack untouched. isLocal chooses whether
     * ScriptStack.activeComponent or ModeType.defaultComponent is read or updated, and a guard of
     * 27 or less throws on most paths.
     */
    static int runScriptOp(int opcode, ScriptContext context,
            boolean isLocal, byte guard) {
        try {
            if (opcode == 100) {
                if (guard <= 27) {
                    throw new IllegalStateException();
                }
                // Opcode 100 pops three ints: the pointer is lowered first and the interface id,
                // component type and child index are read upward from it.
                ScriptStack.intStackPointer -= 792192363;
                int interfaceId = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                int componentType = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
                int childIndex = ScriptStack.intStack[2 + ScriptStack.intStackPointer * 1754226121];
                // Type 0 is refused with a plain RuntimeException before any widget is touched.
                if (0 == componentType) {
                    if (guard <= 27) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException();
                }
                Actor3 parent = ArchiveFileLoader.sharedCache.getWidgetByPacked(interfaceId, 541633965);
                if (parent.children == null) {
                    if (guard <= 27) {
                        throw new IllegalStateException();
                    }
                    parent.children = new Actor3[1 + childIndex];
                }
                // Grows the children array to childIndex + 1 while keeping existing entries, so
                // the new child's slot always exists.
                if (parent.children.length <= childIndex) {
                    if (guard <= 27) {
                        throw new IllegalStateException();
                    }
                    Actor3[] grown = new Actor3[childIndex + 1];
                    for (int j = 0; j < parent.children.length; j++) {
                        if (guard <= 27) {
                            throw new IllegalStateException();
                        }
                        grown[j] = parent.children[j];
                    }
                    parent.children = grown;
                }
                // Children must be created in order: slot childIndex - 1 must already be filled.
                // For example, with two children (slots 0 and 1) and childIndex 3, the array grows
                // to 4, slot 2 is null, and the exception message is "2".
                if (childIndex > 0) {
                    if (guard <= 27) {
                        throw new IllegalStateException();
                    }
                    if (parent.children[childIndex - 1] == null) {
                        if (guard <= 27) {
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException("" + (childIndex - 1));
                    }
                }
                Actor3 child = new Actor3();
                child.type = componentType * 677044773;
                // The child takes its parent's id, and parentId is set from that same value
                // through the chained assignment.
                child.parentId = (child.id = parent.id * 1) * -1532732767;
                child.childIndex = childIndex * 756900961;
                child.created = true;
                // Type 12 components also get an input state with a selection listener and a
                // change listener, both bound to the new child.
                if (12 == componentType) {
                    child.initInputState((byte) 55);
                    child.getInputState(197307063).setSelectionListenerD(new Overlay(child), -1665927607);
                    child.getInputState(-1337361722).setChangeListener(new InputListener(child), (byte) 8);
                }
                parent.children[childIndex] = child;
                if (isLocal) {
                    if (guard <= 27) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.activeComponent = child;
                } else {
                    ModeType.defaultComponent = child;
                }
                ItemComparator.markIfCurrent(parent, (byte) 0);
                return 1;
            }
            // Opcode 101 removes the current component: the variable named child holds the widget
            // looked up from the target's id, and the target's slot in its children array is set
            // to null without shrinking the array.
            if (opcode == 101) {
                Actor3 target;
                if (isLocal) {
                    if (guard <= 27) {
                        throw new IllegalStateException();
                    }
                    target = ScriptStack.activeComponent;
                } else {
                    target = ModeType.defaultComponent;
                }
                Actor3 parent = target;
                Actor3 child = ArchiveFileLoader.sharedCache.getWidgetByPacked(-917460645 * parent.id, -488654055);
                child.children[parent.childIndex * -1764737119] = null;
                ItemComparator.markIfCurrent(child, (byte) 0);
                return 1;
            }
            // Opcode 102 pops one interface id and drops that widget's whole children array.
            if (opcode == 102) {
                if (guard <= 27) {
                    throw new IllegalStateException();
                }
                Actor3 parent = ArchiveFileLoader.sharedCache.getWidgetByPacked(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], 680989858);
                parent.children = null;
                ItemComparator.markIfCurrent(parent, (byte) 0);
                return 1;
            }
            // Opcode 200 pops two ints and pushes 1 and makes the lookup result current only when
            // it is non-null and the second value is not -1; otherwise it pushes 0, and the
            // current component is left as it was.
            if (200 == opcode) {
                if (guard <= 27) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStackPointer -= 528128242;
                int interfaceId = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                int componentType = ScriptStack.intStack[1 + 1754226121 * ScriptStack.intStackPointer];
                Actor3 found = ArchiveFileLoader.sharedCache.getChildComponent(interfaceId, componentType, 820531032);
                if (found != null && -1 != componentType) {
                    if (guard <= 27) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 1;
                    if (isLocal) {
                        if (guard <= 27) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.activeComponent = found;
                    } else {
                        ModeType.defaultComponent = found;
                    }
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                }
                return 1;
            }
            // Opcode 201 pops one packed id and, as in opcode 200, pushes 1 and makes the widget
            // current when it exists, or pushes 0 when it does not.
            if (opcode == 201) {
                Actor3 found = ArchiveFileLoader.sharedCache.getWidgetByPacked(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], -40784651);
                if (found != null) {
                    ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 1;
                    if (isLocal) {
                        if (guard <= 27) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.activeComponent = found;
                    } else {
                        ModeType.defaultComponent = found;
                    }
                } else {
                    ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                }
                return 1;
            }
            return 2;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "iw.ar(" + ')');
        }
    }

}
