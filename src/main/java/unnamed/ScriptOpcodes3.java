/*
 * Serves a band of script opcodes that read from a selected object into the shared script stacks.
 * Alongside these it offers a Base64 encoder, a string-formatting opcode, and a full logout that
 * rebuilds the client's network and cache objects. runScriptOp selects an entry from
 * ComponentCache.pending, client.componentTable or client.calendarStates with 3800, 3801, 3850 or
 * 3851. The other opcodes read whatever was last selected, so selection must come first. Instances
 * only wrap one scaled code, exposed the same way through four getters.
 */
package unnamed;

import java.io.IOException;

public class ScriptOpcodes3 implements IntValued {
   public static final int CLIENT_OPCODE_BASE = 47;
   public static final int CLIENT_OPCODE_STEP = 1;
   public final int code;
   /**
    * Four shared instances hold codes 0 to 3.
    */
   public static final ScriptOpcodes3 NONE = new ScriptOpcodes3(0);
   public static final ScriptOpcodes3 FIRST = new ScriptOpcodes3(1);
   public static final ScriptOpcodes3 SECOND = new ScriptOpcodes3(2);
   public static final ScriptOpcodes3 THIRD = new ScriptOpcodes3(3);

   // Returns 1 when the opcode was handled here, 2 otherwise.
   static int runScriptOp(int op, ScriptContext context, boolean newLayout, int check) {
      // Most branches throw IllegalStateException unless check is 519993372. 3809, 3810, 3813,
      // 3818, 3851 and 3853 never test it, and 3800 and 3821 test it on one path only. Inside the
      // tested branches, the ternary check != 519993372 ? 0 : 1 therefore always yields 1. On the
      // int stack, (pointer += 264064121) * 1754226121 - 1 is the push pattern and (pointer -=
      // 264064121) * 1754226121 the pop pattern.
      try {
         // Pushes 1 and selects ComponentCache.pending when one exists; otherwise it pushes 0 and
         // leaves sharedCache as it was, so later reads still see the previous selection.
         if(3800 == op) {
            if(null != ComponentCache.pending) {
               if(check != 519993372) {
                  throw new IllegalStateException();
               }

               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 1;
               SessionHandle.sharedCache = ComponentCache.pending;
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
            }

            return 1;
         } else if(3801 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               // Pops a slot and selects client.componentTable[slot], with the same 1 or 0 result
               // as 3800; a slot outside the table raises an exception that is wrapped below.
               int slot = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
               if(client.componentTable[slot] != null) {
                  if(check != 519993372) {
                     throw new IllegalStateException();
                  }

                  ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 1;
                  SessionHandle.sharedCache = client.componentTable[slot];
               } else {
                  ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
               }

               return 1;
            }
         } else if(op == 3802) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               // On the string stack the sign runs the other way: subtracting 471377319 pushes,
               // and subtracting -471377319 pops, as in 3817 and 3860.
               ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = SessionHandle.sharedCache.text;
               return 1;
            }
         } else if(3803 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.enabled?(check != 519993372?0:1):0;
               return 1;
            }
         } else if(3804 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.opacity;
               return 1;
            }
         } else if(op == 3805) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.colorRed;
               return 1;
            }
         } else if(3806 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.colorGreen;
               return 1;
            }
         } else if(op == 3807) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.colorBlue;
               return 1;
            }
         } else if(op == 3809) {
            // scrollX, layer, flags and mask are stored scaled and are multiplied back before
            // being pushed; opacity and the colour fields are pushed as stored.
            ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.scrollX * 1279873755;
            return 1;
         } else if(3810 == op) {
            // 3810, 3811, 3813, 3820 and 3822 pop an index and read that element of an array on
            // sharedCache; 3810 and 3813 push a string, the others an int.
            int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
            ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = SessionHandle.sharedCache.childTypes[index];
            return 1;
         } else if(op == 3811) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.params[index];
               return 1;
            }
         } else if(3812 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 774154635 * SessionHandle.sharedCache.layer;
               return 1;
            }
         } else if(3813 == op) {
            int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
            ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = SessionHandle.sharedCache.names[index];
            return 1;
         } else if(3814 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               // Drops three slots at once, since 792192363 is three times the one-slot step.
               // first is the earliest pushed of the three, and one result is pushed back.
               ScriptState.intStackPointer -= 792192363;
               int first = ScriptState.intStack[ScriptState.intStackPointer * 1754226121];
               int second = ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 1];
               int third = ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 2];
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.computeValue(first, second, third, 334090417);
               return 1;
            }
         } else if(op == 3815) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.flags * 1931266751;
               return 1;
            }
         } else if(3816 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 557255761 * SessionHandle.sharedCache.mask;
               return 1;
            }
         } else if(3817 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               // Pops a string key and pushes the int that getSetting returns for it.
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.getSetting(ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217], (byte)54);
               return 1;
            }
         } else if(3818 == op) {
            // Works in place: the top int is an index into getValues and is replaced by that
            // element, so the depth does not change. 3861 does the same with getOffsets.
            ScriptState.intStack[1754226121 * ScriptState.intStackPointer - 1] = SessionHandle.sharedCache.getValues(1699849616)[ScriptState.intStack[1754226121 * ScriptState.intStackPointer - 1]];
            return 1;
         } else if(3819 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               // Drops two slots; value is the earlier pushed one, yet sendEntryLabel receives the
               // later one first. Nothing is pushed.
               ScriptState.intStackPointer -= 528128242;
               int value = ScriptState.intStack[1754226121 * ScriptState.intStackPointer];
               SkillCategory.sendEntryLabel(ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 1], value, -1122616449);
               return 1;
            }
         } else if(3820 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.childIndices[index];
               return 1;
            }
         } else if(op == 3821) {
            ScriptState.intStackPointer -= 792192363;
            int componentId = ScriptState.intStack[ScriptState.intStackPointer * 1754226121];
            boolean flag;
            // Three ints were popped: the earliest is the component id, the middle one becomes
            // true only when exactly 1, and the last is passed first to sendUpdatePacket. Nothing
            // is pushed.
            if(ScriptState.intStack[1754226121 * ScriptState.intStackPointer + 1] == 1) {
               if(check != 519993372) {
                  throw new IllegalStateException();
               }

               flag = true;
            } else {
               flag = false;
            }

            boolean enabled = flag;
            HealthBar.sendUpdatePacket(ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 2], componentId, enabled, 1444876368);
            return 1;
         } else if(op == 3822) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = SessionHandle.sharedCache.hiddenFlags[index]?(check != 519993372?0:1):0;
               return 1;
            }
         } else if(op == 3850) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               // 3850 and 3851 select into LayoutManager.activeComponent, which 3852 to 3861 read;
               // on a miss they push 0 and keep the old selection. 3850 leaves activeSlot alone,
               // so 3859 after 3850 uses the slot from the last successful 3851.
               if(TimeZones.calendarState != null) {
                  if(check != 519993372) {
                     throw new IllegalStateException();
                  }

                  ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 1;
                  LayoutManager.activeComponent = TimeZones.calendarState;
               } else {
                  ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
               }

               return 1;
            }
         } else if(op == 3851) {
            // Besides selecting the component, this stores the slot, scaled, in
            // LayoutManager.activeSlot. 3859 reads it back, so 3859 acts on the slot last chosen
            // here.
            int slot = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
            if(null != client.calendarStates[slot]) {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 1;
               LayoutManager.activeComponent = client.calendarStates[slot];
               LayoutManager.activeSlot = slot * -84145261;
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
            }

            return 1;
         } else if(3852 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = LayoutManager.activeComponent.name;
               return 1;
            }
         } else if(3853 == op) {
            ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = LayoutManager.activeComponent.flagA;
            return 1;
         } else if(op == 3854) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = LayoutManager.activeComponent.flagB;
               return 1;
            }
         } else if(op == 3855) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = LayoutManager.activeComponent.size((byte)-104);
               return 1;
            }
         } else if(3856 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
               // 3856 to 3858 pop an index into activeComponent.entries and read the element as a
               // ByteSource: its name's display form, its type, or its value multiplied back from
               // storage.
               ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = ((ByteSource)LayoutManager.activeComponent.entries.get(index)).name.getDisplayName((byte)2);
               return 1;
            }
         } else if(op == 3857) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = ((ByteSource)LayoutManager.activeComponent.entries.get(index)).type;
               return 1;
            }
         } else if(3858 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = ((ByteSource)LayoutManager.activeComponent.entries.get(index)).value * -98830189;
               return 1;
            }
         } else if(op == 3859) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
               GameStage.sendFriendNameAction(LayoutManager.activeSlot * 1049741979, index, -1456462183);
               return 1;
            }
         } else if(3860 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               // Pops a name and pushes the index that findIndex gives for it.
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = LayoutManager.activeComponent.findIndex(ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217], -2146908176);
               return 1;
            }
         } else if(3861 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               ScriptState.intStack[ScriptState.intStackPointer * 1754226121 - 1] = LayoutManager.activeComponent.getOffsets(316467633)[ScriptState.intStack[ScriptState.intStackPointer * 1754226121 - 1]];
               return 1;
            }
         } else if(3890 == op) {
            if(check != 519993372) {
               throw new IllegalStateException();
            } else {
               // Pushes 1 when MinimapRefresher.pendingRefresh is set, else 0; it selects nothing.
               ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = null != MinimapRefresher.pendingRefresh?(check != 519993372?0:1):0;
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         // Runtime failures, such as a bad index or reading with nothing selected, are rethrown
         // wrapped with a fixed tag.
         throw WrappedRuntimeException.wrap(e, "oi.ba(" + ')');
      }
   }

   @Override
   public int getCode(int check) {
      try {
         return code * -1315094487;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "oi.aq(" + ')');
      }
   }

   @Override
   public int getIndex() {
      return code * -1315094487;
   }

   /**
    * Emits four characters from Base64Encoder.STANDARD_ALPHABET for each three input bytes,
    * splitting 24 bits into four 6-bit indices. A final single byte gives two characters plus
    * "==", and a final pair gives three characters plus "=". Example: the one byte 77 gives index
    * 77>>>2 = 19, then (77&3)<<4 = 16, then "==". An empty array yields an empty string, and check
    * 1867837818 throws on any non-empty input.
    */
   public static String encodeBase64(byte[] bytes, int check) {
      try {
         int length = bytes.length;
         StringBuilder builder = new StringBuilder();

         for(int offset = 0; offset < 0 + length; offset += 3) {
            if(check == 1867837818) {
               throw new IllegalStateException();
            }

            int first = bytes[offset] & 255;
            builder.append(Base64Encoder.STANDARD_ALPHABET[first >>> 2]);
            // offset < length - 1 means a second byte exists in this group; offset < length - 2
            // means a third does.
            if(offset < length - 1) {
               if(check == 1867837818) {
                  throw new IllegalStateException();
               }

               int second = bytes[1 + offset] & 255;
               builder.append(Base64Encoder.STANDARD_ALPHABET[(first & 3) << 4 | second >>> 4]);
               if(offset < length - 2) {
                  if(check == 1867837818) {
                     throw new IllegalStateException();
                  }

                  int third = bytes[offset + 2] & 255;
                  builder.append(Base64Encoder.STANDARD_ALPHABET[(second & 15) << 2 | third >>> 6]).append(Base64Encoder.STANDARD_ALPHABET[third & 63]);
               } else {
                  builder.append(Base64Encoder.STANDARD_ALPHABET[(second & 15) << 2]).append("=");
               }
            } else {
               builder.append(Base64Encoder.STANDARD_ALPHABET[(first & 3) << 4]).append("==");
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "oi.aq(" + ')');
      }
   }

   @Override
   public int getOrdinal() {
      return code * -1315094487;
   }

   /**
    * Leaves the string stack depth unchanged either way. For a component whose scaled type is not
    * 11, the top string is overwritten with an empty string without popping, and a check other
    * than 8 throws instead. For type 11, the top string is popped, passed to formatText, and the
    * result is pushed in its place.
    */
   static int runStringOp(Actor3 component, byte check) {
      try {
         if(component.type * 977562029 != 11) {
            if(check != 8) {
               throw new IllegalStateException();
            } else {
               ScriptState.stringStack[1913802217 * ScriptStackPointers.stringStackPointer - 1] = "";
               return 1;
            }
         } else {
            String text = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
            ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = component.formatText(text, 220125130);
            return 1;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "oi.am(" + ')');
      }
   }

   @Override
   public int getId() {
      return code * -1315094487;
   }

   ScriptOpcodes3(int value) {
      // code holds value multiplied by 2057722905, not value itself. getCode, getOrdinal, getId
      // and getIndex read it with one shared multiplier.
      code = value * 2057722905;
   }

   /**
    * Tears down the session and rebuilds the client's network and cache objects. check must be
    * -1764737119: with any other value, the method stops at the first guarded step it reaches.
    * Some of those steps throw, while others return with the teardown partly done.
    */
   static void logout(int check) {
      try {
         client.logoutRequested = true;
         // Dirty values in scriptCache are saved with saveVarcs before anything else is reset.
         if(null != ScriptFrame.scriptCache) {
            if(check != -1764737119) {
               throw new IllegalStateException();
            }

            if(ScriptFrame.scriptCache.isDirty((byte)58)) {
               if(check != -1764737119) {
                  throw new IllegalStateException();
               }

               ScriptFrame.scriptCache.saveVarcs(2135567692);
            }
         }

         HttpMethod.flushBuffers(-2111193111);
         ChatMessage2.resetClient((byte)14);
         // The old cache object is marked inactive before the shared reference is dropped.
         if(BufferPool.cache != null) {
            if(check != -1764737119) {
               return;
            }

            BufferPool.cache.active = false;
         }

         BufferPool.cache = null;
         client.packetWriter.close((byte)-89);
         if(null != client.taskScheduler) {
            // An exception from terminate is swallowed so the rest of the logout still runs, and
            // the scheduler reference is cleared either way.
            try {
               client.taskScheduler.terminate(208627683);
            } catch (Exception ignored) {
            }
         }

         client.taskScheduler = null;
         SkillCategory.clearCaches((byte)48);
         NameEntry.clearCachedRefs(720920902);
         if(ArchiveManager2.cacheFile != null) {
            if(check != -1764737119) {
               return;
            }

            ArchiveManager2.cacheFile.dispose();
         }

         int index;
         // Disposes each non-null entry; the array itself is dropped only later, after the disk
         // worker wait.
         for(index = 0; index < LookupUtil.entries.length; ++index) {
            if(check != -1764737119) {
               return;
            }

            if(LookupUtil.entries[index] != null) {
               if(check != -1764737119) {
                  return;
               }

               LookupUtil.entries[index].dispose(1985670197);
            }
         }

         SceneLoader.worldMap = null;
         PlayerListPanel.clearMenuState(0, 0, -1855467185);
         OfferWorldComparator.clearCache(-1865309453);
         client.ready = false;
         InterfaceNode.clearLinkedCache((byte)106);
         if(ScreenMode.output != null) {
            if(check != -1764737119) {
               throw new IllegalStateException();
            }

            ScreenMode.output.close((short)5326);
         }

         PacketStrings.sharedBuffer.closeConnection(-1860574716);
         ClientHolder.reset(-1974563301);
         if(null != ItemDefinition.loader) {
            if(check != -1764737119) {
               return;
            }

            ItemDefinition.loader.shutdown(-1990531541);
         }

         // The wait comes after the loader shutdown and before cacheFile, secondary and entries
         // are cleared.
         ArchiveDiskWorker.waitForIdle();
         ArchiveManager2.cacheFile = null;
         ArchiveManager2.secondary = null;
         LookupUtil.entries = null;
         MusicPatchPcmStream.initTables((byte)37);
         UrlAction.widgetCache = null;
         client.pendingWidgets.clear();
         client.frameCounter = 0;
         // New network helpers replace the closed ones; the connector is built from the client
         // instance's host config.
         PacketStrings.sharedBuffer = new ResourceThread();
         ItemDefinition.loader = new UrlConnector(ClientHolder.instance.hostConfig, 220);

         try {
            // Reopens the cache store; an IOException here is rethrown unchecked and then wrapped
            // like any other runtime failure.
            CacheStore.open("oldschool", ClientStateHelper.hostName, ClientStateHelper.gameEnvironment.buildId * -2048598199, 0, 23, 1325574699);
         } catch (IOException e) {
            throw new RuntimeException(e);
         }

         // Built after CacheStore.open, from whatever ArchiveManager2.cacheFile and secondary hold
         // at that point; both were nulled above.
         UrlAction.widgetCache = new DiskArchive(255, ArchiveManager2.cacheFile, ArchiveManager2.secondary, 500000);
         // The task scheduler, client reset, engine stage and state 0 come last, after the cache
         // store and widget archive are rebuilt.
         client.taskScheduler = new TaskScheduler();
         ClientHolder.instance.reset(482887882);
         WorldMapIcon.setEngineState(GameStage.OPEN_AUDIO_ARCHIVES, (byte)-50);
         ClientState.setState(0, 543669270);
         return;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "oi.gj(" + ')');
      }
   }
}
