/*
 * Decodes one floor overlay definition from an opcode stream and turns its colours into hue,
 * saturation and lightness. Each decode method reads opcodes until a zero opcode and passes every
 * one to readField, which sets a primary colour, a texture, a visibility flag or an overlay
 * colour. The colour methods run rgbToHsl on the overlay colour first and copy the result into the
 * final fields, then run it on the primary colour, so the plain hue, saturation and lightness
 * fields end up describing the primary colour. The class also holds static client routines:
 * loading sprite frames from an archive, drawing the minimap image of a plane into
 * GameEngine.backBuffer, drawing the turned minimap with its dots, and switching window mode. The
 * static minimap fields record what backBuffer holds, so drawMinimap rebuilds the image only when
 * the plane, the scene revision or the image changes.
 */
package unnamed;

import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSFloorOverlayDefinition;

public class FloorOverlayDefinition extends LinkedDualNode implements RSFloorOverlayDefinition {
    public static final int RESERVED_VALUE = 67;
    /**
     * Kept in a scaled form: every reader multiplies it by -637887147 before use (getPrimaryRgb
     * and the colour methods), and opcode 1 writes it.
     */
    public int primaryRgb = 0;
    /**
     * Set by opcode 2 and read through getTexture, which multiplies it by 1858594123.
     */
    public int texture = 1784251293;
    /**
     * Stays true unless the stream holds opcode 5, which clears it and reads no value.
     */
    public boolean visible;
    /**
     * One LRU cache of 64 entries shared by all instances; flushCache, clearCache and resetCache
     * each empty it.
     */
    public static LruCache cache = new LruCache(64);
    public static Archive fileStore;
    /**
     * Together with hueFinal and saturationFinal this holds the converted overlay colour, written
     * only when the scaled overlayRgb is not -1.
     */
    public int lightnessFinal;
    /**
     * hue, saturation and lightness are written by the rgbToHsl methods; after a colour method
     * they hold the primary colour's values, because that conversion runs last.
     */
    public int hue;
    public int saturation;
    public int lightness;
    public int hueFinal;
    public int saturationFinal;
    /**
     * Set by opcode 7; the colour methods scale it by -78383605 and skip the overlay pass when the
     * result is -1.
     */
    public int overlayRgb;

    /**
     * visible starts true and overlayRgb starts at a fixed value; both stay as set here when the
     * stream has no opcode 5 or 7.
     */
    public FloorOverlayDefinition() {
        this.visible = true;
        this.overlayRgb = 815241821;
    }

    /**
     * Returns one Cache per frame, or null when the file is missing or cannot be loaded, provided
     * check is -859391204; with any other check those two cases throw IllegalStateException
     * instead.
     */
    public static Cache[] loadOverlays(Archive archive, String name, String tile, int check) {
        try {
            // The file is looked up by group name and file name before any group or file id is
            // resolved, so a missing file never reaches getGroupId.
            if (!archive.containsFile(name, tile, -1768998681)) {
                if (check != -859391204) {
                    throw new IllegalStateException();
                }

                return null;
            }

            int groupId = archive.getGroupId(name, (byte) -17);
            int fileId = archive.getFileId(groupId, tile, (byte) 111);
            // The loop below reads the frame arrays in the MapRegion, IconComparator and
            // SocketStream statics, so this load must succeed before any of them is touched.
            if (!StateCode.loadArchive(archive, groupId, fileId, (byte) 110)) {
                if (check != -859391204) {
                    throw new IllegalStateException();
                }

                return null;
            }

            // The frame count is scaled the same way in the array size and the loop bound, so each
            // index has exactly one entry.
            Cache[] entries = new Cache[MapRegion.frameCount * -1000195101];

            for (int index = 0; index < MapRegion.frameCount * -1000195101; ++index) {
                entries[index] = new Cache();
                // Every frame gets the same full width and height; only the offsets, sub-sizes and
                // pixel arrays differ per index.
                entries[index].width = -1320710959 * MapRegion.baseWidth;
                entries[index].height = MapRegion.baseHeight * -234468659;
                entries[index].offsetX = MapRegion.frameOffsetsX[index];
                entries[index].offsetY = MapRegion.frameOffsetsY[index];
                entries[index].subWidth = IconComparator.sortKeys[index];
                entries[index].subHeight = MapRegion.frameHeights[index];
                // Every entry is given the same palette array reference, so a change to one
                // entry's palette shows in all of them.
                entries[index].palette = SocketStream.scratchInts;
                entries[index].pixels = MapRegion.framePixels[index];
            }

            // The shared arrays are cleared once they have been copied into the entries, so each
            // load is consumed by exactly one call; a second call needs a new successful
            // loadArchive first.
            MapRegion.frameOffsetsX = null;
            MapRegion.frameOffsetsY = null;
            IconComparator.sortKeys = null;
            MapRegion.frameHeights = null;
            SocketStream.scratchInts = null;
            MapRegion.framePixels = (byte[][]) null;
            return entries;
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown wrapped with a short tag naming this method.
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hf.ai(").append(')').toString());
        }
    }

    /**
     * Converts the overlay colour first and saves it into the final fields, then converts the
     * primary colour; swapping the two calls would leave the final fields holding the primary
     * colour.
     */
    public void postProcess(short flag) {
        try {
            if (-1 != -78383605 * this.overlayRgb) {
                // rgbToHsl overwrites hue, saturation and lightness, so they have to be copied
                // into the final fields before the second call.
                this.rgbToHsl(-78383605 * this.overlayRgb, (byte) 89);
                this.hueFinal = this.hue * -383204489;
                this.saturationFinal = this.saturation * 517598481;
                this.lightnessFinal = 22158167 * this.lightness;
            }

            // Runs whether or not an overlay colour exists, so hue, saturation and lightness
            // always reflect the primary colour afterwards.
            this.rgbToHsl(-637887147 * this.primaryRgb, (byte) 44);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hf.aw(").append(')').toString());
        }
    }

    /**
     * Reads opcode and value pairs until opcode 0; the check is made only after the whole
     * definition is consumed, so a wrong check still advances the buffer before it throws.
     */
    public void readBuffer(Buffer2 buf, int arg, int check) {
        try {
            int opcode;
            // Opcode 0 ends the definition; an empty definition is a single zero byte and leaves
            // every field at its constructor value.
            while ((opcode = buf.readUnsignedByte(1774107647)) != 0) {
                this.readField(buf, opcode, arg, (byte) 0);
            }

            if (check != 1339315312) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hf.al(").append(')').toString());
        }
    }

    /**
     * Handles opcodes 1, 2, 5 and 7; opcode 8 and any other opcode read nothing. check must be 0,
     * or each recognised opcode throws before changing anything.
     */
    void readField(Buffer2 buf, int opcode, int arg, byte check) {
        try {
            if (opcode == 1) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                // Each value is taken from readUnsignedByte and stored multiplied by the constant
                // that its getter or colour method reverses.
                this.primaryRgb = buf.readUnsignedByte((byte) 74) * 1131444221;
            } else if (opcode == 2) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                this.texture = buf.readUnsignedByte(487616700) * -1784251293;
            } else if (opcode == 5) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                // Opcode 5 carries no payload and only clears the visible flag.
                this.visible = false;
            } else if (7 == opcode) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                this.overlayRgb = buf.readUnsignedByte((byte) -17) * -815241821;
            } else if (8 == opcode && check != 0) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hf.ai(").append(')').toString());
        }
    }

