/*
 * Defines a fixed set of named build instances that can be looked up by numeric id, and decodes
 * one player's update block from a network buffer. The static block creates RC, BUILDLIVE and WIP
 * after LIVE, so both lookups see all four only once class initialisation has finished.
 * readUpdateMasks tests the flag bits of a mask in a fixed order and reads each present field from
 * the buffer in turn. It applies each field to the given PlayerEntity and to shared per-index
 * arrays in PlayerSync, and ends by applying any pending walk or teleport.
 */
package unnamed;

import net.runelite.rs.api.RSGameBuild;

public class GameBuild implements RSGameBuild {
   /**
    * Kept in scaled form: the constructor multiplies the given id by one constant, and the lookups
    * multiply by another before comparing, so code reading this field must use that same read
    * multiplier.
    */
   final int buildId;
   static final GameBuild WIP;
   static int nextId = 0;
   public final String name;
   static final int MAX_LEVEL_BUILDS = 4;
   static final GameBuild RC;
   public static final int FLAG_BITS = 8;
   static final GameBuild BUILDLIVE;
   /**
    * Built in its field initializer, while the other three instances are built in the static block
    * at the bottom of the class.
    */
   static final GameBuild LIVE = new GameBuild("LIVE", 0);

   /**
    * Searches RC, BUILDLIVE, WIP and LIVE in that order and returns the first whose scaled buildId
    * equals id, or null if none does; a fresh array is built on every call.
    */
   public static GameBuild byId(int id) {
      GameBuild[] builds = new GameBuild[]{RC, BUILDLIVE, WIP, LIVE};

      for(int i = 0; i < builds.length; ++i) {
         GameBuild build = builds[i];
         if(id == build.buildId * -2048598199) {
            return build;
         }
      }

      return null;
   }

   GameBuild(String name, int id) {
      this.name = name;
      this.buildId = id * -1572715783;
   }

   /**
    * Runs the same search over the same four builds as byId, with the same null result when
    * nothing matches.
    */
   public static GameBuild byIdFallback(int id) {
      GameBuild[] builds = new GameBuild[]{RC, BUILDLIVE, WIP, LIVE};

      for(int i = 0; i < builds.length; ++i) {
         GameBuild build = builds[i];
         if(id == build.buildId * -2048598199) {
            return build;
         }
      }

      return null;
   }

