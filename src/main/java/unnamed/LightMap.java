/*
 * Draws a heat-style light map. Points are collected into fixed 2048-slot coordinate arrays. A
 * render call then adds a square, bell-shaped weight kernel centred on each point into an int
 * bitmap; the kernel is built once per radius and cached. A second pass turns each summed weight
 * into an opaque colour from a 2000-entry palette, which the constructor writes into the shared
 * array Lookup.playerIndexes. Two static helpers are unrelated to the map: one places a location
 * model on an actor, and the other sends a wrapped game message.
 */
package unnamed;

import java.util.HashMap;

public class LightMap {
   /**
    * Builds the kernel on the first request for a radius, then serves it from the cache. The byte
    * 82 is not 25, so the early exits in buildKernelChecked are never taken.
    */
   Bitmap getKernel(int radius) {
      if (!this.kernels.containsKey(radius)) {
         this.buildKernelChecked(radius, (byte)82);
      }

      return (Bitmap)this.kernels.get(radius);
   }

   /**
    * Replaces the static palette array on every construction, so the newest LightMap decides the
    * colours for all instances. Points start empty and no kernels exist yet.
    */
   public LightMap() {
      kernels = new HashMap();
      scratch = new Rectangle2(0, 0);
      pointX = new int[2048];
      pointY = new int[2048];
      this.pointCount = 0;
      Lookup.playerIndexes = new int[2000];

      int i;
      float hue;
      int color;
      int hueDegrees = 48;
      // hueStep is 48 / 6 = 8 degrees. Each block of the second loop lowers the hue by this step.
      int hueStep = hueDegrees / 6;
      // first 16 entries fade from blue towards orange with rising lightness
      for(i = 0; i < 16; ++i) {
         // With i = 0 the hue is 240 degrees and lightness 0.075. With i = 15 the hue is 60
         // degrees and lightness is about 0.473. Low sums therefore look dark and bluish.
         hue = (float)(240 - 12 * i) / 360.0F;
         color = SceneLocation.hslToRgb(hue, 0.9998999834060669D, 0.075F + 0.425F * (float)i / 16.0F);
         Lookup.playerIndexes[i] = color;
      }

      // remaining entries come in blocks that double in length, each with a lower hue
      for(; i < Lookup.playerIndexes.length; hueDegrees -= hueStep) {
         int next = 2 * i;
         // Each block uses one colour at near-full saturation and lightness 0.5. All indices
         // inside a block therefore share a colour.
         color = SceneLocation.hslToRgb((float)hueDegrees / 360.0F, 0.9998999834060669D, 0.5D);

         for(; i < next && i < Lookup.playerIndexes.length; ++i) {
            Lookup.playerIndexes[i] = color;
         }
      }

   }

