/*
 * Builds and draws per-pixel coverage masks for tile shapes, and holds two static helpers. The
 * mask table has eight shape groups by four rotations. Each guarded builder fills a size-by-size
 * byte array row by row, writing -1 where a pixel is covered and leaving 0 elsewhere. initMasks,
 * ensureMasksA and ensureMasksB allocate the table once and then run the builders for groups 0
 * through 7; the draw methods do nothing until that has happened. Drawing turns a shape type and
 * rotation into a table slot and passes that mask to Rasterizer2.drawMasked. queueAmbientSound
 * turns a LocDefinition placement into a SceneObjectNode on a shared queue, and
 * loadShapeDefinition loads and caches DbTable entries by id.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapScaleHandler;

/**
 * Each instance owns its own mask table and size, so masks built for different sizes stay apart.
 */
public class TileShapeMasks implements RSWorldMapScaleHandler {

    public static final int DEFAULT_SIZE = 51;
    // pixel masks indexed by [shape type - 1][rotation]
    byte[][][] masks;
    // stored scaled; multiplying by -1161058155 restores the real size
    int size;
    static final int ROTATION_COUNT = 4;
    static boolean ready;

    /**
     * Fills group 7 with cells where c >= r - size/2, which covers the whole square except one
     * corner triangle. The four rotations differ only in whether rows and columns are walked
     * forward or backward. Example with size 51: half is 25, so in [7][0] rows 0 to 25 are fully
     * covered and row 50 covers columns 25 to 50, leaving the bottom-left corner open. A guard
     * equal to 2099354746 ends the work early; the callers shown pass other values.
     */
    void buildCornerMasks(int guard) {
        try {
            byte[] buf = new byte[-1161058155 * size * (-1161058155 * size)];
            int pos = 0;
            // pos1 advances once per cell whether or not the cell is set, so each written index
            // equals visit row * size + visit column.
            byte[] buf1 = new byte[-1161058155 * size * (size * -1161058155)];
            int pos1 = 0;
            for (int r = 0; r < -1161058155 * size; r++) {
                if (guard == 2099354746) {
                    return;
                }
                for (int c = 0; c < size * -1161058155; c++) {
                    if (guard == 2099354746) {
                        return;
                    }
                    // For the top rows r - size/2 is negative, so every column passes and the
                    // whole row is filled.
                    if (c >= r - -1161058155 * size / 2) {
                        if (guard == 2099354746) {
                            return;
                        }
                        buf1[pos1] = -1;
                    }
                    pos1++;
                }
            }
            // Storing into masks needs the table allocated first; on a null table this line throws
            // a NullPointerException, which the catch wraps.
            masks[7][0] = buf1;
            byte[] buf2 = new byte[size * -1161058155 * (size * -1161058155)];
            int pos2 = 0;
            // Walking r downward writes the bottom source row first and flips the mask vertically,
            // so [7][1] leaves the top-left corner open instead.
            for (int r = size * -1161058155 - 1; r >= 0; r--) {
                if (guard == 2099354746) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < size * -1161058155; c++) {
                    if (c >= r - size * -1161058155 / 2) {
                        if (guard == 2099354746) {
                            throw new IllegalStateException();
                        }
                        buf2[pos2] = -1;
                    }
                    pos2++;
                }
            }
            masks[7][1] = buf2;
            byte[] buf3 = new byte[size * -1161058155 * (-1161058155 * size)];
            int pos3 = 0;
            for (int r = -1161058155 * size - 1; r >= 0; r--) {
                if (guard == 2099354746) {
                    throw new IllegalStateException();
                }
                // With both loops reversed, the first written row (r = size - 1) covers written
                // positions 0 to 25 for size 51, so [7][2] leaves the top-right corner open.
                for (int c = -1161058155 * size - 1; c >= 0; c--) {
                    if (guard == 2099354746) {
                        throw new IllegalStateException();
                    }
                    if (c >= r - -1161058155 * size / 2) {
                        if (guard == 2099354746) {
                            throw new IllegalStateException();
                        }
                        buf3[pos3] = -1;
                    }
                    pos3++;
                }
            }
            masks[7][2] = buf3;
            byte[] buf4 = new byte[size * -1161058155 * (-1161058155 * size)];
            int pos4 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                // Columns run backward but rows forward, so [7][3] is [7][0] mirrored left to
                // right and leaves the bottom-right corner open.
                for (int c = size * -1161058155 - 1; c >= 0; c--) {
                    if (c >= r - -1161058155 * size / 2) {
                        buf4[pos4] = -1;
                    }
                    pos4++;
                }
            }
            masks[7][3] = buf4;
        } catch (RuntimeException runtimeexception) {
            // Any RuntimeException, including an IllegalStateException raised by a guard check, is
            // replaced by whatever SpotAnimation.wrapException returns, tagged with this method's
            // label.
            throw SpotAnimation.wrapException(runtimeexception, "kc.ah(" + ')');
        }
    }

    /**
     * Draws one tile shape through its mask. Nothing is drawn for shape type 0, a size of 0 or a
     * table not yet built. For a nonzero shape type the guard must be above -959690008; otherwise
     * an IllegalStateException is raised and wrapped before anything is drawn.
     */
    void drawShapeMasked(int x, int y, int x1, int y1, int x2, int y2, int shapeType, int rotation, int guard) {
        try {
            if (shapeType != 0) {
                if (guard <= -959690008) {
                    throw new IllegalStateException();
                }
                if (0 != -1161058155 * size) {
                    if (guard <= -959690008) {
                        throw new IllegalStateException();
                    }
                    if (null != this.masks) {
                        // The rotation is adjusted from the original shape type before
                        // resolveShapeType merges 9 and 10 into 1 and 11 into 8; swapping these
                        // two calls would lose that difference. Example: type 9 with rotation 3
                        // gives rotation 0 and type 1, so masks[0][0] is drawn; type 11 with
                        // rotation 0 gives rotation 3 and masks[7][3].
                        int rotated = rotateByShapeType(rotation, shapeType, (byte) 3);
                        int type = resolveShapeType(shapeType, -1859886495);
                        // type - 1 picks the group, so a resolved type outside 1 to 8 lands
                        // outside the eight groups and throws. The corner pairs go in as (x, y),
                        // (x2, y2), (x1, y1), not in parameter order, and the mask side length
                        // follows the mask.
                        Rasterizer2.drawMasked(x, y, x2, y2, x1, y1, this.masks[type - 1][rotated], size * -1161058155, true);
                    } else if (guard <= -959690008) {
                        return;
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.aq(" + ')');
        }
    }

    /**
     * Turns the rotation only for shape types 9, 10 and 11, masking the result into 0 to 3 with &
     * 3. Every other type gets the rotation back exactly as given, so callers must pass 0 to 3 for
     * those. A check of 0 raises an IllegalStateException for the three turning types; the callers
     * shown pass nonzero bytes.
     */
    int rotateByShapeType(int rotation, int shapeType, byte check) {
        try {
            if (9 == shapeType) {
                if (check == 0) {
                    throw new IllegalStateException();
                }
                // Type 9 turns one step forward, for example rotation 3 becomes (3 + 1) & 3 = 0.
                rotation = rotation + 1 & 3;
            }
            if (shapeType == 10) {
                if (check == 0) {
                    throw new IllegalStateException();
                }
                // Adding 3 and masking is one step back modulo 4: rotation 0 becomes 3 and
                // rotation 2 becomes 1.
                rotation = 3 + rotation & 3;
            }
            if (11 == shapeType) {
                if (check == 0) {
                    throw new IllegalStateException();
                }
                // Type 11 gets the same one-step-back turn as type 10.
                rotation = 3 + rotation & 3;
            }
            return rotation;
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.aw(" + ')');
        }
    }

    /**
     * Stores the side length already multiplied by 944628413, the form the field note expects. A
     * size of 0 gives empty masks in the guarded builders and makes the draw methods skip.
     */
    TileShapeMasks(int size) {
        this.size = size * 944628413;
    }

    /**
     * Builds the table on the first call only. Later calls rebuild nothing, and on those calls a
     * level of 1 or more raises an IllegalStateException that the catch wraps.
     */
    void initMasks(byte level) {
        try {
            if (masks != null) {
                if (level >= 1) {
                    throw new IllegalStateException();
                }
            } else {
                // Allocates eight groups of four empty rotation slots. Each builder below fills
                // one group, and all of them must run after this line because they write into
                // masks directly. The guard values passed meet each builder's own check.
                masks = new byte[8][4][];
                buildSlopeMasks0(220019931);
                buildSlopeMasks1(-1426791407);
                buildSlopeMasks2(-48804268);
                buildSlopeMasks3((byte) 7);
                buildSlopeMasks4(1462326404);
                buildSlopeMasks5(-1294393951);
                buildSlopeMasks6(2071318081);
                buildCornerMasks(-453482306);
            }
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.ai(" + ')');
        }
    }

    /**
     * Fills group 0 with the four right triangles split along a diagonal, using c <= r or c >= r
     * so the diagonal itself is always covered. With size 4, [0][0] covers 1, 2, 3 and 4 cells in
     * rows 0 to 3, which is the lower-left triangle. The guard must equal 220019931; any other
     * value throws or returns partway, leaving the remaining rotations of group 0 unset.
     */
    void buildSlopeMasks0(int guard) {
        try {
            byte[] buf = new byte[-1161058155 * size * (size * -1161058155)];
            int pos = 0;
            for (int r = 0; r < -1161058155 * size; r++) {
                if (guard != 220019931) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < size * -1161058155; c++) {
                    if (c <= r) {
                        buf[pos] = -1;
                    }
                    pos++;
                }
            }
            masks[0][0] = buf;
            byte[] buf1 = new byte[size * -1161058155 * (size * -1161058155)];
            int pos1 = 0;
            // Walking rows from the bottom flips [0][0] vertically, so [0][1] is the upper-left
            // triangle with a full first row.
            for (int r = -1161058155 * size - 1; r >= 0; r--) {
                for (int c = 0; c < size * -1161058155; c++) {
                    if (guard != 220019931) {
                        return;
                    }
                    if (c <= r) {
                        if (guard != 220019931) {
                            throw new IllegalStateException();
                        }
                        buf1[pos1] = -1;
                    }
                    pos1++;
                }
            }
            masks[0][1] = buf1;
            byte[] buf2 = new byte[-1161058155 * size * (size * -1161058155)];
            int pos2 = 0;
            for (int r = 0; r < -1161058155 * size; r++) {
                if (guard != 220019931) {
                    return;
                }
                for (int c = 0; c < size * -1161058155; c++) {
                    if (guard != 220019931) {
                        throw new IllegalStateException();
                    }
                    // Switching to c >= r gives the upper-right triangle: row 0 is full and row r
                    // starts at column r.
                    if (c >= r) {
                        buf2[pos2] = -1;
                    }
                    pos2++;
                }
            }
            masks[0][2] = buf2;
            byte[] buf3 = new byte[-1161058155 * size * (size * -1161058155)];
            int pos3 = 0;
            // With rows reversed, c >= r writes row r = size - 1 first with only its last cell
            // set, so [0][3] is the lower-right triangle.
            for (int r = -1161058155 * size - 1; r >= 0; r--) {
                if (guard != 220019931) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < -1161058155 * size; c++) {
                    if (guard != 220019931) {
                        return;
                    }
                    if (c >= r) {
                        if (guard != 220019931) {
                            throw new IllegalStateException();
                        }
                        buf3[pos3] = -1;
                    }
                    pos3++;
                }
            }
            masks[0][3] = buf3;
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.ar(" + ')');
        }
    }

    /**
     * Same mapping as resolveShapeType without the guard: 9 and 10 become 1, 11 becomes 8, and any
     * other value comes back unchanged.
     */
    int normalizeShapeType(int shapeType) {
        if (shapeType != 9 && 10 != shapeType) {
            if (shapeType == 11) {
                return 8;
            }
            return shapeType;
        }
        return 1;
    }

    /**
     * Fills group 2 with half-slope wedges. c <= r >> 1 makes a wedge whose width grows by one
     * cell every two rows, and c >= r << 1 makes one whose start moves two columns per row. A
     * guard of 1100392167 stops the work by throwing or by returning with later slots unset; the
     * callers shown pass other values.
     */
    void buildSlopeMasks2(int guard) {
        try {
            byte[] buf = new byte[size * -1161058155 * (size * -1161058155)];
            int pos = 0;
            // With both loops reversed and size 51, the first written row is r = 50 and covers c
            // <= 25, which land at written positions 25 to 50. The wide end is therefore at the
            // top right, narrowing to one cell at the bottom right.
            for (int r = -1161058155 * size - 1; r >= 0; r--) {
                if (guard == 1100392167) {
                    throw new IllegalStateException();
                }
                for (int c = -1161058155 * size - 1; c >= 0; c--) {
                    if (guard == 1100392167) {
                        throw new IllegalStateException();
                    }
                    if (c <= r >> 1) {
                        if (guard == 1100392167) {
                            throw new IllegalStateException();
                        }
                        buf[pos] = -1;
                    }
                    pos++;
                }
            }
            masks[2][0] = buf;
            byte[] buf1 = new byte[-1161058155 * size * (size * -1161058155)];
            int pos1 = 0;
            for (int r = -1161058155 * size - 1; r >= 0; r--) {
                if (guard == 1100392167) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < size * -1161058155; c++) {
                    if (guard == 1100392167) {
                        return;
                    }
                    // With c >= r << 1 and rows from the bottom, source rows above 25 (for size
                    // 51) are empty and row 0, written last, is full; row 12 covers columns 24 to
                    // 50.
                    if (c >= r << 1) {
                        buf1[pos1] = -1;
                    }
                    pos1++;
                }
            }
            masks[2][1] = buf1;
            byte[] buf2 = new byte[-1161058155 * size * (-1161058155 * size)];
            int pos2 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                if (guard == 1100392167) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < size * -1161058155; c++) {
                    if (guard == 1100392167) {
                        throw new IllegalStateException();
                    }
                    // Both loops run forward, so row 0 covers one cell at the left and row 50
                    // covers 26. [2][2] is therefore [2][0] turned half a turn.
                    if (c <= r >> 1) {
                        if (guard == 1100392167) {
                            throw new IllegalStateException();
                        }
                        buf2[pos2] = -1;
                    }
                    pos2++;
                }
            }
            masks[2][2] = buf2;
            byte[] buf3 = new byte[-1161058155 * size * (size * -1161058155)];
            int pos3 = 0;
            for (int r = 0; r < -1161058155 * size; r++) {
                if (guard == 1100392167) {
                    return;
                }
                // Columns are reversed and rows run forward, so row r covers written positions 0
                // to size - 1 - 2r, a wedge along the top left.
                for (int c = -1161058155 * size - 1; c >= 0; c--) {
                    if (c >= r << 1) {
                        if (guard == 1100392167) {
                            return;
                        }
                        buf3[pos3] = -1;
                    }
                    pos3++;
                }
            }
            masks[2][3] = buf3;
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.aa(" + ')');
        }
    }

    /**
     * Fills group 6 with the same cell rule and loop directions as buildSlopeMasks6, but takes no
     * guard and has no wrapping catch.
     */
    void buildOverlapMasks6() {
        byte[] buf = new byte[-1161058155 * size * (size * -1161058155)];
        int pos = 0;
        byte[] buf1 = new byte[size * -1161058155 * (-1161058155 * size)];
        int pos1 = 0;
        for (int r = 0; r < size * -1161058155; r++) {
            for (int c = 0; c < size * -1161058155; c++) {
                // Rows before size/2 have a negative bound and stay empty. From row size/2 on,
                // coverage grows by one cell per row: for size 51, row 25 covers one cell and row
                // 50 covers 26.
                if (c <= r - size * -1161058155 / 2) {
                    buf1[pos1] = -1;
                }
                pos1++;
            }
        }
        masks[6][0] = buf1;
        byte[] buf2 = new byte[size * -1161058155 * (size * -1161058155)];
        int pos2 = 0;
        for (int r = size * -1161058155 - 1; r >= 0; r--) {
            for (int c = 0; c < -1161058155 * size; c++) {
                if (c <= r - size * -1161058155 / 2) {
                    buf2[pos2] = -1;
                }
                pos2++;
            }
        }
        masks[6][1] = buf2;
        byte[] buf3 = new byte[size * -1161058155 * (-1161058155 * size)];
        int pos3 = 0;
        for (int r = -1161058155 * size - 1; r >= 0; r--) {
            for (int c = size * -1161058155 - 1; c >= 0; c--) {
                if (c <= r - -1161058155 * size / 2) {
                    buf3[pos3] = -1;
                }
                pos3++;
            }
        }
        masks[6][2] = buf3;
        byte[] buf4 = new byte[size * -1161058155 * (size * -1161058155)];
        int pos4 = 0;
        for (int r = 0; r < size * -1161058155; r++) {
            for (int c = -1161058155 * size - 1; c >= 0; c--) {
                if (c <= r - size * -1161058155 / 2) {
                    buf4[pos4] = -1;
                }
                pos4++;
            }
        }
        masks[6][3] = buf4;
    }

    /**
     * Fills group 4 with half-slopes: c >= r >> 1 keeps the wide side and c <= r << 1 the steep
     * side. The guard must equal 1462326404; any other value throws, or returns with later slots
     * of group 4 unset.
     */
    void buildSlopeMasks4(int guard) {
        try {
            byte[] buf = new byte[-1161058155 * size * (size * -1161058155)];
            int pos = 0;
            // With both loops reversed and size 51, row r = 50 is written first and covers c >=
            // 25, which land at written positions 0 to 25. Row 0 at the bottom is full.
            for (int r = -1161058155 * size - 1; r >= 0; r--) {
                for (int c = -1161058155 * size - 1; c >= 0; c--) {
                    if (c >= r >> 1) {
                        if (guard != 1462326404) {
                            return;
                        }
                        buf[pos] = -1;
                    }
                    pos++;
                }
            }
            masks[4][0] = buf;
            byte[] buf1 = new byte[-1161058155 * size * (size * -1161058155)];
            int pos1 = 0;
            for (int r = size * -1161058155 - 1; r >= 0; r--) {
                if (guard != 1462326404) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < -1161058155 * size; c++) {
                    if (guard != 1462326404) {
                        throw new IllegalStateException();
                    }
                    // With c <= r << 1 and rows from the bottom, source rows 25 and above are full
                    // for size 51, and row 0 covers only column 0. The open area is a thin wedge
                    // at the bottom right.
                    if (c <= r << 1) {
                        if (guard != 1462326404) {
                            return;
                        }
                        buf1[pos1] = -1;
                    }
                    pos1++;
                }
            }
            masks[4][1] = buf1;
            byte[] buf2 = new byte[size * -1161058155 * (size * -1161058155)];
            int pos2 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                if (guard != 1462326404) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < -1161058155 * size; c++) {
                    if (guard != 1462326404) {
                        return;
                    }
                    if (c >= r >> 1) {
                        if (guard != 1462326404) {
                            throw new IllegalStateException();
                        }
                        buf2[pos2] = -1;
                    }
                    pos2++;
                }
            }
            masks[4][2] = buf2;
            byte[] buf3 = new byte[size * -1161058155 * (size * -1161058155)];
            int pos3 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                if (guard != 1462326404) {
                    throw new IllegalStateException();
                }
                for (int c = -1161058155 * size - 1; c >= 0; c--) {
                    if (guard != 1462326404) {
                        return;
                    }
                    if (c <= r << 1) {
                        if (guard != 1462326404) {
                            throw new IllegalStateException();
                        }
                        buf3[pos3] = -1;
                    }
                    pos3++;
                }
            }
            masks[4][3] = buf3;
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.ao(" + ')');
        }
    }

    /**
     * Fills group 5 with half squares split at size / 2 by integer division. [5][0] covers columns
     * up to half, [5][1] rows up to half, [5][2] columns from half and [5][3] rows from half. The
     * guard must be below -1103281951; the callers shown pass lower values.
     */
    void buildSlopeMasks5(int guard) {
        try {
            byte[] buf = new byte[-1161058155 * size * (size * -1161058155)];
            int pos = 0;
            byte[] buf1 = new byte[-1161058155 * size * (size * -1161058155)];
            int pos1 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                for (int c = 0; c < -1161058155 * size; c++) {
                    if (guard >= -1103281951) {
                        throw new IllegalStateException();
                    }
                    if (c <= -1161058155 * size / 2) {
                        if (guard >= -1103281951) {
                            throw new IllegalStateException();
                        }
                        buf1[pos1] = -1;
                    }
                    pos1++;
                }
            }
            masks[5][0] = buf1;
            byte[] buf2 = new byte[size * -1161058155 * (-1161058155 * size)];
            int pos2 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                if (guard >= -1103281951) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < -1161058155 * size; c++) {
                    // This rotation tests the row instead of the column, so it covers whole rows 0
                    // to 25 for size 51.
                    if (r <= size * -1161058155 / 2) {
                        if (guard >= -1103281951) {
                            throw new IllegalStateException();
                        }
                        buf2[pos2] = -1;
                    }
                    pos2++;
                }
            }
            masks[5][1] = buf2;
            byte[] buf3 = new byte[size * -1161058155 * (size * -1161058155)];
            int pos3 = 0;
            for (int r = 0; r < -1161058155 * size; r++) {
                for (int c = 0; c < -1161058155 * size; c++) {
                    if (guard >= -1103281951) {
                        throw new IllegalStateException();
                    }
                    // Columns from size/2 on are covered, so for size 51 column 25 is covered in
                    // both [5][0] and [5][2].
                    if (c >= -1161058155 * size / 2) {
                        if (guard >= -1103281951) {
                            return;
                        }
                        buf3[pos3] = -1;
                    }
                    pos3++;
                }
            }
            masks[5][2] = buf3;
            byte[] buf4 = new byte[-1161058155 * size * (-1161058155 * size)];
            int pos4 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                if (guard >= -1103281951) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < size * -1161058155; c++) {
                    // Rows from size/2 to the end are covered, so row 25 appears in both [5][1]
                    // and [5][3].
                    if (r >= -1161058155 * size / 2) {
                        if (guard >= -1103281951) {
                            return;
                        }
                        buf4[pos4] = -1;
                    }
                    pos4++;
                }
            }
            masks[5][3] = buf4;
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.au(" + ')');
        }
    }

    /**
     * Fills group 6 with small corner triangles: a cell is covered when c <= r - size/2, so only
     * rows from the middle on hold any pixels. The loop directions place the corner at the bottom
     * left for [6][0], top left for [6][1], top right for [6][2] and bottom right for [6][3]. Each
     * one fills the open corner of the matching group 7 mask, and both share the diagonal cells.
     * The guard must exceed 1808049359.
     */
    void buildSlopeMasks6(int guard) {
        try {
            byte[] buf = new byte[-1161058155 * size * (size * -1161058155)];
            int pos = 0;
            byte[] buf1 = new byte[size * -1161058155 * (-1161058155 * size)];
            int pos1 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                if (guard <= 1808049359) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < size * -1161058155; c++) {
                    if (c <= r - size * -1161058155 / 2) {
                        if (guard <= 1808049359) {
                            return;
                        }
                        buf1[pos1] = -1;
                    }
                    pos1++;
                }
            }
            masks[6][0] = buf1;
            byte[] buf2 = new byte[size * -1161058155 * (size * -1161058155)];
            int pos2 = 0;
            // Walking rows from the bottom moves the covered corner to the top left.
            for (int r = size * -1161058155 - 1; r >= 0; r--) {
                if (guard <= 1808049359) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < -1161058155 * size; c++) {
                    if (c <= r - size * -1161058155 / 2) {
                        buf2[pos2] = -1;
                    }
                    pos2++;
                }
            }
            masks[6][1] = buf2;
            byte[] buf3 = new byte[size * -1161058155 * (-1161058155 * size)];
            int pos3 = 0;
            for (int r = -1161058155 * size - 1; r >= 0; r--) {
                if (guard <= 1808049359) {
                    throw new IllegalStateException();
                }
                for (int c = size * -1161058155 - 1; c >= 0; c--) {
                    if (guard <= 1808049359) {
                        throw new IllegalStateException();
                    }
                    // With both loops reversed, row 50 is written first and its covered cells land
                    // at positions 25 to 50, the top right.
                    if (c <= r - -1161058155 * size / 2) {
                        if (guard <= 1808049359) {
                            throw new IllegalStateException();
                        }
                        buf3[pos3] = -1;
                    }
                    pos3++;
                }
            }
            masks[6][2] = buf3;
            byte[] buf4 = new byte[size * -1161058155 * (size * -1161058155)];
            int pos4 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                if (guard <= 1808049359) {
                    throw new IllegalStateException();
                }
                // Only the columns run backward, so the covered corner sits at the bottom right.
                for (int c = -1161058155 * size - 1; c >= 0; c--) {
                    if (c <= r - size * -1161058155 / 2) {
                        if (guard <= 1808049359) {
                            return;
                        }
                        buf4[pos4] = -1;
                    }
                    pos4++;
                }
            }
            masks[6][3] = buf4;
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.ak(" + ')');
        }
    }

    /**
     * Creates one ambient sound node for a placed loc, puts it at the front of
     * SceneObjectNode.queue, then reports the placement to client.onAmbientSoundEffect. The guard
     * must be above 935496672 whenever mode is not 1 or the loc has transforms. Otherwise an
     * IllegalStateException is raised and wrapped, and nothing is queued.
     */
    static void queueAmbientSound(int plane, int x, int y, LocDefinition loc, int mode, int guard) {
        try {
            SceneObjectNode sound = new SceneObjectNode();
            // Each position field is stored multiplied by its own constant, in the same way as
            // size here.
            sound.plane = plane * -1496071261;
            sound.x = 1792988800 * x;
            sound.y = 1565827456 * y;
            int sx = loc.sizeX * -268458779;
            int sy = 500074863 * loc.sizeY;
            // Modes 1 and 3 swap the footprint's width and depth, and every other mode keeps it.
            // Example: a 2 by 3 loc at (10, 20) with mode 1 gets maxX from 10 + 3 and maxY from 20
            // + 2.
            if (mode != 1) {
                if (guard <= 935496672) {
                    throw new IllegalStateException();
                }
                if (mode == 3) {
                    if (guard <= 935496672) {
                        throw new IllegalStateException();
                    }
                    sx = loc.sizeY * 500074863;
                    sy = loc.sizeX * -268458779;
                }
            } else {
                sx = loc.sizeY * 500074863;
                sy = loc.sizeX * -268458779;
            }
            // The far edge is the placement plus the footprint, so before the storage multipliers
            // the area runs from (x, y) to (x + sx, y + sy).
            sound.maxX = (sx + x) * 917537408;
            sound.maxY = 1338604928 * (sy + y);
            sound.soundEffectId = loc.variant * -984538643;
            sound.distance = -1903869824 * loc.variantB;
            // Subtracting 128 and clamping with Math.max keeps retain at zero or above; a product
            // of 128 or less gives 0.
            sound.retain = Math.max(-969427840 * loc.variantC - 128, 0) * -1282894717;
            sound.minDelay = 918826443 * loc.soundMinDelay;
            sound.maxDelay = loc.soundMaxDelay * -1247346489;
            sound.soundEffectIds = loc.soundEffectIds;
            // For a loc with transforms, the node keeps a reference to the loc and calls refresh
            // before it is queued.
            if (loc.transforms != null) {
                if (guard <= 935496672) {
                    throw new IllegalStateException();
                }
                sound.definition = loc;
                sound.refresh((byte) 4);
            }
            // addFirst puts the newest node at the head of the shared queue.
            SceneObjectNode.queue.addFirst(sound);
            if (sound.soundEffectIds != null) {
                // Only nodes with a sound id list get a starting delay: the minimum plus
                // Math.random() times the span, truncated to int. Example: a minimum of 100 and a
                // maximum of 300 give 100 to 299, and equal bounds always give the minimum.
                sound.delay = (sound.minDelay * 1620105503 + (int) (Math.random() * (sound.maxDelay * 555083037 - sound.minDelay * 1620105503))) * -1818716239;
            }
            // The callback gets the raw arguments, not the scaled values stored in the node.
            client.onAmbientSoundEffect(plane, x, y, loc, mode);
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.al(" + ')');
        }
    }

    /**
     * Same draw flow as drawShapeMasked without a guard argument. It needs a nonzero shape type
     * and a built table, then adjusts the rotation before resolving the type and passes the mask
     * to Rasterizer2.drawMasked.
     */
    void drawTileOverlay(int x, int y, int x1, int y1, int x2, int y2, int shapeType, int rotation) {
        if (shapeType != 0 && 0 != -1580371704 * size && null != this.masks) {
            int rotated = rotateByShapeType(rotation, shapeType, (byte) -57);
            int type = resolveShapeType(shapeType, -1178213093);
            Rasterizer2.drawMasked(x, y, x2, y2, x1, y1, this.masks[type - 1][rotated], size * -1161058155, true);
        }
    }

    /**
     * Fills group 1 with narrow half-slope wedges. In [1][0] the rows are reversed and c <= r >>
     * 1, so for size 51 the top written row r = 50 covers columns 0 to 25 and the bottom row
     * covers one cell, making the wedge hug the left edge. The guard must be below -458795554; the
     * callers shown pass lower values.
     */
    void buildSlopeMasks1(int guard) {
        try {
            byte[] buf = new byte[-1161058155 * size * (size * -1161058155)];
            int pos = 0;
            for (int r = -1161058155 * size - 1; r >= 0; r--) {
                for (int c = 0; c < size * -1161058155; c++) {
                    if (c <= r >> 1) {
                        if (guard >= -458795554) {
                            return;
                        }
                        buf[pos] = -1;
                    }
                    pos++;
                }
            }
            masks[1][0] = buf;
            byte[] buf1 = new byte[-1161058155 * size * (-1161058155 * size)];
            int pos1 = 0;
            for (int r = 0; r < -1161058155 * size; r++) {
                for (int c = 0; c < size * -1161058155; c++) {
                    if (guard >= -458795554) {
                        throw new IllegalStateException();
                    }
                    // Each cell index is checked against 0 and buf1.length before writing. A cell
                    // that fails the check is not written but still advances pos1, which keeps
                    // later cells aligned.
                    if (pos1 >= 0) {
                        if (guard >= -458795554) {
                            throw new IllegalStateException();
                        }
                        if (pos1 < buf1.length) {
                            // Row 0 is fully covered and row r starts at column 2r, so for size 51
                            // row 25 covers one cell and rows 26 onward stay empty.
                            if (c >= r << 1) {
                                if (guard >= -458795554) {
                                    throw new IllegalStateException();
                                }
                                buf1[pos1] = -1;
                            }
                            pos1++;
                            continue;
                        }
                        if (guard >= -458795554) {
                            throw new IllegalStateException();
                        }
                    }
                    pos1++;
                }
            }
            masks[1][1] = buf1;
            byte[] buf2 = new byte[size * -1161058155 * (size * -1161058155)];
            int pos2 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                if (guard >= -458795554) {
                    throw new IllegalStateException();
                }
                // With columns reversed, the covered cells land at the right edge, growing from
                // one cell in row 0 to size/2 + 1 cells in the last row.
                for (int c = -1161058155 * size - 1; c >= 0; c--) {
                    if (guard >= -458795554) {
                        throw new IllegalStateException();
                    }
                    if (c <= r >> 1) {
                        if (guard >= -458795554) {
                            return;
                        }
                        buf2[pos2] = -1;
                    }
                    pos2++;
                }
            }
            masks[1][2] = buf2;
            byte[] buf3 = new byte[-1161058155 * size * (-1161058155 * size)];
            int pos3 = 0;
            for (int r = -1161058155 * size - 1; r >= 0; r--) {
                if (guard >= -458795554) {
                    throw new IllegalStateException();
                }
                for (int c = size * -1161058155 - 1; c >= 0; c--) {
                    // With both loops reversed, the first written row r = size - 1 is empty and
                    // row 0, written last, is full, which puts the wedge along the bottom left.
                    if (c >= r << 1) {
                        if (guard >= -458795554) {
                            throw new IllegalStateException();
                        }
                        buf3[pos3] = -1;
                    }
                    pos3++;
                }
            }
            masks[1][3] = buf3;
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.as(" + ')');
        }
    }

    /**
     * Writes group 4 with the same per-cell rules and loop directions as buildSlopeMasks4, without
     * a guard or a wrapping catch. Its array lengths and loop bounds come from size through the
     * multipliers written in each expression.
     */
    void buildSlopeMasks4Default() {
        byte[] buf = new byte[-1161058155 * size * (size * 451903665)];
        int pos = 0;
        for (int r = -2137207229 * size - 1; r >= 0; r--) {
            for (int c = -1161058155 * size - 1; c >= 0; c--) {
                if (c >= r >> 1) {
                    buf[pos] = -1;
                }
                pos++;
            }
        }
        masks[4][0] = buf;
        byte[] buf1 = new byte[-89461391 * size * (size * -360062500)];
        int pos1 = 0;
        for (int r = size * -1161058155 - 1; r >= 0; r--) {
            for (int c = 0; c < 2034302787 * size; c++) {
                if (c <= r << 1) {
                    buf1[pos1] = -1;
                }
                pos1++;
            }
        }
        masks[4][1] = buf1;
        byte[] buf2 = new byte[size * -1161058155 * (size * -1222746411)];
        int pos2 = 0;
        for (int r = 0; r < size * -1161058155; r++) {
            for (int c = 0; c < -242206027 * size; c++) {
                if (c >= r >> 1) {
                    buf2[pos2] = -1;
                }
                pos2++;
            }
        }
        masks[4][2] = buf2;
        byte[] buf3 = new byte[size * 879743097 * (size * -1161058155)];
        int pos3 = 0;
        for (int r = 0; r < size * -1976377736; r++) {
            for (int c = -1161058155 * size - 1; c >= 0; c--) {
                if (c <= r << 1) {
                    buf3[pos3] = -1;
                }
                pos3++;
            }
        }
        masks[4][3] = buf3;
    }

    /**
     * Maps a shape type to its 1-based mask group: 9 and 10 share group 1, 11 uses group 8, and
     * other values pass through unchanged. For any type other than 9, a guard of -681197231 or
     * above raises an IllegalStateException, which the catch wraps; all callers shown pass lower
     * values.
     */
    int resolveShapeType(int shapeType, int guard) {
        try {
            if (shapeType != 9) {
                if (guard >= -681197231) {
                    throw new IllegalStateException();
                }
                if (10 != shapeType) {
                    if (shapeType == 11) {
                        if (guard >= -681197231) {
                            throw new IllegalStateException();
                        }
                        return 8;
                    }
                    return shapeType;
                }
                if (guard >= -681197231) {
                    throw new IllegalStateException();
                }
            }
            return 1;
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.al(" + ')');
        }
    }

    /**
     * Guard-free form of the shape type mapping: 10 returns 1, 11 returns 8 and 5 returns 5.
     */
    int normalizeShapeKind(int shapeType) {
        if (shapeType != 9 && 10 != shapeType) {
            if (shapeType == 11) {
                return 8;
            }
            return shapeType;
        }
        return 1;
    }

    /**
     * Returns the same value as normalizeShapeKind for every input.
     */
    int normalizeShapeClass(int shapeType) {
        if (shapeType != 9 && 10 != shapeType) {
            if (shapeType == 11) {
                return 8;
            }
            return shapeType;
        }
        return 1;
    }

    void drawTileOverlayAlt(int x, int y, int x1, int y1, int x2, int y2, int shapeType, int rotation) {
        // Draws only for a nonzero shape type, a nonzero size and a table that has been built.
        if (shapeType != 0 && 0 != -1161058155 * size && null != this.masks) {
            int rotated = rotateByShapeType(rotation, shapeType, (byte) -55);
            int type = resolveShapeType(shapeType, -1159606945);
            Rasterizer2.drawMasked(x, y, x2, y2, x1, y1, this.masks[type - 1][rotated], size * -1161058155, true);
        }
    }

    /**
     * Guard-free form of rotateByShapeType: type 9 turns one step forward, types 10 and 11 one
     * step back, each wrapped into 0 to 3. Other types keep the rotation as given.
     */
    int rotateShape(int rotation, int shapeType) {
        if (9 == shapeType) {
            rotation = rotation + 1 & 3;
        }
        if (shapeType == 10) {
            rotation = 3 + rotation & 3;
        }
        if (11 == shapeType) {
            rotation = 3 + rotation & 3;
        }
        return rotation;
    }

    /**
     * Builds the table only while it is still null, running the same builders in the same order as
     * initMasks. Unlike initMasks, it returns quietly for an existing table. The guard values
     * passed meet each builder's check.
     */
    void ensureMasksA() {
        if (masks != null) {
            return;
        }
        masks = new byte[8][4][];
        buildSlopeMasks0(220019931);
        buildSlopeMasks1(-1047105005);
        buildSlopeMasks2(205631705);
        buildSlopeMasks3((byte) 7);
        buildSlopeMasks4(1462326404);
        buildSlopeMasks5(-1142220903);
        buildSlopeMasks6(2125864311);
        buildCornerMasks(-1378531184);
    }

    /**
     * Same lazy build as ensureMasksA, differing only in the guard values passed, all of which
     * meet the builders' checks.
     */
    void ensureMasksB() {
        if (masks != null) {
            return;
        }
        masks = new byte[8][4][];
        buildSlopeMasks0(220019931);
        buildSlopeMasks1(-1717268172);
        buildSlopeMasks2(859044747);
        buildSlopeMasks3((byte) 7);
        buildSlopeMasks4(1462326404);
        buildSlopeMasks5(-2015483725);
        buildSlopeMasks6(2099555123);
        buildCornerMasks(1928948334);
    }

    /**
     * Returns the DbTable for id, creating and caching it on the first request. A tier of 8 or
     * more raises an IllegalStateException, which the catch wraps, on a cache hit or when file
     * data is found.
     */
    public static DbTable loadShapeDefinition(int id, byte tier) {
        try {
            DbTable cached = (DbTable) DbTable.cache.get(id);
            if (null != cached) {
                if (tier >= 8) {
                    throw new IllegalStateException();
                }
                return cached;
            } else {
                // Reads file id from archive 39 of DbTable.store. A null result leaves def as
                // constructed, with nothing decoded.
                byte[] data = DbTable.store.getFile(39, id, -1721014985);
                DbTable def = new DbTable();
                if (null != data) {
                    if (tier >= 8) {
                        throw new IllegalStateException();
                    }

                    def.decodeWithCheck(new Buffer3(data), 887031690);
                }

                // applyFlags runs whether or not data was decoded. The entry is cached even when
                // the file was missing, so a later call that finds it in the cache returns it
                // without reading the store.
                def.applyFlags((short) 128);
                DbTable.cache.put(def, id);
                return def;
            }
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.aw(" + ')');
        }
    }

    /**
     * Writes group 2 with the same per-cell rules and loop directions as buildSlopeMasks2, without
     * a guard or catch. Array lengths and loop bounds use the multipliers written in each
     * expression.
     */
    void buildSlopeMasks2Default() {
        byte[] buf = new byte[size * -724580306 * (size * -1161058155)];
        int pos = 0;
        for (int r = -723030611 * size - 1; r >= 0; r--) {
            for (int c = -1161058155 * size - 1; c >= 0; c--) {
                if (c <= r >> 1) {
                    buf[pos] = -1;
                }
                pos++;
            }
        }
        masks[2][0] = buf;
        byte[] buf1 = new byte[-1161058155 * size * (size * -440977873)];
        int pos1 = 0;
        for (int r = -1161058155 * size - 1; r >= 0; r--) {
            for (int c = 0; c < size * -1161058155; c++) {
                if (c >= r << 1) {
                    buf1[pos1] = -1;
                }
                pos1++;
            }
        }
        masks[2][1] = buf1;
        byte[] buf2 = new byte[-1161058155 * size * (-1809374251 * size)];
        int pos2 = 0;
        for (int r = 0; r < size * -206009494; r++) {
            for (int c = 0; c < size * 143597444; c++) {
                if (c <= r >> 1) {
                    buf2[pos2] = -1;
                }
                pos2++;
            }
        }
        masks[2][2] = buf2;
        byte[] buf3 = new byte[1059346363 * size * (size * 346766323)];
        int pos3 = 0;
        for (int r = 0; r < -1161058155 * size; r++) {
            for (int c = -311439846 * size - 1; c >= 0; c--) {
                if (c >= r << 1) {
                    buf3[pos3] = -1;
                }
                pos3++;
            }
        }
        masks[2][3] = buf3;
    }

    /**
     * Writes group 3 with the same per-cell rules and loop directions as buildSlopeMasks3, without
     * a guard or catch. Array lengths and loop bounds use the multipliers written in each
     * expression.
     */
    void buildSlopeMasks3Default() {
        byte[] buf = new byte[-1506820876 * size * (1997543226 * size)];
        int pos = 0;
        for (int r = size * 2063786191 - 1; r >= 0; r--) {
            for (int c = 0; c < size * -1161058155; c++) {
                if (c >= r >> 1) {
                    buf[pos] = -1;
                }
                pos++;
            }
        }
        masks[3][0] = buf;
        byte[] buf1 = new byte[1457626458 * size * (size * -1161058155)];
        int pos1 = 0;
        for (int r = 0; r < -2129459427 * size; r++) {
            for (int c = 0; c < -111852355 * size; c++) {
                if (c <= r << 1) {
                    buf1[pos1] = -1;
                }
                pos1++;
            }
        }
        masks[3][1] = buf1;
        byte[] buf2 = new byte[size * -1161058155 * (-1259558515 * size)];
        int pos2 = 0;
        for (int r = 0; r < size * -238079325; r++) {
            for (int c = -1161058155 * size - 1; c >= 0; c--) {
                if (c >= r >> 1) {
                    buf2[pos2] = -1;
                }
                pos2++;
            }
        }
        masks[3][2] = buf2;
        byte[] buf3 = new byte[size * 1922232439 * (size * -1161058155)];
        int pos3 = 0;
        for (int r = size * -931295262 - 1; r >= 0; r--) {
            for (int c = -1822981962 * size - 1; c >= 0; c--) {
                if (c <= r << 1) {
                    buf3[pos3] = -1;
                }
                pos3++;
            }
        }
        masks[3][3] = buf3;
    }

    /**
     * Another guard-free writer of group 2, using the same cell rules and loop directions as
     * buildSlopeMasks2. Its sizes come from the multipliers in each expression.
     */
    void buildSlopeMasks2Alt() {
        byte[] buf = new byte[size * 1096572440 * (size * -219080787)];
        int pos = 0;
        for (int r = -1161058155 * size - 1; r >= 0; r--) {
            for (int c = 1337769281 * size - 1; c >= 0; c--) {
                if (c <= r >> 1) {
                    buf[pos] = -1;
                }
                pos++;
            }
        }
        masks[2][0] = buf;
        byte[] buf1 = new byte[2134475413 * size * (size * -1161058155)];
        int pos1 = 0;
        for (int r = 1558866729 * size - 1; r >= 0; r--) {
            for (int c = 0; c < size * -398082733; c++) {
                if (c >= r << 1) {
                    buf1[pos1] = -1;
                }
                pos1++;
            }
        }
        masks[2][1] = buf1;
        byte[] buf2 = new byte[1575120688 * size * (-1161058155 * size)];
        int pos2 = 0;
        for (int r = 0; r < size * -1059851953; r++) {
            for (int c = 0; c < size * -1161058155; c++) {
                if (c <= r >> 1) {
                    buf2[pos2] = -1;
                }
                pos2++;
            }
        }
        masks[2][2] = buf2;
        byte[] buf3 = new byte[-1161058155 * size * (size * -1161058155)];
        int pos3 = 0;
        for (int r = 0; r < -1161058155 * size; r++) {
            for (int c = -1161058155 * size - 1; c >= 0; c--) {
                if (c >= r << 1) {
                    buf3[pos3] = -1;
                }
                pos3++;
            }
        }
        masks[2][3] = buf3;
    }

    /**
     * Another guard-free writer of group 4, using the same cell rules and loop directions as
     * buildSlopeMasks4. Its sizes come from the multipliers in each expression.
     */
    void buildSlopeMasks4Alt() {
        byte[] buf = new byte[1340245112 * size * (size * -1161058155)];
        int pos = 0;
        for (int r = 1887701177 * size - 1; r >= 0; r--) {
            for (int c = -271333612 * size - 1; c >= 0; c--) {
                if (c >= r >> 1) {
                    buf[pos] = -1;
                }
                pos++;
            }
        }
        masks[4][0] = buf;
        byte[] buf1 = new byte[1300310576 * size * (size * -2143446658)];
        int pos1 = 0;
        for (int r = size * -1161058155 - 1; r >= 0; r--) {
            for (int c = 0; c < -1161058155 * size; c++) {
                if (c <= r << 1) {
                    buf1[pos1] = -1;
                }
                pos1++;
            }
        }
        masks[4][1] = buf1;
        byte[] buf2 = new byte[size * -432022405 * (size * 153072762)];
        int pos2 = 0;
        for (int r = 0; r < size * -1161058155; r++) {
            for (int c = 0; c < -1161058155 * size; c++) {
                if (c >= r >> 1) {
                    buf2[pos2] = -1;
                }
                pos2++;
            }
        }
        masks[4][2] = buf2;
        byte[] buf3 = new byte[size * -1161058155 * (size * -1161058155)];
        int pos3 = 0;
        for (int r = 0; r < size * -702081740; r++) {
            for (int c = -1161058155 * size - 1; c >= 0; c--) {
                if (c <= r << 1) {
                    buf3[pos3] = -1;
                }
                pos3++;
            }
        }
        masks[4][3] = buf3;
    }

    /**
     * Writes group 5 with a column threshold in [5][0] and [5][2] and a row threshold in [5][1]
     * and [5][3]. The thresholds and loop bounds are computed from size through the multipliers
     * written in each expression.
     */
    void buildSlopeMasks5Default() {
        byte[] buf = new byte[-1161058155 * size * (size * -1161058155)];
        int pos = 0;
        byte[] buf1 = new byte[-2068767239 * size * (size * 542813591)];
        int pos1 = 0;
        for (int r = 0; r < size * -486007075; r++) {
            for (int c = 0; c < -1967697317 * size; c++) {
                if (c <= -1161058155 * size / 2) {
                    buf1[pos1] = -1;
                }
                pos1++;
            }
        }
        masks[5][0] = buf1;
        byte[] buf2 = new byte[size * -1161058155 * (-1161058155 * size)];
        int pos2 = 0;
        for (int r = 0; r < size * -1161058155; r++) {
            for (int c = 0; c < -1955458246 * size; c++) {
                if (r <= size * -972574077 / 2) {
                    buf2[pos2] = -1;
                }
                pos2++;
            }
        }
        masks[5][1] = buf2;
        byte[] buf3 = new byte[size * -1161058155 * (size * 1651201598)];
        int pos3 = 0;
        for (int r = 0; r < -1161058155 * size; r++) {
            for (int c = 0; c < -1848265423 * size; c++) {
                if (c >= -1161058155 * size / 2) {
                    buf3[pos3] = -1;
                }
                pos3++;
            }
        }
        masks[5][2] = buf3;
        byte[] buf4 = new byte[-1161058155 * size * (867621745 * size)];
        int pos4 = 0;
        for (int r = 0; r < size * -1161058155; r++) {
            for (int c = 0; c < size * -1161058155; c++) {
                if (r >= 1570633315 * size / 2) {
                    buf4[pos4] = -1;
                }
                pos4++;
            }
        }
        masks[5][3] = buf4;
    }

    /**
     * Fills group 3, which pairs with group 1: c >= r >> 1 keeps the wide side of the half-slope.
     * For size 51, [3][0] writes row r = 50 first, covering columns 25 to 50, and row 0 at the
     * bottom is full. This is the complement of [1][0], with the boundary cells covered in both.
     * The variant must be 7, and all callers shown pass 7.
     */
    void buildSlopeMasks3(byte variant) {
        try {
            byte[] buf = new byte[-1161058155 * size * (-1161058155 * size)];
            int pos = 0;
            for (int r = size * -1161058155 - 1; r >= 0; r--) {
                for (int c = 0; c < size * -1161058155; c++) {
                    if (variant != 7) {
                        return;
                    }
                    if (c >= r >> 1) {
                        buf[pos] = -1;
                    }
                    pos++;
                }
            }
            masks[3][0] = buf;
            byte[] buf1 = new byte[-1161058155 * size * (size * -1161058155)];
            int pos1 = 0;
            for (int r = 0; r < -1161058155 * size; r++) {
                if (variant != 7) {
                    throw new IllegalStateException();
                }
                for (int c = 0; c < -1161058155 * size; c++) {
                    if (variant != 7) {
                        throw new IllegalStateException();
                    }
                    // With c <= r << 1 and rows running forward, row 0 covers only column 0 and
                    // rows from size/2 on are full, which leaves an open wedge at the top right.
                    if (c <= r << 1) {
                        buf1[pos1] = -1;
                    }
                    pos1++;
                }
            }
            masks[3][1] = buf1;
            byte[] buf2 = new byte[size * -1161058155 * (-1161058155 * size)];
            int pos2 = 0;
            for (int r = 0; r < size * -1161058155; r++) {
                if (variant != 7) {
                    throw new IllegalStateException();
                }
                // Columns are reversed here, so [3][2] is the left-right mirror of the
                // forward-walked version of [3][0]'s rule.
                for (int c = -1161058155 * size - 1; c >= 0; c--) {
                    if (variant != 7) {
                        throw new IllegalStateException();
                    }
                    if (c >= r >> 1) {
                        if (variant != 7) {
                            throw new IllegalStateException();
                        }
                        buf2[pos2] = -1;
                    }
                    pos2++;
                }
            }
            masks[3][2] = buf2;
            byte[] buf3 = new byte[size * -1161058155 * (size * -1161058155)];
            int pos3 = 0;
            for (int r = size * -1161058155 - 1; r >= 0; r--) {
                if (variant != 7) {
                    throw new IllegalStateException();
                }
                for (int c = -1161058155 * size - 1; c >= 0; c--) {
                    if (variant != 7) {
                        throw new IllegalStateException();
                    }
                    if (c <= r << 1) {
                        if (variant != 7) {
                            throw new IllegalStateException();
                        }
                        buf3[pos3] = -1;
                    }
                    pos3++;
                }
            }
            masks[3][3] = buf3;
        } catch (RuntimeException runtimeexception) {
            throw SpotAnimation.wrapException(runtimeexception, "kc.az(" + ')');
        }
    }

    /**
     * Writes group 7 with the c >= r - half rule and the same loop directions as buildCornerMasks,
     * without a guard or catch. The half value and loop bounds come from size through the
     * multipliers written in each expression.
     */
    void buildCornerMasksAlt() {
        byte[] buf = new byte[-1161058155 * size * (-1161058155 * size)];
        int pos = 0;
        byte[] buf1 = new byte[-1161058155 * size * (size * -1161058155)];
        int pos1 = 0;
        for (int r = 0; r < -1161058155 * size; r++) {
            for (int c = 0; c < size * 336976397; c++) {
                if (c >= r - -540188940 * size / 2) {
                    buf1[pos1] = -1;
                }
                pos1++;
            }
        }
        masks[7][0] = buf1;
        byte[] buf2 = new byte[size * -1161058155 * (size * 1287383314)];
        int pos2 = 0;
        for (int r = size * -1161058155 - 1; r >= 0; r--) {
            for (int c = 0; c < size * -1161058155; c++) {
                if (c >= r - size * -1267067715 / 2) {
                    buf2[pos2] = -1;
                }
                pos2++;
            }
        }
        masks[7][1] = buf2;
        byte[] buf3 = new byte[size * 1334423209 * (-1161058155 * size)];
        int pos3 = 0;
        for (int r = -1401406204 * size - 1; r >= 0; r--) {
            for (int c = -149811356 * size - 1; c >= 0; c--) {
                if (c >= r - -1161058155 * size / 2) {
                    buf3[pos3] = -1;
                }
                pos3++;
            }
        }
        masks[7][2] = buf3;
        byte[] buf4 = new byte[size * -65107846 * (1672270615 * size)];
        int pos4 = 0;
        for (int r = 0; r < size * -1161058155; r++) {
            for (int c = size * -1161058155 - 1; c >= 0; c--) {
                if (c >= r - -1161058155 * size / 2) {
                    buf4[pos4] = -1;
                }
                pos4++;
            }
        }
        masks[7][3] = buf4;
    }

    /**
     * Same draw flow as drawShapeMasked without the guard. The byte and guard values it passes to
     * the two helpers meet their checks.
     */
    void drawTileOverlayB(int x, int y, int x1, int y1, int x2, int y2, int shapeType, int rotation) {
        if (shapeType != 0 && 0 != -1161058155 * size && null != this.masks) {
            int rotated = rotateByShapeType(rotation, shapeType, (byte) -25);
            int type = resolveShapeType(shapeType, -1313657202);
            Rasterizer2.drawMasked(x, y, x2, y2, x1, y1, this.masks[type - 1][rotated], size * -1161058155, true);
        }
    }

    /**
     * Another guard-free form of the same mapping: 9 and 10 give 1, 11 gives 8, and anything else
     * comes back unchanged.
     */
    int normalizeShapeCode(int shapeType) {
        if (shapeType != 9 && 10 != shapeType) {
            if (shapeType == 11) {
                return 8;
            }
            return shapeType;
        }
        return 1;
    }
}