   /**
    * Fields must be consumed in exactly this bit order (4096, 16384, 8, 128, 32, 2, 256, 4, 64,
    * 512, 1024, 65536, 32768, 1), because each read advances the shared buffer position;
    * reordering blocks would misread every field after the change. Callers must pass guard above
    * 8, since each check of guard <= 8 either throws IllegalStateException or returns early,
    * leaving the buffer partly consumed.
    */
   static final void readUpdateMasks(Buffer2 buffer, int index, PlayerEntity player, int mask, byte guard) {
      try {
         // Default movement type; it stays in effect unless bit 32768 supplies one, and the
         // pending-move step at the end compares against it.
         byte movementType = ActorType.DISABLED.value;
         if((mask & 4096) != 0) {
            if(guard <= 8) {
               throw new IllegalStateException();
            }

            // Exact-move block: positions arrive as offsets and become absolute by adding the
            // player's base tile below. Start and end cycles are the current client cycle plus the
            // received delays.
            player.exactMoveStartX = buffer.readByte(-775368190) * -108388301;
            player.exactMoveStartY = buffer.readByte(-1929835863) * -413661879;
            player.exactMoveEndX = buffer.readByte(-431675509) * -1484778871;
            player.exactMoveEndY = buffer.readUnsignedByte((byte)-54) * -1619832611;
            player.exactMoveStartCycle = (buffer.readUnsignedShort(-2116698055) + -1387447217 * client.cycle) * -966356233;
            player.spotAnimationChanged(-1);
            player.exactMoveEndCycle = (buffer.readUnsignedShortAddLE(2029276260) + client.cycle * -1387447217) * -2060587203;
            player.exactMoveDirection = buffer.readUnsignedShortLE(-1738192267) * 567208799;
            // With a pending move the offsets are based on pendingX/pendingY and the path is
            // emptied; otherwise they are based on the head of the current path, pathX[0] and
            // pathY[0].
            if(player.hasPendingMove) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               player.exactMoveStartX += player.pendingX * 1157207681;
               player.exactMoveStartY += -1875075995 * player.pendingY;
               player.exactMoveEndX += -583360045 * player.pendingX;
               player.exactMoveEndY += player.pendingY * 1652778665;
               player.pathLength = 0;
            } else {
               player.exactMoveStartX += player.pathX[0] * -108388301;
               player.exactMoveStartY += -413661879 * player.pathY[0];
               player.exactMoveEndX += -1484778871 * player.pathX[0];
               player.exactMoveEndY += -1619832611 * player.pathY[0];
               // This leaves pathLength non-zero, which stops the face-direction block (bit 1)
               // later in this same update from snapping facing immediately.
               player.pathLength = 743897611;
            }

            player.sequencePathLength = 0;
         }

         if(0 != (mask & 16384)) {
            // Recolor window: start and end are absolute cycles made by adding the received
            // offsets to the current client cycle. Hue, saturation and lightness each use their
            // own byte transform, and the amount is an unsigned byte narrowed back to a byte.
            player.recolorStartCycle = (client.cycle * -1387447217 + buffer.readUnsignedShortLE(-1738192267)) * -1278859959;
            player.recolorEndCycle = (-1387447217 * client.cycle + buffer.readUnsignedShortAddLE(2007550541)) * 201567751;
            player.recolorHue = buffer.readByteNeg(-292477075);
            player.recolorSaturation = buffer.readByteNeg(-292477075);
            player.recolorLightness = buffer.readByteSub(-509203002);
            player.recolorAmount = (byte)buffer.readUnsignedByteSub((byte)18);
         }

         if((mask & 8) != 0) {
            // The target index is 24 bits wide, with the low 16 bits read first and the high 8
            // bits added after shifting left by 16. interactingChanged runs after each part.
            player.targetIndex = buffer.readUnsignedShortAdd(-162169443) * -784954663;
            player.interactingChanged(-1);
            player.targetIndex += (buffer.readUnsignedByteSub((byte)113) << 16) * -784954663;
            player.interactingChanged(-1);
            // 16777215 is the all-ones 24-bit value, and in that case the target is replaced with
            // a fixed stored value instead.
            if(1046435177 * player.targetIndex == 16777215) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               player.targetIndex = 784954663;
               player.interactingChanged(-1);
            }
         }

         if(0 != (mask & 128)) {
            int animation = buffer.readUnsignedShortAdd(-162169443);
            // The all-ones 16-bit value 65535 is turned into -1 before it is passed on, together
            // with the following byte, to setAnimation.
            if(animation == 65535) {
               if(guard <= 8) {
                  return;
               }

               animation = -1;
            }

            ColorUtils.setAnimation(player, animation, buffer.readUnsignedByte(1457692925), -776891660);
         }

         if((mask & 32) != 0) {
            if(guard <= 8) {
               return;
            }

            // Appearance block: a length byte followed by that many bytes. They are copied into a
            // new array, wrapped in a Buffer3, cached per player index in
            // PlayerSync.playerAppearanceBuffers and then applied to the player.
            int length = buffer.readUnsignedByteAdd(1014016556);
            byte[] bytes = new byte[length];
            Buffer3 appearance = new Buffer3(bytes);
            buffer.readBytes(bytes, 0, length, 1681196512);
            PlayerSync.playerAppearanceBuffers[index] = appearance;
            player.setAppearance(appearance, (byte)80);
         }

