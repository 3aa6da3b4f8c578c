/*
 * Loads an animation's per-slot curve data and applies it to skeleton bones as matrix transforms.
 * The constructor reads a small header from one archive, builds a Skeleton2 table from a second
 * and submits a task to the shared executor. The readFrames methods parse entries, size the
 * primaryFrames and secondaryFrames rows, and split TileTask work across executor futures kept in
 * pendingTasks. Callers poll isLoadingDone or isLoadComplete until the first task and every worker
 * future have finished. The render methods then compose a rotation, a translation matrix and a
 * direct translation on one pooled Matrix4 per call and hand it to the skeleton.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Mutable state is shared between the parsing and applying methods: loadTask and pendingTasks
 * track outstanding work, and each readFrames call replaces both frame arrays, so parsing has to
 * finish before the apply and render methods read them.
 */
public class ModelLoader extends LinkedDualNode {
    /**
     * Rows for every entry whose category is not firstCategory, indexed by slot. The length comes
     * from table.getCapacity, and each row is allocated only when an entry first uses its slot.
     * Null until a readFrames method runs.
     */
    public Curve[][] secondaryFrames = (Curve[][]) null;
    /**
     * Set to true when any parsed entry has category ranged. Nothing in this class resets it, so
     * it stays true across later readFrames calls.
     */
    boolean overlay;
    /**
     * Rows for firstCategory entries, indexed by slot. The apply methods read curves 0–2 as
     * rotation angles, 3–5 as a direct translation and 6–8 as a translation matrix. A null row
     * means the skeleton's defaults are used unchanged.
     */
    Curve[][] primaryFrames = (Curve[][]) null;
    /**
     * Built in the constructor from the data archive and the header count. Its sizes set the
     * lengths of both frame arrays.
     */
    public Skeleton2 table;
    /**
     * Stored as a product. Every reader gets it back through the same 955178619 product, so any
     * new reader must use that expression too.
     */
    int offset = 0;
    /**
     * Futures for the worker ranges submitted by a readFrames method. The polling methods set it
     * back to null once every future has finished, and that null is how completion is recorded.
     */
    List pendingTasks;
    /**
     * Future for the ArchiveManager task submitted in the constructor. The polling methods clear
     * it to null once it reports done.
     */
    Future loadTask;
    /**
     * Holds id multiplied by 971102395. The constructor multiplies it by -2048217997 before using
     * it as an archive key.
     */
    int index;
    public static final int CODE = 82;

    public boolean isOverlay() {
        return this.overlay;
    }

    /**
     * Reads the header file for this id: an unsigned short frame id, then an unsigned byte count.
     * flag decides whether count is the first or the second argument to dataArchive.getFile, with
     * 0 in the other position. Loading continues on the shared executor, so the object is returned
     * before loading ends.
     */
    ModelLoader(Archive indexArchive, Archive dataArchive, int id, boolean flag) {
        this.index = id * 971102395;
        // The key is split into two 16-bit halves: a product of 0x00030005 gives 3 as the first
        // argument and 5 as the second. Masking with 0xffff after the shift keeps a negative
        // product from sign-extending into the first argument.
        byte[] header = indexArchive.getFile((this.index * -2048217997 >> 16 & '\uffff'), this.index * -2048217997 & '\uffff', -1721014985);
        Buffer3 buffer = new Buffer3(header);
        int frameId = buffer.readUnsignedShort(-87200098);
        int count = buffer.readUnsignedByte(-532849708);
        byte[] data;
        if(flag) {
            data = dataArchive.getFile(0, count, (byte) 23);
        } else {
            data = dataArchive.getFile(count, 0, (byte) 119);
        }

        this.table = new Skeleton2(count, data);
        // Must exist before the submit below, because the readFrames methods append worker futures
        // to this list.
        this.pendingTasks = new ArrayList();
        this.loadTask = UnitPriceComparator.executor.submit(new ArchiveManager(this, buffer, frameId));
    }

