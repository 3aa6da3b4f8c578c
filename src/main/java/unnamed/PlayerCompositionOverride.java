/*
 * Holds the recolor and retexture target arrays copied from a cache entry and returns them through
 * the RSPlayerCompositionColorTextureOverride getters. Two unrelated static helpers sit alongside:
 * one draws a vertical scrollbar with a bevelled thumb through Rasterizer2 and the scrollbar
 * sprites, the other wraps an existing scene object's renderable in an AnimatedRenderable chosen
 * by the object slot and a decoration type. Both helpers rethrow runtime failures through
 * SpotAnimation.wrapException.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerCompositionColorTextureOverride;

public class PlayerCompositionOverride implements RSPlayerCompositionColorTextureOverride {
   static ArchiveLoader templateCache;
   public static final int RECOLOR_TYPE = 2;
   public short[] recolorTo;
   public short[] retextureTo;
   public static final int RETEXTURE_TYPE = 1;

   /**
    * Places the two end sprites at the top and bottom, fills the track between them and draws a
    * thumb positioned by scrollPos. Each end piece takes 16 pixels, so the track is trackHeight -
    * 32 tall starting at y + 16. totalHeight must be positive and greater than trackHeight;
    * otherwise a division by zero raises an ArithmeticException that goes through wrapException.
    */
   static final void drawScrollbar(int x, int y, int scrollPos, int trackHeight, int totalHeight, byte check) {
      try {
         UiSprites.scrollbarSprites[0].setPosition(x, y);
         UiSprites.scrollbarSprites[1].setPosition(x, y + trackHeight - 16);
         Rasterizer2.fillRectangle(x, y + 16, 16, trackHeight - 32, client.scrollbarBackgroundColor * -827451549);
         // thumb height is proportional to the visible part, at least 8 pixels
         int thumbHeight = (trackHeight - 32) * trackHeight / totalHeight;
         if (thumbHeight < 8) {
            thumbHeight = 8;
         }

         // The thumb travels over the track space left beside it: with trackHeight 100 and
         // totalHeight 400 the thumb is 68 * 100 / 400 = 17 tall, and the largest scrollPos, 300,
         // gives 51 * 300 / 300 = 51, so the thumb ends at y + 84, just above the bottom sprite.
         int thumbOffset = (trackHeight - thumbHeight - 32) * scrollPos / (totalHeight - trackHeight);
         Rasterizer2.fillRectangle(x, y + 16 + thumbOffset, 16, thumbHeight, client.scrollbarForegroundColor * -29210233);
         // Two-pixel highlight along the left and top edges of the thumb; the shadow lines after
         // it mirror this on the right and bottom.
         Rasterizer2.drawVerticalLine(x, y + 16 + thumbOffset, thumbHeight, client.scrollbarHighlightColor * -144548927);
         Rasterizer2.drawVerticalLine(x + 1, y + 16 + thumbOffset, thumbHeight, -144548927 * client.scrollbarHighlightColor);
         Rasterizer2.drawHorizontalLine(x, y + 16 + thumbOffset, 16, -144548927 * client.scrollbarHighlightColor);
         Rasterizer2.drawHorizontalLine(x, y + 17 + thumbOffset, 16, -144548927 * client.scrollbarHighlightColor);
         Rasterizer2.drawVerticalLine(x + 15, y + 16 + thumbOffset, thumbHeight, -418333105 * client.scrollbarShadowColor);
         Rasterizer2.drawVerticalLine(x + 14, y + 17 + thumbOffset, thumbHeight - 1, client.scrollbarShadowColor * -418333105);
         Rasterizer2.drawHorizontalLine(x, y + 15 + thumbOffset + thumbHeight, 16, client.scrollbarShadowColor * -418333105);
         Rasterizer2.drawHorizontalLine(x + 1, y + 14 + thumbOffset + thumbHeight, 15, client.scrollbarShadowColor * -418333105);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gj.mj(" + ')');
      }
   }

   /**
    * opKind selects the scene slot at (plane, x, y): wall object, wall decoration, game object or
    * floor decoration. When that slot is filled, its current renderable becomes the last argument
    * of a new AnimatedRenderable that replaces it, and true is returned; an empty slot, or an
    * opKind matching none of the four, returns false. A check of 732 throws on several paths.
    */
   static boolean applyLocDecor(int plane, int x, int y, int decorType, int rotation, int opKind, int group, short check) {
      try {
         int objectId;
         AnimatedRenderable decor;
         if (-1315094487 * ScriptOpcodes3.NONE.code == opKind) {
            WallObject wall = ActorBase.scene.getWallObject(plane, x, y);
            if (wall != null) {
               // The object id comes from the object's hash through unpackBits17Up; every branch
               // does this with its own object's hash.
               objectId = PackedFlagStack.unpackBits17Up(-5775559510302590085L * wall.hash);
               if (-633213699 * WorldMapDecorationType.ICON_U.id == decorType) {
                  if (check == 732) {
                     throw new IllegalStateException();
                  }

                  // ICON_U fills both wall renderables with shape 2: rotation 3 gives 7 on the
                  // first and (3 + 1) & 3 = 0 on the second.
                  wall.renderable1 = new AnimatedRenderable(objectId, 2, rotation + 4, plane, x, y, group, false, wall.renderable1);
                  wall.renderable2 = new AnimatedRenderable(objectId, 2, rotation + 1 & 3, plane, x, y, group, false, wall.renderable2);
               } else {
                  wall.renderable1 = new AnimatedRenderable(objectId, decorType, rotation, plane, x, y, group, false, wall.renderable1);
               }

               return true;
            }
         } else if (-1315094487 * ScriptOpcodes3.FIRST.code == opKind) {
            if (check == 732) {
               throw new IllegalStateException();
            }

            WallDecoration flame = ActorBase.scene.getWallDecoration(plane, x, y);
            if (flame != null) {
               objectId = PackedFlagStack.unpackBits17Up(flame.hash * 705769494631973791L);
               // Every wrapper here uses shape 4. ICON_S and ICON_E take the plain rotation at the
               // end of this branch; ICON_R adds 4; ICON_T uses 4 + ((rotation + 2) & 3), so
               // rotation 3 gives 5; ICON_I sets both renderables; any other type returns true
               // with nothing changed.
               if (decorType != WorldMapDecorationType.ICON_S.id * -633213699) {
                  if (check == 732) {
                     throw new IllegalStateException();
                  }

                  if (-633213699 * WorldMapDecorationType.ICON_E.id != decorType) {
                     if (decorType == WorldMapDecorationType.ICON_R.id * -633213699) {
                        if (check == 732) {
                           throw new IllegalStateException();
                        }

                        flame.renderable1 = new AnimatedRenderable(objectId, 4, rotation + 4, plane, x, y, group, false, flame.renderable1);
                        return true;
                     }

                     if (-633213699 * WorldMapDecorationType.ICON_T.id == decorType) {
                        if (check == 732) {
                           throw new IllegalStateException();
                        }

                        flame.renderable1 = new AnimatedRenderable(objectId, 4, 4 + (rotation + 2 & 3), plane, x, y, group, false, flame.renderable1);
                        return true;
                     }

                     if (-633213699 * WorldMapDecorationType.ICON_I.id == decorType) {
                        if (check == 732) {
                           throw new IllegalStateException();
                        }

                        flame.renderable1 = new AnimatedRenderable(objectId, 4, rotation + 4, plane, x, y, group, false, flame.renderable1);
                        flame.renderable2 = new AnimatedRenderable(objectId, 4, 4 + (rotation + 2 & 3), plane, x, y, group, false, flame.renderable2);
                     }

                     return true;
                  }

                  if (check == 732) {
                     throw new IllegalStateException();
                  }
               }

               flame.renderable1 = new AnimatedRenderable(objectId, 4, rotation, plane, x, y, group, false, flame.renderable1);
               return true;
            }
         } else if (opKind == ScriptOpcodes3.SECOND.code * -1315094487) {
            GameObject gameObject = ActorBase.scene.getGameObject(plane, x, y);
            if (decorType == -633213699 * WorldMapDecorationType.ICON_D.id) {
               if (check == 732) {
                  throw new IllegalStateException();
               }

               // ICON_D is remapped before the object lookup, so the wrapper is built with
               // ICON_S's id (shape 10).
               decorType = -633213699 * WorldMapDecorationType.ICON_S.id;
            }

            if (gameObject != null) {
               if (check == 732) {
                  throw new IllegalStateException();
               }

               decor = new AnimatedRenderable(PackedFlagStack.unpackBits17Up(-1053012787197118801L * gameObject.hash), decorType, rotation, plane, x, y, group, false, gameObject.renderable);
               gameObject.renderable = decor;
               return true;
            }
         } else if (-1315094487 * ScriptOpcodes3.THIRD.code == opKind) {
            FloorDecoration floorDecoration = ActorBase.scene.getFloorDecoration(plane, x, y);
            if (null != floorDecoration) {
               if (check == 732) {
                  throw new IllegalStateException();
               }

               // Floor decorations are always wrapped with shape 22, whatever decorType is.
               decor = new AnimatedRenderable(PackedFlagStack.unpackBits17Up(floorDecoration.hash * -3151258421166268253L), 22, rotation, plane, x, y, group, false, floorDecoration.renderable);
               floorDecoration.renderable = decor;
               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gj.kc(" + ')');
      }
   }

   /**
    * Copies each array only when the entry reports it; otherwise that field stays null and its
    * getter returns null.
    */
   public PlayerCompositionOverride(int id) {
      CacheEntry2 entry = ArchiveDiskWorker.loadEntry(id, (byte) -66);
      if(entry.hasRecolor((byte)14)) {
         this.recolorTo = new short[entry.recolorTo.length];
         System.arraycopy(entry.recolorTo, 0, this.recolorTo, 0, this.recolorTo.length);
      }

      if(entry.hasRetexture(649898718)) {
         this.retextureTo = new short[entry.retextureTo.length];
         System.arraycopy(entry.retextureTo, 0, this.retextureTo, 0, this.retextureTo.length);
      }

   }

   /**
    * Returns the held array itself, so changes made by the caller show up in this override.
    */
   public short[] getPlayerCompositionRecolorTo() {
      return this.recolorTo;
   }

   public short[] getPlayerCompositionRetextureTo() {
      return this.retextureTo;
   }
}
