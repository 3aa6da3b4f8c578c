/*
 * Holds one floor underlay colour read from an opcode byte stream and turns it into hue,
 * saturation, lightness and chroma values; a static script-command handler for client option and
 * selection opcodes also lives here. Decoding reads byte opcodes until a zero byte; opcode 1
 * stores a medium value in rgbColor. The HSL fields stay at their defaults until one of the HSL
 * methods runs on that colour. runCommand pops its arguments from the shared ScriptStack int
 * stack, acts on Client.preferences, the selection manager or audio volume, and pushes any answer
 * back onto that stack. A static LruCache and an Archive field are shared by all instances.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

public class FloorUnderlay extends LinkedDualNode implements RSFloorUnderlayDefinition {

    /**
     * Returns the entry of PackedFlagStack.packedValues at index; the guard byte is not read. An
     * index outside the array raises an exception, which is rethrown wrapped by
     * SpotAnimation.wrapException.
     */
    public static long getLongValue(int index, byte guard) {
        try {
            return PackedFlagStack.packedValues[index];
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hr.aw(" + ')');
        }
    }

    /**
     * Runs one script opcode against the shared int stack. It returns 1 when the opcode is handled
     * here and 2 when it is not. Arguments are popped from ScriptStack, and results are written
     * back to the same stack. Any RuntimeException, including the "Unrecognized" and "Unkown"
     * option errors, is rethrown wrapped with a tag string. The guard must be 16 on the paths that
     * check it, or an IllegalStateException is raised.
     */
    static int runCommand(int opcode, ScriptContext context, boolean isPlayerScript, byte guard) {
        try {
            // Both option holders start as NONE. The set and get branches later test whether
            // gameOption is still NONE to choose between the device-option switch and the
            // game-option switch.
            SpriteMode deviceOption = SpriteMode.NONE;
            Priority gameOption = Priority.NONE;
            int value;
            int optionId;
            if (opcode == 3200) {
                if (guard != 16) {
                    throw new IllegalStateException();
                }

                // Lowers the stack pointer, then reads three ints upward from the new position, at
                // offsets 0, 1 and 2. They are passed in order to SlotType.queueEvent.
                ScriptStack.intStackPointer -= 792192363;
                optionId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                value = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                int thirdArg = ScriptStack.intStack[2 + ScriptStack.intStackPointer * 1754226121];
                SlotType.queueEvent(optionId, value, thirdArg, (byte) 104);
                return 1;
            }

            if (opcode == 3201) {
                if (guard != 16) {
                    throw new IllegalStateException();
                }

                // Reads five ints upward from the lowered pointer. The first becomes the only id
                // in a one-element list, and the other four go to setSelectionAndShow in their
                // stack order.
                ScriptStack.intStackPointer -= 1320320605;
                optionId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                value = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                int thirdArg = ScriptStack.intStack[2 + ScriptStack.intStackPointer * 1754226121];
                int fourthArg = ScriptStack.intStack[3 + ScriptStack.intStackPointer * 1754226121];
                int fifthArg = ScriptStack.intStack[4 + ScriptStack.intStackPointer * 1754226121];
                ArrayList ids = new ArrayList();
                ids.add(optionId);
                SelectionManager.setSelectionAndShow(ids, value, thirdArg, fourthArg, fifthArg);
                return 1;
            }

            if (opcode == 3202) {
                if (guard != 16) {
                    throw new IllegalStateException();
                }

                // Reads two ints from the lowered pointer and forwards them to
                // BackgroundLoader.sendMessage.
                ScriptStack.intStackPointer -= 528128242;
                optionId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                value = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                BackgroundLoader.sendMessage(optionId, value, 777914647);
                return 1;
            }

            // From here on, every opcode except 3212 needs guard 16. 3212 checks the guard inside
            // its own branch instead.
            if (opcode != 3212 && guard != 16) {
                throw new IllegalStateException();
            }

            // Set-option opcodes. 3212, 3213 and 3209 take an option id from the stack. 3181,
            // 3203, 3205 and 3207 name a fixed option and need only the value.
            if (opcode == 3212 || opcode == 3213 || opcode == 3209 || opcode == 3181 || opcode == 3203
                    || opcode == 3205 || opcode == 3207) {
                // The value is popped first, so the caller pushes the option id before the value.
                // The id lies beneath the value and is popped next when one is needed.
                value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                if (opcode == 3212) {
                    if (guard != 16) {
                        throw new IllegalStateException();
                    }

                    // The id is looked up among the SpriteMode values. An id with no match is an
                    // error, not a silent no-op.
                    optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    deviceOption = (SpriteMode) PacketStrings.findNodeById(FriendEntry.spriteModeValues((byte) -54), optionId, (byte) 0);
                    if (deviceOption == null) {
                        throw new RuntimeException(String.format("Unrecognized device option %d", optionId));
                    }
                }

                if (opcode == 3213) {
                    if (guard != 16) {
                        throw new IllegalStateException();
                    }

                    // The same lookup as 3212, but among the Priority values, with its own "game
                    // option" error text.
                    optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    gameOption = (Priority) PacketStrings.findNodeById(CategoryType.getDefaultModes((byte) 3), optionId, (byte) 0);
                    if (null == gameOption) {
                        throw new RuntimeException(String.format("Unrecognized game option %d", optionId));
                    }
                }

                if (opcode == 3209) {
                    // A combined lookup: device options are tried first and game options only if
                    // that fails. So an id valid in both tables is always treated as a device
                    // option, and gameOption stays NONE.
                    optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    deviceOption = (SpriteMode) PacketStrings.findNodeById(FriendEntry.spriteModeValues((byte) -126), optionId, (byte) 0);
                    if (deviceOption == null) {
                        if (guard != 16) {
                            throw new IllegalStateException();
                        }

                        gameOption = (Priority) PacketStrings.findNodeById(CategoryType.getDefaultModes((byte) 3), optionId, (byte) 0);
                        if (null == gameOption) {
                            if (guard != 16) {
                                throw new IllegalStateException();
                            }

                            throw new RuntimeException(String.format("Unrecognized client option %d", optionId));
                        }
                    }
                } else if (3181 == opcode) {
                    if (guard != 16) {
                        throw new IllegalStateException();
                    }

                    // 3181 fixes the device option to FIFTH, which the switch below routes through
                    // its value field like any looked-up device option.
                    deviceOption = SpriteMode.FIFTH;
                } else if (opcode == 3203) {
                    if (guard != 16) {
                        throw new IllegalStateException();
                    }

                    gameOption = Priority.LOW;
                } else if (3205 == opcode) {
                    if (guard != 16) {
                        throw new IllegalStateException();
                    }

                    gameOption = Priority.MEDIUM;
                } else if (opcode == 3207) {
                    gameOption = Priority.HIGH;
                }

                int level;
                // gameOption is still NONE only when no game option was chosen above. The device
                // switch then applies the value. Flag options treat exactly 1 as true and any
                // other value as false.
                if (gameOption == Priority.NONE) {
                    if (guard != 16) {
                        throw new IllegalStateException();
                    }

                    // The switch key comes from the option's value field. Any key outside 1 to 5,
                    // including the one reached when the lookup yields SpriteMode.NONE, falls to
                    // the default error.
                    switch (928979459 * deviceOption.value) {
                        case 1:
                            Client.preferences.setHideUsernameFlag(1 == value, 131184855);
                            break;
                        case 2:
                            Client.preferences.setTitleMusicDisabledFlag(1 == value, -1001400611);
                            break;
                        case 3:
                            Client.preferences.setLowDetail(1 == value, -822599346);
                            break;
                        case 4:
                            // A negative frame count is raised to 0 before it is stored. There is
                            // no upper bound on this path.
                            if (value < 0) {
                                if (guard != 16) {
                                    throw new IllegalStateException();
                                }

                                value = 0;
                            }

                            Client.preferences.setFrameCountValue(value, (byte) 53);
                            break;
                        case 5:
                            ScriptOpcodes.applyMusicVolume(value, -1973453227);
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown device option: %s.", deviceOption.toString()));
                    }
                } else {
                    // Game options map a 0 to 100 percentage onto each setter's own scale.
                    // Anything outside 0 to 100 is clamped first.
                    switch (-623626351 * gameOption.code) {
                        case 1:
                            Client.preferences.setHidingRoofsFlag(value == 1, (byte) -71);
                            break;
                        case 2:
                            // Music is scaled to 0 to 255. For example, 50 gives 50*255 = 12750,
                            // then 127.5, and Math.round makes it 128; 150 is clamped to 100 and
                            // gives 255.
                            optionId = Math.min(Math.max(value, 0), 100);
                            level = Math.round(optionId * 255 / 100.0F);
                            SelectionManager.setMusicVolume(level, 2005594451);
                            break;
                        case 3:
                            // Sound effects use a 0 to 127 scale, so 50 becomes round(63.5) = 64.
                            // Case 4 uses the same scale for the ConfigEntry setter.
                            optionId = Math.min(Math.max(value, 0), 100);
                            level = Math.round(optionId * 127 / 100.0F);
                            SoundCache.setClampedVolume(level, -1965233614);
                            break;
                        case 4:
                            optionId = Math.min(Math.max(value, 0), 100);
                            level = Math.round(optionId * 127 / 100.0F);
                            ConfigEntry.setVolumeClamped(level, (byte) 17);
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown game option: %s.", gameOption.toString()));
                    }
                }

                return 1;
            }

            // Get-option opcodes mirror the set group: 3214 and 3200's neighbour 3214 (device),
            // 3215 (game), 3210 (combined) and four fixed options. Each pushes exactly one int,
            // without popping a value first.
            if (opcode == 3214 || opcode == 3215 || opcode == 3210 || opcode == 3182 || opcode == 3204
                    || opcode == 3206 || opcode == 3208) {
                int result = 0;
                if (opcode == 3214) {
                    optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    deviceOption = (SpriteMode) PacketStrings.findNodeById(FriendEntry.spriteModeValues((byte) -34), optionId, (byte) 0);
                    if (deviceOption == null) {
                        throw new RuntimeException(String.format("Unrecognized device option %d", optionId));
                    }
                }

                if (opcode == 3215) {
                    optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    gameOption = (Priority) PacketStrings.findNodeById(CategoryType.getDefaultModes((byte) 3), optionId, (byte) 0);
                    if (null == gameOption) {
                        throw new RuntimeException(String.format("Unrecognized game option %d", optionId));
                    }
                }

                // The lookup order matches 3209, device table first, so the same id reads back the
                // same option that 3209 writes.
                if (opcode == 3210) {
                    optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    deviceOption = (SpriteMode) PacketStrings.findNodeById(FriendEntry.spriteModeValues((byte) -128), optionId, (byte) 0);
                    if (deviceOption == null) {
                        gameOption = (Priority) PacketStrings.findNodeById(CategoryType.getDefaultModes((byte) 3), optionId, (byte) 0);
                        if (gameOption == null) {
                            throw new RuntimeException(String.format("Unrecognized client option %d", optionId));
                        }
                    }
                } else if (opcode == 3182) {
                    deviceOption = SpriteMode.FIFTH;
                } else if (opcode == 3204) {
                    gameOption = Priority.LOW;
                } else if (opcode == 3206) {
                    gameOption = Priority.MEDIUM;
                } else if (opcode == 3208) {
                    gameOption = Priority.HIGH;
                }

                // Flags come back as 1 or 0. Frame count and the device volume level are returned
                // as their getters give them, with no rescaling.
                if (gameOption == Priority.NONE) {
                    switch (deviceOption.value * 928979459) {
                        case 1:
                            result = Client.preferences.isUsernameHidden((byte) 1) ? 1 : 0;
                            break;
                        case 2:
                            result = Client.preferences.isTitleMusicSuppressed((byte) -15) ? 1 : 0;
                            break;
                        case 3:
                            result = Client.preferences.isLowDetail(-1997638389) ? 1 : 0;
                            break;
                        case 4:
                            result = Client.preferences.getFrameCount(997972984);
                            break;
                        case 5:
                            result = FrameSet.getVolumeLevel(549876396);
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown device option: %s.", deviceOption.toString()));
                    }
                } else {
                    switch (gameOption.code * -623626351) {
                        case 1:
                            result = Client.preferences.isRoofsHiddenByte((byte) 0) ? 1 : 0;
                            break;
                        case 2:
                            // This inverts the 0 to 255 scaling used when setting. A stored 128
                            // gives round(12800/255.0) = round(50.196) = 50, so setting 50 and
                            // reading it back returns 50.
                            result = Math.round(Client.preferences.getMusicVolumeRaw(1264764624) * 100 / 255.0F);
                            break;
                        case 3:
                            // A sound level of 64 gives round(6400/127.0) = round(50.39) = 50.
                            // That matches the value that set it.
                            result = Math.round(100 * Client.preferences.getSoundEffectVolumeValue((byte) -22) / 127.0F);
                            break;
                        case 4:
                            result = Math.round(100 * Client.preferences.getAreaSoundEffectVolumeRaw((short) 13658) / 127.0F);
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown game option: %s.", gameOption.toString()));
                    }
                }

                // The pointer is raised first and the write goes one below the new top. That puts
                // result in the slot just pushed.
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = result;
                return 1;
            }

            // 3211 takes no arguments and changes nothing, but it still counts as handled.
            if (opcode == 3211) {
                return 1;
            }

            // A validity test that pushes 1 only when the id matches a device option other than
            // NONE. An unknown id pushes 0 and raises no exception.
            if (opcode == 3216) {
                optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                int known = 0;
                deviceOption = (SpriteMode) PacketStrings.findNodeById(FriendEntry.spriteModeValues((byte) -110), optionId, (byte) 0);
                if (deviceOption != null) {
                    known = deviceOption != SpriteMode.NONE ? 1 : 0;
                }

                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = known;
                return 1;
            }

            // The same test as 3216, but against the game option table.
            if (opcode == 3218) {
                optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                int known = 0;
                gameOption = (Priority) PacketStrings.findNodeById(CategoryType.getDefaultModes((byte) 3), optionId, (byte) 0);
                if (null != gameOption) {
                    known = gameOption != Priority.NONE ? 1 : 0;
                }

                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = known;
                return 1;
            }

            // Range query: one id is popped and two ints are pushed, min first and max second. So
            // max ends up on top. 3217 accepts only device ids and 3219 only game ids; there is no
            // combined form.
            if (opcode == 3217 || opcode == 3219) {
                int minValue = -1;
                int maxValue = -1;
                if (opcode == 3217) {
                    optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    deviceOption = (SpriteMode) PacketStrings.findNodeById(FriendEntry.spriteModeValues((byte) 1), optionId, (byte) 0);
                    if (deviceOption == null) {
                        throw new RuntimeException(String.format("Unrecognized device option %d", optionId));
                    }
                }

                if (opcode == 3219) {
                    optionId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    gameOption = (Priority) PacketStrings.findNodeById(CategoryType.getDefaultModes((byte) 3), optionId, (byte) 0);
                    if (null == gameOption) {
                        throw new RuntimeException(String.format("Unrecognized game option %d", optionId));
                    }
                }

                if (gameOption == Priority.NONE) {
                    switch (928979459 * deviceOption.value) {
                        case 1:
                        case 2:
                        case 3:
                            minValue = 0;
                            maxValue = 1;
                            break;
                        // Frame count accepts any non-negative int, which matches the set path
                        // raising negatives to 0 with no cap.
                        case 4:
                            minValue = 0;
                            maxValue = Integer.MAX_VALUE;
                            break;
                        case 5:
                            minValue = 0;
                            maxValue = 100;
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown device option: %s.", deviceOption.toString()));
                    }
                } else {
                    switch (-623626351 * gameOption.code) {
                        case 1:
                            minValue = 0;
                            maxValue = 1;
                            break;
                        // Every volume is reported as 0 to 100, the percentage scale scripts use,
                        // not the internal 255 or 127 scale.
                        case 2:
                        case 3:
                        case 4:
                            minValue = 0;
                            maxValue = 100;
                            break;
                        default:
                            throw new RuntimeException(String.format("Unkown game option: %s.", gameOption.toString()));
                    }
                }

                // Two separate pushes, each raising the pointer and writing below the new top,
                // place min and then max.
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = minValue;
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = maxValue;
                return 1;
            }

            if (opcode == 3220) {
                // Pops two ints and hands them to SelectionManager.resetSelection in stack order.
                ScriptStack.intStackPointer -= 528128242;
                SelectionManager.resetSelection(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121],
                        ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1]);
                return 1;
            }

            if (opcode == 3221) {
                // Reads six ints. Unlike 3201, the first two both go into the id list, and the
                // remaining four are passed to setSelectionAndShow.
                ScriptStack.intStackPointer -= 1584384726;
                int firstId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                int secondId = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                int thirdArg = ScriptStack.intStack[2 + ScriptStack.intStackPointer * 1754226121];
                int fourthArg = ScriptStack.intStack[3 + ScriptStack.intStackPointer * 1754226121];
                int fifthArg = ScriptStack.intStack[4 + ScriptStack.intStackPointer * 1754226121];
                int sixthArg = ScriptStack.intStack[5 + ScriptStack.intStackPointer * 1754226121];
                ArrayList ids = new ArrayList();
                ids.add(firstId);
                ids.add(secondId);
                SelectionManager.setSelectionAndShow(ids, thirdArg, fourthArg, fifthArg, sixthArg);
                return 1;
            }

            if (opcode == 3222) {
                // Reads four ints from the lowered pointer and passes them in stack order to
                // swapFirstTwoChecked.
                ScriptStack.intStackPointer -= 1056256484;
                SelectionManager.swapFirstTwoChecked(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121],
                        ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1],
                        ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 2],
                        ScriptStack.intStack[3 + ScriptStack.intStackPointer * 1754226121]);
                return 1;
            }

            // Opcodes not matched here return 2, which leaves the stack untouched.
            return 2;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hr.ap(" + ')');
        }
    }

    /**
     * The colour read by opcode 1. It is assigned only as the product of the read medium value and
     * a constant, and the HSL methods multiply it again before use.
     */
    int rgbColor = 0;
    /**
     * Hue, saturation, lightness and chroma are filled only by the HSL conversion methods. Each is
     * stored as a product with its own constant, so compare them through the same products the
     * conversion code uses.
     */
    public int hue;
    public int saturation;
    public int lightness;
    public int chroma;

    /**
     * A shared archive reference. This class only declares it and never reads it.
     */
    public static Archive defaults;

    /**
     * A shared cache created with 64 passed to LruCache; clearCache empties it for every instance.
     */
    static LruCache cache = new LruCache(64);

    /**
     * Converts the stored colour to HSL fields. Errors are rethrown wrapped with a tag, and the
     * guard byte is not read.
     */
    void refreshHslChecked(byte guard) {
        try {
            this.rgbToHsl(this.rgbColor * 1608387249, 642049246);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hr.aw(" + ')');
        }
    }

    /**
     * Reads opcodes until a zero byte. Each nonzero opcode is handled by decodeOpcode, which has
     * no exception wrapping at this level.
     */
    void decodeLoop(Buffer3 buffer, int rgbColor) {
        while (true) {
            int opcode = buffer.readUnsignedByte(907458567);
            if (0 == opcode) {
                return;
            }

            // decodeOpcode throws only when its guard equals -1169283084, so the constant passed
            // here never trips that check.
            this.decodeOpcode(buffer, opcode, rgbColor, 1791078686);
        }
    }

    /**
     * Handles one opcode. Only opcode 1 reads anything; any other opcode consumes no bytes, so the
     * next byte in the buffer is read as the next opcode.
     */
    void decodeOpcode(Buffer3 buffer, int opcode, int id, int guard) {
        try {
            if (1 == opcode) {
                if (guard == -1169283084) {
                    throw new IllegalStateException();
                }

                // readMedium takes the following bytes as one value, which replaces any colour
                // read earlier in the same stream.
                this.rgbColor = buffer.readMedium((byte) 81) * -518783407;
            }

        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hr.ai(" + ')');
        }
    }

    /**
     * Decodes a whole record: opcodes are read until a zero terminator, and on that terminator the
     * guard must be 9 or an IllegalStateException is raised. A buffer that runs out before the
     * zero fails inside readUnsignedByte and is rethrown wrapped.
     */
    void read(Buffer3 buffer, int id, byte guard) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte(803970157);
                if (0 == opcode) {
                    if (guard != 9) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                this.decodeOpcode(buffer, opcode, id, 663810639);
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hr.al(" + ')');
        }
    }

    /**
     * Handles opcode 1 the same way as decodeOpcode but without guard or exception wrapping. Other
     * opcodes and the id argument are ignored.
     */
    void readColor(Buffer3 buffer, int opcode, int id) {
        if (1 == opcode) {
            this.rgbColor = buffer.readMedium((byte) 36) * -518783407;
        }

    }

    /**
     * Also stores a medium as rgbColor for opcode 1 and ignores everything else, including id.
     */
    void readColorOpcode(Buffer3 buffer, int opcode, int id) {
        if (1 == opcode) {
            this.rgbColor = buffer.readMedium((byte) 5) * -518783407;
        }

    }

    /**
     * Applies the same opcode 1 colour read, with no error wrapping.
     */
    void readColorFromBuffer(Buffer3 buffer, int opcode, int id) {
        if (1 == opcode) {
            this.rgbColor = buffer.readMedium((byte) 38) * -518783407;
        }

    }

    /**
     * Another opcode 1 colour reader; nonmatching opcodes change nothing.
     */
    void readColorAlt(Buffer3 buffer, int opcode, int id) {
        if (1 == opcode) {
            this.rgbColor = buffer.readMedium((byte) -79) * -518783407;
        }

    }

    /**
     * Recomputes the HSL fields from rgbColor; it uses the same product of rgbColor as refreshHsl
     * and refreshHslChecked.
     */
    void recomputeHslFromRgb() {
        this.rgbToHsl(this.rgbColor * 1608387249, 884909148);
    }

    /**
     * Converts a packed colour to HSL. Red, green and blue are taken from bits 16 to 23, 8 to 15
     * and 0 to 7. The guard only triggers IllegalStateException when it equals -246088923, and
     * failures are rethrown wrapped.
     */
    void rgbToHsl(int rgb, int guard) {
        try {
            // Dividing by 256 rather than 255 keeps every channel below 1.0 (255 gives
            // 0.99609375). That keeps 2 - max - min above zero in the saturation formula below.
            double red = (double)(rgb >> 16 & 255) / 256.0D;
            double green = (double)(rgb >> 8 & 255) / 256.0D;
            double blue = (double)(rgb & 255) / 256.0D;
            double min = red;
            if (green < red) {
                min = green;
            }

            if (blue < min) {
                min = blue;
            }

            double max = red;
            if (green > red) {
                if (guard == -246088923) {
                    throw new IllegalStateException();
                }
                max = green;
            }

            if (blue > max) {
                if (guard == -246088923) {
                    throw new IllegalStateException();
                }
                max = blue;
            }

            double hueValue = 0.0D;
            // Lightness is the midpoint of the smallest and largest channel. For pure red 0xFF0000
            // it is (0 + 0.996)/2 = 0.498.
            double lightnessValue = (min + max) / 2.0D;
            double saturationValue = 0.0D;
            // Equal channels mean grey, so hue and saturation stay 0 and only lightness is set.
            if (min != max) {
                if (guard == -246088923) {
                    throw new IllegalStateException();
                }
                // These two tests cover every lightness, so exactly one saturation formula runs.
                // Pure red has lightness 0.498, so its saturation is 0.996/0.996 = 1.0.
                if (lightnessValue < 0.5D) {
                    saturationValue = (max - min) / (max + min);
                }

                if (lightnessValue >= 0.5D) {
                    if (guard == -246088923) {
                        throw new IllegalStateException();
                    }
                    saturationValue = (max - min) / (2.0D - max - min);
                }

                // Red is tested first, so a tie for the largest channel is resolved as red, then
                // green. Pure green gets hue (0 - 0)/max + 2 = 2, which the division by 6 below
                // turns into 1/3.
                if (red == max) {
                    if (guard == -246088923) {
                        throw new IllegalStateException();
                    }
                    hueValue = (green - blue) / (max - min);
                } else if (max == green) {
                    hueValue = (blue - red) / (max - min) + 2.0D;
                } else if (max == blue) {
                    if (guard == -246088923) {
                        throw new IllegalStateException();
                    }
                    hueValue = 4.0D + (red - green) / (max - min);
                }
            }

            // Hue becomes a fraction of a full turn, in the range -1/6 to 1.
            hueValue /= 6.0D;
            this.saturation = -1275991901 * (int)(saturationValue * 256.0D);
            this.lightness = -1963503025 * (int)(lightnessValue * 256.0D);
            // Saturation and lightness are truncated after scaling by 256. A product below 0 is
            // reset to 0, and one above 255 is replaced by a fixed stored value; pure red gives a
            // raw saturation of 256 and a raw lightness of 127.
            if (1337199371 * this.saturation < 0) {
                if (guard == -246088923) {
                    throw new IllegalStateException();
                }

                this.saturation = 0;
            } else if (1337199371 * this.saturation > 255) {
                this.saturation = 1039579741;
            }

            if (this.lightness * -1272806225 < 0) {
                if (guard == -246088923) {
                    throw new IllegalStateException();
                }

                this.lightness = 0;
            } else if (this.lightness * -1272806225 > 255) {
                this.lightness = 1817902257;
            }

            // Chroma is saturation weighted by distance from the nearest lightness extreme and
            // scaled by 512. Pure red has lightness at most 0.5, so its raw value is 0.498*1.0*512
            // = 255.
            if (lightnessValue > 0.5D) {
                if (guard == -246088923) {
                    throw new IllegalStateException();
                }

                this.chroma = 747088777 * (int)(saturationValue * (1.0D - lightnessValue) * 512.0D);
            } else {
                this.chroma = 747088777 * (int)(lightnessValue * saturationValue * 512.0D);
            }

            // When the chroma product is below 1, a fixed value is stored instead. Grey colours
            // with zero saturation always end up here.
            if (-1369949511 * this.chroma < 1) {
                if (guard == -246088923) {
                    throw new IllegalStateException();
                }

                this.chroma = 747088777;
            }

            // The hue field is the hue fraction times the chroma read back from its field,
            // truncated toward zero.
            this.hue = -1299006897 * (int)(hueValue * (double)(-1369949511 * this.chroma));
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "hr.ar(" + ')');
        }
    }

    /**
     * Runs the same conversion, but passes rgbColor multiplied by a different constant from the
     * other refresh methods.
     */
    void recomputeHsl() {
        this.rgbToHsl(this.rgbColor * -859303850, -85785595);
    }

    /**
     * Recomputes HSL from rgbColor with the same product as recomputeHslFromRgb.
     */
    void refreshHsl() {
        this.rgbToHsl(this.rgbColor * 1608387249, 1366082213);
    }

    /**
     * The same RGB-to-HSL steps and bounds as rgbToHsl, without the guard checks or exception
     * wrapping.
     */
    void computeHsl(int rgb) {
        double red = (double)(rgb >> 16 & 255) / 256.0D;
        double green = (double)(rgb >> 8 & 255) / 256.0D;
        double blue = (double)(rgb & 255) / 256.0D;
        double min = red;
        if (green < red) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;
        if (green > red) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hueValue = 0.0D;
        double lightnessValue = (min + max) / 2.0D;
        double saturationValue = 0.0D;
        if (min != max) {
            if (lightnessValue < 0.5D) {
                saturationValue = (max - min) / (max + min);
            }

            if (lightnessValue >= 0.5D) {
                saturationValue = (max - min) / (2.0D - max - min);
            }

            if (red == max) {
                hueValue = (green - blue) / (max - min);
            } else if (max == green) {
                hueValue = (blue - red) / (max - min) + 2.0D;
            } else if (max == blue) {
                hueValue = 4.0D + (red - green) / (max - min);
            }
        }

        hueValue /= 6.0D;
        this.saturation = -1275991901 * (int)(saturationValue * 256.0D);
        this.lightness = -1963503025 * (int)(lightnessValue * 256.0D);
        if (1337199371 * this.saturation < 0) {
            this.saturation = 0;
        } else if (1337199371 * this.saturation > 255) {
            this.saturation = 1039579741;
        }

        if (this.lightness * -1272806225 < 0) {
            this.lightness = 0;
        } else if (this.lightness * -1272806225 > 255) {
            this.lightness = 1817902257;
        }

        if (lightnessValue > 0.5D) {
            this.chroma = 747088777 * (int)(saturationValue * (1.0D - lightnessValue) * 512.0D);
        } else {
            this.chroma = 747088777 * (int)(lightnessValue * saturationValue * 512.0D);
        }

        if (-1369949511 * this.chroma < 1) {
            this.chroma = 747088777;
        }

        this.hue = -1299006897 * (int)(hueValue * (double)(-1369949511 * this.chroma));
    }

    /**
     * The same colour math as computeHsl, but the lightness store, the saturation and lightness
     * bound checks, the chroma check and the hue store use their own constants. Its stored fields
     * can therefore differ from computeHsl's for the same input.
     */
    void computeHslAlt(int rgb) {
        double red = (double)(rgb >> 16 & 255) / 256.0D;
        double green = (double)(rgb >> 8 & 255) / 256.0D;
        double blue = (double)(rgb & 255) / 256.0D;
        double min = red;
        if (green < red) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;
        if (green > red) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hueValue = 0.0D;
        double lightnessValue = (min + max) / 2.0D;
        double saturationValue = 0.0D;
        if (min != max) {
            if (lightnessValue < 0.5D) {
                saturationValue = (max - min) / (max + min);
            }

            if (lightnessValue >= 0.5D) {
                saturationValue = (max - min) / (2.0D - max - min);
            }

            if (red == max) {
                hueValue = (green - blue) / (max - min);
            } else if (max == green) {
                hueValue = (blue - red) / (max - min) + 2.0D;
            } else if (max == blue) {
                hueValue = 4.0D + (red - green) / (max - min);
            }
        }

        hueValue /= 6.0D;
        this.saturation = -1275991901 * (int)(saturationValue * 256.0D);
        this.lightness = -1866297542 * (int)(lightnessValue * 256.0D);
        if (1337199371 * this.saturation < 0) {
            this.saturation = 0;
        } else if (360464092 * this.saturation > 255) {
            this.saturation = 1221218059;
        }

        if (-1237333625 * this.lightness < 0) {
            this.lightness = 0;
        } else if (504147707 * this.lightness > 1791822613) {
            this.lightness = 393287686;
        }

        if (lightnessValue > 0.5D) {
            this.chroma = 747088777 * (int)(saturationValue * (1.0D - lightnessValue) * 512.0D);
        } else {
            this.chroma = 747088777 * (int)(lightnessValue * saturationValue * 512.0D);
        }

        if (-1718856781 * this.chroma < 1) {
            this.chroma = 747088777;
        }

        this.hue = 1885965487 * (int)(hueValue * (double)(-1369949511 * this.chroma));
    }

    /**
     * Empties the shared cache. This affects every caller of that cache, not just one instance.
     */
    public static void clearCache() {
        cache.clear();
    }

    /**
     * Package-private constructor. A new instance has rgbColor 0 and unset HSL fields until
     * decoding and a conversion run.
     */
    FloorUnderlay() {
    }
}
