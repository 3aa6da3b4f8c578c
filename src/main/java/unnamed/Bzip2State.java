/*
 * Holds the working state of a bzip2-style block decoder. The constructor fixes its limits: 16
 * groups, an alphabet of 258 symbols, 6 tables, groups of 50 and a buffer capacity of 18002. It
 * then preallocates every table from those limits, so decoding can reuse the arrays without
 * allocating. The final limit fields are assigned before the allocations that read them, and that
 * order has to stay.
 */
package unnamed;

import net.runelite.rs.api.RSBZip2State;

public final class Bzip2State implements RSBZip2State {
    int blockPos;
    final int maxGroups;
    final int maxAlphaSize;
    final int numTables;
    int[] groupCounts;
    final int blockSizeLimit = 4096;
    int[] cftab;
    int nblock;
    final int bufferCapacity;
    byte[] inputBuffer;
    int[][] codeLengths;
    int runLength;
    int lastByte;
    int runCount;
    int origPtr;
    int numSelectors;
    byte blockRandom;
    byte[] selectors;
    int nMTF;
    int inputPos;
    int outputPos;
    int[] mtfBuffer;
    int lastIndex;
    boolean[] inUse;
    /**
     * Static, and not assigned anywhere in this class.
     */
    static int[] crc32Table;
    int stateCounter;
    int[][] codeCounts;
    boolean[] inUse16;
    byte[] seqToUnseqMap;
    byte[] mtfBlock;
    int[] cumulativeCounts;
    byte[] selectorMtf;
    byte[] tempBlock;
    byte[][] lengths;
    int maxLen;
    final int groupSize;
    int[][] limitTable;
    int crc;
    int bsLive;

    /**
     * Counters start at zero. The four per-table arrays are each numTables by maxAlphaSize, the
     * two selector buffers are bufferCapacity bytes, and mtfBlock uses the field initializer
     * blockSizeLimit, which has already run before this body.
     */
    Bzip2State() {
        this.maxGroups = 16;
        this.maxAlphaSize = 258;
        this.numTables = 6;
        this.groupSize = 50;
        this.bufferCapacity = 18002;
        this.nblock = 0;
        this.stateCounter = 0;
        this.mtfBuffer = new int[256];
        this.cftab = new int[257];
        this.inUse = new boolean[256];
        this.inUse16 = new boolean[16];
        this.seqToUnseqMap = new byte[256];
        this.mtfBlock = new byte[this.blockSizeLimit];// 2^12
        this.cumulativeCounts = new int[16];
        this.selectorMtf = new byte[bufferCapacity];
        this.tempBlock = new byte[bufferCapacity];
        this.lengths = new byte[numTables][maxAlphaSize];// 6x258
        this.codeLengths = new int[numTables][maxAlphaSize];// 6x258
        this.codeCounts = new int[numTables][maxAlphaSize];// 6x258
        this.limitTable = new int[numTables][maxAlphaSize];// 6x258
        this.groupCounts = new int[numTables];
    }
}
