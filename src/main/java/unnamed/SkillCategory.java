/*
 * Defines a fixed set of categories, each with an id, a sort order and a base cost. The sort order
 * is exposed through IntValued under four method names that all return the same product.
 * Constructor arguments are stored multiplied by constants and read back through other multipliers
 * in the getters. Static helpers send an entry's name in a packet, shift out the low 12 bits,
 * clear the client's caches and archives, and replace the current selection.
 */
package unnamed;

import java.util.ArrayList;

public class SkillCategory implements IntValued {
   int getBaseCost(byte guard) {
      try {
         // baseCostValue and currentBaseCost return this same product without the exception
         // wrapping.
         return this.baseCost * 2111787893;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fv.ar(" + ')');
      }
   }

   @Override
   public int getSortOrder() {
      return this.sortOrder * 1368643101;
   }

   @Override
   public int getSortOrderFor(int guard) {
      try {
         return this.sortOrder * 1368643101;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fv.aq(" + ')');
      }
   }

   static final void sendEntryLabel(int listIndex, int entryIndex, int guard) {
      try {
         // Nothing is sent for a null list, a negative entryIndex or an entryIndex at or beyond
         // the list's size. A null list with the wrong guard throws IllegalStateException instead.
         // A listIndex outside calendarStates throws ArrayIndexOutOfBoundsException, which is
         // rethrown through wrapException.
         if(null == client.calendarStates[listIndex]) {
            if(guard != -1122616449) {
               throw new IllegalStateException();
            }

         } else {
            if(entryIndex >= 0) {
               if(entryIndex < client.calendarStates[listIndex].size((byte)15)) {
                  ByteSource entry = (ByteSource)client.calendarStates[listIndex].entries.get(entryIndex);
                  // Only entries whose type is -1 are sent. Any other type returns quietly
                  // whatever the guard is.
                  if(entry.type != -1) {
                     if(guard != -1122616449) {
                        return;
                     }

                     return;
                  }

                  // The packet body is a size byte, the list index byte, the entry index as a
                  // short and the display name. The size adds 3, for the index byte and the two
                  // short bytes, to the name length from BaseRecord.stringLength, so a name
                  // measured at 6 gives a size byte of 9.
                  PacketNode packet = PackedFlagStack.createPacket(PacketType.entryText, client.packetWriter.cipher, (short)6146);
                  packet.buffer.writeByte(3 + BaseRecord.stringLength(entry.name.getDisplayName((byte)2), (byte)0), (byte)84);
                  packet.buffer.writeByte(listIndex, (byte)34);
                  packet.buffer.writeShort(entryIndex, (byte)-62);
                  packet.buffer.writeString(entry.name.getDisplayName((byte)2), -1152439810);
                  client.packetWriter.addNode(packet, 1734520384);
                  return;
               }

               if(guard != -1122616449) {
                  return;
               }
            }

         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fv.ne(" + ')');
      }
   }

   @Override
   public int getSortOrderValue() {
      return this.sortOrder * 1368643101;
   }

   public static int upperBits(int value, byte guard) {
      try {
         // The unsigned shift fills the top 12 bits with zeros. So 0x12345 gives 0x12 (18), and -1
         // gives 0xFFFFF (1048575) rather than staying negative.
         return value >>> 12;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fv.aq(" + ')');
      }
   }

   int baseCostValue() {
      return this.baseCost * 2111787893;
   }

   int rawBaseCost() {
      return this.baseCost * 1477447382;
   }

   int currentBaseCost() {
      return this.baseCost * 2111787893;
   }

   static final void clearCaches(byte guard) {
      try {
         // Empties the definition, model and sprite caches, then asks each loaded archive to clear
         // its own cache, skipping null archives. Callers pass 48. With any other guard, the first
         // non-null guarded cache or archive ends the method by IllegalStateException or an early
         // return, and the clears after it do not run.
         FloorUnderlay.cache.clear();
         KitDefinition.modelCache.clear();
         ParamEntry.clearCache((byte)-1);
         KitDefinition.flushFiles(-321737502);
         NamedIconSetting.clearCache(835485151);
         ColorUtil.clearOverlayCache((byte)25);
         Curve.clearHooks(306288239);
         StructType.clearCache((short)26903);
         SceneHelper.clearAll(371254580);
         Resampler.initSubsystems(-66317546);
         LookupUtil.cache.clear();
         FrameSequence.clearCache(1088349080);
         ParamDefinition.reset((byte)-74);
         ObjectUpdate.clearCaches(2016936296);
         ClientState.clearCache(-408994455);
         IntValueTable.clear(1803810767);
         ScriptContext.clearCache((byte)-48);
         SceneHelper.clearCache();
         ParamDefinition2.cache.clear();
         WorldMode.clearCaches((byte)82);
         SpotAnimation.modelCache.clear();
         SpotAnimation.spotAnimationCache.clear();
         ByteStream.cache.clear();
         ConfigDefinition.cache.clear();
         // Caches from here on are null-checked before clearing. Those above are cleared
         // unconditionally and must already be set, or a NullPointerException is rethrown through
         // wrapException part way through.
         if(WorldMapElementDef.spriteCache != null) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            WorldMapElementDef.spriteCache.clear();
         }

         if(RouteStrategy.pathQueue != null) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            RouteStrategy.pathQueue.clear(-1903958350);
         }

         BrowserUtils.shutdownHook(-511691401);
         CameraUpdater.cache.clear();
         VarcInt.varcIntCache.clear();
         EnumRegistry.cache.clear();
         ModeTypes.cache.clear();
         ClientScriptOps.cache.clear();
         PlayerSync2.cache.clear();
         HorizontalAlign.reset(628076490);
         ItemDefinition.cache.clear();
         client.primaryCache.clear();
         client.secondaryCache.clear();
         PlayerAppearance.modelCache.clear();
         PlayerAppearance.integerCache.reset(-1682413099);
         PlayerAppearance.hashSeed = 0;
         if(null != ArchiveFileLoader.sharedCache) {
            if(guard != 48) {
               return;
            }

            ArchiveFileLoader.sharedCache.clearWidgetCachesIndexed(-1937556555);
         }

         if(null != Client.textureProvider) {
            if(guard != 48) {
               return;
            }

            ((TextureProvider)Client.textureProvider).reset(264064121);
         }

         HuUtil.cache.clear();
         client.tertiaryCache.reset(-1682413099);
         if(TextOption.loader != null) {
            TextOption.loader.clearCache(1606759550);
         }

         if(client.mainArchive != null) {
            client.mainArchive.clearCache(-1510758861);
         }

         if(null != ScriptFrame.textureBuffer) {
            ScriptFrame.textureBuffer.clearCache(781941177);
         }

         if(null != SectionType.sprites) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            SectionType.sprites.clearCache(-1487220724);
         }

         if(null != ExceptionWrapper.worldMapGeographyArchive) {
            if(guard != 48) {
               return;
            }

            ExceptionWrapper.worldMapGeographyArchive.clearCache(805164618);
         }

         if(StatEntry.pendingFrame != null) {
            StatEntry.pendingFrame.clearCache(-1326786895);
         }

         if(LayoutManager.layoutArchive != null) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            LayoutManager.layoutArchive.clearCache(-481326555);
         }

         if(null != GameEngine.engineArchive) {
            GameEngine.engineArchive.clearCache(-1986633414);
         }

         if(ScriptFrame.spriteBuffer != null) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            ScriptFrame.spriteBuffer.clearCache(747380990);
         }

         if(null != ArchiveConfig.configArchive) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            ArchiveConfig.configArchive.clearCache(463264910);
         }

         if(RadixFormat.sharedCache != null) {
            RadixFormat.sharedCache.clearCache(-1161410142);
         }

         if(SectionType.fallbackSprites != null) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            SectionType.fallbackSprites.clearCache(1895426865);
         }

