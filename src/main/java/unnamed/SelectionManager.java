/*
 * Tracks which music tracks (TrackLoader objects) are playing, which are selected to play next,
 * and a queue of fade, delay and grouping commands that move playback from one set to the other,
 * all as static shared state. Selection methods fill selectedEntries, and prepareSelection resets
 * each selected track and passes the list to buildLayout. buildLayout clears the queues, lets
 * PendingSpawn and MusicPatchNode fill pendingQueue, then queues commands that fade the new tracks
 * in and, when tracks are active, fade the old ones out. updateActiveEntries and resetSelection
 * stop mixers and notify the registered listeners, and enqueueRequest hands disk work to
 * ArchiveDiskWorker, starting its thread when needed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SelectionManager {

    /**
     * Listeners told about each released track; every add method skips a listener already present,
     * so each one is notified once per release.
     */
    public static final List listeners = new ArrayList();
    /**
     * Cleared by buildLayout before collection and appended to by collectEntries; buildLayout
     * stops early if it is still empty after collection.
     */
    public static LinkedList pendingQueue = new LinkedList();
    /**
     * Tracks currently playing; it may hold null slots, which the loops below skip or remove.
     */
    public static ArrayList activeEntries = new ArrayList(3);
    static ArrayList selectedEntries = new ArrayList(3);
    /**
     * Playback commands built by buildLayout, resetSelection and the swap methods; the swap
     * methods append, while buildLayout and resetSelection clear it first.
     */
    public static ArrayList commandQueue = new ArrayList();

    /**
     * Layout timing values, stored as the argument times a fixed factor by the set/apply/reset
     * methods; each reader multiplies by its own factor before passing the value to a task.
     */
    static int anchorX = 0;
    static int offsetY = 0;
    static int spacing = 0;
    static int padding = 0;

    /**
     * These three archives are handed to the HeaderCommand that buildLayout queues.
     */
    public static Archive sceneCache;
    public static Archive dataState;
    public static Archive sceneState;

    public static ArrayList pendingBatch = null;

    /**
     * The music synthesizers made at start-up; SpacerCommand hands a free one to each song that
     * is about to play.
     */
    public static ArrayList synths;

    /**
     * Acts only when at least two tracks are active and both mixers report an active stream, then
     * queues a separator and a group that delays a fade-in and a fade-out. The selection then gets
     * the second active track in slot 0 and the old slot 0 in slot 1; selectedEntries needs two
     * elements here, or get throws IndexOutOfBoundsException.
     */
    public static void swapFirstTwoAlt(int px, int py, int s1, int s2) {
        if (activeEntries.size() <= 1) return;
        // The null test comes first so the cast and mixer call never see a null slot.
        if (activeEntries.get(0) == null || !((TrackLoader) activeEntries.get(0)).mixer.isStreamActive((byte)-109)) return;
        if (activeEntries.get(1) == null || !((TrackLoader) activeEntries.get(1)).mixer.isStreamActive((byte)-86)) return;

        ScriptFrame.setViewport(px, py, s1, s2, 2126158293);
        // The queue is not cleared, so these commands follow whatever is already queued.
        commandQueue.add(new SeparatorCommand(null));
        ArrayList inner = new ArrayList();
        inner.add(new DelayFadeTask(new FadeInTask(null, 1, false, padding * 282906921), spacing * 540034119));
        inner.add(new DelayFadeTask(new FadeOutTask(null, 0, false, offsetY * -351242133), anchorX * 160371303));
        commandQueue.add(new GroupCommand(null, inner));
        if (selectedEntries.get(0) != null && selectedEntries.get(1) != null) {
            TrackLoader tmp = (TrackLoader) selectedEntries.get(0);
            selectedEntries.set(0, activeEntries.get(1));
            selectedEntries.set(1, tmp);
        }
    }

    /**
     * Shallow copy of the active list, so callers can iterate while activeEntries changes; null
     * slots are copied as null.
     */
    static ArrayList copyActiveEntries() {
        ArrayList clone = new ArrayList();
        for (TrackLoader s : (ArrayList<TrackLoader>) activeEntries) {
            clone.add(s);
        }
        return clone;
    }

    /**
     * Same steps and result as copyActiveEntries.
     */
    static ArrayList duplicateActiveEntries() {
        ArrayList clone = new ArrayList();
        for (TrackLoader s : (ArrayList<TrackLoader>) activeEntries) {
            clone.add(s);
        }
        return clone;
    }

    /**
     * contains compares with equals, so an equal listener is not added twice.
     */
    public static void subscribeListener(SelectionListener selectionListener) {
        if (listeners.contains(selectionListener)) return;
        listeners.add(selectionListener);
    }

    /**
     * Same behaviour as subscribeListener.
     */
    public static void registerListener(SelectionListener selectionListener) {
        if (listeners.contains(selectionListener)) return;
        listeners.add(selectionListener);
    }

    /**
     * Resets SharedState, zeroes the first 32 slots of both BufferHolder arrays and sets the
     * counter to 0. b must be below 1: otherwise IllegalStateException is thrown after SharedState
     * is reset but before any slot is zeroed. Any RuntimeException is rethrown wrapped with a tag.
     */
    protected static final void resetBuffers(byte b) {
        try {
            SharedState.instance.reset(481365769);
            for (int k = 0; k < 32; k++) {
                if (b >= 1)
                    throw new IllegalStateException();
                BufferHolder.primary[k] = 0L;
            }

            for (int l = 0; l < 32; l++) {
                BufferHolder.secondary[l] = 0L;
            }

            ResetState.counter = 0;
        } catch (RuntimeException runtimeexception) {
            throw WrappedRuntimeException.wrap(runtimeexception, "mt.bv(" + ')');
        }
    }

    /**
     * Turns each byte into the ByteMap.COLORS entry at that index, e.g. {2, 0} gives {COLORS[2],
     * COLORS[0]}. Returns null for a null or empty array, more than 8 bytes, or any negative or
     * out-of-range byte. b must stay below 14.
     */
    public static int[] mapBytesToInts(byte[] bytes, byte b) {
        try {
            if (null == bytes)
                return null;
            if (b >= 14)
                throw new IllegalStateException();
            if (0 == bytes.length)
                return null;
            if (b >= 14)
                throw new IllegalStateException();
            if (bytes.length > 8)
                return null;
            if (b >= 14)
                throw new IllegalStateException();
            int values[] = new int[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                if (b >= 14)
                    throw new IllegalStateException();
                if (bytes[i] < 0)
                    return null;
                if (b >= 14)
                    throw new IllegalStateException();
                if (bytes[i] >= ByteMap.COLORS.length)
                    return null;
                if (b >= 14)
                    throw new IllegalStateException();
                values[i] = ByteMap.COLORS[bytes[i]];
            }


            return values;
        } catch (RuntimeException runtimeexception) {
            throw WrappedRuntimeException.wrap(runtimeexception, "mt.aw(" + ')');
        }
    }

    /**
     * Same steps and result as copyActiveEntries.
     */
    static ArrayList snapshotActiveEntries() {
        ArrayList clone = new ArrayList();
        for (TrackLoader s : (ArrayList<TrackLoader>) activeEntries) {
            clone.add(s);
        }
        return clone;
    }

    /**
     * Replaces the selection with the list's contents, then sets the viewport; a null list throws
     * NullPointerException in addAll before the viewport changes.
     */
    public static void setSelectionAndShow(ArrayList strings, int px, int py, int s1, int s2) {
        selectedEntries.clear();
        selectedEntries.addAll(strings);
        ScriptFrame.setViewport(px, py, s1, s2, 702472124);
    }

    /**
     * Same as setSelectionAndShow apart from the constant passed to setViewport.
     */
    public static void selectAndShow(ArrayList strings, int px, int py, int s1, int s2) {
        selectedEntries.clear();
        selectedEntries.addAll(strings);
        ScriptFrame.setViewport(px, py, s1, s2, 730081839);
    }

    public static void clearSelection() {
        selectedEntries.clear();
    }

    public static boolean selectionNotEmpty() {
        return !selectedEntries.isEmpty();
    }

    /**
     * True only when the first selected track is non-null and its scaled nameHash equals i; an
     * empty selection gives false.
     */
    public static boolean isFirstEntryIdMatch(int i) {
        if (!selectedEntries.isEmpty()) {
            TrackLoader item = (TrackLoader) selectedEntries.get(0);
            return item != null && i == item.nameHash * 1197960543;
        }
        return false;
    }

    /**
     * Same test as isFirstEntryIdMatch.
     */
    public static boolean matchesFirstSelected(int i) {
        if (!selectedEntries.isEmpty()) {
            TrackLoader item = (TrackLoader) selectedEntries.get(0);
            return item != null && i == item.nameHash * 1197960543;
        }
        return false;
    }

    public static boolean hasAnySelected() {
        return !selectedEntries.isEmpty();
    }

    /**
     * Clears the four state flags of each selected track, points it at archive, stores i scaled
     * into variant and zero volume, then builds the layout from them. It differs from
     * prepareSelection only in the factors used for variant and anchorX. A null entry in the
     * selection throws NullPointerException.
     */
    public static void prepareSelectionAlt(Archive archive, int i) {
        if (selectedEntries.isEmpty()) return;

        ArrayList filtered = new ArrayList();
        for (TrackLoader item : (ArrayList<TrackLoader>) selectedEntries) {
            item.active = false;
            item.loaded = false;
            item.looping = false;
            item.dirty = false;
            item.archive = archive;
            item.variant = i * -1131695505;
            item.volumeLevel = 0.0f;
            filtered.add(item);
        }

        // cached is false here, so the layout is built without the cached path.
        buildLayout(filtered, anchorX * 381897012, offsetY * -351242133, spacing * 540034119, padding * 282906921, false);
    }

    /**
     * Zero-size viewport, cleared selection and cleared command queue first. If tracks are active
     * and px or py is non-zero, it queues a delay, a fade-out and a list of the active tracks and
     * leaves activeEntries intact. Otherwise, e.g. px = py = 0, every active track is stopped at
     * once and the list is emptied.
     */
    public static void resetSelection(int px, int py) {
        ScriptFrame.setViewport(px, py, 0, 0, 712431640);
        selectedEntries.clear();
        commandQueue.clear();

        if (!activeEntries.isEmpty() && (px != 0 || py != 0)) {
            commandQueue.add(new DelayFadeTask(null, anchorX * 160371303));
            commandQueue.add(new FadeOutTask(null, 0, false, offsetY * -351242133));
            ArrayList copies = new ArrayList();
            for (TrackLoader s : (ArrayList<TrackLoader>) activeEntries) {
                copies.add(s);
            }
            commandQueue.add(new ListCommand(null, copies));
            return;
        }

        for (TrackLoader s : (ArrayList<TrackLoader>) activeEntries) {

            if (null == s)
                continue;

            // The mixer is stopped, unlinked, silenced and its flags zeroed before listeners hear
            // of the release.
            s.mixer.resetAndStop((byte)4);
            s.mixer.unlinkPatches((byte)-65);
            s.mixer.setVolumeSynced(0, -1906609800);
            s.mixer.flags = 0;
            // The local named subHash is taken from nameHash and nameHash from subHash; listeners
            // receive them in that order.
            int subHash = s.nameHash * 1197960543;
            int nameHash = s.subHash * -547529051;
            for (Iterator<SelectionListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                SelectionListener listener = iterator.next();
                listener.onEntryReleased(subHash, nameHash, (byte)4);
            }

        }

        // Cleared after the loop rather than inside it, so the for-each never sees the list
        // change.
        activeEntries.clear();
    }

    /**
     * Same reset as prepareSelectionAlt, with this class's usual factors for variant and anchorX.
     */
    public static void prepareSelection(Archive archive, int i) {
        if (selectedEntries.isEmpty()) return;

        ArrayList filtered = new ArrayList();
        for (TrackLoader item : (ArrayList<TrackLoader>) selectedEntries) {
            item.active = false;
            item.loaded = false;
            item.looping = false;
            item.dirty = false;
            item.archive = archive;
            item.variant = i * 455837703;
            item.volumeLevel = 0.0f;
            filtered.add(item);
        }

        buildLayout(filtered, anchorX * 160371303, offsetY * -351242133, spacing * 540034119, padding * 282906921, false);
    }

    /**
     * Sets the music volume (0..255): it is kept in the preferences, becomes the target volume of
     * every active song, and reaches their synthesizers at once. 0 silences the music.
     */
    public static void setMusicVolume(int level, int guard) {
        Client.preferences.setMusicVolumeValue(level, (byte) 0);
        for (Iterator iterator = activeEntries.iterator(); iterator.hasNext(); ) {
            TrackLoader song = (TrackLoader) iterator.next();
            // Null slots are skipped, and a track without a mixer still gets its target volume.
            if (song == null) {
                continue;
            }
            song.variant = level * 455837703;
            song.volumeLevel = (float) level;
            if (song.mixer != null) {
                song.mixer.setVolumeSynced(level, 0);
            }
        }
    }

    /**
     * Does nothing for an empty list. Otherwise both queues are cleared and PendingSpawn and
     * MusicPatchNode run with strings and cached; if pendingQueue is then empty it returns with
     * commandQueue empty. Else it queues a spacer, a header with the three archives, and the new
     * tracks' fade-in group. When tracks are active, that group is delayed by spacing and paired
     * with a fade-out of LabelSize's entries delayed by anchorX; otherwise a delay simply comes
     * before it.
     */
    public static void buildLayout(ArrayList strings, int px, int py, int s1, int s2, boolean cached) {

        if (strings.isEmpty()) {
            return;
        }

        // Clearing before collection means an early return below also drops any commands queued
        // earlier.
        pendingQueue.clear();
        commandQueue.clear();

        PendingSpawn.flushSpawns(cached, (byte)92);

        MusicPatchNode.collectNodes(strings, cached, 216772296);

        if (pendingQueue.isEmpty()) {
            return;
        }

        ScriptFrame.setViewport(px, py, s1, s2, 1666737903);
        commandQueue.add(new SpacerCommand(null));
        commandQueue.add(new HeaderCommand(null, dataState, sceneState, sceneCache));

        ArrayList innerCmds = new ArrayList();
        innerCmds.add(new ItemCommand(new FadeInTask(null, 0, true, padding * 282906921)));

        // With tracks playing, fade-in and fade-out go into one group so their delays run side by
        // side.
        if (!activeEntries.isEmpty()) {
            ArrayList layoutCmds = new ArrayList();
            layoutCmds.add(new DelayFadeTask(new GroupCommand(null, innerCmds), spacing * 540034119));

            ArrayList existing = LabelSize.collectEntries((byte)2);

            layoutCmds.add(new DelayFadeTask(new FadeOutTask(new ListCommand(null, existing), 0, false, -351242133 * offsetY), anchorX * 160371303));

            commandQueue.add(new GroupCommand(null, layoutCmds));
        } else {
            commandQueue.add(new DelayFadeTask(null, spacing * 540034119));
            commandQueue.add(new GroupCommand(null, innerCmds));
        }

    }

    /**
     * Same as swapFirstTwoAlt, but returns without swapping when either of the first two selected
     * slots is null.
     */
    public static void swapFirstTwoChecked(int px, int py, int s1, int s2) {

        if (activeEntries.size() <= 1) {
            return;
        }

        if (activeEntries.get(0) != null && ((TrackLoader) activeEntries.get(0)).mixer.isStreamActive((byte)-13) && activeEntries.get(1) != null && ((TrackLoader) activeEntries.get(1)).mixer.isStreamActive((byte)-41)) {
            ScriptFrame.setViewport(px, py, s1, s2, 2137385503);
            commandQueue.add(new SeparatorCommand(null));
            ArrayList layoutCmds = new ArrayList();
            layoutCmds.add(new DelayFadeTask(new FadeInTask(null, 1, false, padding * 282906921), spacing * 540034119));
            layoutCmds.add(new DelayFadeTask(new FadeOutTask(null, 0, false, offsetY * -351242133), anchorX * 160371303));
            commandQueue.add(new GroupCommand(null, layoutCmds));
            if (selectedEntries.get(0) == null || selectedEntries.get(1) == null) {
                return;
            }

            TrackLoader tmp = (TrackLoader) selectedEntries.get(0);
            selectedEntries.set(0, activeEntries.get(1));
            selectedEntries.set(1, tmp);
        }

    }

    /**
     * Same behaviour as subscribeListener.
     */
    public static void addListener(SelectionListener selectionListener) {
        if (listeners.contains(selectionListener)) return;
        listeners.add(selectionListener);
    }

    /**
     * Compares i with the first selected track's subHash times this method's factor; false when
     * the selection is empty or its first slot is null.
     */
    public static boolean isFirstIdMatch(int i) {

        if (!selectedEntries.isEmpty()) {
            TrackLoader s = (TrackLoader) selectedEntries.get(0);
            return s != null && i == s.subHash * -372340176;
        }

        return false;

    }

    /**
     * With reset true, every active track is stopped, listeners are notified and the list is
     * emptied. Otherwise it ages entries in two steps: a track with dirty false is marked dirty
     * and kept, and a track already dirty is stopped and removed. E.g. a track prepared with dirty
     * false survives the first call and goes on the second, unless something clears dirty again
     * between calls.
     */
    static void updateActiveEntries(boolean reset) {

        if (reset) {

            for (TrackLoader s : (ArrayList<TrackLoader>) activeEntries) {

                if (s == null)
                    continue;

                s.mixer.resetAndStop((byte)4);
                s.mixer.unlinkPatches((byte)-71);
                s.mixer.setVolumeSynced(0, 260179694);
                s.mixer.flags = 0;

                int subHash = 1197960543 * s.nameHash;
                int nameHash = s.subHash * -547529051;

                for (Iterator<SelectionListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                    SelectionListener listener = iterator.next();
                    listener.onEntryReleased(subHash, nameHash, (byte)4);
                }

            }

            activeEntries.clear();

            return;

        }

        int i = 0;
        while (i < activeEntries.size()) {

            TrackLoader s = (TrackLoader) activeEntries.get(i);
            if (null == s) {
                // No i++ here, since removal shifts the next element into index i.
                activeEntries.remove(i);
                continue;
            }

            if (s.dirty) {

                // flags drops by a fixed step only when its scaled value is positive.
                if (s.mixer.flags * 1588859775 > 0)
                    s.mixer.flags -= 753904767;

                s.mixer.resetAndStop((byte)4);
                s.mixer.unlinkPatches((byte)0);
                s.mixer.setVolumeSynced(0, 1655818332);
                activeEntries.remove(i);
                // Cancels the i++ below so the element shifted into index i is checked next.
                i--;

            } else {
                s.dirty = true;
            }

            i++;

        }

    }

    /**
     * Same test as isFirstIdMatch with another factor on subHash.
     */
    public static boolean isFirstIdMatchAlt(int i) {
        if (!selectedEntries.isEmpty()) {
            TrackLoader s = (TrackLoader) selectedEntries.get(0);
            return s != null && i == s.subHash * -1877581249;
        }
        return false;
    }

    public static void replaceSelection(ArrayList strings, int px, int py, int s1, int s2) {
        selectedEntries.clear();
        selectedEntries.addAll(strings);
        ScriptFrame.setViewport(px, py, s1, s2, 631923850);
    }

    /**
     * Same behaviour as subscribeListener.
     */
    public static void attachListener(SelectionListener selectionListener) {
        if (listeners.contains(selectionListener)) return;
        listeners.add(selectionListener);
    }

    public static boolean hasSelectedEntries() {
        return !selectedEntries.isEmpty();
    }

    /**
     * Overwrites all four layout values, each as the argument times a fixed factor; int products
     * wrap silently on overflow.
     */
    static void resetLayoutParams(int anchorX, int offsetY, int spacing, int padding) {
        SelectionManager.anchorX = anchorX * -138942121;
        SelectionManager.offsetY = offsetY * -1805618109;
        SelectionManager.spacing = spacing * 96347511;
        SelectionManager.padding = padding * 1344690969;
    }

    /**
     * Wraps hash, data and archive in a ScriptOpHandler with index 0 and appends it to the
     * worker's queue under that queue's lock. Then, under stateLock, it starts a daemon worker
     * thread when the scaled workerState is 0, and in every case sets workerState and clears
     * stopRequested. mode must be 0 whenever a thread has to start, or IllegalStateException is
     * thrown after the request is already queued.
     */
    static void enqueueRequest(int hash, byte[] data, DiskArchive handler, byte mode) {
        try {
            ScriptOpHandler wrapper = new ScriptOpHandler();
            wrapper.index = 0;
            wrapper.hash = hash;
            wrapper.buffer = data;
            wrapper.archive = handler;

            // The queue lock is released before stateLock is taken, so this method never holds
            // both at once.
            synchronized (ArchiveDiskWorker.pendingQueue) {
                ArchiveDiskWorker.pendingQueue.linkLast(wrapper);
            }

            synchronized (ArchiveDiskWorker.stateLock) {
                // start the worker thread when it is not running yet
                if (ArchiveDiskWorker.workerState * -407533941 == 0) {
                    if (mode != 0)
                        throw new IllegalStateException();
                    ArchiveDiskWorker.workerThread = new Thread(new ArchiveDiskWorker());
                    ArchiveDiskWorker.workerThread.setDaemon(true);
                    ArchiveDiskWorker.workerThread.start();
                    // Priority is set after start, so the thread may briefly run at its inherited
                    // priority.
                    ArchiveDiskWorker.workerThread.setPriority(5);
                }
                ArchiveDiskWorker.workerState = -1478284792;
                ArchiveDiskWorker.stopRequested = false;
            }
        } catch (RuntimeException runtimeexception) {
            throw WrappedRuntimeException.wrap(runtimeexception, "mt.aq(" + ')');
        }
    }

    /**
     * Same assignments as resetLayoutParams.
     */
    static void setLayoutParams(int anchorX, int offsetY, int spacing, int padding) {
        SelectionManager.anchorX = anchorX * -138942121;
        SelectionManager.offsetY = offsetY * -1805618109;
        SelectionManager.spacing = spacing * 96347511;
        SelectionManager.padding = padding * 1344690969;
    }

    /**
     * Same assignments as resetLayoutParams.
     */
    static void applyLayoutParams(int anchorX, int offsetY, int spacing, int padding) {
        SelectionManager.anchorX = anchorX * -138942121;
        SelectionManager.offsetY = offsetY * -1805618109;
        SelectionManager.spacing = spacing * 96347511;
        SelectionManager.padding = padding * 1344690969;
    }

    /**
     * Same two modes as updateActiveEntries; in the reset branch, listeners get subHash and
     * nameHash scaled by different factors.
     */
    static void updateEntriesAlt(boolean reset) {

        if (reset) {

            for (TrackLoader s : (ArrayList<TrackLoader>) activeEntries) {

                if (s == null)
                    continue;

                s.mixer.resetAndStop((byte)4);
                s.mixer.unlinkPatches((byte)-23);
                s.mixer.setVolumeSynced(0, 141878385);
                s.mixer.flags = 0;

                int subHash = s.subHash * 2040336024;
                int nameHash = s.nameHash * -547529051;

                for (Iterator<SelectionListener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                    SelectionListener listener = iterator.next();
                    listener.onEntryReleased(subHash, nameHash, (byte)4);
                }

            }

            activeEntries.clear();

            return;

        }

        int i = 0;
        while (i < activeEntries.size()) {

            TrackLoader s = (TrackLoader) activeEntries.get(i);
            if (null == s) {
                activeEntries.remove(i);
                continue;
            }

            if (s.dirty) {

                if (s.mixer.flags * 1588859775 > 0)
                    s.mixer.flags -= 753904767;

                s.mixer.resetAndStop((byte)4);
                s.mixer.unlinkPatches((byte)-25);
                s.mixer.setVolumeSynced(0, 121178546);
                activeEntries.remove(i);
                i--;

            } else {
                s.dirty = true;
            }

            i++;

        }

    }

    /**
     * Same steps as buildLayout, except for the factors applied to padding, spacing and offsetY
     * when tracks are active.
     */
    public static void buildLayoutAlt(ArrayList strings, int px, int py, int s1, int s2, boolean cached) {

        if (strings.isEmpty()) {
            return;
        }

        pendingQueue.clear();
        commandQueue.clear();

        PendingSpawn.flushSpawns(cached, (byte)116);

        MusicPatchNode.collectNodes(strings, cached, -1380443885);

        if (pendingQueue.isEmpty()) {
            return;
        }

        ScriptFrame.setViewport(px, py, s1, s2, 1164234868);
        commandQueue.add(new SpacerCommand(null));
        commandQueue.add(new HeaderCommand(null, dataState, sceneState, sceneCache));

        ArrayList innerCmds = new ArrayList();
        innerCmds.add(new ItemCommand(new FadeInTask(null, 0, true, padding * -1814600542)));

        if (!activeEntries.isEmpty()) {
            ArrayList layoutCmds = new ArrayList();
            layoutCmds.add(new DelayFadeTask(new GroupCommand(null, innerCmds), spacing * -1664883403));

            ArrayList existing = LabelSize.collectEntries((byte)2);

            layoutCmds.add(new DelayFadeTask(new FadeOutTask(new ListCommand(null, existing), 0, false, -213104935 * offsetY), anchorX * 160371303));

            commandQueue.add(new GroupCommand(null, layoutCmds));
        } else {
            commandQueue.add(new DelayFadeTask(null, spacing * 540034119));
            commandQueue.add(new GroupCommand(null, innerCmds));
        }

    }

    /**
     * Skips any track whose scaled nameHash or subHash is -1 and appends the rest to pendingQueue,
     * which is not cleared here. With flag false, the selection is first cleared and then receives
     * the same kept tracks; with flag true, it is left as it was. A null item throws
     * NullPointerException.
     */
    static void collectEntries(ArrayList items, boolean flag) {

        if (!flag)
            selectedEntries.clear();

        for (Iterator<TrackLoader> iterator = items.iterator(); iterator.hasNext(); ) {
            TrackLoader s = iterator.next();
            if (-1 == 1197960543 * s.nameHash || s.subHash * -547529051 == -1)
                continue;

            if (!flag)
                selectedEntries.add(s);

            pendingQueue.add(s);
        }

    }

    public static boolean hasSelection() {
        return !selectedEntries.isEmpty();
    }

    public static boolean isSelectionPresent() {
        return !selectedEntries.isEmpty();
    }

    /**
     * Same checks and commands as swapFirstTwoAlt with other factors; the swap still needs at
     * least two selected entries.
     */
    public static void swapFirstTwo(int px, int py, int s1, int s2) {
        if (activeEntries.size() <= 1) return;
        if (activeEntries.get(0) == null || !((TrackLoader) activeEntries.get(0)).mixer.isStreamActive((byte)-84)) return;
        if (activeEntries.get(1) == null || !((TrackLoader) activeEntries.get(1)).mixer.isStreamActive((byte)-6)) return;

        ScriptFrame.setViewport(px, py, s1, s2, 1998714899);
        commandQueue.add(new SeparatorCommand(null));
        ArrayList inner = new ArrayList();
        inner.add(new DelayFadeTask(new FadeInTask(null, 1, false, padding * 1934638354), spacing * 540034119));
        inner.add(new DelayFadeTask(new FadeOutTask(null, 0, false, offsetY * -1297126841), anchorX * 160371303));
        commandQueue.add(new GroupCommand(null, inner));
        if (selectedEntries.get(0) != null && selectedEntries.get(1) != null) {
            TrackLoader tmp = (TrackLoader) selectedEntries.get(0);
            selectedEntries.set(0, activeEntries.get(1));
            selectedEntries.set(1, tmp);
        }
    }

    public static void clearSelectedEntries() {
        selectedEntries.clear();
    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    SelectionManager() throws Throwable {
        throw new Error();
    }
}
