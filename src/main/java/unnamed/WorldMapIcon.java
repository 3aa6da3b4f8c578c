/*
 * Stores a map icon position as x, y and plane, each multiplied by its own constant. Static
 * helpers extract a two-bit field from a shared packed array, switch the client's load stage, and
 * release title screen resources once.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecoration;

public class WorldMapIcon implements RSWorldMapDecoration {
   final int x;
   final int plane;
   final int y;
   static final int MAX_ICON_COUNT = 100;

   public static int getFlagBits(int index, int guard) {
      try {
         // Shifts right by 14 and keeps two bits, so the result is always 0 to 3; a packed value
         // of 49152 gives 3.
         return (int)(PackedFlagStack.packedValues[index] >>> 14 & 3L);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jk.aa(").append(')').toString());
      }
   }

   WorldMapIcon(int x, int y, int plane) {
      this.x = x * -2133662117;
      this.y = y * -141155697;
      this.plane = plane * -1667831365;
   }

   static void setEngineState(GameStage state, byte flags) {
      try {
         // Setting the stage it already holds is a no-op, and then flags of 1 or more throw
         // instead of returning.
         if(client.loadStage == state) {
            if(flags >= 1) {
               throw new IllegalStateException();
            }

            return;
         }

         client.loadStage = state;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jk.hd(").append(')').toString());
      }
   }

   // Releases the title screen resources once, then clears the initialized flag.
   static void resetClientState(int guard) {
      try {
         if(!NameLists.titleShown) {
            if(guard <= -123426345) {
               throw new IllegalStateException();
            }

            return;
         }

         FrameSet.sharedSprites = null;
         UrlAction.gameState = null;
         NameLists.titleButtonSprite = null;
         NameLists.titleSprite = null;
         client.setLeftTitleSprite(-1);
         LabelSize.instance = null;
         client.setRightTitleSprite(-1);
         NameLists.titleLogo = null;
         PlayerListPanel.spriteCache = null;
         CurveUtil.optionsRadio0 = null;
         Category.optionsRadio2 = null;
         AnimState.optionsRadio4 = null;
         EntityUpdater.resources = null;
         CacheEntry.pendingEntry = null;
         ByteMap.optionsRadio6 = null;
         WorldMode.sharedState = null;
         // Buffers are released and menu state cleared before titleShown is reset; if any step
         // throws, the flag stays set and a later call goes through the release again.
         PatchEvent.loginFire.releaseBuffers((byte)1);
         PlayerListPanel.clearMenuState(0, 100, -1241932147);
         PacketStrings.sharedBuffer.sendStatus(true, (byte)3);
         NameLists.titleShown = false;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("jk.aa(").append(')').toString());
      }
   }
}
