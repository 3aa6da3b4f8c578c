/*
 * Recycles byte arrays so callers can reuse them instead of allocating new ones. Four fixed stacks
 * hold arrays of exactly 100, 5000, 10000 and 30000 bytes. A second set of pools is searched after
 * them: its sizes are in poolSizes, its arrays in VarcStore.byteTable and its depths in
 * StateCode.bufferIndices. acquireBuffer pops from the first pool that fits, and releaseBuffer or
 * returnBuffer push an array back by its exact length, all inside blocks synchronised on
 * POOL_LOCK.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import net.runelite.rs.api.RSByteArrayPool;

public class BufferPool implements RSByteArrayPool {

	/**
	 * Shared monitor for acquire and release; new code touching the stacks or counters must hold
	 * it too, or two threads could pop the same array.
	 */
	static final Object POOL_LOCK = new Object();

	static final int MAX_BUFFERS = 1000;

	static final int SIZE_SMALL = 250;

	static final int SIZE_MEDIUM = 100;

	public static ArrayList bufferSizes = new ArrayList();

	/**
	 * Each stack fills from index 0 upward; its count field times the constant beside it gives the
	 * filled depth, and its limit field caps how many returned arrays it keeps.
	 */
	static byte[][] buffers100 = new byte[1000][];
	static int count100 = 0;
	static int count5000 = 0;
	static int count10000 = 0;
	static int count30000 = 0;
	static int limit100 = -1826944360;
	static int limit5000 = 961579230;
	static int limit10000 = -824549428;
	static int limit30000 = 1104724886;
	static byte[][] buffers5000 = new byte[250][];
	static byte[][] buffers10000 = new byte[100][];
	static byte[][] buffers30000 = new byte[50][];
	static ArrayUtils cache;
	public static int[] poolSizes;

	static {
		BufferPool.initSizes();
		new HashMap();
	}

	/**
	 * Passes allowSmaller as false, so only an array of exactly size bytes is reused; any other
	 * size is freshly allocated. getMediumBuffer and getLargeBuffer do the same.
	 */
	public static byte[] getSmallBuffer(int size) {
		return BufferPool.acquireBuffer(size, false);
	}

	public static void initSizes() {
		bufferSizes.clear();
		bufferSizes.add(Integer.valueOf(100));
		bufferSizes.add(Integer.valueOf(5000));
		bufferSizes.add(Integer.valueOf(10000));
		bufferSizes.add(Integer.valueOf(30000));
	}

	/**
	 * Tiers are tried smallest first. With allowSmaller true a request below a tier's size may
	 * take that tier's larger array: for size 3000 the 100 tier is skipped and the top 5000-byte
	 * array is returned, so callers must not assume length equals size.
	 */
	public static byte[] acquireBuffer(int size, boolean allowSmaller) {
		synchronized (POOL_LOCK) {
			if ((size == 100 || size < 100 && allowSmaller) && count100 * 95075025 > 0) {
				// The counter is adjusted before indexing so the last filled slot is read, then
				// that slot is nulled so the pool no longer references an array the caller now
				// owns.
				byte[] buffer = buffers100[(count100 -= 1770118705) * 95075025];
				buffers100[95075025 * count100] = null;
				return buffer;
			}
			if ((5000 == size || size < 5000 && allowSmaller) && count5000 * -1733840085 > 0) {
				byte[] buffer = buffers5000[(count5000 -= 1754887043) * -1733840085];
				buffers5000[count5000 * -1733840085] = null;
				return buffer;
			}
			if ((10000 == size || size < 10000 && allowSmaller) && count10000 * 238849037 > 0) {
				byte[] buffer = buffers10000[(count10000 -= 1273537221) * 238849037];
				buffers10000[238849037 * count10000] = null;
				return buffer;
			}
			if ((30000 == size || size < 30000 && allowSmaller) && 1707937517 * count30000 > 0) {
				byte[] buffer = buffers30000[(count30000 -= 184385253) * 1707937517];
				buffers30000[count30000 * 1707937517] = null;
				return buffer;
			}
			if (null != VarcStore.byteTable) {
				for (int idx = 0; idx < poolSizes.length; idx++) {
					if ((poolSizes[idx] == size || size < poolSizes[idx] && allowSmaller) && StateCode.bufferIndices[idx] > 0) {
						byte[] buffer = VarcStore.byteTable[idx][--StateCode.bufferIndices[idx]];
						VarcStore.byteTable[idx][StateCode.bufferIndices[idx]] = null;
						return buffer;
					}
				}
			}
			// no pooled buffer available: allocate one sized to the first fitting pool
			if (allowSmaller && poolSizes != null) {
				for (int idx = 0; idx < poolSizes.length; idx++) {
					// Allocates at the first configured size that fits and whose pool has room, so
					// the array can later be released back into that pool.
					if (size <= poolSizes[idx] && StateCode.bufferIndices[idx] < VarcStore.byteTable[idx].length) {
						return new byte[poolSizes[idx]];
					}
				}
			}
		}
		return new byte[size];
	}

	/**
	 * An array is kept only if its length exactly equals a tier or configured size and that pool
	 * is below its cap; otherwise the pool does not retain it.
	 */
	public static void releaseBuffer(byte[] buffer) {
		synchronized (POOL_LOCK) {
			if (buffer.length == 100 && count100 * 95075025 < limit100 * 1718537455) {
				// The counter is adjusted first and the array stored at depth minus one, keeping
				// filled slots contiguous from zero for acquireBuffer's pop.
				buffers100[(count100 += 1770118705) * 95075025 - 1] = buffer;
				return;
			}
			if (5000 == buffer.length && count5000 * -1733840085 < limit5000 * 780171219) {
				buffers5000[(count5000 += 1754887043) * -1733840085 - 1] = buffer;
				return;
			}
			if (10000 == buffer.length && count10000 * 238849037 < limit10000 * 1424963267) {
				buffers10000[(count10000 += 1273537221) * 238849037 - 1] = buffer;
				return;
			}
			if (buffer.length == 30000 && count30000 * 1707937517 < -446408405 * limit30000) {
				buffers30000[(count30000 += 184385253) * 1707937517 - 1] = buffer;
				return;
			}
			if (null != VarcStore.byteTable) {
				for (int idx = 0; idx < poolSizes.length; idx++) {
					if (buffer.length == poolSizes[idx] && StateCode.bufferIndices[idx] < VarcStore.byteTable[idx].length) {
						VarcStore.byteTable[idx][StateCode.bufferIndices[idx]++] = buffer;
						return;
					}
				}
			}
		}
	}

	public static byte[] getMediumBuffer(int size) {
		return BufferPool.acquireBuffer(size, false);
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	BufferPool() throws Throwable {
		throw new Error();
	}

	/**
	 * Performs the same pushes as releaseBuffer under the same lock.
	 */
	public static void returnBuffer(byte[] buffer) {
		synchronized (POOL_LOCK) {
			if (buffer.length == 100 && count100 * 95075025 < limit100 * 1718537455) {
				buffers100[(count100 += 1770118705) * 95075025 - 1] = buffer;
				return;
			}
			if (5000 == buffer.length && count5000 * -1733840085 < limit5000 * 780171219) {
				buffers5000[(count5000 += 1754887043) * -1733840085 - 1] = buffer;
				return;
			}
			if (10000 == buffer.length && count10000 * 238849037 < limit10000 * 1424963267) {
				buffers10000[(count10000 += 1273537221) * 238849037 - 1] = buffer;
				return;
			}
			if (buffer.length == 30000 && count30000 * 1707937517 < -446408405 * limit30000) {
				buffers30000[(count30000 += 184385253) * 1707937517 - 1] = buffer;
				return;
			}
			if (null != VarcStore.byteTable) {
				for (int idx = 0; idx < poolSizes.length; idx++) {
					if (buffer.length == poolSizes[idx] && StateCode.bufferIndices[idx] < VarcStore.byteTable[idx].length) {
						VarcStore.byteTable[idx][StateCode.bufferIndices[idx]++] = buffer;
						return;
					}
				}
			}
		}
	}

	public static byte[] getLargeBuffer(int size) {
		return BufferPool.acquireBuffer(size, false);
	}
}
