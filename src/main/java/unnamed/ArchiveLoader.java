/*
 * Keeps one numbered cache archive current. It gets the archive's index from indexDisk, or asks
 * the network thread for group archiveId of archive 255, and decodes it only when its CRC and
 * version match the values given to setRequest or its variants. prepareRequests then puts a disk
 * read for every group with files on the shared ArchiveDiskWorker queue. Each result comes back
 * through verifyData or an onDataReceived method, which checks the group's CRC and trailing
 * version, sets entryLoaded, re-requests bad groups over the network and keeps accepted bytes in
 * groups, while network downloads enter through storeData or putData. The progress methods turn
 * state, groups and per-group network progress into percentages, and the static runClientScript
 * handles script opcodes 3100 to 3189 on the shared ScriptState stacks.
 */
package unnamed;

import java.util.zip.CRC32;

import net.runelite.rs.api.RSArchive;
import net.runelite.rs.api.RSArchiveDisk;
import net.runelite.rs.api.RSJagNetThread;

public class ArchiveLoader extends Archive implements RSArchive {
    static final int ENTRY_FLAG = 2;
    /**
     * One checksum object shared by every loader in the class; each check calls reset before
     * update, so no earlier checksum carries into the next result.
     */
    static CRC32 crc = new CRC32();
    /**
     * Store for per-group data. When it is null no group is read from or written to disk, and
     * prepareRequests marks the archive finished at once.
     */
    DiskArchive disk;
    /**
     * Store for this archive's index. A DiskArchive handed to verifyData or an onDataReceived
     * method is compared with this reference by identity to tell index results from group results.
     */
    DiskArchive indexDisk;
    /**
     * Holds the archive id as scaled by the constructor; most reads multiply it by 1565244861, as
     * getIndex does, before passing it to the network thread or a disk store.
     */
    int archiveId;
    /**
     * Most progress tests treat state * 201826679 == 1 as finished, and a result of 2 counts as
     * finished only when isLocked is set. The reset methods, prepareRequests and the disk-result
     * handlers write it. It is volatile, so a write on one thread is seen by another thread that
     * polls progress.
     */
    volatile int state = 0;
    static final int MAX_PENDING = 200;
    /**
     * One flag per group, created by prepareRequests with the same length as groups. A flag
     * becomes true when a disk copy passes its CRC and version check or when a downloaded group is
     * written to disk. Every reader indexes it directly, so these methods need prepareRequests to
     * have run first.
     */
    volatile boolean[] entryLoaded;
    /**
     * The network request thread. It takes group requests, reorders their priority and reports
     * download progress; the constructor registers this loader with it.
     */
    ResourceThread jagNet;
    /**
     * CRC and version the index must match; setRequest, startRequest and requestEntryAt set them
     * before the index is fetched, and the index path of verifyData checks against them.
     */
    int expectedCrc;
    int expectedVersion;
    /**
     * Records the last group queued for a disk check. prepareRequests resets it, and when a disk
     * result for that group comes back without the network or cache flag, the handler sets state.
     */
    int currentIndex = 1627530673;
    /**
     * When true, a group that fails its disk check is requested again over the network, even when
     * the call did not come from a network or cache path.
     */
    boolean keepUnloaded = false;
    /**
     * Lets the progress ladders count a state test of 2 as complete.
     */
    boolean isLocked = false;
    boolean prefetchEnabled = false;

    @Override
    void removeEntry(int i) {
        // Raises the priority of group i of this archive on the network thread; requestLoad,
        // requestPrefetch, requestRefresh, requestUrgent and requestEntry make the same call.
        this.jagNet.prioritizeRequest(archiveId * 1565244861, i, -1810927684);
    }

