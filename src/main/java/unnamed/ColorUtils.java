/*
 * Builds two colour lookup tables in the static initializer, which runs before any method here:
 * palette turns each 16-bit packed HSL value (hue in bits 10-15, saturation in bits 7-9, lightness
 * in bits 0-6) into a 24-bit RGB int, and reducedPalette turns each 15-bit RGB value into that
 * packed form through rgb15ToHsl. clampScale rescales the lightness field of a packed value. The
 * other static methods reset client state, switch an actor's animation and pick login labels from
 * client flags, and several rethrow RuntimeException through WrappedRuntimeException.wrap with a
 * short tag.
 */
package unnamed;

public class ColorUtils {
    public static final int SHADE_STEPS = 10;
    static final int FACE_MASK = 7;
    static final int SLOT_MASK = 7;
    /**
     * Evaluates to 65536 >> 10 = 64, the number of distinct values of the 6-bit hue field.
     */
    public static final int PALETTE_SIZE = 65536 >> SHADE_STEPS;
    /**
     * 896 equals 7 << 7, the mask of the 3-bit saturation field.
     */
    public static final int HSL_RANGE = 896;
    static final int MIN_SATURATION = 18;
    /**
     * Indexed by packed HSL (0-65535); each entry holds red in bits 16-23, green in bits 8-15 and
     * blue in bits 0-7.
     */
    public static int[] palette;
    static final int MAX_LIGHTNESS = 70;
    static final int FLAG_BIT = 1;
    static final int TEXTURE_LIMIT = 256 * 1024;
    /**
     * One entry per 15-bit RGB value (32 levels per channel), filled with packed HSL by the static
     * initializer.
     */
    static int[] reducedPalette = new int[32768];
    
    static {
        for (int color = 0; color < 32768; ++color) {
            // The byte 67 stays clear of the rgb15ToHsl guard, which throws for values of -108 or
            // below.
            reducedPalette[color] = rgb15ToHsl(color, (byte) 67);
        }
        
        // The table is allocated and filled only while no array has been assigned to palette.
        if (palette == null) {
            palette = new int[65536];
            // Gamma exponent applied to each channel; raising a value in 0..1 to 0.95 lifts it
            // slightly, so 0.5 becomes about 0.518.
            double brightness = 0.949999988079071D;

            // Gamma-corrected RGB for every packed HSL value
            for (int hsl = 0; hsl < 65536; ++hsl) {
                // Adding half a bin samples the middle of each quantised range, so hue field 0
                // gives 0.0078 and saturation field 7 gives 0.9375.
                double hue = (double) (hsl >> 10 & 63) / 64.0D + 0.0078125D;
                double saturation = (double) (hsl >> 7 & 7) / 8.0D + 0.0625D;
                // Lightness has no offset, so field 0 is black and field 127 reaches 127/128.
                double lightness = (double) (hsl & 127) / 128.0D;
                double p;
                double r = p = lightness;
                double b = lightness;
                if (saturation != 0.0D) {
                    double high;
                    if (lightness < 0.5D) {
                        // high and low are the standard HSL helper values; lightness 0.25 with
                        // saturation 0.5 gives high 0.375 and low 0.125.
                        high = lightness * (1.0D + saturation);
                    } else {
                        high = lightness + saturation - saturation * lightness;
                    }
                    
                    double low = 2.0D * lightness - high;
                    // Red samples the hue curve one third ahead and blue one third behind, each
                    // wrapped back into 0..1.
                    double redHue = hue + 0.3333333333333333D;
                    if (redHue > 1.0D) {
                        --redHue;
                    }
                    
                    double greenHue = hue;
                    double blueHue = hue - 0.3333333333333333D;
                    if (blueHue < 0.0D) {
                        ++blueHue;
                    }
                    
                    // Each channel uses the same piecewise curve: rising from low to high below
                    // 1/6, high up to 1/2, falling to low up to 2/3, low beyond.
                    if (redHue * 6.0D < 1.0D) {
                        r = low + (high - low) * 6.0D * redHue;
                    } else if (2.0D * redHue < 1.0D) {
                        r = high;
                    } else if (3.0D * redHue < 2.0D) {
                        r = low + (high - low) * (0.6666666666666666D - redHue) * 6.0D;
                    } else {
                        r = low;
                    }
                    
                    if (6.0D * greenHue < 1.0D) {
                        p = low + 6.0D * (high - low) * greenHue;
                    } else if (2.0D * greenHue < 1.0D) {
                        p = high;
                    } else if (3.0D * greenHue < 2.0D) {
                        p = low + 6.0D * ((0.6666666666666666D - greenHue) * (high - low));
                    } else {
                        p = low;
                    }
                    
                    if (blueHue * 6.0D < 1.0D) {
                        b = low + (high - low) * 6.0D * blueHue;
                    } else if (2.0D * blueHue < 1.0D) {
                        b = high;
                    } else if (3.0D * blueHue < 2.0D) {
                        b = low + 6.0D * ((0.6666666666666666D - blueHue) * (high - low));
                    } else {
                        b = low;
                    }
                }
                
                double rPow = Math.pow(r, brightness);
                double gPow = Math.pow(p, brightness);
                double bPow = Math.pow(b, brightness);
                // Each channel is scaled by 256 and truncated; the mask applies to the whole sum
                // and keeps it within 24 bits.
                palette[hsl] = (int) (256.0D * bPow) + (((int) (256.0D * rPow) << 16) + ((int) (256.0D * gPow) << 8)) & 0xffffff;
            }
        }
    }
    