         if(ArchiveManager2.managedArchive != null) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            ArchiveManager2.managedArchive.clearCache(440062528);
         }

         if(null != RenderableEntity.modelCache) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            RenderableEntity.modelCache.clearCache(-1190526446);
         }

         if(null != PlayerSync2.pendingBuffer) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            PlayerSync2.pendingBuffer.clearCache(-2131420737);
         }

         if(null != TextureLoader.textureArchive) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            TextureLoader.textureArchive.clearCache(1651114594);
         }

         if(ByteUtils.mainArchive != null) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            ByteUtils.mainArchive.clearCache(361186823);
         }

         if(null != VarcStore.varcCache) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            VarcStore.varcCache.clearCache(-324755365);
         }

         if(WidgetFinder.archive != null) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            WidgetFinder.archive.clearCache(-2094166182);
         }

         if(null != CacheManager.cacheRoot) {
            CacheManager.cacheRoot.clearCache(-1986173166);
         }

         if(null != SpotAnimation.defaultState) {
            if(guard != 48) {
               throw new IllegalStateException();
            }

            SpotAnimation.defaultState.clearCache(181989530);
         }

         if(null != PlayerCompositionOverride.templateCache) {
            PlayerCompositionOverride.templateCache.clearCache(-472503985);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fv.hn(" + ')');
      }
   }

   public static void setSelection(ArrayList entries, int x, int y, int width, int height, byte guard) {
      try {
         // Clearing first makes the selection exactly the given entries instead of adding them to
         // the old ones. The viewport is then set to the given rectangle.
         SelectionManager.selectedEntries.clear();
         SelectionManager.selectedEntries.addAll(entries);
         ScriptFrame.setViewport(x, y, width, height, 1674205117);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fv.ah(" + ')');
      }
   }

   @Override
   public int getSortKey() {
      return this.sortOrder * 1368643101;
   }

   final int categoryId;
   static final int defaultLevel = 5;
   final int baseCost;
   public static final int maxLevel = 8;
   static final int minLevel = 1;
   static int pendingCount;
   final int sortOrder;
   static LookupTable lookupTable;
   static final int maxSlots = 36;
   /**
    * none has id, order and cost 0. The five categories below have ids 1 to 5, a sort order equal
    * to the id, and base costs 9, 3, 6, 1 and 3.
    */
   static final SkillCategory none = new SkillCategory(0, 0, null, 0);
   static final SkillCategory firstCategory;
   static final SkillCategory melee;
   static final SkillCategory magic;
   static final SkillCategory ranged;
   static final SkillCategory summoning;

   static {
      firstCategory = new SkillCategory(1, 1, null, 9);
      melee = new SkillCategory(2, 2, null, 3);
      magic = new SkillCategory(3, 3, null, 6);
      ranged = new SkillCategory(4, 4, null, 1);
      summoning = new SkillCategory(5, 5, null, 3);
   }

   SkillCategory(int id, int order, String name, int cost) {
      // Each argument is stored multiplied by its own constant. The getters read sortOrder and
      // baseCost through their own multipliers, so changing a constant here without its getter
      // changes every value returned.
      this.categoryId = id * 408909201;
      this.sortOrder = order * 1839701045;
      this.baseCost = cost * 268870877;
   }
}