    public boolean isPending(byte dummy) {
        try {
            // True exactly when the finished test used by the progress methods gives 1. Any
            // RuntimeException is rethrown wrapped with the tag shown in the catch, and the other
            // wrapped methods here work the same way.
            return this.state * 201826679 == 1;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.aq(").append(')').toString());
        }
    }

    public int getProgress(int dummy) {
        try {
            // The ladder runs from top to bottom: 100 once finished, 100 for a locked archive
            // whose state test gives 2, 99 once groups exists, otherwise the index download
            // progress. dummy must be 293660627 on every path that reaches a check, or
            // IllegalStateException is thrown.
            if (this.state * 201826679 == 1) {
                return 100;
            } else {
                if (dummy != 293660627) {
                    throw new IllegalStateException();
                } else if (this.isLocked) {
                    if (dummy != 293660627) {
                        throw new IllegalStateException();
                    } else if (2 == this.state * 201826679) {
                        if (dummy != 293660627) {
                            throw new IllegalStateException();
                        } else {
                            return 100;
                        }
                    }
                }

                // A non-null groups array means the index is decoded or the tables were reset, but
                // disk checking has not set state yet, so 99 keeps the archive short of done.
                if (null != this.groups) {
                    if (dummy != 293660627) {
                        throw new IllegalStateException();
                    } else {
                        return 99;
                    }
                } else {
                    // Progress of the index itself, which is group archiveId of archive 255. A
                    // reported 100 is capped to 99 so that only state can produce 100; for example
                    // 100 becomes 99 and 40 stays 40.
                    int progress = this.jagNet.getCurrentProgress(255, archiveId * 1565244861, -725249284);
                    if (progress >= 100) {
                        if (dummy != 293660627) {
                            throw new IllegalStateException();
                        }

                        progress = 99;
                    }

                    return progress;
                }
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.aw(").append(')').toString());
        }
    }

    public boolean hasFile(int i) {
        // True when the inherited containsFile lookup finds something for i; this matches
        // isFileAvailable and fileExists.
        return containsFile(i, -1325878271) != null;
    }

    @Override
    void requestFile(int i, byte dummy) {
        try {
            // A group is read from disk only when a disk exists, entryLoaded has been built and
            // this group already passed a check; otherwise it is downloaded. dummy must be 48.
            if (this.disk != null) {
                if (dummy != 48) {
                    throw new IllegalStateException();
                } else if (this.entryLoaded != null) {
                    if (dummy != 48) {
                        return;
                    } else if (this.entryLoaded[i]) {
                        if (dummy != 48) {
                            throw new IllegalStateException();
                        } else {
                            // Asks for group i from the disk store, with this loader as the
                            // receiver of the result.
                            OfferWorldComparator.loadOrRequestData(i, this.disk, this, -1206837819);
                            return;
                        }
                    }
                }
            }

            // Downloads the group with its expected CRC from the index, priority byte 2 and the
            // flag set to true. fetchEntry and requestEntryNow use the same decision without the
            // dummy check.
            this.jagNet.enqueueRequest(this, archiveId * 1565244861, i, groupCrcs[i], (byte) 2, true, (short) -29004);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.ai(").append(')').toString());
        }
    }

    void clearArrays(int dummy) {
        try {
            // Empties every group table and sets state to a reset value. Afterwards groups has
            // length zero, so the averaging progress methods find no group with files and return
            // 100.
            this.state = 1190858894;
            this.groupIds = new int[0];
            this.groupCrcs = new int[0];
            this.groupVersions = new int[0];
            this.fileCounts = new int[0];
            this.fileIds = new int[0][];
            this.groups = new Object[0];
            this.files = new Object[0][];
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.ar(").append(')').toString());
        }
    }

    @Override
    void requestLoad(int i) {
        jagNet.prioritizeRequest(1568684439 * this.archiveId, i, -1856120836);
    }

    void storeData(int index, byte[] data, boolean fromNetwork, boolean cache, int seq) {
        try {
            // With fromNetwork set, data is the archive index and index is not used. Otherwise
            // data is a downloaded group and index is its number. seq must be greater than
            // 1287224233 wherever it is checked.
            if (fromNetwork) {
                if (seq <= 1287224233) {
                    throw new IllegalStateException();
                } else if (this.state * 201826679 == 1) {
                    if (seq <= 1287224233) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException();
                }

                if (null != this.indexDisk) {
                    if (seq <= 1287224233) {
                        throw new IllegalStateException();
                    }

                    // The index bytes are saved under the archive id, so a later setRequest can
                    // find them in indexDisk.
                    SelectionManager.enqueueRequest(archiveId * 1565244861, data, this.indexDisk, (byte) 0);
                }

                // prepareRequests sizes entryLoaded from groups, so it has to run after the
                // decode.
                this.decodeIndex(data, (byte) 72);
                this.prepareRequests(-1183511940);
            } else {
                // Overwrites the last two bytes with groupVersions[index], high byte first, which
                // is where verifyData later reads the version. For example, version 300 leaves
                // bytes 1 and 44, and data must hold at least two bytes.
                data[data.length - 2] = (byte) (this.groupVersions[index] >> 8);
                data[data.length - 1] = (byte) this.groupVersions[index];
                // With a disk, the group is written under its index and marked loaded at once.
                // Without one, entryLoaded is left as it is.
                if (null != this.disk) {
                    SelectionManager.enqueueRequest(index, data, this.disk, (byte) 0);
                    this.entryLoaded[index] = true;
                }

                // Only with cache set is the group also kept in memory, so getEntryProgress
                // reports it complete.
                if (cache) {
                    if (seq <= 1287224233) {
                        throw new IllegalStateException();
                    }

                    // groups longer than 136 bytes are kept in a container
                    Object entry;
                    if (data == null) {
                        entry = null;
                    } else if (data.length > 136) {
                        if (seq <= 1287224233) {
                            throw new IllegalStateException();
                        }

                        AbstractByteCopier container = new DirectByteArrayCopier();
                        container.fillBytes(data, -994274734);
                        entry = container;
                    } else {
                        entry = data;
                    }

                    this.groups[index] = entry;
                }

            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.aa(").append(')').toString());
        }
    }

    void verifyData(DiskArchive dataStream, int index, byte[] data, boolean fromNetwork, short check) {
        try {
            // Results from any store other than indexDisk are group reads. A result from indexDisk
            // is the index and is handled in the else branch. check must be greater than 244
            // wherever it is tested.
            if (this.indexDisk != dataStream) {
                // A plain disk read of the group recorded in currentIndex ends the disk pass.
                // state is set here before the group is checked, so it is set even when the check
                // below fails.
                if (!fromNetwork) {
                    if (check <= 244) {
                        throw new IllegalStateException();
                    }

                    if (index == -1630602065 * this.currentIndex) {
                        if (check <= 244) {
                            throw new IllegalStateException();
                        }

                        this.state = -1552054201;
                    }
                }

                if (null != data) {
                    if (check <= 244) {
                        throw new IllegalStateException();
                    }

                    // Data of two bytes or fewer cannot hold a payload and a version, so it goes
                    // to the unloaded path below, like null data.
                    if (data.length > 2) {
                        crc.reset();
                        // The CRC covers every byte except the trailing pair, the same two bytes
                        // storeData overwrites with the version.
                        crc.update(data, 0, data.length - 2);
                        int calculatedCrc = (int) crc.getValue();
                        // the last two bytes of a stored group hold its version
                        int storedVersion = ((data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8));
                        // A mismatch on either value means the disk copy is stale or damaged. For
                        // example, if groupVersions[index] is 300 but the tail bytes are 1 and 43,
                        // the stored version is 299 and the group is marked unloaded.
                        if (this.groupCrcs[index] != calculatedCrc || storedVersion != this.groupVersions[index]) {
                            this.entryLoaded[index] = false;
                            // Without keepUnloaded, a failed plain disk read just leaves the group
                            // unloaded. With keepUnloaded, or when fromNetwork is set, the group
                            // is fetched again with priority byte 2 and the same flag.
                            if (!this.keepUnloaded) {
                                if (!fromNetwork) {
                                    return;
                                }

                                if (check <= 244) {
                                    throw new IllegalStateException();
                                }
                            }

                            this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, index, this.groupCrcs[index], (byte) 2, fromNetwork, (short) -14123);
                            return;
                        }

                        // A group that passes counts as loaded. Its bytes are kept in memory only
                        // when fromNetwork is set, and longer groups go into a container as
                        // storeData does.
                        this.entryLoaded[index] = true;
                        if (fromNetwork) {
                            if (check <= 244) {
                                throw new IllegalStateException();
                            }

                            Object entry;
                            if (data == null) {
                                if (check <= 244) {
                                    throw new IllegalStateException();
                                }

                                entry = null;
                            } else if (data.length > 136) {
                                AbstractByteCopier container = new DirectByteArrayCopier();
                                container.fillBytes(data, -994274734);
                                entry = container;
                            } else {
                                entry = data;
                            }

                            this.groups[index] = entry;
                        }

                        return;
                    }

                    if (check <= 244) {
                        throw new IllegalStateException();
                    }
                }

                // Null or too-short data follows the mismatch rule: mark the group unloaded, and
                // request it again only with keepUnloaded or fromNetwork.
                this.entryLoaded[index] = false;
                if (!this.keepUnloaded) {
                    if (check <= 244) {
                        throw new IllegalStateException();
                    }

                    if (!fromNetwork) {
                        return;
                    }

                    if (check <= 244) {
                        throw new IllegalStateException();
                    }
                }

                this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, index, this.groupCrcs[index], (byte) 2, fromNetwork, (short) -12032);
            } else {
                if (check <= 244) {
                    throw new IllegalStateException();
                }

                // Index path. Once the archive counts as finished, another index is an error.
                if (this.state * 201826679 == 1) {
                    throw new RuntimeException();
                } else if (data == null) {
                    if (check <= 244) {
                        throw new IllegalStateException();
                    }

                    // No index was found on disk, so it is downloaded as group archiveId of
                    // archive 255 with the expected CRC and priority byte 0.
                    this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, this.expectedCrc * -236197089, (byte) 0, true, (short) -29673);
                } else {
                    // Here the CRC covers every byte, because the index carries no trailing
                    // version pair.
                    crc.reset();
                    crc.update(data, 0, data.length);
                    int calculatedCrc = (int) crc.getValue();
                    // A CRC that differs from expectedCrc discards the local copy and downloads
                    // the index again with the same request.
                    if (-236197089 * this.expectedCrc != calculatedCrc) {
                        this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, -236197089 * this.expectedCrc, (byte) 0, true, (short) -21026);
                    } else {
                        // After decompression, the first byte is the index format; only 5 and 6 go
                        // further.
                        Buffer3 buffer = new Buffer3(ArchiveCompression.decompress(data, 854314220));
                        int format = buffer.readUnsignedByte(1190880464);
                        if (format != 5) {
                            if (check <= 244) {
                                throw new IllegalStateException();
                            }

                            // Any other format ends in a RuntimeException whose message holds the
                            // format, the archive id and the index argument.
                            if (format != 6) {
                                if (check > 244) {
                                    throw new RuntimeException(format + "," + this.archiveId * 1565244861 + "," + index);
                                }

                                return;
                            }
                        }

                        int entryVersion = 0;
                        // Format 5 has no version and is compared as 0. Format 6 reads an int
                        // right after the format byte.
                        if (format >= 6) {
                            entryVersion = buffer.readInt(-440282760);
                        }

                        // A version that differs from expectedVersion triggers a new download
                        // instead of decoding old data.
                        if (entryVersion != 1787363095 * this.expectedVersion) {
                            if (check <= 244) {
                                throw new IllegalStateException();
                            }

                            this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, this.expectedCrc * -236197089, (byte) 0, true, (short) -31150);
                        } else {
                            // decodeIndex gets the original bytes, not the buffer read above, and
                            // prepareRequests then starts the disk pass.
                            this.decodeIndex(data, (byte) 13);
                            this.prepareRequests(-67451079);
                        }
                    }
                }

            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.az(").append(')').toString());
        }
    }

    void prepareRequests(int check) {
        try {
            // A new array starts with every group unconfirmed; a disk check or a write makes a
            // group true later. If check is -867782316, the method returns before it queues
            // anything.
            this.entryLoaded = new boolean[this.groups.length];

            for (int i = 0; i < this.entryLoaded.length; ++i) {
                if (check == -867782316) {
                    return;
                }

                this.entryLoaded[i] = false;
            }

            // With no disk there is nothing to check locally, so the archive is marked finished at
            // once, and every group will have to come over the network.
            if (null == this.disk) {
                if (check == -867782316) {
                    throw new IllegalStateException();
                }

                this.state = -1552054201;
            } else {
                // Resetting currentIndex lets the test after the loop tell whether any group was
                // queued.
                this.currentIndex = 1627530673;

                for (int i = 0; i < this.entryLoaded.length; ++i) {
                    if (check == -867782316) {
                        return;
                    }

                    // Groups with no files are skipped and never get a disk check.
                    if (this.fileCounts[i] > 0) {
                        if (check == -867782316) {
                            throw new IllegalStateException();
                        }

                        DiskArchive archive = this.disk;
                        ArchiveLoader cacheEntry = this;
                        // The request node carries the group number in hash, the store in archive
                        // and this loader in cacheEntry, so the disk result can be routed back to
                        // this loader for that group.
                        ScriptOpHandler pr = new ScriptOpHandler();
                        pr.index = 650055943;
                        pr.hash = i;
                        pr.archive = archive;
                        pr.cacheEntry = cacheEntry;
                        // The queue is a static shared by all loaders, so the append holds the
                        // queue's lock. It also happens before the worker check, so a newly
                        // started worker already has work waiting.
                        synchronized (ArchiveDiskWorker.pendingQueue) {
                            ArchiveDiskWorker.pendingQueue.linkLast(pr);
                        }

                        // start the disk worker thread if it is idle
                        synchronized (ArchiveDiskWorker.stateLock) {
                            // A new worker thread is started only when the worker state test gives
                            // 0. The thread is a daemon, so it does not keep the JVM alive, and
                            // its priority is set to the normal level, 5.
                            if (0 == -407533941 * ArchiveDiskWorker.workerState) {
                                if (check == -867782316) {
                                    throw new IllegalStateException();
                                }

                                ArchiveDiskWorker.workerThread = new Thread(new ArchiveDiskWorker());
                                ArchiveDiskWorker.workerThread.setDaemon(true);
                                ArchiveDiskWorker.workerThread.start();
                                ArchiveDiskWorker.workerThread.setPriority(5);
                            }

                            // Every queued group marks the worker busy again and clears any stop
                            // request.
                            ArchiveDiskWorker.workerState = -1478284792;
                            ArchiveDiskWorker.stopRequested = false;
                        }

                        // Records the group just queued, so after the loop currentIndex holds the
                        // highest group with files. For example, fileCounts {0,3,2} queues groups
                        // 1 and 2, and the pass ends when group 2's disk result returns.
                        this.currentIndex = i * -1627530673;
                    }
                }

                // No group was queued, for example because every group has zero files, so the
                // archive is marked finished here.
                if (-1630602065 * this.currentIndex == -1) {
                    if (check == -867782316) {
                        throw new IllegalStateException();
                    }

                    this.state = -1552054201;
                }

            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.ao(").append(')').toString());
        }
    }

    @Override
    int getEntryProgress(int i, int dummy) {
        try {
            // A group held in memory or confirmed on disk counts as complete. Otherwise the
            // network thread reports its download progress. dummy must be below 1913802217.
            if (this.groups[i] != null) {
                if (dummy >= 1913802217) {
                    throw new IllegalStateException();
                }

                return 100;
            }

            if (this.entryLoaded[i]) {
                if (dummy >= 1913802217) {
                    throw new IllegalStateException();
                }

                return 100;
            }

            return this.jagNet.getCurrentProgress(this.archiveId * 1565244861, i, -1829339551);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.au(").append(')').toString());
        }
    }

    public boolean isEntryLoaded(int i, int dummy) {
        try {
            // Reads the flag set by the disk checks; before prepareRequests the array is null, and
            // the failure comes back wrapped.
            return this.entryLoaded[i];
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.ak(").append(')').toString());
        }
    }

    public boolean isFileAvailable(int i, byte dummy) {
        try {
            boolean available;
            // Available means the inherited containsFile lookup found something for i. dummy must
            // be 7 when it does.
            if (containsFile(i, -1389063215) != null) {
                if (dummy != 7) {
                    throw new IllegalStateException();
                }

                available = true;
            } else {
                available = false;
            }

            return available;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.ah(").append(')').toString());
        }
    }

    public int getOverallProgress(byte dummy) {
        try {
            int total = 0;
            int num = 0;

            // Averages getEntryProgress over the groups that have files, each counting as 100 in
            // the total. For example, two such groups at 100 and 50 give 150 * 100 / 200 = 75.
            // dummy must be negative.
            for (int i = 0; i < this.groups.length; i++) {
                if (dummy >= 0) {
                    throw new IllegalStateException();
                }

                if (this.fileCounts[i] > 0) {
                    if (dummy >= 0) {
                        throw new IllegalStateException();
                    }
                    total += 100;
                    num += this.getEntryProgress(i, -395303036);
                }
            }

            // No group has files, for example after a reset empties the tables, so the whole
            // archive counts as complete.
            if (total == 0) {
                if (dummy >= 0) {
                    throw new IllegalStateException();
                }
                return 100;
            }

            return num * 100 / total;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.aj(").append(')').toString());
        }
    }

    public int getLoadProgress() {
        int total = 0;
        int num = 0;

        // When at least one group has files, the result is the same weighted average as
        // getOverallProgress, without the dummy checks.
        for (int i = 0; i < this.groups.length; i++) {
            if (this.fileCounts[i] > 0) {
                total += 100;
                num += this.getEntryProgress(i, 801980460);
            }
        }

        return total == 0 ? 794654876 : num * 100 / total;
    }

    public boolean isReady() {
        return 1550568831 * this.state == 1;
    }

    public boolean isFinishedState() {
        return 1685638401 * this.state == 1;
    }

    public static void setGlobalIndex(int i, int dummy) {
        try {
            // Stores the argument, scaled, in InputState.globalIndex; the dummy parameter is not
            // read.
            InputState.globalIndex = i * 1496449913;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.aw(").append(')').toString());
        }
    }

    public int getAverageCompletion() {
        int total = 0;
        int num = 0;

        for (int i = 0; i < this.groups.length; i++) {
            if (this.fileCounts[i] > 0) {
                total += 100;
                num += this.getEntryProgress(i, 434648782);
            }
        }

        return total == 0 ? -1267810688 : (num * -1616819067) / total;
    }

    public int getCompletionPercent() {
        // Same ladder as getProgress without the dummy checks: finished or locked-and-2 gives 100,
        // an existing groups array gives 99, otherwise index download progress capped at 99.
        if (this.state * 201826679 == 1 || (this.isLocked && 2 == this.state * 201826679)) {
            return 100;
        } else if (null != this.groups) {
            return 99;
        } else {
            int progress = this.jagNet.getCurrentProgress(255, this.archiveId * 1565244861, -1812673679);
            if (progress >= 100) {
                progress = 99;
            }

            return progress;
        }
    }

    public int getDisplayProgress() {
        if (-341541691 * this.state == 1 || (this.isLocked && 2 == this.state * 201826679)) {
            return 1785895241;
        } else if (null != this.groups) {
            return 1693245868;
        } else {
            int progress = this.jagNet.getCurrentProgress(255, 1696912122 * this.archiveId, -339699654);
            if (progress >= 100) {
                progress = 99;
            }

            return progress;
        }
    }

    public int getWeightedProgress() {
        int total = 0;
        int num = 0;

        // Same weighted average as getOverallProgress without the dummy checks, with 100 when no
        // group has files.
        for (int i = 0; i < this.groups.length; i++) {
            if (this.fileCounts[i] > 0) {
                total += 100;
                num += this.getEntryProgress(i, -351356371);
            }
        }

        return total == 0 ? 100 : num * 100 / total;
    }

    void resetState() {
        // Empties all group tables like clearArrays. After this, groups has length zero, and
        // per-group calls with any index fail until a new index is decoded.
        this.state = 1190858894;
        this.groupIds = new int[0];
        this.groupCrcs = new int[0];
        this.groupVersions = new int[0];
        this.fileCounts = new int[0];
        this.fileIds = new int[0][];
        this.groups = new Object[0];
        this.files = new Object[0][];
    }

    public int getLoadingProgress() {
        // The same progress ladder as getCompletionPercent. An index download that reports 100
        // still shows 99 until state marks the archive finished.
        if (201826679 * this.state == 1 || (this.isLocked && 2 == this.state * 201826679)) {
            return 100;
        } else if (null != this.groups) {
            return 99;
        } else {
            int progress = this.jagNet.getCurrentProgress(255, this.archiveId * 1565244861, -1943097783);
            if (progress >= 100) {
                progress = 99;
            }

            return progress;
        }
    }

    public int getPercentLoaded() {
        int total = 0;
        int num = 0;

        // Again the weighted average of per-group progress over groups with files, with 100 when
        // there are none.
        for (int i = 0; i < this.groups.length; i++) {
            if (this.fileCounts[i] > 0) {
                total += 100;
                num += this.getEntryProgress(i, -561210725);
            }
        }

        return total == 0 ? 100 : num * 100 / total;
    }

    @Override
    int getStatusForEntry(int i) {
        // Complete when the group is in memory or confirmed on disk; otherwise the network thread
        // reports its progress. getEntryStatus and getEntryStatusAlt compute the same result.
        return this.groups[i] != null ? 100 : (this.entryLoaded[i] ? 100 : this.jagNet.getCurrentProgress(this.archiveId * 1565244861, i, -983576224));
    }

    @Override
    void fetchEntry(int i) {
        // A disk read is tried only when a disk exists, entryLoaded has been built and the group
        // passed a check; any other case downloads it with priority byte 2.
        if (this.disk == null || this.entryLoaded == null || !this.entryLoaded[i]) {
            this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, i, this.groupCrcs[i], (byte) 2, true, (short) -22063);
        } else {
            OfferWorldComparator.loadOrRequestData(i, this.disk, this, -1206837819);
        }
    }

    @Override
    void requestPrefetch(int i) {
        this.jagNet.prioritizeRequest(this.archiveId * 1565244861, i, -1898826506);
    }

    void resetArchive() {
        // Empties the group tables like the other reset methods, but sets state to a different
        // value.
        this.state = 1512644328;
        this.groupIds = new int[0];
        this.groupCrcs = new int[0];
        this.groupVersions = new int[0];
        this.fileCounts = new int[0];
        this.fileIds = new int[0][];
        this.groups = new Object[0];
        this.files = new Object[0][];
    }

    void setRequest(int i, int version, byte dummy) {
        try {
            // Records the CRC and version the index must match; verifyData or an onDataReceived
            // method compares against them when the index arrives.
            this.expectedCrc = 1642844383 * i;
            this.expectedVersion = 422193319 * version;
            // If an index store exists, the stored index is read first and its result comes back
            // to this loader; otherwise it is downloaded at once. dummy must be 32.
            if (this.indexDisk != null) {
                if (dummy != 32) {
                    throw new IllegalStateException();
                }

                OfferWorldComparator.loadOrRequestData(archiveId * 1565244861, this.indexDisk, this, -1206837819);
            } else {
                // Downloads the index as group archiveId of archive 255, with the expected CRC and
                // priority byte 0.
                this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, -236197089 * this.expectedCrc, (byte) 0, true, (short) -29037);
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.as(").append(')').toString());
        }

    }

    @Override
    void requestRefresh(int index) {
        jagNet.prioritizeRequest(1565244861 * this.archiveId, index, -1657893659);
    }

    void resetCache() {
        state = 1190858894;
        this.groupIds = new int[0];
        this.groupCrcs = new int[0];
        this.groupVersions = new int[0];
        this.fileCounts = new int[0];
        this.fileIds = new int[0][];
        this.groups = new Object[0];
        this.files = new Object[0][];
    }

    void clearCache() {
        this.state = 1190858894;
        this.groupIds = new int[0];
        this.groupCrcs = new int[0];
        this.groupVersions = new int[0];
        this.fileCounts = new int[0];
        this.fileIds = new int[0][];
        this.groups = new Object[0];
        this.files = new Object[0][];
    }

    void startRequest(int crc, int version) {
        // Same as setRequest without the dummy check: it records the expected values, then reads
        // the index from indexDisk or downloads it.
        this.expectedCrc = 1642844383 * crc;
        this.expectedVersion = 422193319 * version;
        if (this.indexDisk != null) {
            OfferWorldComparator.loadOrRequestData(archiveId * 1565244861, this.indexDisk, this, -1206837819);
        } else {
            this.jagNet.enqueueRequest(this, 255, archiveId * 1565244861, -236197089 * this.expectedCrc, (byte) 0, true, (short) -16238);
        }

    }

    @Override
    int getEntryStatus(int i) {
        return this.groups[i] != null ? 100 : (this.entryLoaded[i] ? 100 : this.jagNet.getCurrentProgress(this.archiveId * 1565244861, i, -1271294168));
    }

    @Override
    void requestEntryNow(int i) {
        // Same decision as fetchEntry: a disk read only for a group already confirmed on disk,
        // otherwise a download.
        if (this.disk == null || this.entryLoaded == null || !this.entryLoaded[i]) {
            this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, i, this.groupCrcs[i], (byte) 2, true, (short) -12113);
        } else {
            OfferWorldComparator.loadOrRequestData(i, this.disk, this, -1206837819);
        }

    }


    void startRequestAlt(int crc, int version) {
        this.expectedCrc = 1642844383 * crc;
        this.expectedVersion = 422193319 * version;
        if (this.indexDisk != null) {
            OfferWorldComparator.loadOrRequestData(-1556257227 * this.archiveId, this.indexDisk, this, -1206837819);
        } else {
            this.jagNet.enqueueRequest(this, 255, this.archiveId * 1872030844, -967143350 * this.expectedCrc, (byte) 0, true, (short) -32142);
        }

    }

    @Override
    void requestUrgent(int i, short dummy) {
        try {
            this.jagNet.prioritizeRequest(1565244861 * this.archiveId, i, -1602227051);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.al(").append(')').toString());
        }

    }

    void putData(int index, byte[] data, boolean fromNetwork, boolean cache) {
        // Same work as storeData without the seq check. An index (fromNetwork set) is rejected
        // once finished, otherwise saved, decoded and followed by a new disk pass.
        if (fromNetwork) {
            if (this.state * 201826679 == 1) {
                throw new RuntimeException();
            }

            if (null != this.indexDisk) {
                SelectionManager.enqueueRequest(archiveId * 1565244861, data, this.indexDisk, (byte) 0);
            }

            this.decodeIndex(data, (byte) -116);
            this.prepareRequests(319463962);
        } else {
            // The version goes into the last two bytes, high byte first, so the disk copy passes
            // the version check in the result handlers. For example, version 513 leaves bytes 2
            // and 1.
            data[data.length - 2] = (byte) (this.groupVersions[index] >> 8);
            data[data.length - 1] = (byte) this.groupVersions[index];
            if (null != this.disk) {
                SelectionManager.enqueueRequest(index, data, this.disk, (byte) 0);
                this.entryLoaded[index] = true;
            }

            // With cache set, a group over 136 bytes is kept in a container and a shorter one as
            // the array itself.
            if (cache) {
                Object entry;
                if (data == null) {
                    entry = null;
                } else if (data.length > 136) {
                    AbstractByteCopier container = new DirectByteArrayCopier();
                    container.fillBytes(data, -994274734);
                    entry = container;
                } else {
                    entry = data;
                }

                this.groups[index] = entry;
            }

        }
    }

    void putDataAlt(int index, byte[] data, boolean fromNetwork, boolean cache) {
        // Same behaviour as putData, so a change to the version stamp or storage rule applies to
        // both.
        if (fromNetwork) {
            if (this.state * 201826679 == 1) {
                throw new RuntimeException();
            }

            if (null != this.indexDisk) {
                SelectionManager.enqueueRequest(archiveId * 1565244861, data, this.indexDisk, (byte) 0);
            }

            this.decodeIndex(data, (byte) 39);
            this.prepareRequests(-1348205618);
        } else {
            data[data.length - 2] = (byte) (this.groupVersions[index] >> 8);
            data[data.length - 1] = (byte) this.groupVersions[index];
            if (null != this.disk) {
                SelectionManager.enqueueRequest(index, data, this.disk, (byte) 0);
                this.entryLoaded[index] = true;
            }

            if (cache) {
                Object entry;
                if (data == null) {
                    entry = null;
                } else if (data.length > 136) {
                    AbstractByteCopier container = new DirectByteArrayCopier();
                    container.fillBytes(data, -994274734);
                    entry = container;
                } else {
                    entry = data;
                }

                this.groups[index] = entry;
            }

        }
    }

    void onDataReceived(DiskArchive dataStream, int index, byte[] data, boolean cache) {
        // The index store's result is checked against expectedCrc and expectedVersion, then
        // decoded. Any other store's result is a group disk check.
        if (this.indexDisk == dataStream) {
            if (this.state * 201826679 == 1) {
                throw new RuntimeException();
            } else if (data == null) {
                this.jagNet.enqueueRequest(this, -1598856856, 1738167190 * this.archiveId, this.expectedCrc * -642974811, (byte) 0, true, (short) -846);
            } else {
                crc.reset();
                crc.update(data, 0, data.length);
                int calculatedCrc = (int) crc.getValue();
                if (2091559216 * this.expectedCrc != calculatedCrc) {
                    this.jagNet.enqueueRequest(this, 255, 2065071160 * this.archiveId, -742322494 * this.expectedCrc, (byte) 0, true, (short) -11898);
                } else {
                    Buffer3 buffer = new Buffer3(ArchiveCompression.decompress(data, -1561193559));
                    int format = buffer.readUnsignedByte(10153251);
                    // Only formats 5 and 6 are decoded. Any other format throws a RuntimeException
                    // with the format and the index argument in its message.
                    if (format == 5 || format == 6) {
                        int entryVersion = 0;
                        if (format >= 6) {
                            entryVersion = buffer.readInt(-1473007136);
                        }

                        if (entryVersion != 1787363095 * this.expectedVersion) {
                            this.jagNet.enqueueRequest(this, -1739598637, this.archiveId * 1565244861, this.expectedCrc * 20057786, (byte) 0, true, (short) -9237);
                        } else {
                            this.decodeIndex(data, (byte) 40);
                            this.prepareRequests(2141346998);
                        }
                    } else {
                        throw new RuntimeException(format + "," + 1690326862 * this.archiveId + "," + index);
                    }
                }
            }
        } else {
            // A result for the last queued group that arrives without the cache flag ends the disk
            // pass, so state is set before the check.
            if (!cache && index == -1630602065 * this.currentIndex) {
                this.state = -1552054201;
            }

            // Data of two bytes or fewer, or null data, goes to the unloaded branch below.
            if (null != data && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int calculatedCrc = (int) crc.getValue();
                // The version is read from the last two bytes, high byte first; for example, bytes
                // 1 and 44 give 256 + 44 = 300.
                int storedVersion = ((data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8));
                if (this.groupCrcs[index] != calculatedCrc || storedVersion != this.groupVersions[index]) {
                    this.entryLoaded[index] = false;
                    if (this.keepUnloaded || cache) {
                        this.jagNet.enqueueRequest(this, this.archiveId * 1259016634, index, this.groupCrcs[index], (byte) 2, cache, (short) -4407);
                    }

                } else {
                    this.entryLoaded[index] = true;
                    // A group that passes is kept in memory only with cache set, in a container
                    // when it is over 136 bytes.
                    if (cache) {
                        Object entry;
                        if (data == null) {
                            entry = null;
                        } else if (data.length > 136) {
                            AbstractByteCopier container = new DirectByteArrayCopier();
                            container.fillBytes(data, -994274734);
                            entry = container;
                        } else {
                            entry = data;
                        }

                        this.groups[index] = entry;
                    }

                }
            } else {
                // Missing or too-short data leaves the group unloaded; a request goes out only
                // when keepUnloaded or cache is set.
                this.entryLoaded[index] = false;
                if (this.keepUnloaded || cache) {
                    this.jagNet.enqueueRequest(this, -1873337812 * this.archiveId, index, this.groupCrcs[index], (byte) 2, cache, (short) -32005);
                }

            }
        }
    }

    void onDataReceivedAlt(DiskArchive dataStream, int index, byte[] data, boolean cache) {
        if (this.indexDisk == dataStream) {
            // Index path. An index arriving after the archive counts as finished is an error.
            if (this.state * 201826679 == 1) {
                throw new RuntimeException();
            } else if (data == null) {
                // No stored index, so it is downloaded as group archiveId of archive 255 with the
                // expected CRC.
                this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, -236197089 * this.expectedCrc, (byte) 0, true, (short) -10428);
            } else {
                // The index CRC covers all bytes, since only groups carry the trailing version
                // pair.
                crc.reset();
                crc.update(data, 0, data.length);
                int calculatedCrc = (int) crc.getValue();
                if (-236197089 * this.expectedCrc != calculatedCrc) {
                    this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, -236197089 * this.expectedCrc, (byte) 0, true, (short) -23886);
                } else {
                    // After decompression the format byte decides the layout: 5 has no version,
                    // and 6 reads an int version next.
                    Buffer3 buffer = new Buffer3(ArchiveCompression.decompress(data, -1854853213));
                    int format = buffer.readUnsignedByte(1209711301);
                    if (format == 5 || format == 6) {
                        int entryVersion = 0;
                        if (format >= 6) {
                            entryVersion = buffer.readInt(-356383956);
                        }

                        // A wrong version downloads the index again; a matching one is decoded,
                        // and prepareRequests queues the disk checks.
                        if (entryVersion != 1787363095 * this.expectedVersion) {
                            this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, this.expectedCrc * -236197089, (byte) 0, true, (short) -26467);
                        } else {
                            this.decodeIndex(data, (byte) 27);
                            this.prepareRequests(-1811192290);
                        }
                    } else {
                        throw new RuntimeException(format + "," + this.archiveId * 1565244861 + "," + index);
                    }
                }
            }
        } else {
            // A plain result for the group recorded in currentIndex marks the end of the disk pass
            // before that group is checked.
            if (!cache && index == -1630602065 * this.currentIndex) {
                this.state = -1552054201;
            }

            // The CRC is computed without the last two bytes, and the version is read from those
            // two bytes.
            if (null != data && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int calculatedCrc = (int) crc.getValue();
                int storedVersion = ((data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8));
                // A CRC or version mismatch leaves the group unloaded. It is re-requested with
                // priority byte 2 only when keepUnloaded or cache is set, and the cache flag is
                // passed on to the request.
                if (this.groupCrcs[index] != calculatedCrc || storedVersion != this.groupVersions[index]) {
                    this.entryLoaded[index] = false;
                    if (this.keepUnloaded || cache) {
                        this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, index, this.groupCrcs[index], (byte) 2, cache, (short) 1506);
                    }

                } else {
                    this.entryLoaded[index] = true;
                    // A passing group is kept in memory only with cache set; groups over 136 bytes
                    // are wrapped in a container first.
                    if (cache) {
                        Object entry;
                        if (data == null) {
                            entry = null;
                        } else if (data.length > 136) {
                            AbstractByteCopier container = new DirectByteArrayCopier();
                            container.fillBytes(data, -994274734);
                            entry = container;
                        } else {
                            entry = data;
                        }

                        this.groups[index] = entry;
                    }

                }
            } else {
                // Null data, or data of two bytes or fewer, follows the same rule as a mismatch.
                this.entryLoaded[index] = false;
                if (this.keepUnloaded || cache) {
                    this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, index, this.groupCrcs[index], (byte) 2, cache, (short) -4830);
                }

            }
        }
    }

    void onDataReceivedBeta(DiskArchive dataStream, int index, byte[] data, boolean cache) {
        if (this.indexDisk == dataStream) {
            if (this.state * 171309828 == 1) {
                throw new RuntimeException();
            } else if (data == null) {
                this.jagNet.enqueueRequest(this, -258905355, -1528481006 * this.archiveId, this.expectedCrc * -236197089, (byte) 0, true, (short) -31854);
            } else {
                crc.reset();
                crc.update(data, 0, data.length);
                int calculatedCrc = (int) crc.getValue();
                if (-1563175827 * this.expectedCrc != calculatedCrc) {
                    this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, -1054504793 * this.expectedCrc, (byte) 0, true, (short) 1148);
                } else {
                    Buffer3 buffer = new Buffer3(ArchiveCompression.decompress(data, -1481760749));
                    int format = buffer.readUnsignedByte(1243338008);
                    if (format == 5 || format == 6) {
                        int entryVersion = 0;
                        if (format >= 6) {
                            entryVersion = buffer.readInt(-369213772);
                        }

                        if (entryVersion != 1787363095 * this.expectedVersion) {
                            this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, this.expectedCrc * -236197089, (byte) 0, true, (short) -21783);
                        } else {
                            this.decodeIndex(data, (byte) -88);
                            this.prepareRequests(-236731366);
                        }
                    } else {
                        throw new RuntimeException(format + "," + -454352404 * this.archiveId + "," + index);
                    }
                }
            }
        } else {
            // As in onDataReceivedAlt, a result for the last queued group without the cache flag
            // sets state before the check.
            if (!cache && index == -1630602065 * this.currentIndex) {
                this.state = -1552054201;
            }

            // Group check identical to onDataReceivedAlt: CRC without the trailing pair, version
            // from the pair, and a re-request only with keepUnloaded or cache.
            if (null != data && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int calculatedCrc = (int) crc.getValue();
                int storedVersion = ((data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8));
                if (this.groupCrcs[index] != calculatedCrc || storedVersion != this.groupVersions[index]) {
                    this.entryLoaded[index] = false;
                    if (this.keepUnloaded || cache) {
                        this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, index, this.groupCrcs[index], (byte) 2, cache, (short) -22604);
                    }

                } else {
                    this.entryLoaded[index] = true;
                    if (cache) {
                        Object entry;
                        if (data == null) {
                            entry = null;
                        } else if (data.length > 136) {
                            AbstractByteCopier container = new DirectByteArrayCopier();
                            container.fillBytes(data, -994274734);
                            entry = container;
                        } else {
                            entry = data;
                        }

                        this.groups[index] = entry;
                    }

                }
            } else {
                this.entryLoaded[index] = false;
                if (this.keepUnloaded || cache) {
                    this.jagNet.enqueueRequest(this, -376104033 * this.archiveId, index, this.groupCrcs[index], (byte) 2, cache, (short) -26927);
                }

            }
        }
    }

    void onDataReceivedGamma(DiskArchive dataStream, int index, byte[] data, boolean cache) {
        // Follows the same steps as onDataReceivedAlt for the index and for groups, so changes to
        // either check must be made in both.
        if (this.indexDisk == dataStream) {
            if (this.state * 201826679 == 1) {
                throw new RuntimeException();
            } else if (data == null) {
                this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, this.expectedCrc * -236197089, (byte) 0, true, (short) -18838);
            } else {
                crc.reset();
                crc.update(data, 0, data.length);
                int calculatedCrc = (int) crc.getValue();
                if (-236197089 * this.expectedCrc != calculatedCrc) {
                    this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, -236197089 * this.expectedCrc, (byte) 0, true, (short) -2295);
                } else {
                    Buffer3 buffer = new Buffer3(ArchiveCompression.decompress(data, 587618933));
                    int format = buffer.readUnsignedByte(1694409936);
                    if (format == 5 || format == 6) {
                        int entryVersion = 0;
                        if (format >= 6) {
                            entryVersion = buffer.readInt(-161842151);
                        }

                        if (entryVersion != 1787363095 * this.expectedVersion) {
                            this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, this.expectedCrc * -236197089, (byte) 0, true, (short) -27967);
                        } else {
                            this.decodeIndex(data, (byte) 38);
                            this.prepareRequests(-586755482);
                        }
                    } else {
                        throw new RuntimeException(format + "," + this.archiveId * 1565244861 + "," + index);
                    }
                }
            }
        } else {
            // The end of the disk pass is detected as in the other handlers: a plain result for
            // the group recorded in currentIndex.
            if (!cache && index == -1630602065 * this.currentIndex) {
                this.state = -1552054201;
            }

            if (null != data && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int calculatedCrc = (int) crc.getValue();
                int storedVersion = ((data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8));
                if (this.groupCrcs[index] != calculatedCrc || storedVersion != this.groupVersions[index]) {
                    this.entryLoaded[index] = false;
                    if (this.keepUnloaded || cache) {
                        this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, index, this.groupCrcs[index], (byte) 2, cache, (short) -2718);
                    }

                } else {
                    this.entryLoaded[index] = true;
                    if (cache) {
                        Object entry;
                        if (data == null) {
                            entry = null;
                        } else if (data.length > 136) {
                            AbstractByteCopier container = new DirectByteArrayCopier();
                            container.fillBytes(data, -994274734);
                            entry = container;
                        } else {
                            entry = data;
                        }

                        this.groups[index] = entry;
                    }

                }
            } else {
                this.entryLoaded[index] = false;
                if (this.keepUnloaded || cache) {
                    this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, index, this.groupCrcs[index], (byte) 2, cache, (short) -32282);
                }

            }
        }
    }

    void onDataReceivedDelta(DiskArchive dataStream, int index, byte[] data, boolean cache) {
        // Same index and group handling as onDataReceivedAlt and onDataReceivedGamma.
        if (this.indexDisk == dataStream) {
            if (this.state * 201826679 == 1) {
                throw new RuntimeException();
            } else if (data == null) {
                this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, this.expectedCrc * -236197089, (byte) 0, true, (short) -18784);
            } else {
                crc.reset();
                crc.update(data, 0, data.length);
                int calculatedCrc = (int) crc.getValue();
                if (-236197089 * this.expectedCrc != calculatedCrc) {
                    this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, -236197089 * this.expectedCrc, (byte) 0, true, (short) -22811);
                } else {
                    Buffer3 buffer = new Buffer3(ArchiveCompression.decompress(data, -114652125));
                    int format = buffer.readUnsignedByte(827428938);
                    if (format == 5 || format == 6) {
                        int entryVersion = 0;
                        if (format >= 6) {
                            entryVersion = buffer.readInt(-1772399006);
                        }

                        if (entryVersion != 1787363095 * this.expectedVersion) {
                            this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, this.expectedCrc * -236197089, (byte) 0, true, (short) -21690);
                        } else {
                            this.decodeIndex(data, (byte) -16);
                            this.prepareRequests(-1486333627);
                        }
                    } else {
                        throw new RuntimeException(format + "," + this.archiveId * 1565244861 + "," + index);
                    }
                }
            }
        } else {
            // state is set for the last queued group before its CRC is checked, so it is set even
            // when that group then fails.
            if (!cache && index == -1630602065 * this.currentIndex) {
                this.state = -1552054201;
            }

            if (null != data && data.length > 2) {
                crc.reset();
                crc.update(data, 0, data.length - 2);
                int calculatedCrc = (int) crc.getValue();
                int storedVersion = ((data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8));
                if (this.groupCrcs[index] != calculatedCrc || storedVersion != this.groupVersions[index]) {
                    this.entryLoaded[index] = false;
                    if (this.keepUnloaded || cache) {
                        this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, index, this.groupCrcs[index], (byte) 2, cache, (short) -131);
                    }

                } else {
                    this.entryLoaded[index] = true;
                    if (cache) {
                        Object entry;
                        if (data == null) {
                            entry = null;
                        } else if (data.length > 136) {
                            AbstractByteCopier container = new DirectByteArrayCopier();
                            container.fillBytes(data, -994274734);
                            entry = container;
                        } else {
                            entry = data;
                        }

                        this.groups[index] = entry;
                    }

                }
            } else {
                this.entryLoaded[index] = false;
                if (this.keepUnloaded || cache) {
                    this.jagNet.enqueueRequest(this, this.archiveId * 1565244861, index, this.groupCrcs[index], (byte) 2, cache, (short) 1440);
                }

            }
        }
    }

    public boolean fileExists(int fileId) {
        // True when the inherited containsFile lookup finds fileId.
        return this.containsFile(fileId, -718424054) != null;
    }

    public boolean isEntryReady(int i) {
        // Reads the disk-check flag directly; it throws if prepareRequests has not built the array
        // or i is out of range.
        return this.entryLoaded[i];
    }

    public ArchiveLoader(DiskArchive disk, DiskArchive indexDisk, ResourceThread jagNet, int archiveId, boolean closeOnError, boolean verifyOnLoad, boolean keepUnloaded, boolean isLocked, boolean prefetchEnabled) {
        super(closeOnError, verifyOnLoad);
        this.isLocked = false;
        this.prefetchEnabled = false;
        this.disk = disk;
        this.indexDisk = indexDisk;
        // Stores the scaled id. The reads in this class mostly turn it back through archiveId *
        // 1565244861, as getIndex does.
        this.archiveId = -1732549227 * archiveId;
        this.keepUnloaded = keepUnloaded;
        this.isLocked = isLocked;
        this.prefetchEnabled = prefetchEnabled;
        this.jagNet = jagNet;
        // Registration comes after every field is set, so the network thread can route results to
        // a fully configured loader.
        this.jagNet.registerHandler(this, this.archiveId * 1565244861, (byte) -50);
        // initArchives is passed the raw constructor argument, not the scaled field.
        initArchives(disk, indexDisk, jagNet, archiveId, closeOnError, verifyOnLoad, keepUnloaded, isLocked, prefetchEnabled);
    }

    public int getPercentRounded() {
        // Same ladder as getProgress: 100 when finished or locked with a state test of 2, 99 once
        // groups exists, otherwise index progress capped at 99.
        if (201826679 * this.state == 1 || (this.isLocked && 2 == this.state * 201826679)) {
            return 100;
        } else if (null != this.groups) {
            return 99;
        } else {
            int progress = this.jagNet.getCurrentProgress(255, this.archiveId * 1565244861, -586556658);
            if (progress >= 100) {
                progress = 99;
            }

            return progress;
        }
    }

    public boolean isCompleted() {
        // Same finished test as isPending.
        return this.state * 201826679 == 1;
    }

    @Override
    int getEntryStatusAlt(int i) {
        // Same result as getEntryStatus: 100 for a group in memory or confirmed on disk, else
        // network progress.
        return this.groups[i] != null ? 100 : (this.entryLoaded[i] ? 100 : this.jagNet.getCurrentProgress(this.archiveId * 1565244861, i, -1296978537));
    }

    void requestEntryAt(int i, int version) {
        // Same as startRequest: it records the expected index CRC and version, then reads the
        // index from indexDisk or downloads it.
        this.expectedCrc = 1642844383 * i;
        this.expectedVersion = 422193319 * version;
        if (this.indexDisk != null) {
            OfferWorldComparator.loadOrRequestData(this.archiveId * 1565244861, this.indexDisk, this, -1206837819);
        } else {
            this.jagNet.enqueueRequest(this, 255, this.archiveId * 1565244861, -236197089 * this.expectedCrc, (byte) 0, true, (short) -4748);
        }

    }

    static int runClientScript(int i, ScriptContext context, boolean useOwnContext, byte dummy) {
        try {
            // Returns 1 when the opcode is handled here and 2 for any opcode not listed. Most
            // branches throw IllegalStateException unless dummy is 3. A pop moves the stack
            // pointer first and reads at the new position; a push moves it and writes one slot
            // below.
            if (3100 == i) {
                // Pops one string and passes it to invokeCommand with 0 and an empty string.
                ScriptOpcodes2.invokeCommand(0, "", ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217], -697463475);
                return 1;
            } else if (3101 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Subtracting 528128242, twice the single-int step 264064121, pops two ints.
                    // They are read at the new pointer and the slot above it and passed to
                    // setAnimation with the local player.
                    ScriptState.intStackPointer -= 528128242;
                    ColorUtils.setAnimation(Client2.localPlayer, ScriptState.intStack[1754226121 * ScriptState.intStackPointer], ScriptState.intStack[1 + 1754226121 * ScriptState.intStackPointer], -776891660);
                    return 1;
                }
            } else if (i == 3103) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Sets stopFlag only when stopRequested is not already set; no stack value is
                    // used.
                    if (!ScriptState.stopRequested) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        ScriptState.stopFlag = true;
                    }

                    return 1;
                }
            } else if (3104 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    String text = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
                    int score = 0;
                    // Text that fails isValidCharSequence sends 0; for example, a string with
                    // letters is sent as 0 and "42" is parsed first.
                    if (WallObject.isValidCharSequence(text, 348767329)) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        score = Skeleton.parseInt(text, -1081828510);
                    }

                    PacketNode message = PackedFlagStack.createPacket(PacketType.NUMBER_INPUT, client.packetWriter.cipher, (short) -129);
                    message.buffer.writeInt(score, 2142830713);
                    client.packetWriter.addNode(message, 1822325794);
                    return 1;
                }
            } else if (i == 3105) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    String text = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
                    PacketNode message = PackedFlagStack.createPacket(PacketType.NAME_INPUT, client.packetWriter.cipher, (short) 15473);
                    // The length byte is one more than the string's length, followed by the
                    // string.
                    message.buffer.writeByte(text.length() + 1, (byte) 15);
                    message.buffer.writeString(text, -81183955);
                    client.packetWriter.addNode(message, 2023968503);
                    return 1;
                }
            } else if (3106 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    String text = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
                    PacketNode message = PackedFlagStack.createPacket(PacketType.STRING_INPUT, client.packetWriter.cipher, (short) -5903);
                    // Same layout as 3105, but sent as a STRING_INPUT packet.
                    message.buffer.writeByte(text.length() + 1, (byte) 122);
                    message.buffer.writeString(text, -46403694);
                    client.packetWriter.addNode(message, 1970785613);
                    return 1;
                }
            } else if (i == 3107) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // The int is popped before the string, since Java evaluates arguments left to
                    // right.
                    GameUtils.sendPlayerOption(ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121],
                            ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217], 1186987746);
                    return 1;
                }
            } else if (3108 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Subtracting 792192363, three times the single-int step, pops three ints: x,
                    // y and a packed component id looked up through sharedCache.
                    ScriptState.intStackPointer -= 792192363;
                    int x = ScriptState.intStack[1754226121 * ScriptState.intStackPointer];
                    int y = ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 1];
                    int componentId = ScriptState.intStack[2 + 1754226121 * ScriptState.intStackPointer];
                    GrandExchangeOffer2.handleMinimapZoom(ArchiveFileLoader.sharedCache.getWidgetByPacked(componentId, -724900246), x, y, (byte) -21);
                    return 1;
                }
            } else if (3109 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops x and y; useOwnContext selects ScriptState.activeComponent, otherwise
                    // ModeType.defaultComponent.
                    ScriptState.intStackPointer -= 528128242;
                    int x = ScriptState.intStack[ScriptState.intStackPointer * 1754226121];
                    int y = ScriptState.intStack[1 + ScriptState.intStackPointer * 1754226121];
                    GrandExchangeOffer2.handleMinimapZoom(useOwnContext ? ScriptState.activeComponent : ModeType.defaultComponent, x, y, (byte) -75);
                    return 1;
                }
            } else if (3110 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    boolean loaded;
                    // Any value other than 1, not just 0, leaves DbTable.loaded false.
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        loaded = true;
                    } else {
                        loaded = false;
                    }

                    DbTable.loaded = loaded;
                    return 1;
                }
            } else if (i == 3111) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    int[] stack = ScriptState.intStack;
                    // Push: the pointer is advanced first, so the value is written one slot below
                    // its new position, 1 when roofs are hidden and 0 otherwise.
                    int slot = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;
                    int value;
                    if (Client.preferences.isRoofsHiddenByte((byte) 0)) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        value = 1;
                    } else {
                        value = 0;
                    }

                    stack[slot] = value;
                    return 1;
                }
            } else if (3112 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ClientPreferences preferences = Client.preferences;
                    boolean hideRoofs;
                    // Pops one int; only 1 turns roof hiding on.
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        hideRoofs = true;
                    } else {
                        hideRoofs = false;
                    }

                    preferences.setHidingRoofsFlag(hideRoofs, (byte) -11);
                    return 1;
                }
            } else if (3113 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops a string and then an int flag and passes both to noOpLog.
                    String text = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
                    boolean enabled;
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    OsrsThreadFactory.noOpLog(text, enabled, false, (byte) -57);
                    return 1;
                }
            } else if (3115 == i) {
                // Has no dummy check; pops one int and sends it as a short in an OPTION_VALUE
                // packet.
                int value = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
                PacketNode message = PackedFlagStack.createPacket(PacketType.OPTION_VALUE, client.packetWriter.cipher, (short) -6181);
                message.buffer.writeShort(value, (byte) -87);
                client.packetWriter.addNode(message, 1690427163);
                return 1;
            } else if (3116 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    int value = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
                    // Subtracting -942754638, twice the single-string step, pops two strings, read
                    // in the order they were pushed.
                    ScriptStackPointers.stringStackPointer -= -942754638;
                    String first = ScriptState.stringStack[1913802217 * ScriptStackPointers.stringStackPointer];
                    String second = ScriptState.stringStack[ScriptStackPointers.stringStackPointer * 1913802217 + 1];
                    // A string longer than 500 characters ends the opcode with nothing sent, but
                    // the int and both strings have already been popped.
                    if (first.length() > 500) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        } else {
                            return 1;
                        }
                    } else if (second.length() > 500) {
                        return 1;
                    } else {
                        PacketNode message = PackedFlagStack.createPacket(PacketType.TEXT_PAIR, client.packetWriter.cipher, (short) -10299);
                        // The size short counts both strings' encoded lengths plus one. The int is
                        // then written with writeIntReversed, followed by the two strings.
                        message.buffer.writeShort(1 + BaseRecord.stringLength(first, (byte) 0) + BaseRecord.stringLength(second, (byte) 0), (byte) -43);
                        message.buffer.writeIntReversed(value, (short) 27158);
                        message.buffer.writeString(first, -38471716);
                        message.buffer.writeString(second, -91773871);
                        client.packetWriter.addNode(message, 1914061998);
                        return 1;
                    }
                }
            } else if (3117 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one int and discards it.
                    ScriptState.intStackPointer -= 264064121;
                    return 1;
                }
            } else if (3118 == i) {
                boolean enabled;
                // Has no dummy check before the pop; sets displayToggle when the popped value is
                // 1.
                if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                    if (dummy != 3) {
                        throw new IllegalStateException();
                    }

                    enabled = true;
                } else {
                    enabled = false;
                }

                client.displayToggle = enabled;
                return 1;
            } else if (i == 3119) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // renderToggle becomes true only for a popped 1.
                    client.renderToggle = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
                    return 1;
                }
            } else if (i == 3120) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        // optionMask is multiplied by -247587981 to read its bits and by
                        // -1145077317 to store them. 3120 sets or clears bit 1: a mask of 0b0100
                        // becomes 0b0101 for a popped 1 and stays 0b0100 for any other value.
                        client.optionMask = -1145077317 * (client.optionMask * -247587981 | 1);
                    } else {
                        client.optionMask = -1145077317 * (-247587981 * client.optionMask & -2);
                    }

                    return 1;
                }
            } else if (i == 3121) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        // Same pattern for bit 2; for example, 0b0101 becomes 0b0111 for a popped
                        // 1, and -3 clears only that bit.
                        client.optionMask = (-247587981 * client.optionMask | 2) * -1145077317;
                    } else {
                        client.optionMask = (-247587981 * client.optionMask & -3) * -1145077317;
                    }

                    return 1;
                }
            } else if (i == 3122) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        // Same pattern for bit 4; -5 clears only that bit.
                        client.optionMask = -1145077317 * (client.optionMask * -247587981 | 4);
                    } else {
                        client.optionMask = (-247587981 * client.optionMask & -5) * -1145077317;
                    }

                    return 1;
                }
            } else if (3123 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        // Same pattern for bit 8; -9 clears only that bit.
                        client.optionMask = -1145077317 * (client.optionMask * -247587981 | 8);
                    } else {
                        client.optionMask = (client.optionMask * -247587981 & -9) * -1145077317;
                    }

                    return 1;
                }
            } else if (3124 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Clears every option bit at once.
                    client.optionMask = 0;
                    return 1;
                }
            } else if (i == 3125) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    boolean enabled;
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    // menuToggle becomes true only for a popped 1.
                    client.menuToggle = enabled;
                    return 1;
                }
            } else if (i == 3126) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // inputToggle becomes true only for a popped 1.
                    client.inputToggle = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
                    return 1;
                }
            } else if (i == 3127) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    boolean enabled;
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    // Passes true to setNetworkFlag only for a popped 1.
                    GameStage.setNetworkFlag(enabled, (byte) 25);
                    return 1;
                }
            } else if (3128 == i) {
                int[] stack = ScriptState.intStack;
                // Has no dummy check on entry; pushes 1 when isClientReady returns true and 0
                // otherwise.
                int slot = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;
                int value;
                if (OfferWorldComparator2.isClientReady((byte) -51)) {
                    if (dummy != 3) {
                        throw new IllegalStateException();
                    }

                    value = 1;
                } else {
                    value = 0;
                }

                stack[slot] = value;
                return 1;
            } else if (3129 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops two ints into positionX and positionY, each scaled by its own constant.
                    ScriptState.intStackPointer -= 528128242;
                    client.positionX = -1687770521 * ScriptState.intStack[ScriptState.intStackPointer * 1754226121];
                    client.positionY = -1047281203 * ScriptState.intStack[1 + ScriptState.intStackPointer * 1754226121];
                    return 1;
                }
            } else if (3130 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops two ints and discards them.
                    ScriptState.intStackPointer -= 528128242;
                    return 1;
                }
            } else if (3131 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one int and discards it.
                    ScriptState.intStackPointer -= 264064121;
                    return 1;
                }
            } else if (i == 3132) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pushes canvasWidth and then instanceCount, so instanceCount ends up on top.
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = client.canvasWidth * 1040296459;
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = WorldMapArea2.instanceCount * -742669757;
                    return 1;
                }
            } else if (i == 3133) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one int and discards it.
                    ScriptState.intStackPointer -= 264064121;
                    return 1;
                }
            } else if (i == 3134) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Handled without touching either stack.
                    return 1;
                }
            } else if (3135 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops two ints and discards them.
                    ScriptState.intStackPointer -= 528128242;
                    return 1;
                }
            } else if (3136 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Sets one selection mode and takes selectionId from the popped int.
                    client.selectionMode = 522626085;
                    client.selectionId = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] * 45599219;
                    return 1;
                }
            } else if (3137 == i) {
                // Has no dummy check; same as 3136 but with a different mode value.
                client.selectionMode = 348417390;
                client.selectionId = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] * 45599219;
                return 1;
            } else if (3138 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Resets selectionMode to 0 and leaves selectionId unchanged.
                    client.selectionMode = 0;
                    return 1;
                }
            } else if (3139 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Sets another mode value and leaves selectionId unchanged.
                    client.selectionMode = 174208695;
                    return 1;
                }
            } else if (3140 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    client.selectionMode = 522626085;
                    int componentId;
                    // Takes the id from a component instead of the stack; useOwnContext picks
                    // ScriptState.activeComponent over ModeType.defaultComponent, as in 3109.
                    if (useOwnContext) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        componentId = ScriptState.activeComponent.id * -917460645;
                    } else {
                        componentId = ModeType.defaultComponent.id * -917460645;
                    }

                    client.selectionId = componentId * 45599219;
                    return 1;
                }
            } else if (3141 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    boolean enabled;
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    // Passes true to setHideUsernameFlag only for a popped 1.
                    Client.preferences.setHideUsernameFlag(enabled, 131184855);
                    return 1;
                }
            } else if (i == 3142) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    int[] stack = ScriptState.intStack;
                    int slot = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;
                    int value;
                    // Pushes 1 when the username is hidden and 0 otherwise.
                    if (Client.preferences.isUsernameHidden((byte) 1)) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        value = 1;
                    } else {
                        value = 0;
                    }

                    stack[slot] = value;
                    return 1;
                }
            } else if (3143 == i) {
                boolean remember;
                // Pops before any dummy check; only a popped 1 keeps the username remembered.
                if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                    if (dummy != 3) {
                        throw new IllegalStateException();
                    }

                    remember = true;
                } else {
                    remember = false;
                }

                client.rememberUsername = remember;
                if (!remember) {
                    if (dummy != 3) {
                        throw new IllegalStateException();
                    }

                    // Turning rememberUsername off also overwrites the stored username with an
                    // empty string.
                    Client.preferences.setUsername("", 1966296262);
                }

                return 1;
            } else if (3144 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    int[] stack = ScriptState.intStack;
                    int slot = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;
                    int value;
                    // Pushes the current rememberUsername as 1 or 0.
                    if (client.rememberUsername) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        value = 1;
                    } else {
                        value = 0;
                    }

                    stack[slot] = value;
                    return 1;
                }
            } else if (i == 3145) {
                // Handled with no effect.
                return 1;
            } else if (3146 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    int enabledValue;
                    if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        enabledValue = 1;
                    } else {
                        enabledValue = 0;
                    }

                    int enabled = enabledValue;
                    ClientPreferences preferences = Client.preferences;
                    // the preference stores the inverse of the script value
                    boolean disabled;
                    if (enabled == 0) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }

                        // For example, a popped 1 gives enabled 1 and disabled false; a popped 0
                        // gives disabled true.
                        disabled = true;
                    } else {
                        disabled = false;
                    }

                    preferences.setTitleMusicDisabledFlag(disabled, -1710532665);
                    return 1;
                }
            } else if (3147 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pushes the inverse of the stored flag: 0 when title music is suppressed, 1
                    // when it is not.
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = Client.preferences.isTitleMusicSuppressed((byte) -33) ? 0 : 1;
                    return 1;
                }
            } else if (i == 3148) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Handled with no effect.
                    return 1;
                }
            } else if (3149 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pushes a constant 0, as 3150, 3151 and 3152 also do.
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (3150 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (3151 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (i == 3152) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (i == 3153) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pushes NameLists.count after scaling.
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = NameLists.count * 184651103;
                    return 1;
                }
            } else if (3154 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pushes the value returned by SystemInfo.readValue.
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SystemInfo.readValue(-2144369700);
                    return 1;
                }
            } else if (i == 3155) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one string and discards it.
                    ScriptStackPointers.stringStackPointer -= -471377319;
                    return 1;
                }
            } else if (i == 3156) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Handled with no effect.
                    return 1;
                }
            } else if (i == 3157) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops two ints and discards them.
                    ScriptState.intStackPointer -= 528128242;
                    return 1;
                }
            } else if (i == 3158) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pushes 0, as 3159 and 3160 also do.
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (i == 3159) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (3160 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (3161 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one int and pushes 0 in its place, so the stack depth stays the same;
                    // 3162 and 3165 do the same.
                    ScriptState.intStackPointer -= 264064121;
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (i == 3162) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStackPointer -= 264064121;
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (3163 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one string and pushes an int 0.
                    ScriptStackPointers.stringStackPointer -= -471377319;
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (i == 3164) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStackPointer -= 264064121;
                    // Subtracting the positive string step moves the pointer opposite to a pop, so
                    // after popping one int this pushes an empty string.
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    return 1;
                }
            } else if (i == 3165) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStackPointer -= 264064121;
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (i == 3166) {
                // Has no dummy check; pops two ints and pushes a single 0.
                ScriptState.intStackPointer -= 528128242;
                ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                return 1;
            } else if (3167 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops two ints and pushes a single 0, like 3166 but with the dummy check.
                    ScriptState.intStackPointer -= 528128242;
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (i == 3168) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStackPointer -= 528128242;
                    // Pops two ints, then pushes nine empty strings, one per line.
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
                    return 1;
                }
            } else if (i == 3169) {
                // Handled with no effect.
                return 1;
            } else if (3170 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pushes 0; 3171 does the same.
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (i == 3171) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (3172 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one int and discards it; 3174 does the same.
                    ScriptState.intStackPointer -= 264064121;
                    return 1;
                }
            } else if (i == 3173) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Replaces the top int with 0.
                    ScriptState.intStackPointer -= 264064121;
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (3174 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptState.intStackPointer -= 264064121;
                    return 1;
                }
            } else if (3175 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pushes 0.
                    ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                    return 1;
                }
            } else if (3176 == i) {
                // Handled with no effect and no dummy check.
                return 1;
            } else if (3177 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    return 1;
                }
            } else if (i == 3178) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one string and discards it; 3180 does the same.
                    ScriptStackPointers.stringStackPointer -= -471377319;
                    return 1;
                }
            } else if (3179 == i) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    return 1;
                }
            } else if (i == 3180) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    ScriptStackPointers.stringStackPointer -= -471377319;
                    return 1;
                }
            } else if (i == 3181) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one int and passes it to applyMusicVolume.
                    ScriptOpcodes.applyMusicVolume(ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121], -990046890);
                    return 1;
                }
            } else if (i == 3182) {
                // Has no dummy check; pushes the value from getVolumeLevel.
                ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = FrameSet.getVolumeLevel(549876396);
                return 1;
            } else if (i == 3189) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                } else {
                    // Pops one int and passes it to setClientCounter.
                    TextureProvider.setClientCounter(ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121], (byte) -116);
                    return 1;
                }
            } else {
                // Opcodes not handled here, such as 3102, 3114 and 3183 to 3188, return 2.
                return 2;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("om.av(").append(')').toString());
        }
    }

    @Override
    void requestEntry(int i) {
        // Raises the priority of group i on the network thread, like the other priority methods.
        jagNet.prioritizeRequest(1565244861 * this.archiveId, i, -1903692468);
    }

    public void initArchives(RSArchiveDisk disk, RSArchiveDisk indexDisk, RSJagNetThread jagNetThread,
            int archiveId, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5) {
        // Only ids 0 to 20 are recorded, replacing any loader already in that slot. Other ids are
        // not recorded, and the store, thread and flag arguments are not read.
        if (archiveId >= 0 && archiveId < 21)
            client.archives[archiveId] = this;
    }

    @Override
    public int getIndex() {
        // Returns the archive id in the form this class passes to the network thread and the disk
        // stores.
        return this.archiveId * 1565244861;
    }
}
