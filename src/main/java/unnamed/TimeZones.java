/*
 * Maps time zone ids to TimeZone objects, loading each one from the platform on first request and
 * keeping it in a shared HashMap. All four lookup methods synchronize on that map.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public final class TimeZones {

	static final int DEFAULT_OFFSET = 2340;

	public static final long MILLIS_PER_DAY = 86400000L;

	static final HashMap zoneCache = new HashMap();

	static CalendarState calendarState;

	static int sessionTicks;

	public static final int ZONE_SALT = 11745;

	static int checkboxHeight;

	static final int SLOT_COUNT = 21;

	static {
		// -2147246650 is below -2146580007, so the guard check passes and "Europe/London" is
		// cached when the class loads.
		Calendar.getInstance(getTimeZone("Europe/London", -2147246650));
	}

	TimeZones() throws Throwable {
		// The constructor always throws, so the class is used only through its static members.
		throw new Error();
	}

	static TimeZone getTimeZone(String id, int guard) {
		try {
			TimeZone zone;
			// Holding the lock across get and put means concurrent misses for one id store a
			// single entry.
			synchronized (zoneCache) {
				TimeZone cached = (TimeZone) zoneCache.get(id);
				if (null == cached) {
					// The guard is checked only on a cache miss.
					if(guard >= -2146580007) {
						throw new IllegalStateException();
					}

					cached = TimeZone.getTimeZone(id);
					zoneCache.put(id, cached);
				}

				zone = cached;
			}

			return zone;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "mi.aq(" + ')');
		}
	}

	/**
	 * This method has the same cache-or-load step as getTimeZone, but with no guard check.
	 */
	static TimeZone lookupTimeZone(String id) {
		synchronized (zoneCache) {
			TimeZone result = (TimeZone) zoneCache.get(id);
			if (result == null) {
				result = TimeZone.getTimeZone(id);
				zoneCache.put(id, result);
			}
			return result;
		}
	}

	static TimeZone findTimeZone(String id) {
		synchronized (zoneCache) {
			TimeZone result = (TimeZone) zoneCache.get(id);
			if (result == null) {
				result = TimeZone.getTimeZone(id);
				zoneCache.put(id, result);
			}
			return result;
		}
	}

	static TimeZone fetchTimeZone(String id) {
		synchronized (zoneCache) {
			TimeZone result = (TimeZone) zoneCache.get(id);
			if (result == null) {
				result = TimeZone.getTimeZone(id);
				zoneCache.put(id, result);
			}
			return result;
		}
	}
}