   /**
    * Stores a point in the next free slot. When all 2048 slots are full, a guard of 0 or less
    * throws and any other guard drops the point silently. Runtime errors are rethrown wrapped with
    * a tag naming this method.
    */
   public final void addPointChecked(int x, int y, byte guard) {
      try {
         // The slot index is the stored field multiplied by 450207765, and it is compared against
         // the array capacity of 2048.
         if (450207765 * this.pointCount >= this.pointX.length) {
            if (guard <= 0) {
               throw new IllegalStateException();
            }

            return;
         }

         this.pointX[this.pointCount * 450207765] = x;
         this.pointY[450207765 * this.pointCount] = y;
         // The count field is changed by subtracting a constant instead of adding one. Code that
         // reads it must use the same multiplication as above.
         this.pointCount -= 1071567043;
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oq.al(" + ')');
      }
   }

   /**
    * Behaves like addPointChecked with a positive guard: a full buffer drops the point without any
    * error.
    */
   public final void addPoint(int x, int y) {
      if (450207765 * this.pointCount >= this.pointX.length) {
         return;
      }

      this.pointX[this.pointCount * 450207765] = x;
      this.pointY[450207765 * this.pointCount] = y;
      this.pointCount -= 1071567043;
   }

   /**
    * Zeroing the count discards all points. The coordinate arrays keep their old values, and later
    * adds overwrite them from slot 0.
    */
   public final void resetPointsChecked(int guard) {
      try {
         this.pointCount = 0;
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oq.ai(" + ')');
      }
   }

   /**
    * The kernel radius is 18 times scale, truncated, so scale 1 gives a 37 by 37 kernel and scale
    * 0.5 gives 19 by 19. The target receives the sums added on top of whatever it already holds,
    * then the colour pass runs. A guard of 54 or more throws as soon as any loop body runs.
    */
   public final void renderPointsChecked(int originX, int originY, Bitmap target, float scale, byte guard) {
      try {
         int radius = (int)(18.0F * scale);
         Bitmap kernel = this.getKernelChecked(radius, -1639040198);
         int size = 2 * radius + 1;
         Rectangle2 bounds = new Rectangle2(0, 0, target.width, target.height);
         Rectangle2 clipped = new Rectangle2(0, 0);
         // The single scratch rectangle is resized to the kernel once and then moved to each point
         // in turn. Clipping it to the target bounds yields the region that is actually blended.
         this.scratch.setSize(size, size, -982193182);
         System.nanoTime();

         int index;
         for(index = 0; index < 450207765 * this.pointCount; ++index) {
            if (guard >= 54) {
               throw new IllegalStateException();
            }

            int px = this.pointX[index];
            int py = this.pointY[index];
            // Screen y is flipped, so larger py values move up. For example, with height 200,
            // scale 1, origin (0,0), radius 18 and point (50,30): left = 32 and top = 152, which
            // centres the kernel on pixel (50,170).
            int left = (int)(scale * (float)(px - originX)) - radius;
            int top = (int)((float)target.height - scale * (float)(py - originY)) - radius;
            this.scratch.setLocation(left, top, -1388098003);
            this.scratch.clipTo(bounds, clipped, 1052007605);
            this.blendRegionChecked(kernel, target, clipped, 1201645068);
         }

         System.nanoTime();
         System.nanoTime();

         // Converts every accumulated sum in place to an opaque ARGB colour. Exactly zero, and any
         // sum too small to reach level 1, becomes opaque black.
         for(index = 0; index < target.pixels.length; ++index) {
            if (guard >= 54) {
               throw new IllegalStateException();
            }

            if (0 == target.pixels[index]) {
               if (guard >= 54) {
                  throw new IllegalStateException();
               }

               target.pixels[index] = -16777216;
            } else {
               // The level is (v + 63) / 256 with truncation. A lone kernel centre of 256 gives
               // level 1, which is palette entry 0. Any v below 193 gives 0, as does any negative
               // v, and those pixels become black.
               int level = (target.pixels[index] + 64 - 1) / 256;
               if (level <= 0) {
                  target.pixels[index] = -16777216;
               } else {
                  // Very bright overlaps are clamped to the last palette entry instead of indexing
                  // past 2000.
                  if (level > Lookup.playerIndexes.length) {
                     level = Lookup.playerIndexes.length;
                  }

                  int color = Lookup.playerIndexes[level - 1];
                  // ORing in ~16777215 (0xFF000000) forces full alpha on top of the palette's RGB.
                  target.pixels[index] = ~16777215 | color;
               }
            }
         }

         System.nanoTime();
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oq.ar(" + ')');
      }
   }

   /**
    * Adds the source kernel pixel by pixel into the target over the clipped region, leaving the
    * target untouched when the region is empty. The guard value -59142089 throws, or in the
    * innermost loop returns, instead of blending.
    */
   void blendRegionChecked(Bitmap source, Bitmap target, Rectangle2 region, int guard) {
      try {
         if (0 != region.width * 1406589711) {
            if (guard == -59142089) {
               throw new IllegalStateException();
            } else if (0 != region.height * 2012726795) {
               int sourceX = 0;
               int sourceY = 0;
               if (925427607 * region.x == 0) {
                  if (guard == -59142089) {
                     throw new IllegalStateException();
                  }

                  // A region starting at x = 0 is taken to have lost columns off the left edge, so
                  // reading begins that many columns into the kernel. Example: a 37-wide kernel
                  // clipped to width 30 gives sourceX 7. An unclipped kernel at x = 0 gives 37 -
                  // 37 = 0.
                  sourceX = source.width - 1406589711 * region.width;
               }

               if (region.y * 1599578727 == 0) {
                  // Works the same way for rows cut off the top edge. Regions starting after row 0
                  // read from kernel row 0, which also covers clipping on the right or bottom.
                  sourceY = source.height - 2012726795 * region.height;
               }

               int sourceIndex = source.width * sourceY + sourceX;
               int targetIndex = target.width * (1599578727 * region.y) + 925427607 * region.x;

               for(int row = 0; row < region.height * 2012726795; ++row) {
                  if (guard == -59142089) {
                     throw new IllegalStateException();
                  }

                  for(int column = 0; column < region.width * 1406589711; ++column) {
                     if (guard == -59142089) {
                        return;
                     }

                     int[] pixels = target.pixels;
                     int destination = targetIndex++;
                     pixels[destination] += source.pixels[sourceIndex++];
                  }

                  // After each row, both indices skip past the columns outside the region so that
                  // they land at the start of the next row.
                  sourceIndex += source.width - 1406589711 * region.width;
                  targetIndex += target.width - region.width * 1406589711;
               }

            }
         }
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oq.as(" + ')');
      }
   }

   /**
    * The weights array is indexed 0 to 2·radius, with its centre at radius. The 2D kernel is the
    * outer product of the weights divided by the squared centre weight and scaled by 256, so the
    * centre pixel is exactly 256 and the others are smaller, truncated toward zero. Putting the
    * new kernel replaces any earlier kernel for the same radius.
    */
   void buildKernel(int radius) {
      int size = 2 * radius + 1;
      double[] weights = MathUtil2.gaussianWeights(0.0D, (float)radius / 3.0F, radius, -1487725012);
      double peak = weights[radius] * weights[radius];
      int[] data = new int[size * size];
      boolean nonZero = false;

      for(int row = 0; row < size; ++row) {
         for(int column = 0; column < size; ++column) {
            int value = (int)(weights[row] * weights[column] / peak * 256.0D);
            data[column + size * row] = value;
            if (!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }

      Bitmap kernel = new Bitmap(data, size, size);
      this.kernels.put(radius, kernel);
   }

   /**
    * Performs the same computation and caching as buildKernel.
    */
   void buildKernelCopy(int radius) {
      int size = 2 * radius + 1;
      double[] weights = MathUtil2.gaussianWeights(0.0D, (float)radius / 3.0F, radius, -1487725012);
      double peak = weights[radius] * weights[radius];
      int[] data = new int[size * size];
      boolean nonZero = false;

      for(int row = 0; row < size; ++row) {
         for(int column = 0; column < size; ++column) {
            int value = (int)(weights[row] * weights[column] / peak * 256.0D);
            data[column + size * row] = value;
            if (!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }

      Bitmap kernel = new Bitmap(data, size, size);
      this.kernels.put(radius, kernel);
   }

   /**
    * Works out the location's footprint, swapping the X and Y sizes for rotation 1 or 3. It
    * averages the ground height at four tile corners and builds the model there. If a model
    * results, the actor is given the model, start and end cycles offset from client.cycle,
    * position, height and tile bounds. A guard of 0 throws at each checked branch.
    */
   static void addSceneObject(int plane, int tileX, int tileY, int type, int rotation, int layer, int locId, int startDelay, int endDelay, int minXOffset, int minYOffset, int maxXOffset, int maxYOffset, PlayerEntity actor, byte guard) {
      try {
         LocDefinition definition = ModelBounds.getDefinition(locId, -1876672001);
         int width;
         int length;
         if (1 != rotation) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            if (3 != rotation) {
               width = definition.sizeX * -268458779;
               length = definition.sizeY * 500074863;
            } else {
               if (guard == 0) {
                  throw new IllegalStateException();
               }

               width = definition.sizeY * 500074863;
               length = definition.sizeX * -268458779;
            }
         } else {
            width = definition.sizeY * 500074863;
            length = definition.sizeX * -268458779;
         }

         // For width 1 the west tile is tileX and the east tile is tileX + 1. For width 2 both are
         // tileX + 1. The four corner heights are summed and shifted right by 2, which divides by
         // 4.
         int west = (width >> 1) + tileX;
         int east = tileX + (1 + width >> 1);
         int south = (length >> 1) + tileY;
         int north = tileY + (length + 1 >> 1);
         int[][] heights = SceneLoader.tileHeights[plane];
         int averageHeight = heights[east][south] + heights[west][south] + heights[west][north] + heights[east][north] >> 2;
         // Positions use 128 units per tile plus half the footprint. For example, tileX 10 and
         // width 2 give an x of 1344, the centre of the two tiles.
         Model2 model = definition.buildModel(type, rotation, heights, tileX * 128 + width * 64, averageHeight, tileY * 128 + length * 64, -1898420221);
         // A null model leaves both the actor and the entry table unchanged.
         if (model != null) {
            if (guard == 0) {
               throw new IllegalStateException();
            }

            SpriteMode.addOrUpdateEntry(plane, tileX, tileY, layer, -1, 0, 0, 31, startDelay + 1, endDelay + 1, -1703121722);
            actor.attachStartCycle = (startDelay + -1387447217 * client.cycle) * 1763650477;
            actor.attachEndCycle = 2012852919 * (endDelay + client.cycle * -1387447217);
            actor.attachedModel = model;
            actor.attachX = -178468224 * tileX + width * -89234112;
            actor.attachY = length * 2037826368 + tileY * -219314560;
            actor.attachHeight = -946027625 * averageHeight;
            // The offsets are swapped so that each min is no larger than its max before being
            // added to the tile coordinates.
            if (minXOffset > maxXOffset) {
               if (guard == 0) {
                  throw new IllegalStateException();
               }

               int swap = minXOffset;
               minXOffset = maxXOffset;
               maxXOffset = swap;
            }

            if (minYOffset > maxYOffset) {
               if (guard == 0) {
                  throw new IllegalStateException();
               }

               int swap = minYOffset;
               minYOffset = maxYOffset;
               maxYOffset = swap;
            }

            actor.attachMinX = 1522019451 * (tileX + minXOffset);
            actor.attachMaxX = 1259143187 * (tileX + maxXOffset);
            actor.attachMinY = (minYOffset + tileY) * -317902633;
            actor.attachMaxY = (tileY + maxYOffset) * 257155067;
         }

      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oq.jd(" + ')');
      }
   }

   /**
    * Behaves like getKernel, except that guard -202802689 throws when the radius is not cached
    * yet. The callers here pass other values.
    */
   Bitmap getKernelChecked(int radius, int guard) {
      try {
         if (!this.kernels.containsKey(radius)) {
            if (guard == -202802689) {
               throw new IllegalStateException();
            } else {
               this.buildKernelChecked(radius, (byte)-9);
            }
         }

         return (Bitmap)this.kernels.get(radius);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oq.aw(" + ')');
      }
   }

   /**
    * Performs the same splatting and colour pass as renderPointsChecked, without its guard checks.
    * The sum and level rules traced there apply unchanged.
    */
   public final void renderPoints(int originX, int originY, Bitmap target, float scale) {
      int radius = (int)(18.0F * scale);
      Bitmap kernel = this.getKernelChecked(radius, -2049868820);
      int size = 2 * radius + 1;
      Rectangle2 bounds = new Rectangle2(0, 0, target.width, target.height);
      Rectangle2 clipped = new Rectangle2(0, 0);
      this.scratch.setSize(size, size, 443717642);
      System.nanoTime();

      int index;
      for(index = 0; index < 450207765 * this.pointCount; ++index) {
         int px = this.pointX[index];
         int py = this.pointY[index];
         int left = (int)(scale * (float)(px - originX)) - radius;
         int top = (int)((float)target.height - scale * (float)(py - originY)) - radius;
         this.scratch.setLocation(left, top, 1535521732);
         this.scratch.clipTo(bounds, clipped, 1774998078);
         this.blendRegionChecked(kernel, target, clipped, 1184939872);
      }

      System.nanoTime();
      System.nanoTime();

      for(index = 0; index < target.pixels.length; ++index) {
         if (0 == target.pixels[index]) {
            target.pixels[index] = -16777216;
         } else {
            int level = (target.pixels[index] + 64 - 1) / 256;
            if (level <= 0) {
               target.pixels[index] = -16777216;
            } else {
               if (level > Lookup.playerIndexes.length) {
                  level = Lookup.playerIndexes.length;
               }

               int color = Lookup.playerIndexes[level - 1];
               target.pixels[index] = ~16777215 | color;
            }
         }
      }

      System.nanoTime();
   }

   /**
    * Returns the cached kernel, building it on a miss exactly as getKernel does.
    */
   Bitmap lookupKernel(int radius) {
      if (!this.kernels.containsKey(radius)) {
         this.buildKernelChecked(radius, (byte)-80);
      }

      return (Bitmap)this.kernels.get(radius);
   }

   /**
    * Drops the point when the buffer is full, like addPoint.
    */
   public final void addPointNoCheck(int x, int y) {
      if (450207765 * this.pointCount >= this.pointX.length) {
         return;
      }

      this.pointX[this.pointCount * 450207765] = x;
      this.pointY[450207765 * this.pointCount] = y;
      this.pointCount -= 1071567043;
   }

   /**
    * Performs the same bounded append as addPoint.
    */
   public final void addPointQuiet(int x, int y) {
      if (450207765 * this.pointCount >= this.pointX.length) {
         return;
      }

      this.pointX[this.pointCount * 450207765] = x;
      this.pointY[450207765 * this.pointCount] = y;
      this.pointCount -= 1071567043;
   }

   /**
    * Empties the point list by zeroing the count. The arrays keep their contents.
    */
   public final void clearPoints() {
      this.pointCount = 0;
   }

   /**
    * Performs the same bounded append as addPoint.
    */
   public final void addPointRaw(int x, int y) {
      if (450207765 * this.pointCount >= this.pointX.length) {
         return;
      }

      this.pointX[this.pointCount * 450207765] = x;
      this.pointY[450207765 * this.pointCount] = y;
      this.pointCount -= 1071567043;
   }

   /**
    * Has the same effect as clearPoints.
    */
   public final void resetCount() {
      this.pointCount = 0;
   }

   /**
    * Has the same effect as clearPoints.
    */
   public final void clearCount() {
      this.pointCount = 0;
   }

   /**
    * Same splatting and colour pass as renderPoints.
    */
   public final void renderPointsTinted(int originX, int originY, Bitmap target, float scale) {
      // Depends on Lookup.playerIndexes having been filled by a LightMap constructor before any
      // colour lookup.
      int radius = (int)(18.0F * scale);
      Bitmap kernel = this.getKernelChecked(radius, 1525279242);
      int size = 2 * radius + 1;
      Rectangle2 bounds = new Rectangle2(0, 0, target.width, target.height);
      Rectangle2 clipped = new Rectangle2(0, 0);
      this.scratch.setSize(size, size, -1124945562);
      System.nanoTime();

      int index;
      for(index = 0; index < 450207765 * this.pointCount; ++index) {
         int px = this.pointX[index];
         int py = this.pointY[index];
         int left = (int)(scale * (float)(px - originX)) - radius;
         int top = (int)((float)target.height - scale * (float)(py - originY)) - radius;
         this.scratch.setLocation(left, top, 2089007211);
         this.scratch.clipTo(bounds, clipped, 24561273);
         this.blendRegionChecked(kernel, target, clipped, -1212995502);
      }

      System.nanoTime();
      System.nanoTime();

      for(index = 0; index < target.pixels.length; ++index) {
         if (0 == target.pixels[index]) {
            target.pixels[index] = -16777216;
         } else {
            int level = (target.pixels[index] + 64 - 1) / 256;
            if (level <= 0) {
               target.pixels[index] = -16777216;
            } else {
               if (level > Lookup.playerIndexes.length) {
                  level = Lookup.playerIndexes.length;
               }

               int color = Lookup.playerIndexes[level - 1];
               target.pixels[index] = ~16777215 | color;
            }
         }
      }

      System.nanoTime();
   }

   /**
    * Builds and caches the kernel like buildKernel, wrapping runtime errors with its method tag. A
    * guard of 25 throws, or returns without storing anything. Callers in this class pass 82, -9,
    * -80 and 6.
    */
   void buildKernelChecked(int radius, byte guard) {
      try {
         int size = 2 * radius + 1;
         double[] weights = MathUtil2.gaussianWeights(0.0D, (float)radius / 3.0F, radius, -1487725012);
         double peak = weights[radius] * weights[radius];
         int[] data = new int[size * size];
         boolean nonZero = false;

         for(int row = 0; row < size; ++row) {
            if (guard == 25) {
               throw new IllegalStateException();
            }

            for(int column = 0; column < size; ++column) {
               if (guard == 25) {
                  throw new IllegalStateException();
               }

               // Example: at the centre both weights equal weights[radius], so the ratio is
               // exactly 1.0 and the stored value is 256.
               int value = (int)(weights[row] * weights[column] / peak * 256.0D);
               data[column + size * row] = value;
               int current = value;
               if (!nonZero) {
                  if (guard == 25) {
                     return;
                  }

                  if (current > 0) {
                     if (guard == 25) {
                        throw new IllegalStateException();
                     }

                     nonZero = true;
                  }
               }
            }
         }

         Bitmap kernel = new Bitmap(data, size, size);
         this.kernels.put(radius, kernel);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oq.aq(" + ')');
      }
   }

   /**
    * Performs the same kernel computation and cache store as buildKernel.
    */
   void buildKernelPlain(int radius) {
      int size = 2 * radius + 1;
      double[] weights = MathUtil2.gaussianWeights(0.0D, (float)radius / 3.0F, radius, -1487725012);
      double peak = weights[radius] * weights[radius];
      int[] data = new int[size * size];
      boolean nonZero = false;

      for(int row = 0; row < size; ++row) {
         for(int column = 0; column < size; ++column) {
            int value = (int)(weights[row] * weights[column] / peak * 256.0D);
            data[column + size * row] = value;
            if (!nonZero && value > 0) {
               nonZero = true;
            }
         }
      }

      Bitmap kernel = new Bitmap(data, size, size);
      this.kernels.put(radius, kernel);
   }

   /**
    * Adds the kernel into the target like blendRegionChecked, without a guard. Edge offsets apply
    * only when the region starts at x = 0 or y = 0.
    */
   void addRegion(Bitmap source, Bitmap target, Rectangle2 region) {
      if (0 != region.width * 1406589711 && 0 != region.height * 2012726795) {
         int sourceX = 0;
         int sourceY = 0;
         if (925427607 * region.x == 0) {
            sourceX = source.width - 1406589711 * region.width;
         }

         if (region.y * 1599578727 == 0) {
            sourceY = source.height - 2012726795 * region.height;
         }

         int sourceIndex = source.width * sourceY + sourceX;
         int targetIndex = target.width * (1599578727 * region.y) + 925427607 * region.x;

         for(int row = 0; row < region.height * 2012726795; ++row) {
            for(int column = 0; column < region.width * 1406589711; ++column) {
               int[] pixels = target.pixels;
               int destination = targetIndex++;
               pixels[destination] += source.pixels[sourceIndex++];
            }

            sourceIndex += source.width - 1406589711 * region.width;
            targetIndex += target.width - region.width * 1406589711;
         }

      }
   }

   /**
    * Uses the same additive copy and edge-offset rules as addRegion.
    */
   void addRegionOffset(Bitmap source, Bitmap target, Rectangle2 region) {
      if (0 != region.width * 1406589711 && 0 != region.height * 2012726795) {
         int sourceX = 0;
         int sourceY = 0;
         if (925427607 * region.x == 0) {
            sourceX = source.width - 1406589711 * region.width;
         }

         if (region.y * 1599578727 == 0) {
            sourceY = source.height - 2012726795 * region.height;
         }

         int sourceIndex = source.width * sourceY + sourceX;
         int targetIndex = target.width * (1599578727 * region.y) + 925427607 * region.x;

         for(int row = 0; row < region.height * 2012726795; ++row) {
            for(int column = 0; column < region.width * 1406589711; ++column) {
               int[] pixels = target.pixels;
               int destination = targetIndex++;
               pixels[destination] += source.pixels[sourceIndex++];
            }

            sourceIndex += source.width - 1406589711 * region.width;
            targetIndex += target.width - region.width * 1406589711;
         }

      }
   }

   /**
    * Uses the same additive copy and edge-offset rules as addRegion.
    */
   void addRegionSimple(Bitmap source, Bitmap target, Rectangle2 region) {
      if (0 != region.width * 1406589711 && 0 != region.height * 2012726795) {
         int sourceX = 0;
         int sourceY = 0;
         if (925427607 * region.x == 0) {
            sourceX = source.width - 1406589711 * region.width;
         }

         if (region.y * 1599578727 == 0) {
            sourceY = source.height - 2012726795 * region.height;
         }

         int sourceIndex = source.width * sourceY + sourceX;
         int targetIndex = target.width * (1599578727 * region.y) + 925427607 * region.x;

         for(int row = 0; row < region.height * 2012726795; ++row) {
            for(int column = 0; column < region.width * 1406589711; ++column) {
               int[] pixels = target.pixels;
               int destination = targetIndex++;
               pixels[destination] += source.pixels[sourceIndex++];
            }

            sourceIndex += source.width - 1406589711 * region.width;
            targetIndex += target.width - region.width * 1406589711;
         }

      }
   }

   /**
    * Returns the cached kernel, building it on a miss as getKernel does.
    */
   Bitmap ensureKernel(int radius) {
      if (!this.kernels.containsKey(radius)) {
         this.buildKernelChecked(radius, (byte)6);
      }

      return (Bitmap)this.kernels.get(radius);
   }

   /**
    * Wraps the message between Strings.prefix and Strings.suffix and hands it to
    * GameUtils.sendGameMessage. Runtime errors come back wrapped with the method tag.
    */
   static final void loadResource(String message, byte guard) {
      try {
         GameUtils.sendGameMessage(Strings.prefix + message + Strings.suffix, (byte)15);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "oq.ah(" + ')');
      }
   }

   /**
    * Maps each radius to its kernel Bitmap. Entries are added on first use and this class never
    * removes them.
    */
   final HashMap kernels;
   /**
    * One rectangle is shared by every render call and repositioned once per point.
    */
   Rectangle2 scratch;
   /**
    * Holds x coordinates with a fixed capacity of 2048. Appends beyond that are dropped or
    * rejected.
    */
   int[] pointX;
   int[] pointY;
   // stored scaled; the real count is 450207765 * pointCount
   int pointCount;
   /**
    * Equals the kernel's peak value and the divisor that turns a sum into a palette level.
    */
   static final int SCALE = 256;
   /**
    * Equals the divisor applied to the radius to get the kernel's spread argument.
    */
   static final float SPREAD = 3.0F;
   /**
    * Equals the divisor of 48 that gives the 8-degree hue step.
    */
   static final int STEP = 6;
}