    // Converts a packed RGB colour into the hue, saturation and lightness fields.
    void rgbToHsl(int rgb, byte mode) {
        // With mode above 1, as every caller here passes, the checks below go on; mode 1 or less
        // makes the first branch taken return early or throw, leaving the fields partly set or
        // unchanged.
        try {
            // Each 8-bit channel is divided by 256, so 255 maps to about 0.996, not 1. Example
            // 0xFF8000: red 0.996, green 0.5, blue 0; lightness 0.498, saturation 1.0, hue 0.502 /
            // 6 = 0.0837, which gives the ints 21, 256 and 127 before scaling.
            double red = (double) (rgb >> 16 & 255) / 256.0D;
            double green = (double) (rgb >> 8 & 255) / 256.0D;
            double blue = (double) (rgb & 255) / 256.0D;
            double min = red;
            if (green < min) {
                if (mode <= 1) {
                    return;
                }

                min = green;
            }

            if (blue < min) {
                if (mode <= 1) {
                    return;
                }

                min = blue;
            }

            double max = red;
            if (green > max) {
                if (mode <= 1) {
                    return;
                }

                max = green;
            }

            if (blue > max) {
                if (mode <= 1) {
                    throw new IllegalStateException();
                }

                max = blue;
            }

            // A grey colour (min equals max) keeps hue and saturation at 0, and only lightness is
            // computed.
            double hueValue = 0.0D;
            double saturationValue = 0.0D;
            double lightnessValue = (min + max) / 2.0D;
            if (min != max) {
                // The two lightness tests are complementary, so exactly one saturation formula
                // applies; the first divides by min + max, which is not zero here because min and
                // max differ.
                if (lightnessValue < 0.5D) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    saturationValue = (max - min) / (min + max);
                }

                if (lightnessValue >= 0.5D) {
                    saturationValue = (max - min) / (2.0D - max - min);
                }

                // The sector comes from the largest channel: red gives -1 to 1, green 1 to 3, blue
                // 3 to 5. A red-led colour with more blue than green gives a negative hue, which
                // is not clamped below.
                if (max == red) {
                    hueValue = (green - blue) / (max - min);
                } else if (max == green) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    hueValue = 2.0D + (blue - red) / (max - min);
                } else if (blue == max) {
                    if (mode <= 1) {
                        throw new IllegalStateException();
                    }

                    hueValue = 4.0D + (red - green) / (max - min);
                }
            }

            // Dividing by 6 maps the sectors onto 0 to 1, and times 256 onto 0 to 255
            // (magenta-like colours come out below 0).
            hueValue /= 6.0D;
            this.hue = (int) (hueValue * 256.0D) * 1115720601;
            this.saturation = (int) (256.0D * saturationValue) * -463790299;
            this.lightness = (int) (256.0D * lightnessValue) * -419415941;
            // Saturation and lightness are clamped to 0 when negative and replaced by a fixed
            // value when above 255; hue is left as computed.
            if (-532421459 * this.saturation < 0) {
                if (mode <= 1) {
                    throw new IllegalStateException();
                }

                this.saturation = 0;
            } else if (this.saturation * -532421459 > 255) {
                if (mode <= 1) {
                    return;
                }

                this.saturation = 1992558043;
            }

            if (-970004813 * this.lightness < 0) {
                if (mode <= 1) {
                    throw new IllegalStateException();
                }

                this.lightness = 0;
            } else if (-970004813 * this.lightness > 255) {
                if (mode <= 1) {
                    throw new IllegalStateException();
                }

                this.lightness = 423117445;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hf.ar(").append(')').toString());
        }
    }

