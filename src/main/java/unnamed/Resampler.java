/*
 * Rebuilds a piecewise curve from a set of points and draws it into a float buffer. The points
 * live in three parallel arrays (positions, phases, flags) that are shared with the constructor's
 * caller. renderSamples turns each point's coded offset into an absolute value predicted from its
 * neighbours, sorts all three arrays by position, and has the Floor draw one segment between each
 * pair of flagged points. The tail after the last flagged point is scaled by one gain. The class
 * also holds static client routines: a staged map-region load that fetches, validates and decodes
 * archive files, a pending-spawn ticker, a cache clear and a message send.
 */
package unnamed;

public class Resampler {
   /**
    * Per-point values, index-aligned with positions and flags. Before renderSamples they hold
    * coded offsets from a prediction; afterwards they hold the reconstructed values, not yet
    * multiplied by the filter scale.
    */
   int[] phases;
   boolean enabled;
   /**
    * Per-point x positions. The sorts reorder these and carry phases and flags along with them, so
    * any index refers to the same point in all three arrays.
    */
   int[] positions;
   static final int BUFFER_SIZE = 40;
   /**
    * True when a point ends a drawn segment. Points 0 and 1 and every point with a nonzero offset
    * (together with its two neighbours) are set; the rest are passed over when drawing.
    */
   boolean[] flags;
   /**
    * Supplies the point count, the scale that indexes STEP_TABLE, the neighbour search, the
    * interpolation and the segment drawing that renderSamples relies on.
    */
   Floor filter;
   static int stateCounter;

   boolean isEnabled() {
      return this.enabled;
   }

