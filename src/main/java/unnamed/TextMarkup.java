/*
 * Holds shared markup strings and tag builders for client text, a byte-to-text decoder, a one-byte
 * request sender, and the routine that renders an item's inventory icon. The icon builder draws
 * into an off-screen 36x32 bitmap by pointing the shared rasterizer at it, then restores the saved
 * raster state before returning. It calls itself to build an extra layer when the item definition
 * refers to another entry. Small icons are kept in a shared cache under a packed long key.
 * sendRequest, decodeText and buildItemIcon rethrow any RuntimeException wrapped through
 * SpotAnimation.wrapException with a short label.
 */
package unnamed;

public class TextMarkup {
   static final int maxEntries = 25;
   static String listSeparator;
   static String fieldSeparator;
   static String parenOpen;
   static String parenClose;
   static String arrow;
   static String lineBreak;
   static String colorClose;
   static String trueString;

   static {
      listSeparator = ",";
      fieldSeparator = "|";
      parenOpen = " (";
      parenClose = ")";
      arrow = "->";
      lineBreak = "<br>";
      colorClose = "</col>";
      trueString = "true";
   }

   /**
    * Writes the id in decimal, so 5 gives <img=5>.
    */
   static String spriteTag(int spriteId) {
      return "<img=" + spriteId + ">";
   }

   /**
    * Integer.toHexString gives lowercase hex with no leading zeros, so 0xff0000 gives <col=ff0000>
    * but 0x00ff00 gives <col=ff00>.
    */
   static String colorTag(int color) {
      return "<col=" + Integer.toHexString(color) + ">";
   }

   static String imageTag(int imageId) {
      return "<img=" + imageId + ">";
   }

   static String colorValueTag(int color) {
      return "<col=" + Integer.toHexString(color) + ">";
   }

   static String colorHexTag(int color) {
      return "<col=" + Integer.toHexString(color) + ">";
   }

   static String colorCodeTag(int color) {
      return "<col=" + Integer.toHexString(color) + ">";
   }