    /**
     * Same two-pass conversion as postProcess, with a different mode value that still passes the
     * mode checks.
     */
    public void updateColors() {
        if (-1 != -78383605 * this.overlayRgb) {
            this.rgbToHsl(-78383605 * this.overlayRgb, (byte) 33);
            this.hueFinal = this.hue * -383204489;
            this.saturationFinal = this.saturation * 517598481;
            this.lightnessFinal = 22158167 * this.lightness;
        }

        this.rgbToHsl(-637887147 * this.primaryRgb, (byte) 65);
    }

    /**
     * Same zero-terminated opcode loop as readBuffer, but with no check after the loop.
     */
    public void decodeProperties(Buffer2 buf, int arg) {
        int opcode;
        while ((opcode = buf.readUnsignedByte(589695568)) != 0) {
            this.readField(buf, opcode, arg, (byte) 0);
        }
    }

    /**
     * Empties the shared cache; it does not touch any instance already taken from it.
     */
    public static void flushCache() {
        cache.clear();
    }

    /**
     * Same zero-terminated opcode loop, passing check 0 so readField accepts every opcode.
     */
    public void decodeOverlay(Buffer2 buf, int arg) {
        int opcode;
        while ((opcode = buf.readUnsignedByte(1776447583)) != 0) {
            this.readField(buf, opcode, arg, (byte) 0);
        }
    }

    /**
     * Same two-pass conversion; the overlay result goes to the final fields and the primary result
     * stays in hue, saturation and lightness.
     */
    public void refreshColors() {
        if (-1 != -78383605 * this.overlayRgb) {
            this.rgbToHsl(-78383605 * this.overlayRgb, (byte) 84);
            this.hueFinal = this.hue * -383204489;
            this.saturationFinal = this.saturation * 517598481;
            this.lightnessFinal = 22158167 * this.lightness;
        }

        this.rgbToHsl(-637887147 * this.primaryRgb, (byte) 49);
    }

    /**
     * Same zero-terminated opcode loop as decodeStream and decodeOverlay.
     */
    public void decodeBody(Buffer2 buf, int arg) {
        int opcode;
        while ((opcode = buf.readUnsignedByte(1527048470)) != 0) {
            this.readField(buf, opcode, arg, (byte) 0);
        }
    }

    /**
     * Handles the same opcodes as readField without a check argument, but stores each value with
     * different multipliers, so its results do not match what the getters expect from readField.
     */
    void readFieldSimple(Buffer2 buf, int opcode, int arg) {
        if (opcode == 1) {
            this.primaryRgb = buf.readUnsignedByte((byte) 19) * 1699723763;
        } else if (opcode == 2) {
            this.texture = buf.readUnsignedByte(1326741998) * -1236965497;
        } else if (opcode == 5) {
            this.visible = false;
        } else if (7 == opcode) {
            this.overlayRgb = buf.readUnsignedByte((byte) -67) * 1972021488;
        }
    }

    /**
     * Same opcodes and multipliers as readField, without the check argument or the exception
     * wrapping; opcode 8 and any other opcode read nothing.
     */
    void readFieldOpt(Buffer2 buf, int opcode, int arg) {
        if (opcode == 1) {
            this.primaryRgb = buf.readUnsignedByte((byte) -33) * 1131444221;
        } else if (opcode == 2) {
            this.texture = buf.readUnsignedByte(-237547420) * -1784251293;
        } else if (opcode == 5) {
            this.visible = false;
        } else if (7 == opcode) {
            this.overlayRgb = buf.readUnsignedByte((byte) -6) * -815241821;
        }
    }

    /**
     * Same min, max and sector steps as rgbToHsl with no mode checks.
     */
    void rgbToHslLite(int rgb) {
        double red = (double) (rgb >> 16 & 255) / 256.0D;
        double green = (double) (rgb >> 8 & 0x655a43cb) / 256.0D;
        double blue = (double) (rgb & 0x128690bf) / 256.0D;
        double min = red;
        if (green < min) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;
        if (green > max) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hueValue = 0.0D;
        double saturationValue = 0.0D;
        double lightnessValue = (min + max) / 2.0D;
        if (min != max) {
            if (lightnessValue < 0.5D) {
                saturationValue = (max - min) / (min + max);
            }

            if (lightnessValue >= 0.5D) {
                saturationValue = (max - min) / (2.0D - max - min);
            }

            if (max == red) {
                hueValue = (green - blue) / (max - min);
            } else if (max == green) {
                hueValue = 2.0D + (blue - red) / (max - min);
            } else if (blue == max) {
                hueValue = 4.0D + (red - green) / (max - min);
            }
        }

        hueValue /= 6.0D;
        this.hue = (int) (hueValue * 256.0D) * -1998704251;
        this.saturation = (int) (256.0D * saturationValue) * 525462115;
        this.lightness = (int) (256.0D * lightnessValue) * 1771269437;
        if (-532421459 * this.saturation < 0) {
            this.saturation = 0;
        } else if (this.saturation * -532421459 > 255) {
            this.saturation = 24205873;
        }

        if (-14897058 * this.lightness < 0) {
            this.lightness = 0;
        } else if (292150942 * this.lightness > 255) {
            this.lightness = 423117445;
        }
    }

    /**
     * Empties the shared LRU cache, like flushCache and resetCache.
     */
    public static void clearCache() {
        cache.clear();
    }