         if(0 != (mask & 2)) {
            player.chatText = buffer.readString(-606916066);
            player.overheadTextChanged(-1);
            // Text starting with '~' (code 126) has that first character removed before it is
            // shown and sent on as message type 2. Other text is sent on only when this player is
            // the local player. The chat auto flag, colour and effect are reset in both cases.
            if(player.chatText.charAt(0) == 126) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               player.chatText = player.chatText.substring(1);
               player.overheadTextChanged(-1);
               ScriptOpcodes2.invokeCommand(2, player.username.getDisplayName((byte) 2), player.chatText, -1083535231);
            } else if(Client2.localPlayer == player) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               ScriptOpcodes2.invokeCommand(2, player.username.getDisplayName((byte) 2), player.chatText, -1665673231);
            }

            player.chatAuto = false;
            player.chatColor = 0;
            player.chatEffect = 0;
            player.chatTimer = 351779370;
         }

         if(0 != (mask & 256)) {
            if(guard <= 8) {
               return;
            }

            // Bit 256 stores an account type per player index. The pending-move step uses that
            // stored entry when no explicit movement type was sent, so a value set in an earlier
            // update still applies.
            PlayerSync.accountTypes[index] = (ActorType)PacketStrings.findNodeById(new ActorType[]{ActorType.TWO, ActorType.ZERO, ActorType.ONE, ActorType.DISABLED}, buffer.readByteSub(-610412013), (byte)0);
         }

         if((mask & 4) != 0) {
            // Hitsplat list. A type of 32767 is followed by four smarts: the real type, its value,
            // a secondary type and a secondary value. A type of 32766 means type -1 with no value.
            // Any other type is followed by its value. Every entry then ends with a delay smart.
            // Example: type 3 reads one value smart and a delay, and leaves both secondary fields
            // at -1.
            int hitsplatCount = buffer.readUnsignedByte(610591310);
            if(hitsplatCount > 0) {
               for(int i = 0; i < hitsplatCount; ++i) {
                  if(guard <= 8) {
                     throw new IllegalStateException();
                  }

                  int secondaryType = -1;
                  int hitsplatValue = -1;
                  int secondaryValue = -1;
                  int hitsplatType = buffer.readSmart(1347355798);
                  if(32767 == hitsplatType) {
                     if(guard <= 8) {
                        throw new IllegalStateException();
                     }

                     hitsplatType = buffer.readSmart(1411333077);
                     hitsplatValue = buffer.readSmart(-1100288530);
                     secondaryType = buffer.readSmart(-1498686518);
                     secondaryValue = buffer.readSmart(-1775826485);
                  } else if(32766 == hitsplatType) {
                     hitsplatType = -1;
                  } else {
                     if(guard <= 8) {
                        throw new IllegalStateException();
                     }

                     hitsplatValue = buffer.readSmart(1802033459);
                  }

                  int delay = buffer.readSmart(429487148);
                  player.addHitSplat(hitsplatType, hitsplatValue, secondaryType, secondaryValue, -1387447217 * client.cycle, delay, 1723210572);
               }
            }

            // Health-bar list: each entry has an id and a cycle count. A cycle count of 32767
            // removes the bar with that id. Otherwise a delay and a start byte follow, and an end
            // byte follows only when the cycle count is above zero. With zero cycles the end
            // equals the start, for example start 40 gives end 40.
            int entryCount = buffer.readUnsignedByte(1575467621);
            if(entryCount > 0) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               for(int i = 0; i < entryCount; ++i) {
                  if(guard <= 8) {
                     throw new IllegalStateException();
                  }

                  int entryId = buffer.readSmart(1413842710);
                  int entryCycles = buffer.readSmart(-1956687172);
                  if(entryCycles != 32767) {
                     int entryDelay = buffer.readSmart(-1487594485);
                     int entryStart = buffer.readUnsignedByteAdd(1014016556);
                     int entryEndValue;
                     if(entryCycles > 0) {
                        if(guard <= 8) {
                           throw new IllegalStateException();
                        }

                        entryEndValue = buffer.readUnsignedByte(1504512460);
                     } else {
                        entryEndValue = entryStart;
                     }

                     int entryEnd = entryEndValue;
                     player.addHealthBar(entryId, -1387447217 * client.cycle, entryCycles, entryDelay, entryStart, entryEnd, -42194236);
                  } else {
                     player.removeHealthBar(entryId, -773935894);
                  }
               }
            }
         }

         if(0 != (mask & 64)) {
            if(guard <= 8) {
               throw new IllegalStateException();
            }

            // Public chat. The high byte of colorEffect becomes the chat colour and the low byte
            // the effect; for example 0x0203 gives colour 2 and effect 3. A chat type is looked up
            // from a byte, and the auto flag is true only when the next byte equals 1. textLength
            // and the starting buffer position are recorded so the text can be skipped.
            int colorEffect = buffer.readUnsignedShortLE(-1738192267);
            PlayerType def = (PlayerType)PacketStrings.findNodeById(PlayerType.values(), buffer.readUnsignedByte(1455345777), (byte)0);
            boolean autoFlag;
            if(buffer.readUnsignedByte(1273258679) == 1) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               autoFlag = true;
            } else {
               autoFlag = false;
            }

            boolean isAuto = autoFlag;
            int textLength = buffer.readUnsignedByte(1635598220);
            int startPosition = -1391428115 * buffer.position;
            // The text is decoded only for a player with both a username and an appearance. It
            // must also not be dropped by the pending-cache check, chat must not be muted, and the
            // player must not be hidden; otherwise its bytes are left unread here.
            if(null != player.username) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               if(player.appearance != null) {
                  if(guard <= 8) {
                     throw new IllegalStateException();
                  }

                  boolean ignored = false;
                  // Only tradeable chat types check whether the username is in
                  // InterfaceNode.pendingCache; a match marks the message as ignored.
                  if(def.tradeable) {
                     if(guard <= 8) {
                        return;
                     }

                     if(InterfaceNode.pendingCache.contains(player.username, -1659821405)) {
                        if(guard <= 8) {
                           return;
                        }

                        ignored = true;
                     }
                  }

                  if(!ignored) {
                     if(guard <= 8) {
                        return;
                     }

                     if(-1928953845 * client.chatMuted == 0) {
                        if(guard <= 8) {
                           throw new IllegalStateException();
                        }

                        if(!player.isHidden) {
                           if(guard <= 8) {
                              throw new IllegalStateException();
                           }

                           // The raw text bytes are copied into the shared
                           // PlayerSync.cachedPlayerBuffer with its position reset before and
                           // after the copy. The text is then read, put into sentence case and
                           // decoded; the overhead copy is also trimmed.
                           PlayerSync.cachedPlayerBuffer.position = 0;
                           buffer.readBytes(PlayerSync.cachedPlayerBuffer.data, 0, textLength, (byte)-43);
                           PlayerSync.cachedPlayerBuffer.position = 0;
                           String message = Decoder.decode(StringUtils.toSentenceCase(CircularArc.readString(PlayerSync.cachedPlayerBuffer, (byte)-82)));
                           player.chatText = message.trim();
                           player.overheadTextChanged(-1);
                           player.chatColor = (colorEffect >> 8) * 1648750035;
                           player.chatEffect = 656909005 * (colorEffect & 255);
                           player.chatTimer = 351779370;
                           player.chatIcons = null;
                           player.chatAuto = isAuto;
                           boolean filtered = false;
                           // A message from another player with a tradeable chat type is marked
                           // filtered when a client chat filter is set and the lowercased message
                           // does not contain it.
                           if(Client2.localPlayer != player) {
                              if(guard <= 8) {
                                 throw new IllegalStateException();
                              }

                              if(def.tradeable) {
                                 if(guard <= 8) {
                                    throw new IllegalStateException();
                                 }

                                 if(!client.chatFilter.isEmpty()) {
                                    if(guard <= 8) {
                                       return;
                                    }

                                    if(message.toLowerCase().indexOf(client.chatFilter) == -1) {
                                       filtered = true;
                                    }
                                 }
                              }
                           }

                           player.chatFiltered = filtered;
                           int typeValue;
                           int messageType;
                           // Message type: members chat gives 91 when auto and 1 otherwise, and
                           // non-members chat gives 90 when auto and 2 otherwise.
                           if(def.members) {
                              if(guard <= 8) {
                                 return;
                              }

                              if(isAuto) {
                                 if(guard <= 8) {
                                    return;
                                 }

                                 typeValue = 91;
                              } else {
                                 typeValue = 1;
                              }

                              messageType = typeValue;
                           } else {
                              if(isAuto) {
                                 if(guard <= 8) {
                                    throw new IllegalStateException();
                                 }

                                 typeValue = 90;
                              } else {
                                 typeValue = 2;
                              }

                              messageType = typeValue;
                           }

                           // When the chat type has a sort order, an image tag built from it is
                           // put in front of the display name.
                           if(-1 != 1041281843 * def.sortOrder) {
                              if(guard <= 8) {
                                 return;
                              }

                              ScriptOpcodes2.invokeCommand(messageType, ImageTag.imageTag(def.sortOrder * 1041281843, (byte)-26) + player.username.getDisplayName((byte) 2), message, 1190866526);
                           } else {
                              ScriptOpcodes2.invokeCommand(messageType, player.username.getDisplayName((byte) 2), message, -769392293);
                           }
                        }
                     }
                  }
               }
            }

            // The position is always reset to just past the text, so the bytes are skipped even
            // when the message was not decoded above.
            buffer.position = -1723242523 * (startPosition + textLength);
         }

         if(0 != (mask & 512)) {
            if(guard <= 8) {
               throw new IllegalStateException();
            }

            // Chat with icons. It is decoded like bit 64, but its text is read with readBytesAlt
            // and it may carry icon bytes after the text.
            int colorEffect = buffer.readUnsignedShort(-1717353866);
            int effectHigh = colorEffect >> 8;
            byte extraByte;
            // High bytes from 13 to 20 give 1 to 8 trailing icon bytes (high minus 12), and any
            // other high byte gives none. Example: colorEffect 0x0F00 has high byte 15, which
            // gives 3 icon bytes.
            if(effectHigh >= 13 && effectHigh <= 20) {
               extraByte = (byte)(effectHigh - 12);
            } else {
               extraByte = 0;
            }

            int extraLength = extraByte;
            PlayerType def = (PlayerType)PacketStrings.findNodeById(PlayerType.values(), buffer.readUnsignedByteSub((byte)76), (byte)0);
            boolean autoFlag;
            if(buffer.readUnsignedByte(647007075) == 1) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               autoFlag = true;
            } else {
               autoFlag = false;
            }

            boolean isAuto = autoFlag;
            int textLength = buffer.readUnsignedByteAdd(1014016556);
            int startPosition = -1391428115 * buffer.position;
            if(null != player.username) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               if(player.appearance != null) {
                  if(guard <= 8) {
                     throw new IllegalStateException();
                  }

                  boolean ignored = false;
                  if(def.tradeable) {
                     if(guard <= 8) {
                        throw new IllegalStateException();
                     }

                     if(InterfaceNode.pendingCache.contains(player.username, 906719915)) {
                        if(guard <= 8) {
                           throw new IllegalStateException();
                        }

                        ignored = true;
                     }
                  }

                  if(!ignored) {
                     if(guard <= 8) {
                        throw new IllegalStateException();
                     }

                     if(0 == -1928953845 * client.chatMuted) {
                        if(guard <= 8) {
                           throw new IllegalStateException();
                        }

                        if(!player.isHidden) {
                           if(guard <= 8) {
                              throw new IllegalStateException();
                           }

                           PlayerSync.cachedPlayerBuffer.position = 0;
                           buffer.readBytesAlt(PlayerSync.cachedPlayerBuffer.data, 0, textLength, 1501516408);
                           PlayerSync.cachedPlayerBuffer.position = 0;
                           String message = Decoder.decode(StringUtils.toSentenceCase(CircularArc.readString(PlayerSync.cachedPlayerBuffer, (byte)-108)));
                           player.chatText = message.trim();
                           player.overheadTextChanged(-1);
                           player.chatColor = (colorEffect >> 8) * 1648750035;
                           player.chatEffect = 656909005 * (colorEffect & 255);
                           player.chatTimer = 351779370;
                           byte[] extra = null;
                           // Icon bytes are read only on this decoding path, and a missing array
                           // (null) is still passed to mapBytesToInts.
                           if(extraLength > 0) {
                              if(guard <= 8) {
                                 return;
                              }

                              if(extraLength <= 8) {
                                 if(guard <= 8) {
                                    throw new IllegalStateException();
                                 }

                                 extra = new byte[extraLength];

                                 for(int j = 0; j < extraLength; ++j) {
                                    if(guard <= 8) {
                                       throw new IllegalStateException();
                                    }

                                    extra[j] = buffer.readByte(-730605352);
                                 }
                              }
                           }

                           player.chatIcons = SelectionManager.mapBytesToInts(extra, (byte)-79);
                           player.chatAuto = isAuto;
                           boolean filtered = false;
                           if(Client2.localPlayer != player) {
                              if(guard <= 8) {
                                 throw new IllegalStateException();
                              }

                              if(def.tradeable) {
                                 if(guard <= 8) {
                                    throw new IllegalStateException();
                                 }

                                 if(!client.chatFilter.isEmpty()) {
                                    if(guard <= 8) {
                                       throw new IllegalStateException();
                                    }

                                    if(message.toLowerCase().indexOf(client.chatFilter) == -1) {
                                       if(guard <= 8) {
                                          throw new IllegalStateException();
                                       }

                                       filtered = true;
                                    }
                                 }
                              }
                           }

                           player.chatFiltered = filtered;
                           int typeValue;
                           int messageType;
                           if(def.members) {
                              if(isAuto) {
                                 if(guard <= 8) {
                                    return;
                                 }

                                 typeValue = 91;
                              } else {
                                 typeValue = 1;
                              }

                              messageType = typeValue;
                           } else {
                              if(isAuto) {
                                 if(guard <= 8) {
                                    return;
                                 }

                                 typeValue = 90;
                              } else {
                                 typeValue = 2;
                              }

                              messageType = typeValue;
                           }

                           if(1041281843 * def.sortOrder != -1) {
                              if(guard <= 8) {
                                 throw new IllegalStateException();
                              }

                              ScriptOpcodes2.invokeCommand(messageType, ImageTag.imageTag(1041281843 * def.sortOrder, (byte)-7) + player.username.getDisplayName((byte) 2), message, -2000236568);
                           } else {
                              ScriptOpcodes2.invokeCommand(messageType, player.username.getDisplayName((byte) 2), message, -882354915);
                           }
                        }
                     }
                  }
               }
            }

            // The skip adds extraLength as well as textLength, so the icon bytes are stepped over
            // even when they were not read above.
            buffer.position = -1723242523 * (startPosition + textLength + extraLength);
         }

         if(0 != (mask & 1024)) {
            if(guard <= 8) {
               throw new IllegalStateException();
            }

            // Exactly three action strings are read, filling player.actions slots 0 to 2.
            for(int i = 0; i < 3; ++i) {
               player.actions[i] = buffer.readString(-1082100124);
            }
         }

         if(0 != (mask & 65536)) {
            if(guard <= 8) {
               throw new IllegalStateException();
            }

            // Spot-animation list: a count byte, and for each entry an id byte, a short value and
            // an int. The upper 16 bits and the lower 16 bits of that int are passed on
            // separately. Example: 0x00050064 gives 5 and 100. The right shift keeps the sign, so
            // an int with its top bit set gives a negative upper half.
            int effectCount = buffer.readUnsignedByteSub((byte)96);

            for(int i = 0; i < effectCount; ++i) {
               if(guard <= 8) {
                  throw new IllegalStateException();
               }

               int effectId = buffer.readUnsignedByteAdd(1014016556);
               int effectValue = buffer.readUnsignedShort(-2068377610);
               int packed = buffer.readIntMiddle(332502647);
               int packedHigh = packed >> 16;
               int packedLow = packed & '\uffff';
               player.addSpotAnimation(effectId, effectValue, packedHigh, packedLow, 1941751010);
            }
         }

         if(0 != (mask & 32768)) {
            if(guard <= 8) {
               throw new IllegalStateException();
            }

            // The explicit movement type replaces the default and is used only by the pending-move
            // step below.
            movementType = buffer.readByteSub(-1717874114);
         }

         if((mask & 1) != 0) {
            if(guard <= 8) {
               throw new IllegalStateException();
            }

            // The new face direction sets facing right away and resets interpolation only when
            // pathLength reads as zero. That value may have just been set by the exact-move block
            // in this same update.
            player.faceDirection = buffer.readUnsignedShortAddLE(2032736574) * -729542965;
            if(0 == 614875555 * player.pathLength) {
               player.facing = 57289749 * player.faceDirection;
               player.resetInterp(1890085480);
            }
         }

         if(player.hasPendingMove) {
            if(guard <= 8) {
               throw new IllegalStateException();
            }

            // A movement type of 127 teleports to the pending tile. Any other explicit type is
            // looked up and used to walk there. Without an explicit type, the walk falls back to
            // the player's stored account type from PlayerSync.accountTypes.
            if(127 == movementType) {
               player.teleport(-711103877 * player.pendingX, player.pendingY * -736458179, -933652265);
            } else {
               ActorType type;
               if(ActorType.DISABLED.value != movementType) {
                  if(guard <= 8) {
                     throw new IllegalStateException();
                  }

                  type = (ActorType)PacketStrings.findNodeById(new ActorType[]{ActorType.TWO, ActorType.ZERO, ActorType.ONE, ActorType.DISABLED}, movementType, (byte)0);
               } else {
                  type = PlayerSync.accountTypes[index];
               }

               player.walkTo(-711103877 * player.pendingX, -736458179 * player.pendingY, type, 1011163909);
            }
         }

      } catch (RuntimeException e) {
         // Every RuntimeException from decoding is rethrown wrapped together with a fixed tag for
         // this method.
         throw WrappedRuntimeException.wrap(e, "oy.aa(" + ')');
      }
   }

   static {
      RC = new GameBuild("RC", 1);
      BUILDLIVE = new GameBuild("BUILDLIVE", 3);
      WIP = new GameBuild("WIP", 2);
   }
}
