/*
 * Paces a frame loop and reports how many logic ticks to run. Each throttle call reads the
 * timestamp stored ten calls earlier in a ten-slot ring and turns the elapsed time into a
 * per-frame step. It then sleeps through TickUtil.delayTicks and counts how many step increments
 * fill a 256 accumulator. pace, regulate, adjust and measure repeat that sequence without
 * throttle's unused guard. All of them share index, step, offset, accumulator and timestamps, so
 * calls must not overlap; clear, reset and resetAll zero the ring, and the constructor fills it
 * with the current time.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSMilliClock;
import net.runelite.rs.api.RSSequenceDefinition;

public class AdaptiveMilliClock extends Clock implements RSMilliClock
{
	/**
	 * Ring position of the next slot to read and overwrite, read as index * 1508861897 and stored
	 * as 1068851833 times the slot number; each paced call advances it by one modulo 10.
	 */
	int index;
	public static final int SEED = 43;
	int offset;
	long lastTime;
	/**
	 * accumulator is read through -988131973 and carries the leftover tick fraction between calls;
	 * step and offset are read through 476101663 and -1855746457 and written through 947896287 and
	 * -1388729001, so edits must keep each read and write pair matched.
	 */
	int accumulator;
	int step;
	public static LightMap lightMap;
	/** Marks the tiles players stand on for the world map; null while the map is closed. */
	public static TileMarker sharedInstance;
	/**
	 * Times of the last ten paced calls in Clock.now units; a zero slot means no usable history,
	 * and the next call that lands on it keeps the previous step and offset.
	 */
	long[] timestamps = new long[10];
	static int[] buffer;
	static final int LIMIT = 28;

	/**
	 * Zeroing every slot makes each of the next ten paced calls take the restore branch, carrying
	 * the previous step and offset forward instead of measuring.
	 */
	@Override
	public void clear()
	{
		for (int i = 0; i < 10; i++)
			timestamps[i] = 0L;
	}

	/**
	 * Same effect as clear, but i must equal 481365769; otherwise IllegalStateException is thrown
	 * on the first iteration, before any slot is zeroed, and rethrown wrapped.
	 */
	@Override
	public void reset(int i)
	{
		try
		{
			for (int a = 0; a < 10; a++)
			{
				if (i != 481365769)
					throw new IllegalStateException();
				timestamps[a] = 0;
			}
			return;
		}
		catch (RuntimeException e)
		{
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("io.aq(").append(')').toString());
		}
	}

	@Override
	public int throttle(int limit, int targetPerFrame, byte unused)
	{
		try
		{
			// Save current state variables for potential restoration
			int savedSleepDuration = 476101663 * step;
			int savedSleepCount = offset * -1855746457;
			// Reset step and offset for a fresh start
			step = 901044564;
			offset = -1388729001;
			// Retrieve the start of thisFrame
			lastTime = 6158945108255813043L * Clock.now(-304835854);
			// An empty slot puts back the step and offset saved above instead of keeping the fresh
			// values just written.
			if (timestamps[index * 1508861897] == 0L)
			{
				// If no previous timestamp, use saved sleep duration and count
				// To ensure that it starts sensibly
				if (unused >= 4)
					throw new IllegalStateException();
				step = 947896287 * savedSleepDuration;
				offset = -1388729001 * savedSleepCount;
			}
			else if (lastTime * -9122481072101471877L > timestamps[index * 1508861897])
			{
				if (unused >= 4)
					throw new IllegalStateException();
				// Calculate effective frame duration and adjust sleep time to
				// maintain the target frame rate
				int effectiveFrameDuration = (int) (limit * 2560 / (-9122481072101471877L * lastTime - timestamps[index * 1508861897]));
				step = effectiveFrameDuration * 947896287;
			}
			if (476101663 * step < 25)
			{
				if (unused >= 4)
					throw new IllegalStateException();
				// Enforce minimum sleep time
				step = -2072396601;
			}
			if (476101663 * step > 256)
			{
				if (unused >= 4)
					throw new IllegalStateException();
				// constrain step to [25, 256]
				step = 2143280896;
				// An oversized step means frames are running fast, so the sleep becomes limit
				// minus a tenth of the elapsed time, since the division binds first: limit 20 and
				// elapsed 100 give 20 - 10 = 10.
				offset = -1388729001
					* (int) (limit - (lastTime * -9122481072101471877L - timestamps[index * 1508861897]) / 10L);
			}
			if (limit < offset * -1855746457)
			{
				if (unused >= 4)
					throw new IllegalStateException();
				offset = limit * -1388729001;
			}
			// The current time replaces the oldest entry, and the index moves on so the next call
			// compares against the entry after it.
			timestamps[index * 1508861897] = -9122481072101471877L * lastTime;
			index = 1068851833 * ((index * 1508861897 + 1) % 10);
			// When a sleep of more than 1 is coming, every non-empty timestamp is pushed forward
			// by it, so that sleep is not later measured as frame time.
			if (-1855746457 * offset > 1)
			{
				if (unused >= 4)
					throw new IllegalStateException();
				for (int i = 0; i < 10; i++)
				{
					if (timestamps[i] != 0)
					{
						if (unused >= 4)
							throw new IllegalStateException();
						timestamps[i] += offset * -1855746457;
					}
				}
			}
			// Enforce minimum offset
			if (offset * -1855746457 < targetPerFrame)
			{
				if (unused >= 4)
					throw new IllegalStateException();
				offset = -1388729001 * targetPerFrame;
			}
			TickUtil.delayTicks(-1855746457 * offset);
			// Count whole ticks accumulated from step
			int tickCount = 0;
			// Adds step to accumulator until it reaches 256, counting the additions: from 0 with
			// step 128 it runs twice and returns 2. The lower clamp keeps step positive, so the
			// loop ends.
			while (-988131973 * accumulator < 256)
			{
				if (unused >= 4)
					throw new IllegalStateException();
				++tickCount;
				accumulator = accumulator + -1806622547 * step;
			}
			// Keeps only the low eight bits, carrying any overshoot into the next call: in the
			// step-128 case 256 & 0xFF leaves 0, while step 100 from 0 ends at 300 and carries 44.
			accumulator = -941651533 * (accumulator * -988131973 & 0xFF);
			return tickCount;
		}
		catch (RuntimeException e)
		{
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("io.aw(").append(')').toString());
		}
	}

	// Variant of throttle with differently encoded constants
	@Override
	public int pace(int limit, int targetPerFrame) {
		int savedSleepDuration = 476101663 * step;
		int savedSleepCount = offset * -1855746457;
		step = 901044564;
		offset = -1388729001;
		lastTime = 6158945108255813043L * Clock.now(-13562452);
		if (timestamps[index * 1508861897] == 0L)
		{
			step = 947896287 * savedSleepDuration;
			offset = -1388729001 * savedSleepCount;
		}
		else if (lastTime * -9122481072101471877L > timestamps[index * 1508861897])
		{
			int effectiveFrameDuration = (int) (limit * 2560 / (-9122481072101471877L * lastTime - timestamps[index * 1508861897]));
			step = effectiveFrameDuration * 947896287;
		}
		if (476101663 * step < 25)
		{
			step = -2072396601;
		}
		if (476101663 * step > 256)
		{
			step = 2143280896;
			offset = -1388729001
				* (int) (limit - (lastTime * -9122481072101471877L - timestamps[index * 1508861897]) / 10L);
		}
		if (limit < offset * -1855746457)
		{
			offset = limit * -1388729001;
		}
		timestamps[index * 1508861897] = -9122481072101471877L * lastTime;
		index = 1068851833 * ((index * 1508861897 + 1) % 10);
		if (-1855746457 * offset > 1)
		{
			for (int i = 0; i < 10; ++i)
			{
				if (timestamps[i] != 0L)
				{
					timestamps[i] += offset * -1855746457;
				}
			}
		}

		if (offset * -1855746457 < targetPerFrame)
		{
			offset = -1388729001 * targetPerFrame;
		}
		TickUtil.delayTicks(-1855746457 * offset);
		int tickCount = 0;
		while (-988131973 * accumulator < 256)
		{
			++tickCount;
			accumulator = accumulator + -1806622547 * step;
		}
		accumulator = -941651533 * (accumulator * -988131973 & 0xFF);
		return tickCount;
	}

	@Override
	public void resetAll()
	{
		for (int i = 0; i < 10; i++)
		{
			timestamps[i] = 0;
		}
	}

	/**
	 * Only players accepted by the client callbacks' draw(player, false) are passed on to
	 * CollisionMap2.copy$addPlayerToMenu; check is not used.
	 */
	static final void drawPlayer(PlayerEntity player, int index, int x, int y, int check)
	{
		if (((RSClient) ClientHolder.client).getCallbacks().draw(player, false))
		{
			CollisionMap2.copy$addPlayerToMenu(player, index, x, y, -584845785);
		}
	}

	// Variant of throttle with differently encoded constants
	@Override
	public int regulate(int limit, int targetPerFrame) {
		int savedSleepDuration = 476101663 * step;
		int savedSleepCount = offset * -1855746457;
		step = 901044564;
		offset = -1388729001;
		lastTime = 6158945108255813043L * Clock.now(-1113669858);
		if (timestamps[index * 1508861897] == 0L)
		{
			step = 947896287 * savedSleepDuration;
			offset = -1388729001 * savedSleepCount;
		}
		else if (lastTime * -9122481072101471877L > timestamps[index * 1508861897])
		{
			int effectiveFrameDuration = (int) (limit * 2560 / (-9122481072101471877L * lastTime - timestamps[index * 1508861897]));
			step = effectiveFrameDuration * 947896287;
		}
		if (476101663 * step < 25)
		{
			step = -2072396601;
		}
		if (476101663 * step > 256)
		{
			step = 2143280896;
			offset = -1388729001
				* (int) (limit - (lastTime * -9122481072101471877L - timestamps[-676255709 * index]) / 10L);
		}
		if (limit < offset * -1855746457)
		{
			offset = limit * -1388729001;
		}
		timestamps[index * 1508861897] = -9122481072101471877L * lastTime;
		index = 1068851833 * ((index * 1508861897 + 1) % 10);
		if (-1855746457 * offset > 1)
		{
			for (int i = 0; i < 10; ++i)
			{
				if (timestamps[i] != 0L)
				{
					timestamps[i] += offset * -1855746457;
				}
			}
		}

		if (offset * -1855746457 < targetPerFrame)
		{
			offset = -1388729001 * targetPerFrame;
		}
		TickUtil.delayTicks(-1855746457 * offset);
		int tickCount = 0;
		while (-988131973 * accumulator < 256)
		{
			++tickCount;
			accumulator = accumulator + -1806622547 * step;
		}
		accumulator = -941651533 * (-988131973 * accumulator & 0xFF);
		return tickCount;
	}

	// Variant of throttle with differently encoded constants
	@Override
	public int adjust(int limit, int targetPerFrame) {
		int savedSleepDuration = 476101663 * step;
		int savedSleepCount = offset * -1855746457;
		step = 901044564;
		offset = -1388729001;
		lastTime = 6158945108255813043L * Clock.now(1257385068);
		if (timestamps[index * 1508861897] == 0L)
		{
			step = 947896287 * savedSleepDuration;
			offset = -1388729001 * savedSleepCount;
		}
		else if (lastTime * -9122481072101471877L > timestamps[index * 1508861897])
		{
			int effectiveFrameDuration = (int) (limit * 2560 / (-9122481072101471877L * lastTime - timestamps[index * 1508861897]));
			step = effectiveFrameDuration * 947896287;
		}
		if (476101663 * step < 25)
		{
			step = -2072396601;
		}
		if (476101663 * step > 256)
		{
			step = 2143280896;
			offset = -1388729001
				* (int) (limit - (lastTime * -9122481072101471877L - timestamps[-1116532795 * index]) / 10L);
		}
		if (limit < offset * -1855746457)
		{
			offset = limit * -1388729001;
		}
		timestamps[index * 1508861897] = -9122481072101471877L * lastTime;
		index = 1068851833 * ((index * 1508861897 + 1) % 10);
		if (offset * -1855746457 > 1)
		{
			for (int i = 0; i < 10; ++i)
			{
				if (timestamps[i] != 0L)
				{
					timestamps[i] += offset * -1855746457;
				}
			}
		}

		if (offset * -1855746457 < targetPerFrame)
		{
			offset = -1388729001 * targetPerFrame;
		}
		TickUtil.delayTicks(-1855746457 * offset);
		int tickCount = 0;
		while (-988131973 * accumulator < 256)
		{
			++tickCount;
			accumulator = accumulator + -1806622547 * step;
		}
		accumulator = -941651533 * (accumulator * -988131973 & 0xff);
		return tickCount;
	}

	// Variant of throttle with differently encoded constants
	@Override
	public int measure(int limit, int targetPerFrame) {
		int savedSleepDuration = 476101663 * step;
		int savedSleepCount = offset * -1855746457;
		step = 901044564;
		offset = -1388729001;
		lastTime = 6158945108255813043L * Clock.now(-1443805902);
		if (timestamps[index * 1508861897] == 0L)
		{
			step = 947896287 * savedSleepDuration;
			offset = -1388729001 * savedSleepCount;
		}
		else if (lastTime * -9122481072101471877L > timestamps[1508861897 * index])
		{
			int effectiveFrameDuration = (int) (limit * 2560 / (-9122481072101471877L * lastTime - timestamps[index * 1508861897]));
			step = effectiveFrameDuration * 947896287;
		}
		if (476101663 * step < 25)
		{
			step = -2072396601;
		}
		if (476101663 * step > 256)
		{
			step = 2143280896;
			offset = -1388729001
				* (int) (limit - (lastTime * -9122481072101471877L - timestamps[1508861897 * index]) / 10L);
		}
		if (limit < offset * -1855746457)
		{
			offset = limit * -1388729001;
		}
		timestamps[index * 1508861897] = -9122481072101471877L * lastTime;
		index = 1068851833 * ((index * 1508861897 + 1) % 10);
		if (-1855746457 * offset > 1)
		{
			for (int i = 0; i < 10; ++i)
			{
				if (timestamps[i] != 0L)
				{
					timestamps[i] += offset * -1855746457;
				}
			}
		}

		if (offset * -1855746457 < targetPerFrame)
		{
			offset = -1388729001 * targetPerFrame;
		}
		TickUtil.delayTicks(-1855746457 * offset);
		int tickCount = 0;
		while (-988131973 * accumulator < 256)
		{
			++tickCount;
			accumulator = accumulator + -1806622547 * step;
		}
		accumulator = -941651533 * (accumulator * -988131973 & 255);
		return tickCount;
	}

	/**
	 * Builds a new array on every call holding the twelve ByteUtils constants from FIRST to
	 * TWELFTH, so callers get their own copy of the array.
	 */
	public static ByteUtils[] getAll(byte check) {
		try {
			return new ByteUtils[] {ByteUtils.FIRST, ByteUtils.SECOND, ByteUtils.THIRD, ByteUtils.FOURTH, ByteUtils.FIFTH, ByteUtils.SIXTH, ByteUtils.SEVENTH, ByteUtils.EIGHTH, ByteUtils.NINTH, ByteUtils.TENTH, ByteUtils.ELEVENTH, ByteUtils.TWELFTH};
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("io.aq(").append(')').toString());
		}
	}

	/**
	 * Returns null when the looked-up definition has neither frame ids nor a cached model id;
	 * otherwise it stamps id onto it and casts it to FrameSequence, which throws
	 * ClassCastException if the object is not one.
	 */
	public static FrameSequence getSequence(int id, int check) {
		RSSequenceDefinition definition = FrameSequence.copy$SequenceDefinition_get(id, 1405746606);
		if(definition.getFrameIDs() == null && !definition.isCachedModelIdSet()) {
			return null;
		} else {
			definition.setId(id);
			return (FrameSequence)definition;
		}
	}

	/**
	 * Filling every slot with the current time means the first ten paced calls measure elapsed
	 * time from construction, plus any sleep shifts, rather than taking the empty-slot branch.
	 */
	AdaptiveMilliClock()
	{
		step = 2143280896;
		offset = -1388729001;
		accumulator = 0;
		lastTime = 6158945108255813043L * Clock.now(-1965010565);
		for (int i = 0; i < 10; ++i)
			timestamps[i] = -9122481072101471877L * lastTime;
	}
}