    /**
     * Same conversion and clamping as rgbToHsl with mode above 1, using the same multipliers and
     * clamp values, but without the exception wrapping.
     */
    void rgbToHslSimple(int rgb) {
        double red = (double) (rgb >> 16 & 255) / 256.0D;
        double green = (double) (rgb >> 8 & 255) / 256.0D;
        double blue = (double) (rgb & 255) / 256.0D;
        double min = red;
        if (green < min) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;
        if (green > max) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hueValue = 0.0D;
        double saturationValue = 0.0D;
        double lightnessValue = (min + max) / 2.0D;
        if (min != max) {
            if (lightnessValue < 0.5D) {
                saturationValue = (max - min) / (min + max);
            }

            if (lightnessValue >= 0.5D) {
                saturationValue = (max - min) / (2.0D - max - min);
            }

            if (max == red) {
                hueValue = (green - blue) / (max - min);
            } else if (max == green) {
                hueValue = 2.0D + (blue - red) / (max - min);
            } else if (blue == max) {
                hueValue = 4.0D + (red - green) / (max - min);
            }
        }

        hueValue /= 6.0D;
        this.hue = (int) (hueValue * 256.0D) * 1115720601;
        this.saturation = (int) (256.0D * saturationValue) * -463790299;
        this.lightness = (int) (256.0D * lightnessValue) * -419415941;
        if (-532421459 * this.saturation < 0) {
            this.saturation = 0;
        } else if (this.saturation * -532421459 > 255) {
            this.saturation = 1992558043;
        }

        if (-970004813 * this.lightness < 0) {
            this.lightness = 0;
        } else if (-970004813 * this.lightness > 255) {
            this.lightness = 423117445;
        }
    }

    /**
     * Same zero-terminated opcode loop; readField gets check 0, so every opcode is accepted.
     */
    public void decodeStream(Buffer2 buf, int arg) {
        int opcode;
        while ((opcode = buf.readUnsignedByte(1557694731)) != 0) {
            this.readField(buf, opcode, arg, (byte) 0);
        }
    }

