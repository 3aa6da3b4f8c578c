/*
 * Static helpers that act on the shared client state. applyWorldState copies a world entry's
 * membership, flags, host, id and activity into client and several holders, derives two counters
 * from the world id and mode, and ends with client.postChangeWorld. addChatMessage appends one
 * message across the parallel chat arrays in client, capped at 500 entries. Three methods turn HSL
 * fractions into a packed RGB int with identical code.
 */
package unnamed;

public class GameStateUtil {
   public static final int MAX_PLAYERS_FLAG = 91;
   static final int MAP_ID_LIMIT = 29;
   static Bitmap[] sceneTiles;
   static final int LOGIN_STATE_FLAG = 1;

   /**
    * Every guard check here throws IllegalStateException only when guard equals -1770204567, so
    * callers must pass any other value to get the update applied.
    */
   static void applyWorldState(MessageKey entry, int guard) {
      try {
         // Membership state is touched only when the entry's value differs from
         // client.membersOnly; an unchanged world skips the whole block.
         if(entry.readValue((byte)-121) != client.membersOnly) {
            if(guard == -1770204567) {
               throw new IllegalStateException();
            }

            client.membersOnly = entry.readValue((byte)-10);
            boolean enabled = entry.readValue((byte)-1);
            // HeaderUtil.refresh runs before ClientSettings.members takes the new value, and only
            // when that value actually changes.
            if(enabled != ClientSettings.members) {
               if(guard == -1770204567) {
                  throw new IllegalStateException();
               }

               HeaderUtil.refresh(-1968515161);
               ClientSettings.members = enabled;
            }
         }

         // The logo mode is reapplied only when the flags differ, and it is given the entry's
         // flags before client.clientFlags is overwritten below.
         if(entry.flags * -1193821769 != client.clientFlags * 1346977341) {
            if(guard == -1770204567) {
               throw new IllegalStateException();
            }

            LogoConfig.applyLogoMode(ByteUtils.mainArchive, entry.flags * -1193821769, (byte)-74);
         }

         // All world fields are assigned before the counters are derived and before
         // postChangeWorld runs, so that call sees the complete new world.
         ClientStateHelper.worldInfo = entry.host;
         client.currentWorld = entry.id * 2037408251;
         client.onWorldHopped(-1);
         client.clientFlags = entry.flags * -1562187005;
         WorldInfoHolder.extraInfo = entry.activity;
         int counterValue;
         // Mode zero uses fixed values: the counter becomes 43594 and activeCount 443. Otherwise
         // both come from the entry id term: if that term is 301, the counter is 40301 and
         // activeCount 50301.
         if(0 == client.worldMode * 838367065) {
            if(guard == -1770204567) {
               throw new IllegalStateException();
            }

            counterValue = 43594;
         } else {
            counterValue = 40000 + entry.id * 386127255;
         }

         ModelHolder.counter = counterValue * -1665096945;
         StatEntry.activeCount = -479656517 * (client.worldMode * 838367065 == 0?443:50000 + entry.id * 386127255);
         // sessionTicks is derived from the counter just stored, so it must follow that
         // assignment.
         SessionSettings.sessionTicks = ModelHolder.counter * 1913780667;
         client.postChangeWorld(entry);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jl.ab(").append(')').toString());
      }
   }

   /**
    * Converts hue, saturation and lightness, each expected as a fraction, into an int with red in
    * bits 16 and up, green in bits 8 to 15 and blue in the low byte. With zero saturation all
    * channels equal lightness, so 0.5 gives 128 in each channel.
    */
   public static final int hslToRgb(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      if(0.0D != saturation) {
         double q;
         // q is the upper channel level and p the lower; each channel is then picked between them
         // from its shifted hue.
         if(lightness < 0.5D) {
            q = (1.0D + saturation) * lightness;
         } else {
            q = lightness + saturation - saturation * lightness;
         }

         double p = 2.0D * lightness - q;
         // Red uses the hue moved one third forward and blue one third back, each wrapped into the
         // 0 to 1 range; green uses the hue itself.
         double tr = hue + 0.3333333333333333D;
         if(tr > 1.0D) {
            --tr;
         }

         double tg = hue;
         double tb = hue - 0.3333333333333333D;
         if(tb < 0.0D) {
            ++tb;
         }

         // Four hue bands: below one sixth the level ramps up from p, up to one half it holds at
         // q, up to two thirds it ramps back down, and beyond that it stays at p. Example: hue 0,
         // saturation 1, lightness 0.25 gives q 0.5 and p 0, so red is 0.5 and green is 0.
         if(6.0D * tr < 1.0D) {
            red = p + (q - p) * 6.0D * tr;
         } else if(tr * 2.0D < 1.0D) {
            red = q;
         } else if(tr * 3.0D < 2.0D) {
            red = p + 6.0D * ((q - p) * (0.6666666666666666D - tr));
         } else {
            red = p;
         }

         if(6.0D * tg < 1.0D) {
            green = p + 6.0D * (q - p) * tg;
         } else if(tg * 2.0D < 1.0D) {
            green = q;
         } else if(tg * 3.0D < 2.0D) {
            green = p + (0.6666666666666666D - tg) * (q - p) * 6.0D;
         } else {
            green = p;
         }

         if(6.0D * tb < 1.0D) {
            blue = p + (q - p) * 6.0D * tb;
         } else if(2.0D * tb < 1.0D) {
            blue = q;
         } else if(3.0D * tb < 2.0D) {
            blue = p + 6.0D * ((q - p) * (0.6666666666666666D - tb));
         } else {
            blue = p;
         }
      }

      // Channels are scaled by 256 and truncated toward zero, so 0.5 becomes 128.
      int ri = (int)(red * 256.0D);
      int gi = (int)(green * 256.0D);
      int bi = (int)(blue * 256.0D);
      return bi + ((gi << 8) + (ri << 16));
   }

   /**
    * Returns without storing anything when chat is blocked, and silently drops the message once
    * 500 entries are held. The guard check throws whenever guard is not 264064121.
    */
   static final void addChatMessage(String name, String message, int type, int timestamp, int clanSegmentId, int rankIcon, int messageType, boolean visible, int guard) {
      try {
         if(client.chatBlocked) {
            if(guard != 264064121) {
               throw new IllegalStateException();
            }

            return;
         }

         if(client.chatCount * 554102269 < 500) {
            if(guard != 264064121) {
               throw new IllegalStateException();
            }

            // Every parallel array is written at the same index, the current count, so each slot
            // holds one complete message; the count is raised only after all eight writes.
            client.chatNames[554102269 * client.chatCount] = name;
            client.chatMessages[client.chatCount * 554102269] = message;
            client.chatTypes[client.chatCount * 554102269] = type;
            client.chatTimes[client.chatCount * 554102269] = timestamp;
            client.chatIds[client.chatCount * 554102269] = clanSegmentId;
            client.chatFlags[client.chatCount * 554102269] = rankIcon;
            client.chatLevels[client.chatCount * 554102269] = messageType;
            client.chatVisible[client.chatCount * 554102269] = visible;
            client.chatCount += 347756373;
            // Listeners are notified after each stored message, never for a dropped one.
            client.onMenuOptionsChanged(-1);
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jl.lc(").append(')').toString());
      }
   }

   /**
    * Computes the same result as hslToRgb with the same steps; see that method for the bands and
    * the packing.
    */
   public static final int hslToRgbAlt(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      if(0.0D != saturation) {
         double q;
         if(lightness < 0.5D) {
            q = (1.0D + saturation) * lightness;
         } else {
            q = lightness + saturation - saturation * lightness;
         }

         double p = 2.0D * lightness - q;
         double tr = hue + 0.3333333333333333D;
         if(tr > 1.0D) {
            --tr;
         }

         double tg = hue;
         double tb = hue - 0.3333333333333333D;
         if(tb < 0.0D) {
            ++tb;
         }

         if(6.0D * tr < 1.0D) {
            red = p + (q - p) * 6.0D * tr;
         } else if(tr * 2.0D < 1.0D) {
            red = q;
         } else if(tr * 3.0D < 2.0D) {
            red = p + 6.0D * ((q - p) * (0.6666666666666666D - tr));
         } else {
            red = p;
         }

         if(6.0D * tg < 1.0D) {
            green = p + 6.0D * (q - p) * tg;
         } else if(tg * 2.0D < 1.0D) {
            green = q;
         } else if(tg * 3.0D < 2.0D) {
            green = p + (0.6666666666666666D - tg) * (q - p) * 6.0D;
         } else {
            green = p;
         }

         if(6.0D * tb < 1.0D) {
            blue = p + (q - p) * 6.0D * tb;
         } else if(2.0D * tb < 1.0D) {
            blue = q;
         } else if(3.0D * tb < 2.0D) {
            blue = p + 6.0D * ((q - p) * (0.6666666666666666D - tb));
         } else {
            blue = p;
         }
      }

      int ri = (int)(red * 256.0D);
      int gi = (int)(green * 256.0D);
      int bi = (int)(blue * 256.0D);
      return bi + ((gi << 8) + (ri << 16));
   }

   /**
    * Throws on any construction, so the class is used only through its static members.
    */
   GameStateUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Same computation as hslToRgb, step for step, returning the same packed RGB int.
    */
   public static final int hslToRgbSecond(double hue, double saturation, double lightness) {
      double red = lightness;
      double green = lightness;
      double blue = lightness;
      if(0.0D != saturation) {
         double q;
         if(lightness < 0.5D) {
            q = (1.0D + saturation) * lightness;
         } else {
            q = lightness + saturation - saturation * lightness;
         }

         double p = 2.0D * lightness - q;
         double tr = hue + 0.3333333333333333D;
         if(tr > 1.0D) {
            --tr;
         }

         double tg = hue;
         double tb = hue - 0.3333333333333333D;
         if(tb < 0.0D) {
            ++tb;
         }

         if(6.0D * tr < 1.0D) {
            red = p + (q - p) * 6.0D * tr;
         } else if(tr * 2.0D < 1.0D) {
            red = q;
         } else if(tr * 3.0D < 2.0D) {
            red = p + 6.0D * ((q - p) * (0.6666666666666666D - tr));
         } else {
            red = p;
         }

         if(6.0D * tg < 1.0D) {
            green = p + 6.0D * (q - p) * tg;
         } else if(tg * 2.0D < 1.0D) {
            green = q;
         } else if(tg * 3.0D < 2.0D) {
            green = p + (0.6666666666666666D - tg) * (q - p) * 6.0D;
         } else {
            green = p;
         }

         if(6.0D * tb < 1.0D) {
            blue = p + (q - p) * 6.0D * tb;
         } else if(2.0D * tb < 1.0D) {
            blue = q;
         } else if(3.0D * tb < 2.0D) {
            blue = p + 6.0D * ((q - p) * (0.6666666666666666D - tb));
         } else {
            blue = p;
         }
      }

      int ri = (int)(red * 256.0D);
      int gi = (int)(green * 256.0D);
      int bi = (int)(blue * 256.0D);
      return bi + ((gi << 8) + (ri << 16));
   }
}