    /**
     * Parses the frame header and entries from buffer, then splits the resulting TileTask array
     * across the executor. guard must equal -883395869; any other value throws
     * IllegalStateException on the first entry. Any RuntimeException, including a slot past an
     * array's end, is rethrown through SpotAnimation.wrapException with a fixed tag.
     */
    void readFrames(Buffer3 buffer, int version, int guard) {
        try {
            // Two leading bytes are read and discarded. They still have to be consumed so the
            // fields after them line up.
            buffer.readUnsignedByte(-1657423869);
            buffer.readUnsignedByte(-1863165515);
            // The raw unsigned short, from 0 to 65535, is stored multiplied, as the field comment
            // requires.
            this.offset = buffer.readUnsignedShort(1498979317) * -1038331725;
            // The entry count is a single unsigned byte, so one call handles at most 255 entries.
            int count = buffer.readUnsignedByte(-1713203050);
            // Both arrays are replaced on every call, which drops the rows from any earlier parse.
            this.primaryFrames = new Curve[this.table.getExtraAt(1746723062).getLength(1286921639)][];
            this.secondaryFrames = new Curve[this.table.getCapacity(-1917649997)][];
            // One task per entry. The split below gives each worker a range of indices into this
            // shared array.
            TileTask[] tasks = new TileTask[count];

            for(int i = 0; i < count; ++i) {
                if(guard != -883395869) {
                    throw new IllegalStateException();
                }

                // Each entry's fields must be read in this order, because decodeBuffer consumes
                // the curve's bytes right after them.
                int categoryId = buffer.readUnsignedShort(-172730032);
                // The id is looked up among six SkillCategory values. An id that matches none
                // falls back to SkillCategory.none instead of failing.
                SkillCategory foundCategory = (SkillCategory)PacketStrings.findNodeById(new SkillCategory[]{SkillCategory.none, SkillCategory.firstCategory, SkillCategory.melee, SkillCategory.magic, SkillCategory.ranged, SkillCategory.summoning}, categoryId, (byte) 0);
                if(null == foundCategory) {
                    if(guard != -883395869) {
                        return;
                    }

                    foundCategory = SkillCategory.none;
                }

                SkillCategory category = foundCategory;
                // slot ranges from 0 to 255 and indexes the chosen frames array directly. A slot
                // at or past that array's length throws ArrayIndexOutOfBoundsException.
                int slot = buffer.readUnsignedByte((byte) 14);
                int typeId = buffer.readUnsignedShort(1470731050);
                // An unknown type id falls back to SlotType.ENUM_0.
                SlotType foundType = (SlotType)PacketStrings.findNodeById(SlotType.values(), typeId, (byte) 0);
                if(null == foundType) {
                    if(guard != -883395869) {
                        throw new IllegalStateException();
                    }

                    foundType = SlotType.ENUM_0;
                }

                SlotType type = foundType;
                Curve curve = new Curve();
                curve.decodeBuffer(buffer, version, (byte) -26);
                // The decoded curve is not written into the frames row here. The TileTask carries
                // curve, category, type and slot to a worker.
                tasks[i] = new TileTask(this, curve, category, type, slot);
                // The category decides the row size. That size is used only when this slot's row
                // is still null.
                int size = category.getBaseCost((byte) 91);
                Curve[][] frames;
                // firstCategory entries go to primaryFrames, the only array the apply methods
                // read. Every other category goes to secondaryFrames.
                if(SkillCategory.firstCategory == category) {
                    if(guard != -883395869) {
                        throw new IllegalStateException();
                    }

                    frames = this.primaryFrames;
                } else {
                    frames = this.secondaryFrames;
                }

                // Within one array, rows are allocated once per slot. If two entries share a slot,
                // the first entry's category sets the row length and later entries reuse that row.
                if(null == frames[slot]) {
                    if(guard != -883395869) {
                        throw new IllegalStateException();
                    }

                    frames[slot] = new Curve[size];
                }

                if(category == SkillCategory.ranged) {
                    if(guard != -883395869) {
                        throw new IllegalStateException();
                    }

                    this.overlay = true;
                }
            }

            // Split the tasks into nearly equal ranges, one per worker
            int perWorker = count / (SystemInfo.processorCount * 1238683605);
            // The first remainder workers each take one extra task. With 10 tasks and 4 workers,
            // perWorker is 2 and remainder is 2, giving the ranges [0,3), [3,6), [6,8) and [8,10).
            int remainder = count % (1238683605 * SystemInfo.processorCount);
            int end = 0;

            // The loop bound is the same worker count used in the division, so the ranges add up
            // exactly to count and the last one ends at count.
            for(int worker = 0; worker < 1238683605 * SystemInfo.processorCount; ++worker) {
                if(guard != -883395869) {
                    throw new IllegalStateException();
                }

                int start = end;
                end += perWorker;
                if(remainder > 0) {
                    if(guard != -883395869) {
                        throw new IllegalStateException();
                    }

                    ++end;
                    --remainder;
                }

                // An empty range means every task has already been assigned. With 3 tasks and 4
                // workers the fourth range is [3,3) and the loop stops. With 0 tasks, nothing is
                // submitted.
                if(start == end) {
                    if(guard != -883395869) {
                        throw new IllegalStateException();
                    }
                    break;
                }

                // Each worker receives the whole array plus its half-open range. The future is
                // kept so the polling methods can wait on it.
                this.pendingTasks.add(UnitPriceComparator.executor.submit(new CameraConstants(this, start, end, tasks)));
            }

        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "fc.aw(" + ')');
        }
    }

    /**
     * Writes the translation straight into elements 12, 13 and 14, replacing what the matrix held
     * there instead of multiplying. Each axis starts from the skeleton's getBoneOffset value and
     * is replaced by curve 3, 4 or 5 of the slot's primary row, sampled at frame, when that curve
     * exists.
     */
    void applyTranslation(Matrix4 matrix, int slot, Skeleton skeleton, int frame) {
        float[] defaults = skeleton.getBoneOffset(955178619 * this.offset, 1803994351);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        // A null row, meaning no firstCategory entry used this slot, keeps all three defaults. A
        // null curve keeps only its own axis's default. Indices 3 to 5 are read, so a non-null row
        // needs at least six entries.
        if(this.primaryFrames[slot] != null) {
            Curve curveX = this.primaryFrames[slot][3];
            Curve curveY = this.primaryFrames[slot][4];
            Curve curveZ = this.primaryFrames[slot][5];
            if(curveX != null) {
                x = curveX.getSampleAt(frame, 881094522);
            }

            if(null != curveY) {
                y = curveY.getSampleAt(frame, -580072464);
            }

            if(null != curveZ) {
                z = curveZ.getSampleAt(frame, -824044695);
            }
        }

        matrix.elements[12] = x;
        matrix.elements[13] = y;
        matrix.elements[14] = z;
    }

    /**
     * Returns the decoded offset. b is not used.
     */
    public int getOffset(byte b) {
        try {
            return 955178619 * this.offset;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "fc.ai(" + ')');
        }
    }

    /**
     * Returns overlay. b is not used.
     */
    public boolean isOverlayChecked(byte b) {
        try {
            return this.overlay;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "fc.ar(" + ')');
        }
    }

    /**
     * Same parsing and worker split as readFrames, but with no guard argument and no exception
     * wrapping, so a bad slot throws straight to the caller.
     */
    void readFramesCompact(Buffer3 buffer, int version) {
        buffer.readUnsignedByte(385423408);
        buffer.readUnsignedByte(-1931961668);
        this.offset = buffer.readUnsignedShort(-259311366) * -1038331725;
        int count = buffer.readUnsignedByte(57519579);
        this.primaryFrames = new Curve[this.table.getExtraAt(1746723062).getLength(1286921639)][];
        this.secondaryFrames = new Curve[this.table.getCapacity(-44195722)][];
        TileTask[] tasks = new TileTask[count];

        for(int i = 0; i < count; ++i) {
            int categoryId = buffer.readUnsignedShort(1306727449);
            SkillCategory foundCategory = (SkillCategory)PacketStrings.findNodeById(new SkillCategory[]{SkillCategory.none, SkillCategory.firstCategory, SkillCategory.melee, SkillCategory.magic, SkillCategory.ranged, SkillCategory.summoning}, categoryId, (byte) 0);
            if(null == foundCategory) {
                foundCategory = SkillCategory.none;
            }

            SkillCategory category = foundCategory;
            int slot = buffer.readUnsignedByte((byte) -41);
            int typeId = buffer.readUnsignedShort(-131368179);
            SlotType foundType = (SlotType)PacketStrings.findNodeById(SlotType.values(), typeId, (byte) 0);
            if(null == foundType) {
                foundType = SlotType.ENUM_0;
            }

            SlotType type = foundType;
            Curve curve = new Curve();
            curve.decodeBuffer(buffer, version, (byte) -20);
            tasks[i] = new TileTask(this, curve, category, type, slot);
            // With this category's row size, an entry whose slot already has a row of a different
            // length keeps the existing row.
            int size = category.getBaseCost((byte) -2);
            Curve[][] frames;
            if(SkillCategory.firstCategory == category) {
                frames = this.primaryFrames;
            } else {
                frames = this.secondaryFrames;
            }

            if(null == frames[slot]) {
                frames[slot] = new Curve[size];
            }

            if(category == SkillCategory.ranged) {
                this.overlay = true;
            }
        }

        // With 1 task, perWorker is 0 and remainder is 1, so only [0,1) is submitted before the
        // empty second range ends the loop.
        int perWorker = count / (SystemInfo.processorCount * 1238683605);
        int remainder = count % (1238683605 * SystemInfo.processorCount);
        int end = 0;

        for(int worker = 0; worker < 1238683605 * SystemInfo.processorCount; ++worker) {
            int start = end;
            end += perWorker;
            if(remainder > 0) {
                ++end;
                --remainder;
            }

            if(start == end) {
                break;
            }

            this.pendingTasks.add(UnitPriceComparator.executor.submit(new CameraConstants(this, start, end, tasks)));
        }

    }

    /**
     * Gives the same result as applyTranslation, but guard must be greater than 14. A smaller
     * value throws IllegalStateException as soon as the slot has a primary row. With a null row
     * the guard is never checked and the defaults are written. The render methods pass 52, 48 and
     * 121.
     */
    void applyTranslationChecked(Matrix4 matrix, int slot, Skeleton skeleton, int frame, byte guard) {
        try {
            float[] defaults = skeleton.getBoneOffset(955178619 * this.offset, 2027097190);
            float x = defaults[0];
            float y = defaults[1];
            float z = defaults[2];
            if(this.primaryFrames[slot] != null) {
                if(guard <= 14) {
                    throw new IllegalStateException();
                }

                Curve curveX = this.primaryFrames[slot][3];
                Curve curveY = this.primaryFrames[slot][4];
                Curve curveZ = this.primaryFrames[slot][5];
                if(curveX != null) {
                    if(guard <= 14) {
                        throw new IllegalStateException();
                    }

                    x = curveX.getSampleAt(frame, 167378647);
                }

                if(null != curveY) {
                    if(guard <= 14) {
                        throw new IllegalStateException();
                    }

                    y = curveY.getSampleAt(frame, 326261623);
                }

                if(null != curveZ) {
                    if(guard <= 14) {
                        throw new IllegalStateException();
                    }

                    z = curveZ.getSampleAt(frame, -1268316844);
                }
            }

            // The render methods call this step last, so these three elements end up holding
            // exactly these values whatever the earlier steps left there.
            matrix.elements[12] = x;
            matrix.elements[13] = y;
            matrix.elements[14] = z;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "fc.az(" + ')');
        }
    }

    /**
     * Builds one bone transform for slot at frame on a pooled matrix: the rotation first, then the
     * translation matrix from curves 6 to 8, then the direct translation. Each guard value passed
     * here lets its step run. ignored and b are unused.
     */
    public void render(int frame, Skeleton skeleton, int slot, int ignored, byte b) {
        try {
            Matrix4 transform = ClanUserComparator.pollInstance((byte) 111);
            this.applyRotationChecked(transform, slot, skeleton, frame, 1394144447);
            this.applyAuxTransform(transform, slot, skeleton, frame, 492204297);
            this.applyTranslationChecked(transform, slot, skeleton, frame, (byte) 52);
            // The skeleton receives the finished transform before the matrix goes back to the
            // pool.
            skeleton.setRootBone(transform, -618236681);
            transform.release(-1360027663);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "fc.as(" + ')');
        }
    }

    /**
     * Non-blocking poll. It returns false while the constructor's task or any worker future is
     * unfinished, and true once all have ended; by then both fields are null, so later calls
     * return true at once. guard must be above 65535, otherwise most paths throw
     * IllegalStateException, including the first pass of the loop.
     */
    public boolean isLoadComplete(int guard) {
        try {
            // If loadTask is null but pendingTasks is not, control falls through to the scan of
            // pendingTasks below.
            if(null == this.loadTask) {
                if(guard <= 65535) {
                    throw new IllegalStateException();
                }

                if(this.pendingTasks == null) {
                    if(guard <= 65535) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            if(null != this.loadTask) {
                if(!this.loadTask.isDone()) {
                    if(guard <= 65535) {
                        throw new IllegalStateException();
                    }

                    return false;
                }

                // Cleared so later polls skip it. The worker futures are inspected only after this
                // task is done.
                this.loadTask = null;
            }

            boolean allDone = true;

            for(int i = 0; i < this.pendingTasks.size(); ++i) {
                if(guard <= 65535) {
                    throw new IllegalStateException();
                }

                if(!((Future)this.pendingTasks.get(i)).isDone()) {
                    if(guard <= 65535) {
                        throw new IllegalStateException();
                    }

                    allDone = false;
                } else {
                    // A finished future is removed and i is stepped back, so the element that
                    // shifts into this index is still checked; unfinished futures stay for the
                    // next poll. One pass over [done, pending, done] leaves [pending].
                    this.pendingTasks.remove(i);
                    --i;
                }
            }

            if(!allDone) {
                if(guard <= 65535) {
                    throw new IllegalStateException();
                }

                return false;
            }

            // Setting the list to null records completion. Together with a null loadTask, it makes
            // the first branch return true on later calls.
            this.pendingTasks = null;
            return true;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "fc.al(" + ')');
        }
    }

    /**
     * Identical to readFramesCompact: the same field order, fallbacks, row allocation and worker
     * split.
     */
    void readFramesWide(Buffer3 buffer, int version) {
        buffer.readUnsignedByte(140966661);
        buffer.readUnsignedByte(941503867);
        this.offset = buffer.readUnsignedShort(-292821220) * -1038331725;
        int count = buffer.readUnsignedByte(26721798);
        this.primaryFrames = new Curve[this.table.getExtraAt(1746723062).getLength(1286921639)][];
        this.secondaryFrames = new Curve[this.table.getCapacity(-88405178)][];
        TileTask[] tasks = new TileTask[count];

        for(int i = 0; i < count; ++i) {
            int categoryId = buffer.readUnsignedShort(1907378771);
            SkillCategory foundCategory = (SkillCategory)PacketStrings.findNodeById(new SkillCategory[]{SkillCategory.none, SkillCategory.firstCategory, SkillCategory.melee, SkillCategory.magic, SkillCategory.ranged, SkillCategory.summoning}, categoryId, (byte) 0);
            if(null == foundCategory) {
                foundCategory = SkillCategory.none;
            }

            SkillCategory category = foundCategory;
            int slot = buffer.readUnsignedByte((byte) 45);
            int typeId = buffer.readUnsignedShort(1343621645);
            SlotType foundType = (SlotType)PacketStrings.findNodeById(SlotType.values(), typeId, (byte) 0);
            if(null == foundType) {
                foundType = SlotType.ENUM_0;
            }

            SlotType type = foundType;
            Curve curve = new Curve();
            curve.decodeBuffer(buffer, version, (byte) 21);
            tasks[i] = new TileTask(this, curve, category, type, slot);
            int size = category.getBaseCost((byte) -87);
            Curve[][] frames;
            if(SkillCategory.firstCategory == category) {
                frames = this.primaryFrames;
            } else {
                frames = this.secondaryFrames;
            }

            if(null == frames[slot]) {
                frames[slot] = new Curve[size];
            }

            if(category == SkillCategory.ranged) {
                this.overlay = true;
            }
        }

        int perWorker = count / (SystemInfo.processorCount * 1238683605);
        int remainder = count % (1238683605 * SystemInfo.processorCount);
        int end = 0;

        for(int worker = 0; worker < 1238683605 * SystemInfo.processorCount; ++worker) {
            int start = end;
            end += perWorker;
            if(remainder > 0) {
                ++end;
                --remainder;
            }

            if(start == end) {
                break;
            }

            this.pendingTasks.add(UnitPriceComparator.executor.submit(new CameraConstants(this, start, end, tasks)));
        }

    }

    /**
     * Same as readFramesCompact. It must run while pendingTasks is still non-null, that is, before
     * a poll has reported completion; otherwise the add at the end throws NullPointerException.
     */
    void readFramesTiled(Buffer3 buffer, int version) {
        buffer.readUnsignedByte(-1809881037);
        buffer.readUnsignedByte(-1400798114);
        this.offset = buffer.readUnsignedShort(286591290) * -1038331725;
        int count = buffer.readUnsignedByte(-917700150);
        this.primaryFrames = new Curve[this.table.getExtraAt(1746723062).getLength(1286921639)][];
        this.secondaryFrames = new Curve[this.table.getCapacity(-1462353609)][];
        TileTask[] tasks = new TileTask[count];

        for(int i = 0; i < count; ++i) {
            int categoryId = buffer.readUnsignedShort(1601419429);
            SkillCategory foundCategory = (SkillCategory)PacketStrings.findNodeById(new SkillCategory[]{SkillCategory.none, SkillCategory.firstCategory, SkillCategory.melee, SkillCategory.magic, SkillCategory.ranged, SkillCategory.summoning}, categoryId, (byte) 0);
            if(null == foundCategory) {
                foundCategory = SkillCategory.none;
            }

            SkillCategory category = foundCategory;
            int slot = buffer.readUnsignedByte((byte) -4);
            int typeId = buffer.readUnsignedShort(1475112663);
            SlotType foundType = (SlotType)PacketStrings.findNodeById(SlotType.values(), typeId, (byte) 0);
            if(null == foundType) {
                foundType = SlotType.ENUM_0;
            }

            SlotType type = foundType;
            Curve curve = new Curve();
            curve.decodeBuffer(buffer, version, (byte) 83);
            tasks[i] = new TileTask(this, curve, category, type, slot);
            int size = category.getBaseCost((byte) -22);
            Curve[][] frames;
            if(SkillCategory.firstCategory == category) {
                frames = this.primaryFrames;
            } else {
                frames = this.secondaryFrames;
            }

            if(null == frames[slot]) {
                frames[slot] = new Curve[size];
            }

            if(category == SkillCategory.ranged) {
                this.overlay = true;
            }
        }

        int perWorker = count / (SystemInfo.processorCount * 1238683605);
        int remainder = count % (1238683605 * SystemInfo.processorCount);
        int end = 0;

        for(int worker = 0; worker < 1238683605 * SystemInfo.processorCount; ++worker) {
            int start = end;
            end += perWorker;
            if(remainder > 0) {
                ++end;
                --remainder;
            }

            if(start == end) {
                break;
            }

            this.pendingTasks.add(UnitPriceComparator.executor.submit(new CameraConstants(this, start, end, tasks)));
        }

    }

    /**
     * Same polling as isLoadComplete, without the guard. The first check returns true at once
     * after everything has finished. Otherwise loadTask must be done before any worker future is
     * inspected.
     */
    public boolean isLoadingDone() {
        if(null == this.loadTask && this.pendingTasks == null) {
            return true;
        } else {
            if(null != this.loadTask) {
                if(!this.loadTask.isDone()) {
                    return false;
                }

                this.loadTask = null;
            }

            boolean allDone = true;

            for(int i = 0; i < this.pendingTasks.size(); ++i) {
                if(!((Future)this.pendingTasks.get(i)).isDone()) {
                    allDone = false;
                } else {
                    this.pendingTasks.remove(i);
                    --i;
                }
            }

            // Returns false while any future is still running. The finished ones have already been
            // removed, so the next poll checks fewer.
            if(!allDone) {
                return false;
            } else {
                this.pendingTasks = null;
                return true;
            }
        }
    }

    /**
     * Returns the same decoded value as getOffset, which is the index passed to the skeleton's
     * default lookups.
     */
    public int getStride() {
        return 955178619 * this.offset;
    }

    /**
     * Multiplies matrix by a translation built from curves 6, 7 and 8 of the slot's primary row,
     * defaulting each axis to getBoneScaleD. guard must not be 269987312: once the slot has a
     * primary row, that value makes the method return without touching matrix, or throw.
     */
    void applyAuxTransform(Matrix4 matrix, int slot, Skeleton skeleton, int frame, int guard) {
        try {
            float[] defaults = skeleton.getBoneScaleD(this.offset * 955178619, (byte) -29);
            float x = defaults[0];
            float y = defaults[1];
            float z = defaults[2];
            // Indices 6 to 8 are read, so a non-null row must hold at least nine entries.
            if(null != this.primaryFrames[slot]) {
                if(guard == 269987312) {
                    return;
                }

                Curve curveX = this.primaryFrames[slot][6];
                Curve curveY = this.primaryFrames[slot][7];
                Curve curveZ = this.primaryFrames[slot][8];
                if(curveX != null) {
                    if(guard == 269987312) {
                        throw new IllegalStateException();
                    }

                    x = curveX.getSampleAt(frame, 2082883644);
                }

                if(null != curveY) {
                    y = curveY.getSampleAt(frame, -162852844);
                }

                if(null != curveZ) {
                    if(guard == 269987312) {
                        return;
                    }

                    z = curveZ.getSampleAt(frame, -937661268);
                }
            }

            // The temporary matrix comes from the pool and is released right after the multiply,
            // so no reference to it may be kept.
            Matrix4 translation = ClanUserComparator.pollInstance((byte) 83);
            translation.setTranslation(x, y, z, (byte) 43);
            matrix.multiply(translation, -1340962385);
            translation.release(1555409257);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "fc.ao(" + ')');
        }
    }

    /**
     * Like isOverlay and hasOverlayFrames, returns true only if some parsed entry had category
     * ranged.
     */
    public boolean isOverlayReady() {
        return this.overlay;
    }

    // Standard normal probability density
    static double gaussian(double x) {
        try {
            return Math.exp(x * -x / 2.0D) / Math.sqrt(6.283185307179586D);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "fc.aq(" + ')');
        }
    }

    /**
     * Same steps as render, without exception wrapping. The guard values passed here let every
     * step run.
     */
    public void renderPlain(int frame, Skeleton skeleton, int slot, int ignored) {
        Matrix4 transform = ClanUserComparator.pollInstance((byte) 62);
        this.applyRotationChecked(transform, slot, skeleton, frame, 1394144447);
        this.applyAuxTransform(transform, slot, skeleton, frame, -1110221207);
        this.applyTranslationChecked(transform, slot, skeleton, frame, (byte) 48);
        skeleton.setRootBone(transform, -2094959210);
        transform.release(-1728738034);
    }

    /**
     * Produces the same transform as renderPlain: each guard passes, and the translation step
     * writes elements 12 to 14 last.
     */
    public void renderAlt(int frame, Skeleton skeleton, int slot, int ignored) {
        Matrix4 transform = ClanUserComparator.pollInstance((byte) 104);
        this.applyRotationChecked(transform, slot, skeleton, frame, 1394144447);
        this.applyAuxTransform(transform, slot, skeleton, frame, -134861477);
        this.applyTranslationChecked(transform, slot, skeleton, frame, (byte) 121);
        skeleton.setRootBone(transform, -244882449);
        transform.release(-2116093415);
    }

    public boolean hasOverlayFrames() {
        return this.overlay;
    }

    /**
     * Builds three axis-angle quaternions from curves 0, 1 and 2, or from the skeleton's
     * getBoneMatrixC defaults. It multiplies them into one pooled quaternion in the order Z, X, Y,
     * converts the result to a matrix and multiplies that into matrix. Quaternion products do not
     * commute, so reordering the three multiply calls changes the rotation.
     */
    void applyRotation(Matrix4 matrix, int slot, Skeleton skeleton, int frame) {
        float[] defaults = skeleton.getBoneMatrixC(955178619 * this.offset, 54114080);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if(null != this.primaryFrames[slot]) {
            Curve curveX = this.primaryFrames[slot][0];
            Curve curveY = this.primaryFrames[slot][1];
            Curve curveZ = this.primaryFrames[slot][2];
            if(null != curveX) {
                x = curveX.getSampleAt(frame, 985976963);
            }

            if(null != curveY) {
                y = curveY.getSampleAt(frame, -83111507);
            }

            if(curveZ != null) {
                z = curveZ.getSampleAt(frame, 1878600260);
            }
        }

        // The four quaternions and the rotation matrix all come from pools and are returned at the
        // end, after the final multiply has used them.
        Quaternion rotX = BitUtil.obtainFromPool(899894688);
        rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, -717991233);
        Quaternion rotY = BitUtil.obtainFromPool(49718808);
        rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 1076779234);
        Quaternion rotZ = BitUtil.obtainFromPool(1984710723);
        rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, 486094128);
        Quaternion rotation = BitUtil.obtainFromPool(1479356348);
        rotation.multiply(rotZ, 1990416396);
        rotation.multiply(rotX, 1990416396);
        rotation.multiply(rotY, 1990416396);
        Matrix4 rotationMatrix = ClanUserComparator.pollInstance((byte) 124);
        rotationMatrix.setFromQuaternion(rotation, 1940634566);
        matrix.multiply(rotationMatrix, -1334364049);
        rotX.recycle((byte) 0);
        rotY.recycle((byte) 0);
        rotZ.recycle((byte) 0);
        rotation.recycle((byte) 0);
        rotationMatrix.release(-1084628453);
    }

    /**
     * Same as applyRotation, but guard must be 1394144447. With another value and a non-null
     * primary row, it returns before rotating or throws. A null row skips the guard check and
     * applies the default rotation.
     */
    void applyRotationChecked(Matrix4 matrix, int slot, Skeleton skeleton, int frame, int guard) {
        try {
            float[] defaults = skeleton.getBoneMatrixC(955178619 * this.offset, -20472245);
            float x = defaults[0];
            float y = defaults[1];
            float z = defaults[2];
            if(null != this.primaryFrames[slot]) {
                if(guard != 1394144447) {
                    return;
                }

                Curve curveX = this.primaryFrames[slot][0];
                Curve curveY = this.primaryFrames[slot][1];
                Curve curveZ = this.primaryFrames[slot][2];
                if(null != curveX) {
                    x = curveX.getSampleAt(frame, 140627473);
                }

                if(null != curveY) {
                    if(guard != 1394144447) {
                        return;
                    }

                    y = curveY.getSampleAt(frame, 920300921);
                }

                if(curveZ != null) {
                    if(guard != 1394144447) {
                        throw new IllegalStateException();
                    }

                    z = curveZ.getSampleAt(frame, -172121367);
                }
            }

            Quaternion rotX = BitUtil.obtainFromPool(1898243774);
            rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, -1089175706);
            Quaternion rotY = BitUtil.obtainFromPool(2097501043);
            rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 2109122394);
            Quaternion rotZ = BitUtil.obtainFromPool(336660423);
            rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, -303202288);
            Quaternion rotation = BitUtil.obtainFromPool(1435395753);
            rotation.multiply(rotZ, 1990416396);
            rotation.multiply(rotX, 1990416396);
            rotation.multiply(rotY, 1990416396);
            Matrix4 rotationMatrix = ClanUserComparator.pollInstance((byte) 114);
            rotationMatrix.setFromQuaternion(rotation, 395557333);
            matrix.multiply(rotationMatrix, -381659579);
            rotX.recycle((byte) 0);
            rotY.recycle((byte) 0);
            rotZ.recycle((byte) 0);
            rotation.recycle((byte) 0);
            rotationMatrix.release(1689572764);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "fc.aa(" + ')');
        }
    }

    /**
     * Identical to applyTranslation: curves 3 to 5 over the getBoneOffset defaults, written into
     * elements 12 to 14.
     */
    void applyTranslate(Matrix4 matrix, int slot, Skeleton skeleton, int frame) {
        float[] defaults = skeleton.getBoneOffset(955178619 * this.offset, 1857783879);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if(this.primaryFrames[slot] != null) {
            Curve curveX = this.primaryFrames[slot][3];
            Curve curveY = this.primaryFrames[slot][4];
            Curve curveZ = this.primaryFrames[slot][5];
            if(curveX != null) {
                x = curveX.getSampleAt(frame, 1497579102);
            }

            if(null != curveY) {
                y = curveY.getSampleAt(frame, -701915970);
            }

            if(null != curveZ) {
                z = curveZ.getSampleAt(frame, -532247907);
            }
        }

        matrix.elements[12] = x;
        matrix.elements[13] = y;
        matrix.elements[14] = z;
    }

    /**
     * Writes the same values as applyTranslation: curves 3 to 5, or the getBoneOffset defaults, go
     * straight into elements 12, 13 and 14 with no multiply.
     */
    void applyScale(Matrix4 matrix, int slot, Skeleton skeleton, int frame) {
        float[] defaults = skeleton.getBoneOffset(955178619 * this.offset, 1844983208);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if(this.primaryFrames[slot] != null) {
            Curve curveX = this.primaryFrames[slot][3];
            Curve curveY = this.primaryFrames[slot][4];
            Curve curveZ = this.primaryFrames[slot][5];
            if(curveX != null) {
                x = curveX.getSampleAt(frame, 1546526583);
            }

            if(null != curveY) {
                y = curveY.getSampleAt(frame, 1678232091);
            }

            if(null != curveZ) {
                z = curveZ.getSampleAt(frame, 1985634604);
            }
        }

        matrix.elements[12] = x;
        matrix.elements[13] = y;
        matrix.elements[14] = z;
    }

    /**
     * Same as applyAuxTransform without the guard: a translation from curves 6 to 8 over the
     * getBoneScaleD defaults, multiplied into matrix through a pooled temporary.
     */
    void applyAuxTranslate(Matrix4 matrix, int slot, Skeleton skeleton, int frame) {
        float[] defaults = skeleton.getBoneScaleD(this.offset * 955178619, (byte) 37);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if(null != this.primaryFrames[slot]) {
            Curve curveX = this.primaryFrames[slot][6];
            Curve curveY = this.primaryFrames[slot][7];
            Curve curveZ = this.primaryFrames[slot][8];
            if(curveX != null) {
                x = curveX.getSampleAt(frame, -490101929);
            }

            if(null != curveY) {
                y = curveY.getSampleAt(frame, 1320069365);
            }

            if(null != curveZ) {
                z = curveZ.getSampleAt(frame, 1214266408);
            }
        }

        Matrix4 translation = ClanUserComparator.pollInstance((byte) 71);
        translation.setTranslation(x, y, z, (byte) 43);
        matrix.multiply(translation, 109741212);
        translation.release(118697958);
    }

    /**
     * Produces the same multiply as applyAuxTranslate. The three values go through setTranslation
     * on the temporary matrix.
     */
    void applyAuxScale(Matrix4 matrix, int slot, Skeleton skeleton, int frame) {
        float[] defaults = skeleton.getBoneScaleD(this.offset * 955178619, (byte) -9);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if(null != this.primaryFrames[slot]) {
            Curve curveX = this.primaryFrames[slot][6];
            Curve curveY = this.primaryFrames[slot][7];
            Curve curveZ = this.primaryFrames[slot][8];
            if(curveX != null) {
                x = curveX.getSampleAt(frame, 579058257);
            }

            if(null != curveY) {
                y = curveY.getSampleAt(frame, 811415962);
            }

            if(null != curveZ) {
                z = curveZ.getSampleAt(frame, -75109655);
            }
        }

        Matrix4 translation = ClanUserComparator.pollInstance((byte) 92);
        translation.setTranslation(x, y, z, (byte) 43);
        matrix.multiply(translation, -560337502);
        translation.release(1036680748);
    }

    /**
     * Same rotation as applyRotation: curves 0 to 2 over the getBoneMatrixC defaults, combined in
     * the order Z, X, Y, then multiplied into matrix.
     */
    void applyAuxRotation(Matrix4 matrix, int slot, Skeleton skeleton, int frame) {
        float[] defaults = skeleton.getBoneMatrixC(955178619 * this.offset, -207667891);
        float x = defaults[0];
        float y = defaults[1];
        float z = defaults[2];
        if(null != this.primaryFrames[slot]) {
            Curve curveX = this.primaryFrames[slot][0];
            Curve curveY = this.primaryFrames[slot][1];
            Curve curveZ = this.primaryFrames[slot][2];
            if(null != curveX) {
                x = curveX.getSampleAt(frame, -125337918);
            }

            if(null != curveY) {
                y = curveY.getSampleAt(frame, -997369111);
            }

            if(curveZ != null) {
                z = curveZ.getSampleAt(frame, 1497084048);
            }
        }

        Quaternion rotX = BitUtil.obtainFromPool(97538803);
        rotX.setAxisAngle(1.0F, 0.0F, 0.0F, x, -1288313421);
        Quaternion rotY = BitUtil.obtainFromPool(39953488);
        rotY.setAxisAngle(0.0F, 1.0F, 0.0F, y, 361269649);
        Quaternion rotZ = BitUtil.obtainFromPool(1874351781);
        rotZ.setAxisAngle(0.0F, 0.0F, 1.0F, z, 2047473969);
        Quaternion rotation = BitUtil.obtainFromPool(2144507476);
        rotation.multiply(rotZ, 1990416396);
        rotation.multiply(rotX, 1990416396);
        rotation.multiply(rotY, 1990416396);
        Matrix4 rotationMatrix = ClanUserComparator.pollInstance((byte) 65);
        rotationMatrix.setFromQuaternion(rotation, 265259989);
        matrix.multiply(rotationMatrix, 860721414);
        rotX.recycle((byte) 0);
        rotY.recycle((byte) 0);
        rotZ.recycle((byte) 0);
        rotation.recycle((byte) 0);
        rotationMatrix.release(-1370290198);
    }
}