    // Draws the objects of one tile into the minimap pixel buffer or positions their map scene sprites.
    static final void drawFloorTiles(int plane, int x, int y, int color, int alternateColor, short flag) {
        // Each tile has three loc slots, read as A, B and C: A may hold straight walls, B diagonal
        // walls and C only map scene sprites. A zero tag means the slot is empty. flag must be 512
        // on every path, or the code throws or returns partway.
        try {
            long tag = ActorBase.scene.getLocA(plane, x, y);
            if (tag != 0L) {
                if (flag != 512) {
                    throw new IllegalStateException();
                }

                int info = ActorBase.scene.getLocInfo(plane, x, y, tag);
                // Bits 6 and 7 of the info word give the rotation (0 to 3) and bits 0 to 4 give
                // the shape type.
                int rotation = info >> 6 & 3;
                int type = info & 31;
                int drawColor = color;
                // A loc whose tag has the flag unset is drawn in alternateColor (the door colour
                // in buildMinimap); otherwise color is used.
                if (0L != tag && !ValueComponent.isFlagSet(tag)) {
                    if (flag != 512) {
                        throw new IllegalStateException();
                    }

                    drawColor = alternateColor;
                }

                int[] pixels = GameEngine.backBuffer.pixels;
                // backBuffer is 512 wide with 4 pixels a tile and a 48 pixel margin, and y is
                // flipped so north is up: 24624 is 48 rows of 512 plus 48, and 2048 is 4 rows.
                // Example x 1, y 102: 4 + 24624 + 2048 = 26676, row 52, column 52.
                int index = x * 4 + 24624 + (103 - y) * 2048;
                LocDefinition definition = ModelBounds.getDefinition(ChatMessage2.extractMessageId(tag), 250555590);
                // A loc with a map scene sprite is placed as a sprite instead of drawn as wall
                // pixels; if no sprite is loaded at that index, nothing is drawn.
                if (-1 != -859238543 * definition.mapSceneId) {
                    if (flag != 512) {
                        throw new IllegalStateException();
                    }

                    Cache entry = SocketStream.handlers[-859238543 * definition.mapSceneId];
                    if (entry != null) {
                        if (flag != 512) {
                            throw new IllegalStateException();
                        }

                        // Centres the sprite on the loc's footprint: half of the scaled footprint
                        // size minus the sprite size, which is negative when the sprite is larger.
                        int offsetX = (-1073835116 * definition.sizeX - entry.subWidth) / 2;
                        int offsetY = (2000299452 * definition.sizeY - entry.subHeight) / 2;
                        // The top edge uses 104 - y - sizeY because, with north up, the
                        // footprint's northern row is on top.
                        entry.setPosition(x * 4 + 48 + offsetX, (104 - y - 500074863 * definition.sizeY) * 4 + 48 + offsetY);
                    }
                } else {
                    if (type != 0 && flag != 512) {
                        return;
                    }

                    // Types 0 and 2 draw one 4 pixel edge of the tile: rotation 0 the west column,
                    // 1 the north row, 2 the east column, 3 the south row. Offsets of 512 step
                    // down one pixel row.
                    if (type == 0 || 2 == type) {
                        if (0 == rotation) {
                            if (flag != 512) {
                                throw new IllegalStateException();
                            }

                            pixels[index] = drawColor;
                            pixels[index + 512] = drawColor;
                            pixels[index + 1024] = drawColor;
                            pixels[index + 1536] = drawColor;
                        } else if (1 == rotation) {
                            pixels[index] = drawColor;
                            pixels[index + 1] = drawColor;
                            pixels[index + 2] = drawColor;
                            pixels[index + 3] = drawColor;
                        } else if (rotation == 2) {
                            if (flag != 512) {
                                throw new IllegalStateException();
                            }

                            pixels[3 + index] = drawColor;
                            pixels[3 + index + 512] = drawColor;
                            pixels[3 + index + 1024] = drawColor;
                            pixels[3 + index + 1536] = drawColor;
                        } else if (3 == rotation) {
                            if (flag != 512) {
                                throw new IllegalStateException();
                            }

                            pixels[0 + index + 1536] = drawColor;
                            pixels[1 + index + 1536] = drawColor;
                            pixels[2 + index + 1536] = drawColor;
                            pixels[3 + index + 1536] = drawColor;
                        }
                    }

                    // Type 3 marks a single corner pixel: rotation 0 north-west, 1 north-east, 2
                    // south-east, 3 south-west.
                    if (type == 3) {
                        if (0 == rotation) {
                            if (flag != 512) {
                                return;
                            }

                            pixels[index] = drawColor;
                        } else if (rotation == 1) {
                            if (flag != 512) {
                                throw new IllegalStateException();
                            }

                            pixels[3 + index] = drawColor;
                        } else if (rotation == 2) {
                            pixels[3 + index + 1536] = drawColor;
                        } else if (3 == rotation) {
                            if (flag != 512) {
                                throw new IllegalStateException();
                            }

                            pixels[index + 1536] = drawColor;
                        }
                    }

                    // Type 2 adds a second edge to the one drawn above, so rotation 0 gives west
                    // and north, 1 north and east, 2 east and south, 3 south and west.
                    if (2 == type) {
                        if (flag != 512) {
                            throw new IllegalStateException();
                        }

                        if (3 == rotation) {
                            if (flag != 512) {
                                throw new IllegalStateException();
                            }

                            pixels[index] = drawColor;
                            pixels[index + 512] = drawColor;
                            pixels[index + 1024] = drawColor;
                            pixels[index + 1536] = drawColor;
                        } else if (rotation == 0) {
                            if (flag != 512) {
                                throw new IllegalStateException();
                            }

                            pixels[index] = drawColor;
                            pixels[1 + index] = drawColor;
                            pixels[2 + index] = drawColor;
                            pixels[3 + index] = drawColor;
                        } else if (rotation == 1) {
                            pixels[3 + index] = drawColor;
                            pixels[index + 512 + 3] = drawColor;
                            pixels[index + 1024 + 3] = drawColor;
                            pixels[index + 1536 + 3] = drawColor;
                        } else if (2 == rotation) {
                            if (flag != 512) {
                                throw new IllegalStateException();
                            }

                            pixels[index + 1536] = drawColor;
                            pixels[index + 1536 + 1] = drawColor;
                            pixels[index + 1536 + 2] = drawColor;
                            pixels[index + 1536 + 3] = drawColor;
                        }
                    }
                }
            }

            // Slot B is read with the same info layout; its sprite placement matches slot A, and
            // type 9 draws a diagonal line across the tile.
            tag = ActorBase.scene.getLocB(plane, x, y);
            if (0L != tag) {
                if (flag != 512) {
                    throw new IllegalStateException();
                }

                int info = ActorBase.scene.getLocInfo(plane, x, y, tag);
                int rotation = info >> 6 & 3;
                int type = info & 31;
                LocDefinition definition = ModelBounds.getDefinition(ChatMessage2.extractMessageId(tag), 853593377);
                if (-859238543 * definition.mapSceneId != -1) {
                    if (flag != 512) {
                        return;
                    }

                    Cache entry = SocketStream.handlers[-859238543 * definition.mapSceneId];
                    if (null != entry) {
                        entry.setPosition(48 + x * 4 + (definition.sizeX * -1073835116 - entry.subWidth) / 2, (definition.sizeY * 2000299452 - entry.subHeight) / 2 + (4 * (104 - y - definition.sizeY * 500074863) + 48));
                    }
                } else if (type == 9) {
                    if (flag != 512) {
                        throw new IllegalStateException();
                    }

                    // Diagonal walls use fixed colours, not the color and alternateColor
                    // arguments; the second colour is chosen by the same tag flag test as slot A.
                    int lineColor = 15658734;
                    if (tag != 0L && !ValueComponent.isFlagSet(tag)) {
                        if (flag != 512) {
                            throw new IllegalStateException();
                        }

                        lineColor = 15597568;
                    }

                    int[] pixels = GameEngine.backBuffer.pixels;
                    int index = 4 * x + 24624 + (103 - y) * 2048;
                    // Diagonal walls: rotations 0 and 2 run one way, 1 and 3 the other
                    if (rotation == 0 || 2 == rotation) {
                        if (flag != 512) {
                            throw new IllegalStateException();
                        }

                        // Rotations 0 and 2 run from the bottom-left pixel (index + 1536) up to
                        // the top-right pixel (index + 3); rotations 1 and 3 run from top-left to
                        // bottom-right.
                        pixels[index + 1536] = lineColor;
                        pixels[1 + (index + 1024)] = lineColor;
                        pixels[2 + (index + 512)] = lineColor;
                        pixels[3 + index] = lineColor;
                    } else {
                        pixels[index] = lineColor;
                        pixels[1 + (index + 512)] = lineColor;
                        pixels[index + 1024 + 2] = lineColor;
                        pixels[3 + (index + 1536)] = lineColor;
                    }
                }
            }

            // Slot C only places map scene sprites; a loc there without one draws nothing.
            tag = ActorBase.scene.getLocC(plane, x, y);
            if (tag != 0L) {
                if (flag != 512) {
                    throw new IllegalStateException();
                }

                LocDefinition definition = ModelBounds.getDefinition(ChatMessage2.extractMessageId(tag), -866196847);
                if (-859238543 * definition.mapSceneId != -1) {
                    if (flag != 512) {
                        throw new IllegalStateException();
                    }

                    Cache entry = SocketStream.handlers[-859238543 * definition.mapSceneId];
                    if (null != entry) {
                        if (flag != 512) {
                            return;
                        }

                        int offsetX = (definition.sizeX * -1073835116 - entry.subWidth) / 2;
                        int offsetY = (definition.sizeY * 2000299452 - entry.subHeight) / 2;
                        entry.setPosition(offsetX + (x * 4 + 48), (104 - y - 500074863 * definition.sizeY) * 4 + 48 + offsetY);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Failures are rethrown wrapped with this method's tag, like the other wrapped
            // methods.
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hf.jk(").append(')').toString());
        }
    }

    public static void resetCache() {
        cache.clear();
    }

    void rgbToHslVariant(int rgb) {
        double red = (double) (rgb >> 16 & 255) / 256.0D;
        double green = (double) (rgb >> 8 & 255) / 256.0D;
        double blue = (double) (rgb & 0xf3bb44ca) / 256.0D;
        double min = red;
        if (green < min) {
            min = green;
        }

        if (blue < min) {
            min = blue;
        }

        double max = red;
        if (green > max) {
            max = green;
        }

        if (blue > max) {
            max = blue;
        }

        double hueValue = 0.0D;
        double saturationValue = 0.0D;
        double lightnessValue = (min + max) / 2.0D;
        if (min != max) {
            if (lightnessValue < 0.5D) {
                saturationValue = (max - min) / (min + max);
            }

            if (lightnessValue >= 0.5D) {
                saturationValue = (max - min) / (2.0D - max - min);
            }

            if (max == red) {
                hueValue = (green - blue) / (max - min);
            } else if (max == green) {
                hueValue = 2.0D + (blue - red) / (max - min);
            } else if (blue == max) {
                hueValue = 4.0D + (red - green) / (max - min);
            }
        }

        hueValue /= 6.0D;
        this.hue = (int) (hueValue * 256.0D) * 1115720601;
        this.saturation = (int) (256.0D * saturationValue) * -463790299;
        this.lightness = (int) (256.0D * lightnessValue) * -1100355130;
        if (-532421459 * this.saturation < 0) {
            this.saturation = 0;
        } else if (this.saturation * -532421459 > -1363047673) {
            this.saturation = 1703903847;
        }

        if (-970004813 * this.lightness < 0) {
            this.lightness = 0;
        } else if (-970004813 * this.lightness > -1933733217) {
            this.lightness = 873057307;
        }
    }

    // Applies a window mode change and reports the new mode and canvas size to the server once logged in.
    static void setWindowMode(int mode, byte check) {
        try {
            // Resets resizeTime before the mode change takes effect.
            client.resizeTime = 0L;
            // Modes 2 and above turn resizing on, 0 and 1 turn it off; resizeChanged runs in both
            // branches.
            if (mode >= 2) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                client.resizable = true;
                client.resizeChanged(-1);
            } else {
                client.resizable = false;
                client.resizeChanged(-1);
            }

            // When selectSecondaryMode returns 1 the canvas is capped at 765 by 503, otherwise at
            // 7680 by 2160.
            if (AbstractUserComparator.selectSecondaryMode(1895728260) == 1) {
                ClientHolder.instance.setMaxCanvasSize(765, 503, (byte) -40);
            } else {
                ClientHolder.instance.setMaxCanvasSize(7680, 2160, (byte) 0);
            }

            // The window status is sent only once the scaled game state reaches 25, a packet
            // writer exists and it has a cipher; otherwise the mode changes locally only.
            if (client.gameState * 277927783 >= 25) {
                if (check != 0) {
                    throw new IllegalStateException();
                }

                if (client.packetWriter != null) {
                    if (check != 0) {
                        return;
                    }

                    if (client.packetWriter.cipher == null) {
                        if (check != 0) {
                            throw new IllegalStateException();
                        }
                    } else {
                        // The packet carries a byte for the current mode, then two shorts: the
                        // scaled canvas width and the scaled WorldMapArea2.instanceCount.
                        PacketNode node = PackedFlagStack.createPacket(PacketType.WINDOW_STATUS, client.packetWriter.cipher, (short) -19962);
                        node.buffer.writeByte(AbstractUserComparator.selectSecondaryMode(1221881823), (byte) 72);
                        node.buffer.writeShort(client.canvasWidth * 1040296459, (byte) -128);
                        node.buffer.writeShort(-742669757 * WorldMapArea2.instanceCount, (byte) -90);
                        // The packet is queued on the writer here; sending it is left to the
                        // writer.
                        client.packetWriter.addNode(node, 2058430044);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hf.iq(").append(')').toString());
        }
    }

    /**
     * Returns 2 regardless of its arguments.
     */
    static int defaultValue(int value, ScriptContext context, boolean enabled, byte check) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("hf.bl(").append(')').toString());
        }
    }

    /**
     * Same two-pass conversion as postProcess: overlay into the final fields if present, then
     * primary into hue, saturation and lightness.
     */
    public void recalculateColors() {
        if (-1 != -78383605 * this.overlayRgb) {
            this.rgbToHsl(-78383605 * this.overlayRgb, (byte) 9);
            this.hueFinal = this.hue * -383204489;
            this.saturationFinal = this.saturation * 517598481;
            this.lightnessFinal = 22158167 * this.lightness;
        }

        this.rgbToHsl(-637887147 * this.primaryRgb, (byte) 78);
    }

    /**
     * Returns primaryRgb in the form the colour methods convert, by reversing the scaling applied
     * when it was stored.
     */
    @Override
    public int getPrimaryRgb() {
        return this.primaryRgb * -637887147;
    }

    /**
     * Returns the texture in its unscaled form.
     */
    @Override
    public int getTexture() {
        return this.texture * 1858594123;
    }

    /**
     * Converts the decoded colours; call it after decode so the colours it reads are set.
     */
    @Override
    public void postDecode() {
        this.postProcess((short) 10635);
    }

    /**
     * Passes the one check value readBuffer accepts; the buffer has to be a Buffer2, or the cast
     * throws ClassCastException.
     */
    @Override
    public void decode(RSBuffer buffer, int i) {
        this.readBuffer((Buffer2) buffer, i, 1339315312);
    }

    /** The plane and scene revision GameEngine.backBuffer was last drawn for (-1: not drawn). */
    static int minimapPlane = -1;
    /**
     * drawMinimap compares all three fields with the current plane, scene revision and backBuffer;
     * any difference triggers buildMinimap, which writes them only after the image is complete.
     */
    static int minimapRevision = -1;
    /** The image they were drawn into (a restart's load stages make a new scene and a new, blank image). */
    static Bitmap minimapImage;

    /**
     * Draws the minimap image of a plane into GameEngine.backBuffer (512 x 512, 4 pixels a tile,
     * north up, a 48 pixel margin): the ground colours of the scene, then the walls and the map
     * scene sprites of the locs (drawFloorTiles). A tile flagged 16 is left out, one flagged 8
     * on the plane above is drawn over it.
     */
    static void buildMinimap(int plane) {
        Bitmap image = GameEngine.backBuffer;
        int[] pixels = image.pixels;
        // Clearing to 0 leaves the margin, the edge tiles and any skipped tile black.
        java.util.Arrays.fill(pixels, 0);
        byte[][][] flags = SceneLoader.tileFlags;
        // Only tiles 1 to 102 are drawn on each axis, so tiles 0 and 103 stay part of the black
        // border.
        for (int y = 1; y < 103; ++y) {
            // 24628 is the margin offset 24624 plus 4, the first pixel of tile x 1; each row of
            // tiles starts 2048 pixels (4 pixel rows) lower as y falls.
            int index = (103 - y) * 2048 + 24628;
            for (int x = 1; x < 103; ++x) {
                // Mask 24 tests flags 8 and 16 together, so a tile with either flag set is not
                // drawn from this plane.
                if ((flags[plane][x][y] & 24) == 0) {
                    ActorBase.scene.drawTileMinimap(pixels, index, 512, plane, x, y);
                }
                // The plane < 3 test keeps plane + 1 at most 3 before it indexes the flags; a flag
                // 8 tile above is drawn at the same index, over the tile below.
                if (plane < 3 && (flags[plane + 1][x][y] & 8) != 0) {
                    ActorBase.scene.drawTileMinimap(pixels, index, 512, plane + 1, x, y);
                }
                // Each tile is 4 pixels wide, so the index moves 4 to the right per x.
                index += 4;
            }
        }
        // Walls a little off white, doors (locs with actions) reddish, varying per build.
        int shade = (int) (Math.random() * 20.0) - 10;
        // + binds tighter than << and |, so each channel is 238 + shade. The cast truncates
        // Math.random() * 20 to 0..19, so shade is -10 to 9 and each channel is 228 to 247.
        int wallColor = 238 + shade << 16 | 238 + shade << 8 | 238 + shade;
        // The door colour uses only the red channel of the wall shade.
        int doorColor = 238 + shade << 16;
        // Called after the ground pass and before the loc pass, which writes into the same pixel
        // array.
        image.setAsRasterTarget();
        for (int y = 1; y < 103; ++y) {
            for (int x = 1; x < 103; ++x) {
                if ((flags[plane][x][y] & 24) == 0) {
                    // 512 is the flag value drawFloorTiles requires on every path.
                    drawFloorTiles(plane, x, y, wallColor, doorColor, (short) 512);
                }
                if (plane < 3 && (flags[plane + 1][x][y] & 8) != 0) {
                    drawFloorTiles(plane + 1, x, y, wallColor, doorColor, (short) 512);
                }
            }
        }
        GameEngine.renderer.copyToBuffer();
        // Recorded only after the whole image is drawn, so a failure above leaves the old values
        // and the next drawMinimap call rebuilds.
        minimapPlane = plane;
        minimapRevision = ActorBase.scene.revision;
        minimapImage = image;
    }

    /**
     * Draws the minimap component at (x, y) in the shape of its sprite mask: the map image around
     * the local player, turned with the camera, with dots for the ground items (red), npcs
     * (yellow), players (white; team mates blue) and the walk destination (a larger red dot), and
     * the local player in the middle. While the minimap is switched off (minimapState 2 or 5)
     * the shape is filled black.
     */
    static final void drawMinimap(Actor3 component, int x, int y, int slot, int guard) {
        // Nothing is drawn, not even the black mask, until a local player and a back buffer exist.
        PlayerEntity local = Client2.localPlayer;
        if (local == null || GameEngine.backBuffer == null) {
            return;
        }
        // The sprite mask defines the shape; without it nothing is drawn and no minimap position
        // is recorded.
        SpriteData mask = (SpriteData) component.getSpriteMask(ArchiveFileLoader.sharedCache, false);
        if (mask == null) {
            return;
        }
        int width = mask.width * 2078688393;
        int height = mask.height * -527389665;
        // the game cycle takes clicks on the minimap where it was drawn last
        Walking.minimapDrawn(component, x, y);
        // The clip limits all drawing below to the mask's bounding box at (x, y).
        Rasterizer2.setClip(x, y, x + width, y + height);
        int state = client.minimapState * 997632745;
        // States 2 and 5 fill the mask shape black and skip both the image and the dots.
        if (state == 2 || state == 5) {
            Rasterizer2.fillMask(x, y, 0, mask.xStarts, mask.xWidths);
            return;
        }
        int plane = ReaderWrapper.lastIndex * -1215891921;
        // Rebuilds only when the plane, the scene revision or the back buffer object differs from
        // what buildMinimap last recorded.
        if (plane != minimapPlane || ActorBase.scene.revision != minimapRevision || GameEngine.backBuffer != minimapImage) {
            buildMinimap(plane);
            // Set again because buildMinimap makes the image the raster target between the first
            // setClip and here.
            Rasterizer2.setClip(x, y, x + width, y + height);
        }
        // Positions are in units of 32 per minimap pixel, 128 per tile. Example: local.x 6464
        // gives 202 pixels; + 48 margin = 250, the centre of tile 50 (pixels 248 to 251).
        int localX = local.x * -1682415597;
        int localY = local.y * 261390341;
        // The mask 2047 keeps the yaw within 0 to 2047, the range of the trig table indexes.
        int angle = client.cameraYaw * -2009099817 & 2047;
        // The image y is 464 - localY / 32 because row 464 (512 minus the 48 margin) is the
        // southern edge; localY 6464 gives row 262, inside tile 50's rows 260 to 263.
        GameEngine.backBuffer.drawRotated(x, y, width, height, localX / 32 + 48, 464 - localY / 32, angle, 256, mask.xStarts, mask.xWidths);
        for (int tileX = 0; tileX < 104; ++tileX) {
            for (int tileY = 0; tileY < 104; ++tileY) {
                if (client.groundItems[plane][tileX][tileY] != null) {
                    // Offsets are in pixels east and north of the local player; tileX * 4 + 2 is
                    // the centre of a 4 pixel tile.
                    drawMinimapDot(x, y, tileX * 4 + 2 - localX / 32, tileY * 4 + 2 - localY / 32, 0xff0000, 1, mask);
                }
            }
        }
        int npcCount = client.npcCount * 342022333;
        for (int i = 0; i < npcCount; ++i) {
            WorldObject npc = client.npcs[client.npcIndices[i]];
            // Only npcs whose definition sets drawMapDot get a dot.
            if (npc != null && npc.definition != null && npc.definition.drawMapDot) {
                drawMinimapDot(x, y, npc.x * -1682415597 / 32 - localX / 32, npc.y * 261390341 / 32 - localY / 32, 0xffff00, 1, mask);
            }
        }
        int playerCount = PlayerSync.localPlayerCount * -880622585;
        for (int i = 0; i < playerCount; ++i) {
            PlayerEntity player = client.players[PlayerSync.localPlayerIndices[i]];
            if (player != null && player != local) {
                // Grouped players are blue, all other players white; the local player is skipped
                // and drawn as the centre square instead.
                int color = player.isGrouped(0) ? 0x0000ff : 0xffffff;
                drawMinimapDot(x, y, player.x * -1682415597 / 32 - localX / 32, player.y * 261390341 / 32 - localY / 32, color, 1, mask);
            }
        }
        int destinationX = client.destination.sourceX * 898172715;
        // A destination x of 0 means no walk destination, so no dot is drawn.
        if (destinationX != 0) {
            int destinationY = client.destination.sourceY * -1058943793;
            drawMinimapDot(x, y, destinationX * 4 + 2 - localX / 32, destinationY * 4 + 2 - localY / 32, 0xff0000, 2, mask);
        }
        // A 3 by 3 white square, centred on the mask, marks the local player.
        Rasterizer2.fillRectangle(x + width / 2 - 1, y + height / 2 - 1, 3, 3, 0xffffff);
    }

    /**
     * A square dot reaching size pixels from its centre, placed at the offset (dx, dy) (pixels east
     * and north of the local player) turned with the camera, and drawn only inside mask.
     */
    static void drawMinimapDot(int x, int y, int dx, int dy, int color, int size, SpriteData mask) {
        // Dots more than 80 pixels from the player (80 squared is 6400) are skipped before any
        // rotation.
        if (dx * dx + dy * dy > 6400) {
            return;
        }
        int angle = client.cameraYaw * -2009099817 & 2047;
        int sin = TrigTables.SIN_TABLE[angle];
        int cos = TrigTables.COS_TABLE[angle];
        // Rotates the offset by the camera yaw in fixed point, shifting right 16 bits to return to
        // pixels; screen y subtracts because north is up.
        int centreX = mask.width * 2078688393 / 2 + (dx * cos + dy * sin >> 16);
        int centreY = mask.height * -527389665 / 2 - (dy * cos - dx * sin >> 16);
        // The square spans 2 * size + 1 pixels on a side: 3 by 3 for size 1, 5 by 5 for the
        // destination's size 2.
        for (int row = centreY - size; row <= centreY + size; ++row) {
            for (int col = centreX - size; col <= centreX + size; ++col) {
                // Each pixel is tested against the mask, so dots near the edge are cut to the
                // minimap's shape.
                if (mask.contains(col, row)) {
                    Rasterizer2.fillRectangle(x + col, y + row, 1, 1, color);
                }
            }
        }
    }
}