   /**
    * The argument is not read; the packet is built with the writer's cipher, given one byte
    * through writeByte and queued on the client's packet writer.
    */
   static final void sendRequest(int ignored) {
      try {
         PacketNode packet = PackedFlagStack.createPacket(PacketType.request, client.packetWriter.cipher, (short)16872);
         packet.buffer.writeByte(0, (byte)53);
         client.packetWriter.addNode(packet, 2068663771);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "dn.ar(".length() > 0 ? "dn.nq(" + ')' : "dn.nq(" + ')');
      }
   }

   // Decodes bytes as text, mapping 128..159 through the CP1252 table and skipping zero bytes.
   public static String decodeText(byte[] bytes, int offset, int length, byte guard) {
      try {
         // The array is sized for the worst case; zero bytes are dropped, so count can end below
         // length and only the first count chars are used.
         char[] chars = new char[length];
         int count = 0;

         for(int i = 0; i < length; ++i) {
            // A guard of 24 makes the loop throw IllegalStateException instead of decoding.
            if (guard == 24) {
               throw new IllegalStateException();
            }

            // Masking with 255 turns the signed byte into 0..255, so a stored -128 becomes 128.
            int value = bytes[i + offset] & 255;
            if (0 != value) {
               if (value >= 128) {
                  if (guard == 24) {
                     throw new IllegalStateException();
                  }

                  if (value < 160) {
                     char mapped = Cp1252Codec.extraChars[value - 128];
                     // A zero slot in the table means no mapping, and such bytes decode as '?'.
                     if (mapped == 0) {
                        if (guard == 24) {
                           throw new IllegalStateException();
                        }

                        mapped = '?';
                     }

                     value = mapped;
                  }
               }

               chars[count++] = (char)value;
            }
         }

         // For example, bytes {72, 0, 105} give "Hi" with count 2.
         return new String(chars, 0, count);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "dn.ar(" + ')');
      }
   }

   public static final Bitmap buildItemIcon(int itemId, int count, int shade, int tint, int quantityMode, boolean large, byte guard) {
      try {
         // A count of -1 forces mode 0, so no number is drawn; mode 2 with any count other than 1
         // becomes mode 1, so mode 2 survives only for a count of 1.
         if (-1 == count) {
            if (guard >= 28) {
               throw new IllegalStateException();
            }

            quantityMode = 0;
         } else if (2 == quantityMode) {
            if (guard >= 28) {
               throw new IllegalStateException();
            }

            if (1 != count) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               quantityMode = 1;
            }
         }

         // Cache key packs item id, count, shade, quantity mode and tint into one long.
         long cacheKey = (long)itemId + ((long)count << 16) + ((long)quantityMode << 40) + ((long)shade << 38) + ((long)tint << 42);
         // Large icons skip the cache both here and at the store below, so each large request
         // renders again.
         if (!large) {
            if (guard >= 28) {
               throw new IllegalStateException();
            }

            Bitmap cached = (Bitmap)CacheEntry2.iconCache.get(cacheKey);
            if (null != cached) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               return cached;
            }
         }

         CacheEntry2 definition = ArchiveDiskWorker.loadEntry(itemId, (byte)-33);
         // Only a count above 1 with variant ids present picks a variant; the loop reads ten
         // thresholds and keeps the last index whose nonzero threshold is at most count, so
         // thresholds {2, 5, 0, ...} with count 7 pick index 1 and count 3 picks index 0.
         if (count > 1) {
            if (guard >= 28) {
               throw new IllegalStateException();
            }

            if (definition.countVariantIds != null) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               int variantId = -1;

               for(int i = 0; i < 10; ++i) {
                  if (guard >= 28) {
                     throw new IllegalStateException();
                  }

                  if (count >= definition.countThresholds[i]) {
                     if (guard >= 28) {
                        throw new IllegalStateException();
                     }

                     if (0 != definition.countThresholds[i]) {
                        variantId = definition.countVariantIds[i];
                     }
                  }
               }

               if (-1 != variantId) {
                  if (guard >= 28) {
                     throw new IllegalStateException();
                  }

                  definition = ArchiveDiskWorker.loadEntry(variantId, (byte)-34);
               }
            }
         }

         // With no model the method returns null and nothing is cached.
         Model2 model = definition.getModel(1, -2054922799);
         if (null == model) {
            if (guard >= 28) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // At most one of the three layer cases applies, checked in order; the first renders
            // another entry large with count 10 and shade 1, and a failed layer makes the whole
            // icon null.
            Bitmap layer = null;
            if (definition.primaryId * -2106311777 != -1) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               layer = buildItemIcon(definition.parentSlot * 1367031461, 10, 1, 0, 0, true, (byte)-30);
               if (null == layer) {
                  if (guard >= 28) {
                     throw new IllegalStateException();
                  }

                  return null;
               }
            } else if (-1 != definition.secondaryId * -1072524133) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               layer = buildItemIcon(definition.secondarySub * 683109337, count, shade, tint, 0, false, (byte)6);
               if (layer == null) {
                  if (guard >= 28) {
                     throw new IllegalStateException();
                  }

                  return null;
               }
            } else if (-1 != -1165913593 * definition.tertiaryId) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               layer = buildItemIcon(-1159704961 * definition.groupSlot, count, 0, 0, 0, false, (byte)-54);
               if (layer == null) {
                  return null;
               }
            }

            // The shared raster target, size, depth and clip are saved because setRaster redirects
            // all drawing to the icon; they are restored just before returning.
            int[] savedPixels = Rasterizer2.pixels;
            int savedWidth = Rasterizer2.width;
            int savedHeight = Rasterizer2.height;
            float[] savedDepth = Rasterizer2.depth;
            int[] savedClip = new int[4];
            Rasterizer2.saveClip(savedClip);
            // The icon is 36 by 32 pixels and drawing is centred at 16,16.
            Bitmap icon = new Bitmap(36, 32);
            MatrixStack.setRaster(icon.pixels, 36, 32, (float[])null);
            Rasterizer2.resetClip();
            MatrixStack.resetViewport();
            MatrixStack.setCenter(16, 16);
            MatrixStack.renderer.enabled = false;
            // This layer is drawn before the model so it sits behind it; the second case draws
            // after the model, and the first after outlines and shadow.
            if (definition.tertiaryId * -1165913593 != -1) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               layer.draw(0, 0);
            }

            // Large icons scale zoom by 1.5 and shade 2 by 1.04, so 2000 becomes 3000 or 2080.
            int zoom = -775466263 * definition.iconZoom;
            if (large) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               zoom = (int)(1.5D * (double)zoom);
            } else if (shade == 2) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               zoom = (int)(1.04D * (double)zoom);
            }

            // Zoom times the table entry, with the low 16 bits dropped, gives offsets added to the
            // vertical and depth arguments of draw.
            int sineOffset = zoom * TrigTables.SIN_TABLE[40436899 * definition.rotationX] >> 16;
            int cosineOffset = zoom * TrigTables.COS_TABLE[definition.rotationX * 40436899] >> 16;
            // Bounds are computed before draw, whose arguments read modelHeight.
            model.calculateBounds();
            model.draw(0, definition.rotationY * 483784047, definition.rotationZ * 785940763, definition.rotationX * 40436899, -26525799 * definition.offsetX, sineOffset + model.modelHeight * -1921985017 / 2 + -520279693 * definition.offsetY, cosineOffset + definition.offsetY * -520279693);
            if (definition.secondaryId * -1072524133 != -1) {
               layer.draw(0, 0);
            }

            // Shade 1 adds an outline of colour 1; shade 2 adds that and then a white 0xFFFFFF
            // outline.
            if (shade >= 1) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               icon.outline(1);
            }

            if (shade >= 2) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               icon.outline(16777215);
            }

            // A nonzero tint adds a shadow after the outlines.
            if (tint != 0) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               icon.shadow(tint);
            }

            // The raster is pointed at the icon again before the last layer and the count text are
            // drawn.
            MatrixStack.setRaster(icon.pixels, 36, 32, (float[])null);
            if (-1 != -2106311777 * definition.primaryId) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               layer.draw(0, 0);
            }

            // Mode 1 always draws the count, mode 2 only for stackable items, mode 0 never; text
            // goes at 0,9 in 0xFFFF00.
            if (1 != quantityMode) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               if (2 == quantityMode) {
                  if (guard >= 28) {
                     throw new IllegalStateException();
                  }

                  if (1 == definition.stackable * -60390481) {
                     Buffer.font.drawString(TextUtils2.formatCoins(count, -1891610836), 0, 9, 16776960, 1);
                  }
               }
            } else {
               Buffer.font.drawString(TextUtils2.formatCoins(count, -1891610836), 0, 9, 16776960, 1);
            }

            if (!large) {
               if (guard >= 28) {
                  throw new IllegalStateException();
               }

               // Only small icons are stored, under the key built before rendering.
               CacheEntry2.iconCache.put(icon, cacheKey);
            }

            MatrixStack.setRaster(savedPixels, savedWidth, savedHeight, savedDepth);
            Rasterizer2.restoreClip(savedClip);
            MatrixStack.resetViewport();
            MatrixStack.renderer.enabled = true;
            return icon;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "dn.ak(" + ')');
      }
   }

   /**
    * Throwing Error stops any instance from being made.
    */
   TextMarkup() throws Throwable {
      throw new Error();
   }
}
