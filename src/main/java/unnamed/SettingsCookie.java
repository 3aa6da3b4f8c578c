/*
 * Queues a FrameSequence's region for an actor through MenuEntries.addRegion when the queued count
 * is below 50 and the matching volume setting is nonzero. It also stores a settings string in
 * Overlay.settings and as a page cookie, set by assigning document.cookie through a script call on
 * the applet. The cookie is named from an applet parameter prefix, scoped to a domain parameter,
 * and either deleted or given a long expiry.
 */
package unnamed;

import java.util.BitSet;
import java.util.Date;

public class SettingsCookie extends LinkedNode {

   static final int STATE_LIMIT = 6;
   int index;
   static String cookieName;
   BitSet bitSet;
   static final int STATE_COUNT = 3;
   static final String ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";
   static long lastUpdate;

   static void dispatchRegion(FrameSequence sequence, int regionId, int x, int y, ActorBase actor, byte guard) {
	  try {
		 // Once 50 or more entries are queued, nothing further is added.
		 if(client.queuedSoundEffectCount * -1927631551 >= 50) {
			if(guard == 9) throw new IllegalStateException();
			return;
		 }

		 if(null != sequence.regions) {
			if (guard == 9) {
				return;
			}
			if(!sequence.regions.containsKey(regionId)) {
			   if(guard == 9) throw new IllegalStateException();
			   return;
			}

			ScreenRegion region = (ScreenRegion)sequence.regions.get(regionId);
			if(null == region) {
			   if(guard == 9) throw new IllegalStateException();
			   return;
			}

			// The low five bits give a mode from 0 to 31. Mode 0 needs a nonzero
			// getSoundEffectVolumeValue, and any other mode needs a nonzero
			// getAreaSoundEffectVolumeRaw. Example: mode 3 with that value 0 skips the block and
			// adds nothing.
			int mode = region.width * 683378459 & 31;
			if(mode <= 0 || Client.preferences.getAreaSoundEffectVolumeRaw((short) 14140) != 0) {
			   if(mode == 0) {
				  if(guard == 9) throw new IllegalStateException();
				  if(Client.preferences.getSoundEffectVolumeValue((byte) -63) == 0) {
					 return;
				  }
			   }

			   boolean isLocal;
			   // isLocal is true only when the actor is the local player.
			   if(Client2.localPlayer == actor) {
				  if(guard == 9) {
					  return;
				  }
				  isLocal = true;
			   } else {
				  isLocal = false;
			   }

			   MenuEntries.addRegion(region, x, y, isLocal, (short) 2223);
			   return;
			}
		 }
	  } catch (RuntimeException exception) {
		 throw SpotAnimation.wrapException(exception, "me.hi(" + ')');
	  }
   }

   SettingsCookie(int index) {
      this.index = index * 1550053553;
      this.bitSet = new BitSet(128);
   }

   static void writeSettingsCookie(String settings, int guard) {
	  try {
		 Overlay.settings = settings;

		 // Overlay.settings is set before this block, so any failure here, including the guard
		 // throw, is swallowed and only the cookie goes unwritten.
		 try {
			String prefix = ClientHolder.applet.getParameter(Integer.toString(18));
			String domain = ClientHolder.applet.getParameter(Integer.toString(13));
			String cookie = prefix + "settings=" + settings + "; version=1" +
				"; path=/; domain=" + domain;
			String fullCookie;
			// An empty value deletes the cookie
			if(settings.length() == 0) {
			   if(guard == 612257483) {
				  throw new IllegalStateException();
			   }

			   fullCookie = cookie + "; " +
				   "Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
			} else {
			   cookie += "; Expires=";
			   // Expires three years from now
			   long expiry = GameUtils.getSyncedTimeMillis(1243368144) + 94608000000L;
			   CalendarTables.calendar.setTime(new Date(expiry));
			   // Calendar fields 7, 5, 2, 1, 11, 12 and 13 are day of week (1-based, hence the - 1
			   // below), day of month, zero-based month, year, hour of day, minute and second.
			   int dayOfWeek = CalendarTables.calendar.get(7);
			   int day = CalendarTables.calendar.get(5);
			   int month = CalendarTables.calendar.get(2);
			   int year = CalendarTables.calendar.get(1);
			   int hour = CalendarTables.calendar.get(11);
			   int minute = CalendarTables.calendar.get(12);
			   int second = CalendarTables.calendar.get(13);
			   // Each two-digit part is padded by joining tens and units, so day 5 becomes "05"
			   // and hour 14 stays "14".
			   String expires =
				   CalendarTables.dayNames[dayOfWeek - 1] + ", " + day / 10 + day % 10 + "-"
					   + CalendarTables.monthNames[0][month] + "-" + year +
					   " " + hour / 10 + hour % 10 + ":" +
					   minute / 10 + minute % 10 + ":" + second / 10 + second % 10 +
					   " GMT";
			   // Max-Age 94608000 seconds is the same span as the millisecond offset added above,
			   // so both expiry forms agree.
			   fullCookie = cookie + expires + "; Max-Age=" + 94608000L;
			}

			JsBridge.evalScriptChecked(ClientHolder.applet,
				"document.cookie=\"" + fullCookie + "\"", (byte) 124);
		 } catch (Throwable ignored) {
		 }

	  } catch (RuntimeException exception) {
		 throw SpotAnimation.wrapException(exception, "me.nu(" + ')');
	  }
   }
}
