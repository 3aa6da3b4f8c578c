/*
 * Runs interface-script opcodes that change a component, and holds two helpers used nearby.
 * executeScriptOp picks its target component, either from an id read off ScriptStack's int stack
 * or from the active or default component. It then dispatches opcodes 1300–1355, reading the
 * values it needs from ScriptStack's shared int and string stacks. mapSlotToIndex finds the first
 * non-default kit whose body part fits an equipment slot and records it in an index array.
 * isFlagSet tests a single bit of a flag word. Every method wraps a RuntimeException through
 * SpotAnimation.wrapException with a short tag before rethrowing it.
 */
package unnamed;

public class ClientScriptOps extends LinkedDualNode {

   static final int FLAG_ONE = 1;
   public static LruCache cache = new LruCache(64);
   static final int BLOCK_SIZE = 256;
   public static final String errorMessage = "persists, please contact Examplesoft Support.";
   static final int DOUBLE_BLOCK_SIZE = 512;


   /**
    * Scans kit ids upward and stops at the first kit that is non-null, not default and whose
    * decoded body part equals slotIndex, plus 7 when kind is 1. That kit is stored in indices at
    * the array position taken from PlayerAppearance.equipmentSlots[slotIndex]. If no kit matches,
    * indices is left unchanged. A salt of 256 throws at every step.
    */
   static void mapSlotToIndex(int kind, int[] indices, int slotIndex, short salt) {
      try {
         // The upper bound is the kit count, taken as the archive id field times its multiplier,
         // and each id is loaded on demand through loadGroupDefinition.
         for(int kitId = 0; kitId < KitDefinition.archiveId * -1089558421; ++kitId) {
            if(salt == 256) {
               throw new IllegalStateException();
            }

            KitDefinition kit = OfferWorldComparator2.loadGroupDefinition(kitId, (byte)1);
            if(kit != null) {
               if(salt == 256) {
                  throw new IllegalStateException();
               }

               if(!kit.isDefault) {
                  if(salt == 256) {
                     throw new IllegalStateException();
                  }

                  // For example, kind 1 with slotIndex 2 looks for a decoded bodyPart of 9, while
                  // any other kind with slotIndex 2 looks for 2.
                  if((kind == 1? 7 : 0) + slotIndex == -909118269 * kit.bodyPart) {
                     if(salt == 256) {
                        throw new IllegalStateException();
                     }

                     // The stored value is 256 plus the kit id, so kit 12 is stored as 268. The
                     // break means a later kit with the same body part never replaces the first
                     // match.
                     indices[PlayerAppearance.equipmentSlots[slotIndex]] = 256 + kitId;
                     break;
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gp.ai(" + ')');
      }
   }

   /**
    * Throws on construction, so the class is used only through its static members.
    */
   ClientScriptOps() throws Throwable {
      throw new Error();
   }

   /**
    * Returns 1 when the opcode was handled and 2 when no branch matched, including opcodes below
    * 1300 and between 1356 and 1999. Malformed slot numbers for 1350, 1352 and 1354 throw a
    * RuntimeException instead. Each branch changes the shared stack pointers by exactly the number
    * of values that opcode consumes, so the stack stays aligned for the ops that follow.
    */
   static int executeScriptOp(int opCode, ScriptContext context, boolean useActive, byte salt) {
      try {
         int implicitTarget = 1;
         Actor3 component;
         // opcodes from 2000 up take the target component id from the stack
         if(opCode >= 2000) {
            // Subtracting 1000 maps each stack-targeted opcode onto its implicit form, so 2305
            // runs the 1305 branch with a component looked up by the id that was read off the
            // stack.
            opCode -= 1000;
            component = ArchiveFileLoader.sharedCache.getWidgetByPacked(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], -183195687);
            implicitTarget = 0;
         } else {
            // Without an explicit id, useActive picks between ScriptStack.activeComponent and
            // ModeType.defaultComponent.
            component = useActive?ScriptStack.activeComponent:ModeType.defaultComponent;
         }

         int index;
         String option;
         // The int read off the stack is a 1-based option number. For example, 3 sets option index
         // 2 from the string read next. Values of 0, or of 11 and above, fall through to the line
         // that drops the string, so the string stack stays aligned and the call still counts as
         // handled.
         if(1300 == opCode) {
            index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] - 1;
            if(index >= 0) {
               if(salt <= 0) {
                  throw new IllegalStateException();
               }

               if(index <= 9) {
                  option = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
                  component.setOption(index, option, 1929901366);
                  return 1;
               }

               if(salt <= 0) {
                  throw new IllegalStateException();
               }
            }

            ScriptStack.stringStackPointer -= -471377319;
            return 1;
         } else {
            if(opCode == 1301) {
               if(salt <= 0) {
                  throw new IllegalStateException();
               }

               // Two ints are consumed together. The lower entry is passed first and the upper
               // entry second to getChildComponent, and the result is kept in lookupValue.
               ScriptStack.intStackPointer -= 528128242;
               index = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               int second = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
               component.lookupValue = ArchiveFileLoader.sharedCache.getChildComponent(index, second, 820531032);
               return 1;
            } else if(opCode == 1302) {
               if(salt <= 0) {
                  throw new IllegalStateException();
               }

               // Only the value 1 sets hidden. Any other int clears it.
               component.hidden = 1 == ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]?(salt > 0?true:false):false;
               return 1;
            } else if(1303 == opCode) {
               if(salt <= 0) {
                  throw new IllegalStateException();
               }

               component.opColor = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 7028867;
               return 1;
            } else if(1304 == opCode) {
               component.alpha = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * -209944117;
               return 1;
            } else if(opCode == 1305) {
               if(salt <= 0) {
                  throw new IllegalStateException();
               }

               component.text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
               return 1;
            } else if(1306 == opCode) {
               component.tooltip = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
               return 1;
            } else if(opCode == 1307) {
               if(salt <= 0) {
                  throw new IllegalStateException();
               }

               // Clears the action and reads nothing from either stack.
               component.action = null;
               return 1;
            } else if(opCode == 1308) {
               if(salt <= 0) {
                  throw new IllegalStateException();
               }

               component.selected = 1 == ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]?(salt > 0?true:false):false;
               return 1;
            } else {
               if(opCode == 1309) {
                  if(salt <= 0) {
                     throw new IllegalStateException();
                  }

                  // Discards one int from the stack without using it.
                  ScriptStack.intStackPointer -= 264064121;
                  return 1;
               } else {
                  int slot;
                  // Sets a numbered byte-pair entry. The pairs come first, then a 1-based slot
                  // number below them. That number must be 1–10, and anything else throws a
                  // RuntimeException after the values have already been consumed.
                  if(1350 == opCode) {
                     if(salt <= 0) {
                        throw new IllegalStateException();
                     }

                     byte[] firstBytes = null;
                     byte[] secondBytes = null;
                     int pairIndex;
                     // With an implicit target, a fixed block of ten ints is always consumed, even
                     // when fewer pairs are used.
                     if(implicitTarget != 0) {
                        if(salt <= 0) {
                           throw new IllegalStateException();
                        }

                        ScriptStack.intStackPointer -= -1654326086;

                        // up to five value pairs, ended early by a negative entry
                        for(slot = 0; slot < 10; slot += 2) {
                           if(salt <= 0) {
                              throw new IllegalStateException();
                           }

                           if(ScriptStack.intStack[slot + 1754226121 * ScriptStack.intStackPointer] < 0) {
                              break;
                           }
                        }

                        // slot now holds how many ints come before the first negative entry. For
                        // example, 5,1,7,2,-1 gives 4, so two pairs (5,1) and (7,2) are built. A
                        // negative first entry leaves both arrays null, and no negative entry at
                        // all gives five pairs.
                        if(slot > 0) {
                           firstBytes = new byte[slot / 2];
                           secondBytes = new byte[slot / 2];

                           for(pairIndex = slot - 2; pairIndex >= 0; pairIndex -= 2) {
                              if(salt <= 0) {
                                 throw new IllegalStateException();
                              }

                              // The casts keep only the low 8 bits of each stack int, so 300 is
                              // stored as 44.
                              firstBytes[pairIndex / 2] = (byte)ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + pairIndex];
                              secondBytes[pairIndex / 2] = (byte)ScriptStack.intStack[1 + (pairIndex + ScriptStack.intStackPointer * 1754226121)];
                           }
                        }
                     } else {
                        // With a stack-supplied target, exactly one pair is read instead of the
                        // variable-length block.
                        ScriptStack.intStackPointer -= 528128242;
                        firstBytes = new byte[]{(byte)ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121]};
                        secondBytes = new byte[]{(byte)ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1]};
                     }

                     // This int is read after the pair values, so it lies beneath them on the
                     // stack. Subtracting 1 turns the 1-based number into a slot from 0 to 9.
                     slot = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] - 1;
                     if(slot >= 0) {
                        if(salt <= 0) {
                           throw new IllegalStateException();
                        } else if(slot <= 9) {
                           WorldMode.setCacheEntry(component, slot, firstBytes, secondBytes, 1875065031);
                           return 1;
                        } else {
                           if(salt <= 0) {
                              throw new IllegalStateException();
                           }

                           throw new RuntimeException();
                        }
                     } else {
                        throw new RuntimeException();
                     }
                  } else if(1351 == opCode) {
                     if(salt <= 0) {
                        throw new IllegalStateException();
                     } else {
                        // Writes one byte pair into the fixed slot 10, which the numbered opcode
                        // 1350 cannot reach because it rejects any slot above 9.
                        ScriptStack.intStackPointer -= 528128242;
                        WorldMode.setCacheEntry(component, 10, new byte[]{(byte)ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121]}, new byte[]{(byte)ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1]}, 1875065031);
                        return 1;
                     }
                  } else if(1352 == opCode) {
                     if(salt <= 0) {
                        throw new IllegalStateException();
                     } else {
                        // Three ints are consumed together: a 1-based slot, followed by two values
                        // passed unchanged to setComponentValue. Slots outside 1–10 throw after
                        // the values have been consumed.
                        ScriptStack.intStackPointer -= 792192363;
                        slot = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer] - 1;
                        int second = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
                        int third = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 2];
                        if(slot >= 0) {
                           if(salt <= 0) {
                              throw new IllegalStateException();
                           } else if(slot <= 9) {
                              ArchiveConfig.setComponentValue(component, slot, second, third, 2057198044);
                              return 1;
                           } else {
                              if(salt <= 0) {
                                 throw new IllegalStateException();
                              }

                              throw new RuntimeException();
                           }
                        } else {
                           throw new RuntimeException();
                        }
                     }
                  } else if(opCode == 1353) {
                     if(salt <= 0) {
                        throw new IllegalStateException();
                     } else {
                        // The Java arguments are evaluated left to right. So the top stack entry
                        // becomes the first value and the entry beneath it becomes the second.
                        ArchiveConfig.setComponentValue(component, 10, ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], 2057198044);
                        return 1;
                     }
                  } else {
                     if(1354 == opCode) {
                        // Clears one numbered slot, using the same 1-based rule as 1350 and 1352.
                        // Out-of-range numbers throw after the int has been consumed.
                        ScriptStack.intStackPointer -= 264064121;
                        slot = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer] - 1;
                        if(slot >= 0) {
                           if(salt <= 0) {
                              throw new IllegalStateException();
                           }

                           if(slot <= 9) {
                              ScreenMode.clearComponent(component, slot, (byte)4);
                              return 1;
                           }

                           if(salt <= 0) {
                              throw new IllegalStateException();
                           }
                        }

                        throw new RuntimeException();
                     }

                     if(opCode == 1355) {
                        if(salt <= 0) {
                           throw new IllegalStateException();
                        }

                        // Clears the fixed slot 10, matching the slot that 1351 and 1353 write.
                        ScreenMode.clearComponent(component, 10, (byte)4);
                        return 1;
                     }

                     // Tells the caller this opcode group does not handle the code, so another
                     // handler can try it.
                     return 2;
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gp.ao(" + ')');
      }
   }

   /**
    * Tests bit 21 only. For example, 0x200000 gives true and 0x100000 gives false. A set bit with
    * a non-positive salt throws instead of returning.
    */
   public static boolean isFlagSet(int flags, byte salt) {
      try {
         boolean result;
         if(0 != (flags >> 21 & 1)) {
            if(salt <= 0) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "gp.ai(" + ')');
      }
   }
}