   // Same as renderSamples, with guard checks on the extra argument.
   void renderSamplesChecked(float[] output, int length, short flags) {
      try {
         int filterLength = this.filter.points.length;
         int step = Floor.STEP_TABLE[this.filter.scale - 1];
         this.flags[1] = true;
         this.flags[0] = true;

         int dist;
         int i;
         for(i = 2; i < filterLength; ++i) {
            // If flags is 1000 or less, the first pass throws on its first iteration. With two or
            // fewer points this loop does not run, so the check is never reached.
            if(flags <= 1000) {
               throw new IllegalStateException();
            }

            int a = this.filter.findLeft(this.positions, i);
            int b = this.filter.findRight(this.positions, i);
            int pivot = this.filter.interpolate(this.positions[a], this.phases[a], this.positions[b], this.phases[b], this.positions[i]);
            dist = this.phases[i];
            int distLeft = step - pivot;
            int distRight = pivot;
            int range;
            if(distLeft < distRight) {
               if(flags <= 1000) {
                  throw new IllegalStateException();
               }

               range = distLeft;
            } else {
               range = distRight;
            }

            range <<= 1;
            if(dist != 0) {
               this.flags[a] = this.flags[b] = true;
               this.flags[i] = true;
               if(dist >= range) {
                  if(flags <= 1000) {
                     throw new IllegalStateException();
                  }

                  if(distLeft > distRight) {
                     dist = dist - distRight + pivot;
                  } else {
                     dist = distLeft + (pivot - dist) - 1;
                  }
               } else if((dist & 1) != 0) {
                  dist = pivot - (dist + 1) / 2;
               } else {
                  dist = dist / 2 + pivot;
               }

               this.phases[i] = dist;
            } else {
               this.flags[i] = false;
               this.phases[i] = pivot;
            }
         }

         this.quickSort(0, filterLength - 1, (byte)3);
         i = 0;
         dist = this.filter.scale * this.phases[0];

         int position;
         int phase;
         for(int j = 1; j < filterLength; ++j) {
            // Unlike the other checks, this one returns quietly, leaving output exactly as the
            // segment loop had drawn it so far.
            if(flags <= 1000) {
               return;
            }

            if(this.flags[j]) {
               if(flags <= 1000) {
                  throw new IllegalStateException();
               }

               position = this.positions[j];
               phase = this.phases[j] * this.filter.scale;
               this.filter.fillSegment(i, dist, position, phase, output, length);
               if(position >= length) {
                  if(flags <= 1000) {
                     throw new IllegalStateException();
                  }
                  return;
               }

               i = position;
               dist = phase;
            }
         }

         float gain = Floor.GAIN_TABLE[dist];

         for(position = i; position < length; ++position) {
            if(flags <= 1000) {
               throw new IllegalStateException();
            }

            output[position] *= gain;
         }

      } catch (RuntimeException e) {
         // Any runtime exception, including the IllegalStateException from the flags checks, is
         // rethrown wrapped with a fixed tag string.
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ci.aq(").append(')').toString());
      }
   }

   boolean isEnabledAt(int guard) {
      try {
         return this.enabled;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ci.aw(").append(')').toString());
      }
   }

   /**
    * One partition step on the three parallel arrays, using the element at lo as the pivot; the
    * two halves are then sorted by quickSort. An empty or one-element range (lo >= hi) is left
    * untouched.
    */
   void partitionRange(int lo, int hi) {
      if(lo < hi) {
         int pivot = lo;
         int pos = this.positions[lo];
         int phase = this.phases[lo];
         boolean flag = this.flags[lo];

         // The slot at index pivot is a hole whose value is saved in pos, phase and flag. Each
         // smaller element fills the hole, and the hole moves right by taking the element it
         // displaces. Example: positions 5,3,8,1 become 3,1,_,8, and the hole is then filled with
         // 5, giving 3,1,5,8. Elements equal to the pivot end up on its right.
         for(int i = lo + 1; i <= hi; ++i) {
            int p = this.positions[i];
            if(p < pos) {
               this.positions[pivot] = p;
               this.phases[pivot] = this.phases[i];
               this.flags[pivot] = this.flags[i];
               ++pivot;
               this.positions[i] = this.positions[pivot];
               this.phases[i] = this.phases[pivot];
               this.flags[i] = this.flags[pivot];
            }
         }

         this.positions[pivot] = pos;
         this.phases[pivot] = phase;
         this.flags[pivot] = flag;
         this.quickSort(lo, pivot - 1, (byte)3);
         this.quickSort(pivot + 1, hi, (byte)3);
      }
   }

   // Reconstructs each point's value from its neighbours' prediction, sorts the points and renders the segments.
   void renderSamples(float[] output, int length) {
      // The count of points comes from the filter, so positions, phases and flags must each have
      // at least this many entries.
      int filterLength = this.filter.points.length;
      // STEP_TABLE is indexed with scale - 1, so the scale must be at least 1. step is the top of
      // the value range, and predictions and reconstructed values are measured against it.
      int step = Floor.STEP_TABLE[this.filter.scale - 1];
      // The first two points are always segment endpoints. The loop starts at 2, so their stored
      // phases are used as absolute values rather than offsets.
      this.flags[1] = true;
      this.flags[0] = true;

      int dist;
      for(int i = 2; i < filterLength; ++i) {
         // a and b are the neighbour indices the filter picks for point i. Their already
         // reconstructed values feed the prediction, so the loop order matters.
         int a = this.filter.findLeft(this.positions, i);
         int b = this.filter.findRight(this.positions, i);
         // pivot is the value predicted at positions[i] by interpolating between the two neighbour
         // points.
         int pivot = this.filter.interpolate(this.positions[a], this.phases[a], this.positions[b], this.phases[b], this.positions[i]);
         dist = this.phases[i];
         // distLeft is the room above the prediction and distRight the room below it. range is
         // twice the smaller room; for example, step 256 and pivot 100 give 156, 100 and range
         // 200.
         int distLeft = step - pivot;
         int distRight = pivot;
         int range = (distLeft < distRight ? distLeft : distRight) << 1;
         // A zero offset means the point takes the predicted value exactly, and it is not flagged,
         // so no segment ends there.
         if(dist != 0) {
            // Any nonzero offset flags the point and both of its neighbours, so the drawing pass
            // ends segments at all three.
            this.flags[a] = this.flags[b] = true;
            this.flags[i] = true;
            // Offsets at or beyond range no longer alternate and run into the larger side. With
            // step 256 and pivot 200 (distLeft 56, distRight 200, range 112), an offset of 150
            // gives 56 + (200 - 150) - 1 = 105.
            if(dist >= range) {
               if(distLeft > distRight) {
                  dist = dist - distRight + pivot;
               } else {
                  dist = distLeft + (pivot - dist) - 1;
               }
            } else if((dist & 1) != 0) {
               dist = pivot - (dist + 1) / 2;
            } else {
               dist = dist / 2 + pivot;
            }

            this.phases[i] = dist;
         } else {
            this.flags[i] = false;
            this.phases[i] = pivot;
         }
      }

      // Points are sorted by position so that segments are drawn left to right. The phases and
      // flags move with their points, so the flags set above still apply.
      this.quickSort(0, filterLength - 1, (byte)3);
      // Drawing starts at position 0 with the smallest-position point's value multiplied by scale.
      // dist is reused here as the value at the current segment start.
      int lastPosition = 0;
      dist = this.filter.scale * this.phases[0];

      // Flagged points end segments; unflagged points between them contribute nothing directly and
      // are bridged by the line between flagged neighbours.
      for(int j = 1; j < filterLength; ++j) {
         if(this.flags[j]) {
            int position = this.positions[j];
            // The value is multiplied by the scale before drawing; for example, scale 2 and phase
            // 30 give 60, and that number later indexes GAIN_TABLE if this is the last segment.
            int phase = this.phases[j] * this.filter.scale;
            // The segment runs from the previous flagged point to this one, and length bounds how
            // much of output may be written.
            this.filter.fillSegment(lastPosition, dist, position, phase, output, length);
            // Once a segment reaches or passes length the buffer is covered, so the method returns
            // before the tail scaling below.
            if(position >= length) {
               return;
            }

            lastPosition = position;
            dist = phase;
         }
      }

      // The end value of the last drawn segment (already multiplied by scale) must be a valid
      // GAIN_TABLE index, since it picks the gain for the rest of the buffer.
      float gain = Floor.GAIN_TABLE[dist];

      // Samples from the last flagged position up to length are multiplied in place by that single
      // gain.
      for(int position = lastPosition; position < length; ++position) {
         output[position] *= gain;
      }

   }

   boolean isActive() {
      return this.enabled;
   }

   /**
    * Empties the three hit-splat caches. The guard argument is not read, and any runtime exception
    * is rethrown wrapped.
    */
   public static void initSubsystems(int guard) {
      try {
         HitSplatDefinition.definitionCache.clear();
         HitSplatDefinition.modelCache.clear();
         HitSplatDefinition.spriteCache.clear();
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ci.ak(").append(')').toString());
      }
   }

   boolean isReady() {
      return this.enabled;
   }

   /**
    * The arrays are stored as given, so renderSamples and the sorts rewrite the caller's arrays in
    * place. The caller must pass arrays of equal length covering the filter's points.
    */
   Resampler(Floor filter, boolean enabled, int[] positions, int[] phases, boolean[] flags) {
      this.filter = filter;
      this.enabled = enabled;
      this.positions = positions;
      this.phases = phases;
      this.flags = flags;
   }

   /**
    * Performs the same partition as partitionRange, with the same hole-shifting steps, then
    * recursion through quickSort.
    */
   void partitionRangeAlt(int lo, int hi) {
      if(lo < hi) {
         int pivot = lo;
         int pos = this.positions[lo];
         int phase = this.phases[lo];
         boolean flag = this.flags[lo];

         for(int i = lo + 1; i <= hi; ++i) {
            int p = this.positions[i];
            if(p < pos) {
               this.positions[pivot] = p;
               this.phases[pivot] = this.phases[i];
               this.flags[pivot] = this.flags[i];
               ++pivot;
               this.positions[i] = this.positions[pivot];
               this.phases[i] = this.phases[pivot];
               this.flags[i] = this.flags[pivot];
            }
         }

         this.positions[pivot] = pos;
         this.phases[pivot] = phase;
         this.flags[pivot] = flag;
         this.quickSort(lo, pivot - 1, (byte)3);
         this.quickSort(pivot + 1, hi, (byte)3);
      }
   }

   // Sorts positions, phases and flags together by position.
   void quickSort(int lo, int hi, byte guard) {
      try {
         // Ranges of zero or one element are already sorted and end the recursion.
         if(lo >= hi) {
            if(guard != 3) {
               throw new IllegalStateException();
            }
            return;
         }

         // Partitions around the element at lo exactly as partitionRange does, then recurses into
         // both sides. Already sorted input recurses once per element, so recursion depth grows
         // with the point count.
         int pivot = lo;
         int pos = this.positions[lo];
         int phase = this.phases[lo];
         boolean flag = this.flags[lo];

         for(int i = lo + 1; i <= hi; ++i) {
            if(guard != 3) {
               throw new IllegalStateException();
            }

            int p = this.positions[i];
            if(p < pos) {
               if(guard != 3) {
                  throw new IllegalStateException();
               }

               this.positions[pivot] = p;
               this.phases[pivot] = this.phases[i];
               this.flags[pivot] = this.flags[i];
               ++pivot;
               this.positions[i] = this.positions[pivot];
               this.phases[i] = this.phases[pivot];
               this.flags[i] = this.flags[pivot];
            }
         }

         this.positions[pivot] = pos;
         this.phases[pivot] = phase;
         this.flags[pivot] = flag;
         this.quickSort(lo, pivot - 1, (byte)3);
         this.quickSort(pivot + 1, hi, (byte)3);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ci.al(").append(')').toString());
      }
   }

   /**
    * Returns whether mask and the value read from source have any set bit in common. If guard is
    * 1, a match throws instead of returning true.
    */
   public static boolean hasFlag(int mask, IntValued source, byte guard) {
      try {
         boolean result;
         if((mask & source.getId(1070722953)) != 0) {
            if(guard == 1) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ci.aq(").append(')').toString());
      }
   }

   /**
    * Builds the scene in stages. It fetches any missing map and loc files, stops if any are still
    * missing, validates object locations, and then decodes terrain and objects into the scene and
    * collision maps. It finishes by refreshing the minimap, notifying the server and switching
    * client state. Each early stop sets loadStatus and leaves already fetched files in place for a
    * later call.
    */
   static final void loadRegions(byte guard) {
      try {
         // The connection is serviced before the fetch pass and again between the heavier decoding
         // stages below.
         PcmPlayerProvider.tickConnection(false, (byte)42);
         // loadFailures restarts from zero on each call and grows by one fixed step for each file
         // that is still missing.
         client.loadFailures = 0;
         boolean allLoaded = true;

         int index;
         // First pass: only missing entries are fetched, so files that were fetched on an earlier
         // call are kept and only the gaps are retried.
         for(index = 0; index < RegionFiles.mapFiles.length; ++index) {
            if(guard == 1) {
               return;
            }

            // A -1 id means the region has no map file to fetch.
            if(TickUtil.idTable[index] != -1) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               if(null == RegionFiles.mapFiles[index]) {
                  RegionFiles.mapFiles[index] = ArchiveManager2.mapArchive.getFile(TickUtil.idTable[index], 0, -1721014985);
                  if(null == RegionFiles.mapFiles[index]) {
                     allLoaded = false;
                     client.loadFailures += 1139183693;
                  }
               }
            }

            if(FieldSerializer.scratch[index] != -1) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               if(null == HorizontalAlign.rawTable[index]) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  // Loc files are fetched with an extra key from MapRegions.cachedIds for the same
                  // index.
                  HorizontalAlign.rawTable[index] = ArchiveManager2.mapArchive.getFile(FieldSerializer.scratch[index], 0, MapRegions.cachedIds[index], -1248356099);
                  if(null == HorizontalAlign.rawTable[index]) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     allLoaded = false;
                     client.loadFailures += 1139183693;
                  }
               }
            }
         }

         // If any file is still missing, only loadStatus is set, and nothing is decoded.
         if(!allLoaded) {
            if(guard == 1) {
               return;
            }

            client.loadStatus = 726249091;
         } else {
            client.mapsLoaded = 0;
            boolean locationsValid = true;

            // Second pass: every loc file present must validate. The &= keeps the result false
            // once any file fails.
            for(index = 0; index < RegionFiles.mapFiles.length; ++index) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               byte[] data = HorizontalAlign.rawTable[index];
               if(null != data) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  // The region id packs x in its high byte and y in its low byte, each counted in
                  // 64-tile units. For example, id 12850 gives 50 * 64 = 3200 for both, minus the
                  // scaled base coordinate.
                  int regionX = 64 * (RegionIndex.regionIds[index] >> 8) - -2067025143 * CameraRegion.baseX;
                  int regionY = 64 * (RegionIndex.regionIds[index] & 255) - 460864585 * CameraRegion.baseY;
                  // In low memory mode validation uses the fixed offsets 10, 10 instead of the
                  // region's real origin.
                  if(client.lowMemory) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     regionX = 10;
                     regionY = 10;
                  }

                  locationsValid &= ModelBounds.validateObjectLocations(data, regionX, regionY, (byte)72);
               }
            }

            // A failed validation sets a different loadStatus and stops before the scene is
            // touched.
            if(!locationsValid) {
               if(guard == 1) {
                  throw new IllegalStateException();
               }

               client.loadStatus = 1452498182;
            } else {
               // A nonzero scaled loadStatus means earlier calls stopped, so a 100 percent loading
               // tooltip is drawn before decoding begins.
               if(0 != -1949134805 * client.loadStatus) {
                  if(guard == 1) {
                     return;
                  }

                  BaseRouteStrategy.drawTooltip(new StringBuilder().append(Strings.loadingText).append(TextMarkup.lineBreak).append(TextMarkup.parenOpen).append(100).append("%").append(TextMarkup.parenClose).toString(), true, (byte)37);
               }

               SceneHelper.refreshOverlay(1019496566);
               // The scene, all four collision maps and the 4 x 104 x 104 tile flags are cleared
               // first, so no data from the previous area survives the decode.
               ActorBase.scene.reset();

               for(int plane = 0; plane < 4; ++plane) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  client.collisionMaps[plane].resetFlags(1986479576);
               }

               for(int plane = 0; plane < 4; ++plane) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  for(int x = 0; x < 104; ++x) {
                     if(guard == 1) {
                        return;
                     }

                     for(int y = 0; y < 104; ++y) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }

                        SceneLoader.tileFlags[plane][x][y] = 0;
                     }
                  }
               }

               SceneHelper.refreshOverlay(1019496566);
               RegionOrigin.prepareRegion((byte)89);
               int regionCount = RegionFiles.mapFiles.length;
               InterfaceNode.clearLinkedCache((byte)93);
               PcmPlayerProvider.tickConnection(true, (byte)42);
               // Normal path: terrain is decoded from every map file before objects are placed,
               // and regions with no map file are filled between those two passes.
               if(!client.lowMemory) {
                  if(guard == 1) {
                     return;
                  }

                  for(index = 0; index < regionCount; ++index) {
                     int regionX = 64 * (RegionIndex.regionIds[index] >> 8) - CameraRegion.baseX * -2067025143;
                     int regionY = 64 * (RegionIndex.regionIds[index] & 255) - CameraRegion.baseY * 460864585;
                     byte[] data = RegionFiles.mapFiles[index];
                     if(null != data) {
                        SceneHelper.refreshOverlay(1019496566);
                        TerrainRenderer.loadTerrain(data, regionX, regionY, ResourceThread.instanceCount * -29609624 - 48, 2111240472 * CameraOffsetY.anchorY - 48, client.collisionMaps, (byte)2);
                     }
                  }

                  for(index = 0; index < regionCount; ++index) {
                     if(guard == 1) {
                        return;
                     }

                     int regionX = (RegionIndex.regionIds[index] >> 8) * 64 - CameraRegion.baseX * -2067025143;
                     int regionY = 64 * (RegionIndex.regionIds[index] & 255) - 460864585 * CameraRegion.baseY;
                     if(null == RegionFiles.mapFiles[index]) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }

                        // Regions without a map file are filled as whole 64 x 64 blocks, and only
                        // while the scaled anchorY is below 800.
                        if(CameraOffsetY.anchorY * 263905059 < 800) {
                           if(guard == 1) {
                              throw new IllegalStateException();
                           }

                           SceneHelper.refreshOverlay(1019496566);
                           ClientConfig.fillRegion(regionX, regionY, 64, 64, (byte)2);
                        }
                     }
                  }

                  PcmPlayerProvider.tickConnection(true, (byte)42);

                  // Objects come from the loc files, after the terrain and collision maps exist.
                  for(index = 0; index < regionCount; ++index) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     byte[] data = HorizontalAlign.rawTable[index];
                     if(null != data) {
                        if(guard == 1) {
                           return;
                        }

                        int regionX = 64 * (RegionIndex.regionIds[index] >> 8) - -2067025143 * CameraRegion.baseX;
                        int regionY = 64 * (RegionIndex.regionIds[index] & 255) - 460864585 * CameraRegion.baseY;
                        SceneHelper.refreshOverlay(1019496566);
                        VarcInt.loadObjects(data, regionX, regionY, ActorBase.scene, client.collisionMaps, -1433547236);
                     }
                  }
               }

               // Low memory path: each plane is handled as 13 x 13 chunks of 8 tiles, which covers
               // the same 104 x 104 area. Each chunk may map to a chunk of another region.
               if(client.lowMemory) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  for(int plane = 0; plane < 4; ++plane) {
                     if(guard == 1) {
                        return;
                     }

                     SceneHelper.refreshOverlay(1019496566);

                     for(int chunkX = 0; chunkX < 13; ++chunkX) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }

                        for(int chunkY = 0; chunkY < 13; ++chunkY) {
                           if(guard == 1) {
                              throw new IllegalStateException();
                           }

                           boolean found = false;
                           int chunk = client.tileOverlays[plane][chunkX][chunkY];
                           if(chunk != -1) {
                              if(guard == 1) {
                                 throw new IllegalStateException();
                              }

                              // Packed chunk: source plane, rotation and source chunk coordinates.
                              int sourcePlane = chunk >> 24 & 3;
                              int rotation = chunk >> 1 & 3;
                              int sourceX = chunk >> 14 & 1023;
                              int sourceY = chunk >> 3 & 2047;
                              int regionId = (sourceX / 8 << 8) + sourceY / 8;

                              // The first region whose id matches and that has a map file is used.
                              // If none matches, found stays false and the chunk is filled by
                              // propagateTileData instead.
                              for(int region = 0; region < RegionIndex.regionIds.length; ++region) {
                                 if(guard == 1) {
                                    throw new IllegalStateException();
                                 }

                                 if(RegionIndex.regionIds[region] == regionId) {
                                    if(guard == 1) {
                                       throw new IllegalStateException();
                                    }

                                    if(null != RegionFiles.mapFiles[region]) {
                                       // The chunk is written at its own tile origin (chunkX * 8,
                                       // chunkY * 8), read from its 8-tile offset inside the
                                       // source region, and rotated by the packed rotation.
                                       HttpResponse.applyTileOverlays(RegionFiles.mapFiles[region], plane, chunkX * 8, chunkY * 8, sourcePlane, 8 * (sourceX & 7), (sourceY & 7) * 8, rotation, (sourceX - chunkX) * 8, 8 * (sourceY - chunkY), client.collisionMaps, -1054610532);
                                       found = true;
                                       break;
                                    }
                                 }
                              }
                           }

                           if(!found) {
                              if(guard == 1) {
                                 return;
                              }

                              ObjectCache.propagateTileData(plane, 8 * chunkX, 8 * chunkY, -839206131);
                           }
                        }
                     }
                  }

                  // Plane 0 chunks that have no mapping at all are filled as 8 x 8 blocks.
                  for(int chunkX = 0; chunkX < 13; ++chunkX) {
                     for(int chunkY = 0; chunkY < 13; ++chunkY) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }

                        if(client.tileOverlays[0][chunkX][chunkY] == -1) {
                           if(guard == 1) {
                              throw new IllegalStateException();
                           }

                           ClientConfig.fillRegion(8 * chunkX, 8 * chunkY, 8, 8, (byte)2);
                        }
                     }
                  }

                  PcmPlayerProvider.tickConnection(true, (byte)42);

                  // Objects are decoded per chunk from the matching region's loc file. Chunks
                  // whose region or loc file is absent are skipped.
                  for(int plane = 0; plane < 4; ++plane) {
                     if(guard == 1) {
                        return;
                     }

                     SceneHelper.refreshOverlay(1019496566);

                     for(int chunkX = 0; chunkX < 13; ++chunkX) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }

                        for(int chunkY = 0; chunkY < 13; ++chunkY) {
                           if(guard == 1) {
                              throw new IllegalStateException();
                           }

                           int chunk = client.tileOverlays[plane][chunkX][chunkY];
                           if(-1 != chunk) {
                              if(guard == 1) {
                                 return;
                              }

                              int sourcePlane = chunk >> 24 & 3;
                              int rotation = chunk >> 1 & 3;
                              int sourceX = chunk >> 14 & 1023;
                              int sourceY = chunk >> 3 & 2047;
                              int regionId = (sourceX / 8 << 8) + sourceY / 8;

                              for(int region = 0; region < RegionIndex.regionIds.length; ++region) {
                                 if(guard == 1) {
                                    throw new IllegalStateException();
                                 }

                                 if(regionId == RegionIndex.regionIds[region]) {
                                    if(guard == 1) {
                                       throw new IllegalStateException();
                                    }

                                    if(null != HorizontalAlign.rawTable[region]) {
                                       if(guard == 1) {
                                          throw new IllegalStateException();
                                       }

                                       SceneLoader.decodeLocChunkWide(HorizontalAlign.rawTable[region], plane, chunkX * 8, 8 * chunkY, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation, ActorBase.scene, client.collisionMaps);
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               PcmPlayerProvider.tickConnection(true, (byte)42);
               SceneHelper.refreshOverlay(1019496566);
               // Terrain building runs once, after all terrain and objects have been decoded into
               // the scene and collision maps.
               SessionHandle.buildTerrain(ActorBase.scene, client.collisionMaps, -248181376);
               PcmPlayerProvider.tickConnection(true, (byte)42);

               int level = SceneLoader.loadedPlane * -611988791;
               if(level > ReaderWrapper.lastIndex * -1215891921) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  level = -1215891921 * ReaderWrapper.lastIndex;
               }

               if(level < -1215891921 * ReaderWrapper.lastIndex - 1) {
                  level = -1215891921 * ReaderWrapper.lastIndex - 1;
               }

               // With the camera locked, the scene level follows the loaded plane; otherwise it is
               // 0.
               if(client.cameraLocked) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  ActorBase.scene.setLevel(-611988791 * SceneLoader.loadedPlane);
               } else {
                  ActorBase.scene.setLevel(0);
               }

               // Every tile of the 104 x 104 area is refreshed for the minimap at the scaled
               // lastIndex.
               for(int x = 0; x < 104; ++x) {
                  for(int y = 0; y < 104; ++y) {
                     if(guard == 1) {
                        return;
                     }

                     MinimapRefresher.refresh(-1215891921 * ReaderWrapper.lastIndex, x, y, 1659794248);
                  }
               }

               SceneHelper.refreshOverlay(1019496566);
               CollisionMap.processPendingNodes((byte)1);
               LocDefinition.cache.clear();
               // The map-load packet, carrying one int, is queued only when the client instance
               // reports primary login.
               if(ClientHolder.instance.usesPrimaryLogin(-1688799383)) {
                  PacketNode loadPacket = PackedFlagStack.createPacket(PacketType.CLIENT_MAP_LOAD, client.packetWriter.cipher, (short)14004);
                  loadPacket.buffer.writeInt(1057001181, 2142830713);
                  client.packetWriter.addNode(loadPacket, 1896360948);
               }

               if(!client.lowMemory) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  // Bounds in 8-tile units around the scaled coordinates, widened by 6 tiles. For
                  // example, a coordinate of 400 gives (394) / 8 = 49 and (406) / 8 = 50, so the
                  // loops below run from 48 to 51 and skip 49 and 50.
                  int minX = (533169709 * ResourceThread.instanceCount - 6) / 8;
                  int maxX = (6 + 533169709 * ResourceThread.instanceCount) / 8;
                  int minY = (CameraOffsetY.anchorY * 263905059 - 6) / 8;
                  int maxY = (6 + CameraOffsetY.anchorY * 263905059) / 8;

                  // Regions in the ring just outside the visible area are handed to the archive cache.
                  for(int x = minX - 1; x <= maxX + 1; ++x) {
                     if(guard == 1) {
                        throw new IllegalStateException();
                     }

                     for(int y = minY - 1; y <= maxY + 1; ++y) {
                        if(guard == 1) {
                           throw new IllegalStateException();
                        }

                        if(x >= minX) {
                           if(guard == 1) {
                              throw new IllegalStateException();
                           }

                           if(x <= maxX) {
                              if(guard == 1) {
                                 throw new IllegalStateException();
                              }

                              if(y >= minY && y <= maxY) {
                                 if(guard == 1) {
                                    throw new IllegalStateException();
                                 }

                                 continue;
                              }
                           }
                        }

                        // Both the map ("m") and loc ("l") entries are cached under names of the
                        // form letter, x, underscore, y.
                        ArchiveManager2.mapArchive.cacheEntry(new StringBuilder().append("m").append(x).append("_").append(y).toString(), -320052568);
                        ArchiveManager2.mapArchive.cacheEntry(new StringBuilder().append("l").append(x).append("_").append(y).toString(), -320052568);
                     }
                  }
               }

               // Client state 30 is set, and the map-done packet is queued only after the whole
               // scene is built.
               ClientState.setState(30, -936673583);
               SceneHelper.refreshOverlay(1019496566);
               ArrayUtils.initArrays(320985503);
               PacketNode donePacket = PackedFlagStack.createPacket(PacketType.CLIENT_MAP_DONE, client.packetWriter.cipher, (short)-20235);
               client.packetWriter.addNode(donePacket, 1808541679);
               SelectionManager.resetBuffers((byte)-51);
            }
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ci.jo(").append(')').toString());
      }
   }

   /**
    * Walks the pending spawn list once per call. Each entry counts spawnMax down by a fixed step;
    * when that reaches zero, its spawnType/spawnId values are placed and the entry is removed.
    * Otherwise spawnFlagsOld is counted down; when that reaches zero, the spawnTimer/spawnState
    * values are placed and the countdown restarts.
    */
   static final void updateEntities(int guard) {
      try {
         // The cursor is advanced with stepForward, so unlinking the current entry inside the body
         // does not stop the walk.
         for(PendingSpawn spawn = (PendingSpawn)client.pendingSpawns.pollFirstCursor(); null != spawn; spawn = (PendingSpawn)client.pendingSpawns.stepForward()) {
            if(guard == 1754226121) {
               return;
            }

            if(spawn.spawnMax * -2100710063 > 0) {
               spawn.spawnMax -= 874689457;
            }

            if(spawn.spawnMax * -2100710063 == 0) {
               if(guard == 1754226121) {
                  return;
               }

               // A negative scaled spawnType is placed without the location check. Otherwise, a
               // failed check skips the entry; it stays linked with its countdown at zero, so it
               // is retried on the next call.
               if(spawn.spawnType * -1123586699 >= 0) {
                  if(guard == 1754226121) {
                     throw new IllegalStateException();
                  }

                  if(!TextUtils.isValidLocation(spawn.spawnType * -1123586699, spawn.spawnId * 448930155, -1896988471)) {
                     continue;
                  }

                  if(guard == 1754226121) {
                     throw new IllegalStateException();
                  }
               }

               ValueEntryComparator.spawnSceneObject(513675807 * spawn.spawnRetry, spawn.spawnX * -1632112785, -1681149729 * spawn.spawnY, -1122616449 * spawn.spawnPlane, spawn.spawnType * -1123586699, 1514165237 * spawn.spawnDelay, spawn.spawnId * 448930155, 739646929 * spawn.spawnLimit, -435095249);
               spawn.unlinkAndNotify();
            } else {
               if(spawn.spawnFlagsOld * 1161862785 > 0) {
                  if(guard == 1754226121) {
                     return;
                  }

                  spawn.spawnFlagsOld -= 943825281;
               }

               if(spawn.spawnFlagsOld * 1161862785 == 0) {
                  if(guard == 1754226121) {
                     throw new IllegalStateException();
                  }

                  // The scaled spawnY and spawnPlane values must both lie in 1 to 102; entries
                  // outside that range are neither placed nor removed.
                  if(-1681149729 * spawn.spawnY >= 1) {
                     if(guard == 1754226121) {
                        throw new IllegalStateException();
                     }

                     if(-1122616449 * spawn.spawnPlane >= 1) {
                        if(guard == 1754226121) {
                           throw new IllegalStateException();
                        }

                        if(-1681149729 * spawn.spawnY <= 102) {
                           if(guard == 1754226121) {
                              return;
                           }

                           if(spawn.spawnPlane * -1122616449 <= 102) {
                              if(guard == 1754226121) {
                                 throw new IllegalStateException();
                              }

                              if(spawn.spawnTimer * -1410243379 >= 0) {
                                 if(guard == 1754226121) {
                                    throw new IllegalStateException();
                                 }

                                 // A failed location check leaves the entry linked with
                                 // spawnFlagsOld at zero, so it is retried on the next call.
                                 if(!TextUtils.isValidLocation(-1410243379 * spawn.spawnTimer, -50867125 * spawn.spawnState, -1896988471)) {
                                    continue;
                                 }

                                 if(guard == 1754226121) {
                                    throw new IllegalStateException();
                                 }
                              }

                              ValueEntryComparator.spawnSceneObject(513675807 * spawn.spawnRetry, spawn.spawnX * -1632112785, -1681149729 * spawn.spawnY, spawn.spawnPlane * -1122616449, spawn.spawnTimer * -1410243379, -650330621 * spawn.spawnCount, -50867125 * spawn.spawnState, 739646929 * spawn.spawnLimit, -435095249);
                              // The countdown is reset to a fixed constant, so the timer values
                              // are placed again when it next runs out.
                              spawn.spawnFlagsOld = -943825281;
                              if(spawn.spawnTimer * -1410243379 == -1123586699 * spawn.spawnType) {
                                 if(guard == 1754226121) {
                                    throw new IllegalStateException();
                                 }

                                 // When spawnTimer and spawnType are equal and both are -1, the
                                 // entry is removed.
                                 if(-1 == -1123586699 * spawn.spawnType) {
                                    if(guard == 1754226121) {
                                       throw new IllegalStateException();
                                    }

                                    spawn.unlinkAndNotify();
                                    continue;
                                 }
                              }

                              if(spawn.spawnType * -1123586699 == spawn.spawnTimer * -1410243379) {
                                 if(guard == 1754226121) {
                                    throw new IllegalStateException();
                                 }

                                 // When the values just placed equal the spawnType, spawnDelay and
                                 // spawnId values, the entry is removed.
                                 if(1514165237 * spawn.spawnDelay == spawn.spawnCount * -650330621 && -50867125 * spawn.spawnState == 448930155 * spawn.spawnId) {
                                    if(guard == 1754226121) {
                                       throw new IllegalStateException();
                                    }

                                    spawn.unlinkAndNotify();
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ci.ko(").append(')').toString());
      }
   }

   /**
    * Performs the same partition and quickSort recursion as partitionRange, step for step.
    */
   void partitionRangeDup(int lo, int hi) {
      if(lo < hi) {
         int pivot = lo;
         int pos = this.positions[lo];
         int phase = this.phases[lo];
         boolean flag = this.flags[lo];

         for(int i = lo + 1; i <= hi; ++i) {
            int p = this.positions[i];
            if(p < pos) {
               this.positions[pivot] = p;
               this.phases[pivot] = this.phases[i];
               this.flags[pivot] = this.flags[i];
               ++pivot;
               this.positions[i] = this.positions[pivot];
               this.phases[i] = this.phases[pivot];
               this.flags[i] = this.flags[pivot];
            }
         }

         this.positions[pivot] = pos;
         this.phases[pivot] = phase;
         this.flags[pivot] = flag;
         this.quickSort(lo, pivot - 1, (byte)3);
         this.quickSort(pivot + 1, hi, (byte)3);
      }
   }

   /**
    * Posts Strings.noticeText as a game message. The guard argument is not read, and any runtime
    * exception is rethrown wrapped.
    */
   static final void resetState(byte guard) {
      try {
         GameUtils.sendGameMessage(Strings.noticeText, (byte)15);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ci.au(").append(')').toString());
      }
   }
}