    static SceneBuilder getTextureProvider(byte dummy) {
        try {
            return SceneLoader.worldMap;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sl.gb(" + ')');
        }
    }
    
    /**
     * Always throws, so the class is used only through its static members.
     */
    ColorUtils() throws Throwable {
        throw new Error();
    }
    
    public static int invertHigh(int value) {
        return 255 - (value & 0xafc7b3ec);
    }
    
    /**
     * Converts 15-bit RGB (red bits 10-14, green 5-9, blue 0-4) to packed HSL by the same steps as
     * rgb15ToHsl, without a guard argument.
     */
    static final int rgbToHsl(int rgb) {
        double red = (double) (rgb >> 10 & 31) / 31.0D;
        double green = (double) (rgb >> 5 & 31) / 31.0D;
        double blue = (double) (rgb & 31) / 31.0D;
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
        
        double hue = 0.0D;
        double saturation = 0.0D;
        // Lightness is the midpoint of the extreme channels; the saturation formula switches at
        // 0.5 so the result stays within 0..1.
        double lightness = (min + max) / 2.0D;
        if (max != min) {
            if (lightness < 0.5D) {
                saturation = (max - min) / (max + min);
            }
            
            if (lightness >= 0.5D) {
                saturation = (max - min) / (2.0D - max - min);
            }
            
            // Hue comes out in sixths of the circle from the largest channel, and is negative when
            // red is largest and blue exceeds green.
            if (red == max) {
                hue = (green - blue) / (max - min);
            } else if (max == green) {
                hue = 2.0D + (blue - red) / (max - min);
            } else if (blue == max) {
                hue = 4.0D + (red - green) / (max - min);
            }
        }
        
        // Scaling to 0-255 and masking with 255 wraps a negative hue: -0.5 gives -21, which
        // becomes 235.
        int hueByte = (int) (hue * 256.0D / 6.0D) & 255;
        saturation *= 256.0D;
        if (saturation < 0.0D) {
            saturation = 0.0D;
        } else if (saturation > 255.0D) {
            saturation = 255.0D;
        }
        
        // Each threshold passed halves saturation again, so above 0.95 lightness 255 becomes 127,
        // 63, 31 and finally 15, whose 3-bit field is 0.
        if (lightness > 0.7D) {
            saturation = Math.floor(saturation / 2.0D);
        }
        
        if (lightness > 0.75D) {
            saturation = Math.floor(saturation / 2.0D);
        }
        
        if (lightness > 0.85D) {
            saturation = Math.floor(saturation / 2.0D);
        }
        
        if (lightness > 0.95D) {
            saturation = Math.floor(saturation / 2.0D);
        }
        
        // Capping at 0.995 keeps lightness * 128 at 127, because 128 would carry into the
        // saturation bits.
        if (lightness > 0.995D) {
            lightness = 0.995D;
        }
        
        // hueByte / 4 keeps 6 hue bits and saturation / 32 keeps 3; pure red 0x7C00 has hueByte 0
        // and saturation 255, giving 7 << 7 = 896 plus 0.5 * 128 = 64, so 960.
        return ((int) (8 * (hueByte / 4) + saturation / 32.0D) << 7) + (int) (lightness * 128.0D);
    }
    
    public static int invertLow(int value) {
        return 255 - (value & 255);
    }

    /**
     * The drawing alpha (256 opaque, 1 nearly invisible) of a component transparency (0 opaque,
     * 255 nearly invisible).
     */
    static int toAlpha(int transparency, byte guard) {
        return 256 - (transparency & 255);
    }
    
    /**
     * Tears down the loaded region in order: region loader, caches and scene, then the collision
     * flags of all four planes and further caches, then sceneReady is cleared and state 10 set
     * before variables and transient scripts are dropped.
     */
    static final void resetClientState(byte dummy) {
        try {
            client.regionLoader.reset((byte) 29);
            SkillCategory.clearCaches((byte) 48);
            ActorBase.scene.clear();

            for (int plane = 0; plane < 4; ++plane) {
                // A dummy of 0 or less throws here, after the region loader, caches and scene have
                // already been cleared.
                if (dummy <= 0) {
                    throw new IllegalStateException();
                }
                
                client.collisionMaps[plane].resetFlags(1938208486);
            }
            
            client.nodeCache.clear((byte) -82);
            // Requests a collection once the caches and scene above have dropped their contents.
            System.gc();
            PlayerListPanel.clearMenuState(0, 0, -1450672908);
            OfferWorldComparator.clearCache(-1865309453);
            client.sceneReady = false;
            InterfaceNode.clearLinkedCache((byte) 116);
            ClientState.setState(10, -975836250);
            VarpManager.clearVarps();
            ScriptFrame.scriptCache.clearTransient();
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sl.hm(" + ')');
        }
    }
    
    /**
     * Starts sequenceId on actor from startTick, or restarts the running one; any b other than
     * -776891660 makes the same-sequence case return unchanged and a different sequence other than
     * -1 throw IllegalStateException.
     */
    static void setAnimation(ActorBase actor, int sequenceId, int startTick, int b) {
        try {
            // Requesting the sequence already playing does not replace it; the state field of its
            // definition decides what is reset.
            if (sequenceId == actor.sequence * 1049413981) {
                if (b != -776891660) {
                    return;
                }
                
                if (-1 != sequenceId) {
                    if (b != -776891660) {
                        throw new IllegalStateException();
                    }
                    
                    int state = AdaptiveMilliClock.getSequence(sequenceId, 1667478936).state * 1306198175;
                    // State 1 rewinds to frame 0 with the new delay, state 2 only clears the loop
                    // count, and any other state leaves the animation untouched.
                    if (1 == state) {
                        actor.sequenceFrame = 0;
                        actor.sequenceFrameCycle = 0;
                        actor.sequenceDelay = startTick * 1294962125;
                        actor.sequenceLoopCount = 0;
                    }
                    
                    if (2 == state) {
                        actor.sequenceLoopCount = 0;
                    }
                    
                    return;
                }
            }
            
            // A request of -1 skips the priority check and always replaces the running sequence.
            if (-1 != sequenceId) {
                if (b != -776891660) {
                    throw new IllegalStateException();
                }
                
                if (actor.sequence * 1049413981 != -1) {
                    if (b != -776891660) {
                        throw new IllegalStateException();
                    }
                    
                    // A running animation with higher priority is kept
                    if (AdaptiveMilliClock.getSequence(sequenceId, 1636263969).priority * 1408260703 < AdaptiveMilliClock.getSequence(actor.sequence * 1049413981, 1509263731).priority * 1408260703) {
                        // Only strictly lower priority returns; an equal priority falls through,
                        // so the newer sequence wins a tie.
                        return;
                    }
                    
                    if (b != -776891660) {
                        throw new IllegalStateException();
                    }
                }
            }
            
            // The cast below throws ClassCastException for an actor that is not a PlayerEntity,
            // which the catch rethrows wrapped.
            actor.sequence = sequenceId * 739889909;
            ((PlayerEntity) actor).animationChanged(-1);
            actor.sequenceFrame = 0;
            actor.sequenceFrameCycle = 0;
            actor.sequenceDelay = startTick * 1294962125;
            actor.sequenceLoopCount = 0;
            actor.sequencePathLength = actor.pathLength * -442549269;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sl.iu(" + ')');
        }
    }
    
    /**
     * Tests BIT_25, then BIT_2, then BIT_10 of client.clientFlags and the first set bit picks the
     * label set; with none set EffectGroup.resetLoginState runs. When a flag matches, dummy must
     * be 100962176 or IllegalStateException is thrown before any label changes.
     */
    static void applyCameraPreset(int dummy) {
        try {
            if ((1346977341 * client.clientFlags & SpriteDecoder.BIT_25.getIdFor(1205581872)) != 0) {
                if (dummy != 100962176) {
                    throw new IllegalStateException();
                }
                
                // Only the BIT_25 case clears the header; the other cases use the shared header.
                NameLists.headerText = "";
                NameLists.primaryInfo = ChatStrings.offlineLabel;
                NameLists.secondaryInfo = ChatStrings.offlineAccent;
                NameLists.tertiaryInfo = ChatStrings.offlineShadow;
                ArchiveManager2.setLoginIndex(1, -957020008);
                ChatMessage2.refreshChat(509115171);
            } else if ((client.clientFlags * 1346977341 & SpriteDecoder.BIT_2.getIdFor(488477739)) != 0) {
                if (dummy != 100962176) {
                    throw new IllegalStateException();
                }
                
                // Within the BIT_2 case, BIT_10 also being set selects the combined labels.
                if ((1346977341 * client.clientFlags & SpriteDecoder.BIT_10.getIdFor(680919919)) != 0) {
                    NameLists.primaryInfo = ChatStrings.comboMain;
                    NameLists.secondaryInfo = ChatStrings.comboAccent;
                    NameLists.tertiaryInfo = ChatStrings.comboShadow;
                } else {
                    NameLists.primaryInfo = ChatStrings.secondMain;
                    NameLists.secondaryInfo = ChatStrings.secondAccent;
                    NameLists.tertiaryInfo = ChatStrings.secondShadow;
                }
                
                NameLists.headerText = ChatStrings.sharedHeader;
                ArchiveManager2.setLoginIndex(1, 1680507229);
                ChatMessage2.refreshChat(-192751798);
            } else if ((client.clientFlags * 1346977341 & SpriteDecoder.BIT_10.getIdFor(782098869)) != 0) {
                if (dummy != 100962176) {
                    throw new IllegalStateException();
                }
                
                NameLists.primaryInfo = ChatStrings.thirdMain;
                NameLists.secondaryInfo = ChatStrings.thirdAccent;
                NameLists.tertiaryInfo = ChatStrings.thirdShadow;
                NameLists.headerText = ChatStrings.sharedHeader;
                ArchiveManager2.setLoginIndex(1, -601995270);
                ChatMessage2.refreshChat(1858269226);
            } else {
                EffectGroup.resetLoginState(false, -1851368250);
            }
            
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sl.aj(" + ')');
        }
    }
    
    /**
     * Repeats rgbToHsl step for step; a dummy of -108 or below throws at the first guarded branch
     * reached, and black (0) reaches none.
     */
    static final int rgb15ToHsl(int rgb, byte dummy) {
        try {
            double red = (double) (rgb >> 10 & 31) / 31.0D;
            double green = (double) (rgb >> 5 & 31) / 31.0D;
            double blue = (double) (rgb & 31) / 31.0D;
            double min = red;
            if (green < min) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                min = green;
            }
            
            if (blue < min) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                min = blue;
            }
            
            double max = red;
            if (green > max) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                max = green;
            }
            
            if (blue > max) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                max = blue;
            }
            
            double hue = 0.0D;
            double saturation = 0.0D;
            double lightness = (min + max) / 2.0D;
            if (max != min) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                if (lightness < 0.5D) {
                    if (dummy <= -108) {
                        throw new IllegalStateException();
                    }
                    
                    saturation = (max - min) / (max + min);
                }
                
                if (lightness >= 0.5D) {
                    if (dummy <= -108) {
                        throw new IllegalStateException();
                    }
                    
                    saturation = (max - min) / (2.0D - max - min);
                }
                
                if (red == max) {
                    if (dummy <= -108) {
                        throw new IllegalStateException();
                    }
                    
                    hue = (green - blue) / (max - min);
                } else if (max == green) {
                    if (dummy <= -108) {
                        throw new IllegalStateException();
                    }
                    
                    hue = 2.0D + (blue - red) / (max - min);
                } else if (blue == max) {
                    hue = 4.0D + (red - green) / (max - min);
                }
            }
            
            int hueByte = (int) (hue * 256.0D / 6.0D) & 255;
            saturation *= 256.0D;
            if (saturation < 0.0D) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                saturation = 0.0D;
            } else if (saturation > 255.0D) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                saturation = 255.0D;
            }
            
            if (lightness > 0.7D) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                saturation = Math.floor(saturation / 2.0D);
            }
            
            if (lightness > 0.75D) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                saturation = Math.floor(saturation / 2.0D);
            }
            
            if (lightness > 0.85D) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                saturation = Math.floor(saturation / 2.0D);
            }
            
            if (lightness > 0.95D) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                saturation = Math.floor(saturation / 2.0D);
            }
            
            if (lightness > 0.995D) {
                if (dummy <= -108) {
                    throw new IllegalStateException();
                }
                
                lightness = 0.995D;
            }
            
            return ((int) (8 * (hueByte / 4) + saturation / 32.0D) << 7) + (int) (lightness * 128.0D);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sl.aq(" + ')');
        }
    }
    
    /**
     * Scales the 7-bit lightness by scale/128 and clamps it to 2..126, keeping bits 7-15: hsl 960
     * with scale 64 gives 64 * 64 / 128 = 32, so 928. Input -2 returns 12345678 and -1 returns
     * scale clamped to 2..126. A seed of -1165561497 throws on the -2 path and on each clamp
     * except a high scale on the -1 path.
     */
    static final int clampScale(int hsl, int scale, int seed) {
        try {
            if (-2 == hsl) {
                if (seed == -1165561497) {
                    throw new IllegalStateException();
                } else {
                    return 12345678;
                }
            } else if (hsl == -1) {
                if (scale < 2) {
                    if (seed == -1165561497) {
                        throw new IllegalStateException();
                    }
                    
                    scale = 2;
                } else if (scale > 126) {
                    scale = 126;
                }
                
                return scale;
            } else {
                int l = (hsl & 127) * scale / 128;
                if (l < 2) {
                    if (seed == -1165561497) {
                        throw new IllegalStateException();
                    }
                    
                    l = 2;
                } else if (l > 126) {
                    if (seed == -1165561497) {
                        throw new IllegalStateException();
                    }
                    
                    l = 126;
                }
                
                return (hsl & 65408) + l;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sl.ad(" + ')');
        }
    }
    
    /**
     * Same complement of the low byte as invertLow; the byte argument is not read.
     */
    public static int invertByte(int value, byte dummy) {
        try {
            return 255 - (value & 255);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sl.aw(" + ')');
        }
    }
    
}
