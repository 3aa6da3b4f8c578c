/*
 * Holds a scene position made of four ints, each stored as its constructor argument times a fixed
 * multiplier and read back by getters that multiply by a second constant. The class also gathers
 * four static routines that share no state with the instances. processPendingQueue drains
 * ArchiveDiskWorker.completedQueue and hands each finished request to its cache entry for
 * verification. hslToRgb turns hue, saturation and lightness fractions into one packed colour int.
 * executeScriptOp applies one component-setter opcode using arguments taken from the shared
 * ScriptStack stacks, and shiftScene moves the scene base, rebasing actors, ground items, pending
 * spawns and camera fields by the same tile delta.
 */
package unnamed;

/**
 * Instances are only written by the constructor, so every getter returns a value fixed at
 * construction.
 */
public class SceneLocation {

    /**
     * Holds the plane argument multiplied by 2129397273; the plane getters read it back through
     * 904918569, 930653129 or -1335977757, depending on the getter.
     */
    int plane;

    /**
     * Holds the x argument multiplied by 1762432841; each x getter reads it back by multiplying by
     * -166196487.
     */
    int x;

    /**
     * Holds the y argument multiplied by 1114615403; each y getter reads it back by multiplying by
     * -745370045.
     */
    int y;

    /**
     * Holds the level argument multiplied by 961863789; getLevelChecked and getLevel read it back
     * through two different multipliers.
     */
    int level;

    /**
     * Equals 1 << 14, so it has exactly one bit set and can be tested or combined with a bitwise
     * AND or OR.
     */
    static final int FLAG_BIT = 16384;
    public static final int VIEW_SIZE = 28;
    static int cachedCount;
    public static final int ZOOM_LIMIT = 80;

    /**
     * Multiplies the stored plane by 904918569. Int overflow wraps silently, so the product is the
     * full 32-bit result of the multiplication.
     */
    int getPlane() {
        return this.plane * 904918569;
    }

    /**
     * The tag argument is never read. Any RuntimeException is rewrapped by
     * WrappedRuntimeException.wrap, with a label naming this method, so a failure can be traced to
     * this accessor.
     */
    int getPlaneChecked(int tag) {
        try {
            return this.plane * 904918569;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dr.aq(" + ')');
        }
    }

    /**
     * Each argument is multiplied by its own constant before it is stored. A new getter must
     * multiply by the matching read constant, or it will return a scrambled value.
     */
    SceneLocation(int plane, int x, int y, int level) {
        this.plane = plane * 2129397273;
        this.x = 1762432841 * x;
        this.y = 1114615403 * y;
        this.level = 961863789 * level;
    }

    /**
     * The tag argument is unused; the product uses the same read multiplier as getY, and
     * exceptions are rewrapped with a method label.
     */
    int getYChecked(byte tag) {
        try {
            return this.y * -745370045;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dr.al(" + ')');
        }
    }

    /**
     * The tag argument is unused; the level is read through -392550043 and exceptions are
     * rewrapped with a method label.
     */
    int getLevelChecked(byte tag) {
        try {
            return this.level * -392550043;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dr.ai(" + ')');
        }
    }

    /**
     * Reads plane through 930653129, a different multiplier from getPlane's 904918569.
     */
    int getPlaneHash() {
        return this.plane * 930653129;
    }

    /**
     * Runs until completedQueue yields null, so one call processes every request queued up to the
     * moment the queue is found empty.
     */
    public static void processPendingQueue(short tag) {
        try {
            while (true) {
                ScriptOpHandler request;
                // The take runs while holding the monitor of ArchiveDiskWorker.pendingQueue, and
                // only the take is inside it. The verifyData call below runs with the lock
                // released, so verification never blocks other threads that use the same monitor.
                synchronized (ArchiveDiskWorker.pendingQueue) {
                    request = (ScriptOpHandler) ArchiveDiskWorker.completedQueue.takeFirst();
                }

                // A null from takeFirst means the queue is empty; this is the loop's only normal
                // exit.
                if (request == null) {
                    // When the caller passes 7108, an empty queue raises IllegalStateException
                    // instead of ending the loop. Any other tag returns normally.
                    if (tag == 7108) {
                        throw new IllegalStateException();
                    }
                    break;
                }

                // The request's hash is narrowed to int before it is passed, so only its low 32
                // bits reach verifyData. The same archive and buffer that came with the request
                // are handed to its own cacheEntry.
                request.cacheEntry.verifyData(request.archive, (int)request.hash, request.buffer, false, (short)19234);
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dr.al(" + ')');
        }
    }

    /**
     * Reads plane through -1335977757, a third multiplier unlike the other plane getters.
     */
    int getPlaneRaw() {
        return this.plane * -1335977757;
    }

    /**
     * Identical in arithmetic to getPlane and getPlaneCached: plane times 904918569.
     */
    int getPlaneValue() {
        return this.plane * 904918569;
    }

    /**
     * Identical in arithmetic to getYValue, getYRaw and getYChecked: y times -745370045.
     */
    int getY() {
        return this.y * -745370045;
    }

    /**
     * Identical in arithmetic to getXValue and getXChecked: x times -166196487.
     */
    int getX() {
        return this.x * -166196487;
    }

    int getXValue() {
        return this.x * -166196487;
    }

    int getYValue() {
        return this.y * -745370045;
    }

    int getPlaneCached() {
        return this.plane * 904918569;
    }

    int getYRaw() {
        return this.y * -745370045;
    }

    /**
     * Reads level through -1854628672, a different multiplier from the one getLevelChecked uses.
     */
    int getLevel() {
        return this.level * -1854628672;
    }

    /**
     * Converts HSL to RGB using the two intermediate values q and p and three hue offsets, one for
     * each channel. Each channel is a fraction in 0..1 that is scaled by 256 and truncated, then
     * packed. For example, hue 0, saturation 1 and lightness 0.25 give red 0.5, green 0 and blue
     * 0, so the result is 128 << 16 = 8388608.
     */
    public static final int hslToRgb(double hue, double saturation, double lightness) {
        try {
            double red = lightness;
            double green = lightness;
            double blue = lightness;
            // Zero saturation skips the whole calculation, so each channel keeps the lightness
            // value. Lightness 0.5 therefore packs as 128 in each byte, giving 8421504.
            if ((double)0.0F != saturation) {
                double q;
                // q is the upper bound of the channel range. Below half lightness it grows with
                // l*(1+s); otherwise it is l+s-l*s. With l=0.25 and s=1, q is 0.5.
                if (lightness < (double)0.5F) {
                    q = lightness * ((double)1.0F + saturation);
                } else {
                    q = lightness + saturation - lightness * saturation;
                }

                // p is the lower bound of the channel range, mirrored from q around the lightness;
                // with l=0.25 and q=0.5, p is 0.
                double p = (double)2.0F * lightness - q;
                // Red samples the hue one third of a turn ahead. It wraps by a single unit only,
                // so hue 0.9 becomes about 0.233.
                double tR = hue + ((double)1.0F / (double)3.0F);
                if (tR > (double)1.0F) {
                    --tR;
                }

                // Green uses the hue unshifted, so it is never wrapped.
                double tG = hue;
                // Blue samples one third behind and wraps by adding one; hue 0 gives 2/3.
                double tB = hue - ((double)1.0F / (double)3.0F);
                if (tB < (double)0.0F) {
                    ++tB;
                }

                // Each channel follows the same four-piece curve. It rises from p to q over the
                // first sixth, holds at q up to one half, falls back over the next sixth up to two
                // thirds, and stays at p after that. For hue 0, red's offset is 1/3 and lands in
                // the q segment; blue's offset is 2/3, which fails the strict < test and falls to
                // p.
                if (tR * (double)6.0F < (double)1.0F) {
                    red = p + (q - p) * (double)6.0F * tR;
                } else if (tR * (double)2.0F < (double)1.0F) {
                    red = q;
                } else if (tR * (double)3.0F < (double)2.0F) {
                    red = p + (q - p) * ((double)2.0F / (double)3.0F - tR) * (double)6.0F;
                } else {
                    red = p;
                }

                if (tG * (double)6.0F < (double)1.0F) {
                    green = p + (q - p) * (double)6.0F * tG;
                } else if (tG * (double)2.0F < (double)1.0F) {
                    green = q;
                } else if (tG * (double)3.0F < (double)2.0F) {
                    green = p + (q - p) * ((double)2.0F / (double)3.0F - tG) * (double)6.0F;
                } else {
                    green = p;
                }

                if (tB * (double)6.0F < (double)1.0F) {
                    blue = p + (q - p) * (double)6.0F * tB;
                } else if (tB * (double)2.0F < (double)1.0F) {
                    blue = q;
                } else if (tB * (double)3.0F < (double)2.0F) {
                    blue = p + (q - p) * ((double)2.0F / (double)3.0F - tB) * (double)6.0F;
                } else {
                    blue = p;
                }
            }

            // Blue fills the low bits, green is shifted left by 8 and red by 16, and the three are
            // added. A channel of exactly 1.0 scales to 256, which does not fit in one byte and
            // carries into the next field.
            return (int)(blue * (double)256.0F) + (((int)((double)256.0F * green) << 8) + ((int)(red * (double)256.0F) << 16));
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dr.aq(" + ')');
        }
    }

    /**
     * The tag argument is unused; x is read through -166196487 and exceptions are rewrapped with a
     * method label.
     */
    int getXChecked(short tag) {
        try {
            return this.x * -166196487;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dr.aw(" + ')');
        }
    }

    // Runs a component-setter script opcode; returns 1 when handled, 2 otherwise.
    static int executeScriptOp(int opcode, ScriptContext context, boolean useLocal, int guard) {
        // Arguments are taken from ScriptStack.intStack and stringStack by first moving the
        // matching pointer down by a multiple of a fixed step, then reading the slots at the
        // pointer times 1754226121 (int) or 1913802217 (string). Every guard check in this method
        // throws IllegalStateException unless guard is -1244805083, so callers must pass that
        // value. Most setters finish with ItemComparator.markIfCurrent on the component.
        try {
            Actor3 comp = null;
            int compId = -1;
            // Opcodes 2000 and up name their target component explicitly. Taking off 1000 lets
            // them reuse the 1xxx handlers below, so 2102 behaves like 1102 on the component read
            // from the stack.
            if (opcode >= 2000) {
                if (guard != -1244805083) {
                    throw new IllegalStateException();
                }
                opcode -= 1000;
                // The packed component id is consumed before any handler arguments. compId keeps
                // it for opcode 1120; on the local path it stays -1.
                compId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                comp = ArchiveFileLoader.sharedCache.getWidgetByPacked(compId, 2066589521);
            } else {
                // Without an explicit id, useLocal picks ScriptStack.activeComponent, and any
                // other call works on ModeType.defaultComponent.
                comp = useLocal ? ScriptStack.activeComponent : ModeType.defaultComponent;
            }

            // Scroll position: the pointer drops by twice the one-argument step, then X is read
            // from the lowered slot and Y from the slot above it.
            if (opcode == 1100) {
                if (guard != -1244805083) {
                    throw new IllegalStateException();
                }
                int widgetScrollX = ScriptStack.intStack[(ScriptStack.intStackPointer -= 528128242) * 1754226121];
                int widgetScrollY = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
                // Components whose type reads as 12 route the scroll through their TextField. They
                // are marked only when setScrollClamped reports a change, and with no TextField
                // nothing is changed.
                if (12 == comp.type * 977562029) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    final TextField q = comp.getTextField(50103522);
                    if (q != null) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        if (q.setScrollClamped(widgetScrollX, widgetScrollY, -636163399)) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            ItemComparator.markIfCurrent(comp, (byte)0);
                        }
                    }
                } else {
                    // Other types are clamped to the range 0..scrollWidth-width. The upper clamp
                    // runs before the lower one, so when the content is narrower than the
                    // component the result is 0. With scrollWidth 300 and width 100, a request of
                    // 250 becomes 200 and -5 becomes 0.
                    comp.scrollX = -2124110715 * widgetScrollX;
                    if (comp.scrollX * -2065058739 > comp.scrollWidth * 633921523 - comp.width * 671919047) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        comp.scrollX = 1052771647 * comp.scrollWidth - comp.width * 1297922659;
                    }

                    if (comp.scrollX * -2065058739 < 0) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        comp.scrollX = 0;
                    }

                    // Y is clamped the same way against scrollHeight minus height, with the upper
                    // bound first and zero last.
                    comp.scrollY = -1637722041 * widgetScrollY;
                    if (982634871 * comp.scrollY > comp.scrollHeight * 2008959905 - -119051865 * comp.height) {
                        comp.scrollY = -244821593 * comp.scrollHeight - 409843025 * comp.height;
                    }

                    if (comp.scrollY * 982634871 < 0) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        comp.scrollY = 0;
                    }

                    // On this path the component is marked after every call, even when both values
                    // were already in place.
                    ItemComparator.markIfCurrent(comp, (byte)0);
                }

                return 1;
            } else if (1101 == opcode) {
                // Takes one int argument and stores it as the colour through the field's
                // multiplier.
                comp.color = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * -1314386161;
                ItemComparator.markIfCurrent(comp, (byte)0);
                return 1;
            } else {
                if (opcode == 1102) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    boolean hidden;
                    // Only an argument of exactly 1 sets hidden; 0, 2 or negative values all clear
                    // it. The boolean opcodes below follow the same rule.
                    if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        hidden = true;
                    } else {
                        hidden = false;
                    }
                    comp.hidden = hidden;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1103) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // One-argument setters such as this one store the raw stack value through the
                    // field's own multiplier, without range checks.
                    comp.transparency = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * -488183857;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (1104 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    comp.lineWidth = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 1056827649;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1105) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    comp.spriteId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 1508583389;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (1106 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    comp.spriteAngle = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 1690788563;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (1107 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    boolean filled;
                    if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        filled = true;
                    } else {
                        filled = false;
                    }
                    comp.filled = filled;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (1108 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // Setting a model id also forces modelType to a fixed value, so a model chosen
                    // by another opcode is replaced by this id's model.
                    comp.modelType = 1081823171;
                    comp.modelId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * -1657702249;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (1109 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // The pointer drops by six times the one-argument step. Six consecutive slots
                    // then supply offset X, offset Y, the three angles and the zoom, in that
                    // order.
                    ScriptStack.intStackPointer -= 1584384726;
                    comp.modelOffsetX = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer] * 479665157;
                    comp.modelOffsetY = ScriptStack.intStack[1 + 1754226121 * ScriptStack.intStackPointer] * -702946097;
                    comp.modelAngleX = -1809519065 * ScriptStack.intStack[2 + 1754226121 * ScriptStack.intStackPointer];
                    comp.modelAngleY = -830087213 * ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 3];
                    comp.modelAngleZ = ScriptStack.intStack[4 + 1754226121 * ScriptStack.intStackPointer] * -462266389;
                    comp.modelZoom = 341465283 * ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 5];
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1110) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    int a = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    // The frame and cycle counters are reset only when the animation actually
                    // changes, so sending the current id again leaves playback running and skips
                    // the mark.
                    if (a != comp.animation * -2076594045) {
                        comp.animation = 132128299 * a;
                        comp.animationFrame = 0;
                        comp.animationCycle = 0;
                        ItemComparator.markIfCurrent(comp, (byte)0);
                    }

                    return 1;
                } else if (opcode == 1111) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    boolean visible;
                    if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        visible = true;
                    } else {
                        visible = false;
                    }
                    comp.visible = visible;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1112) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // The string is consumed from the string stack whatever the component type.
                    String s = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
                    if (comp.type * 977562029 == 12) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        TextField tf = comp.getTextField(1012671031);
                        if (null != tf) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            // While the TextField is editing, the text goes through
                            // setTextIfChanged so the field's own state is updated. Otherwise
                            // comp.text is assigned directly. Type-12 components are marked even
                            // when the text is the same.
                            if (tf.isEditingChecked(1180862872)) {
                                if (guard != -1244805083) {
                                    throw new IllegalStateException();
                                }
                                tf.setTextIfChanged(s, 949034110);
                            } else {
                                comp.text = s;
                            }
                        } else {
                            comp.text = s;
                        }

                        ItemComparator.markIfCurrent(comp, (byte)0);
                    } else if (!s.equals(comp.text)) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        comp.text = s;
                        ItemComparator.markIfCurrent(comp, (byte)0);
                    }

                    return 1;
                } else if (opcode == 1113) {
                    // The font is stored before the type check. For a type-12 field,
                    // setEditingFlag is then called so the field can react to the new font.
                    comp.fontId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 2120443631;
                    if (comp.type * 977562029 == 12) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        TextField tf = comp.getTextField(-1301326144);
                        if (tf != null) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            tf.setEditingFlag((short)-20912);
                        }
                    }

                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1114) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // Three arguments are consumed: the pointer drops by three times the
                    // one-argument step, even when no handler uses them.
                    ScriptStack.intStackPointer -= 792192363;
                    if (12 == comp.type * 977562029) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        TextField tx = comp.getTextField(-2090649145);
                        if (null != tx) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            // For a type-12 component with a TextField, the first two slots go to
                            // isValidIndex and the third to setMarker. A type-12 component without
                            // a field uses none of them but is still marked.
                            tx.isValidIndex(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121], ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1], 911185863);
                            tx.setMarker(ScriptStack.intStack[2 + ScriptStack.intStackPointer * 1754226121], (byte)65);
                        }
                    } else {
                        // Other types read the three slots as horizontal alignment, vertical
                        // alignment and line height.
                        comp.textXAlignment = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer] * 739772611;
                        comp.textYAlignment = -1949843333 * ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
                        comp.lineHeight = ScriptStack.intStack[2 + 1754226121 * ScriptStack.intStackPointer] * 1276301315;
                    }

                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1115) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // Same rule as the other boolean setters: only 1 gives true.
                    comp.visibleFlag = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1116) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    comp.outline = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 518090439;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (1117 == opcode) {
                    // Opcodes 1117, 1123 and some others have no guard check, so they run whatever
                    // guard value is passed.
                    comp.shadowColor = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 1112195843;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1118) {
                    boolean clickable;
                    if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        clickable = true;
                    } else {
                        clickable = false;
                    }
                    comp.clickable = clickable;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (1119 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    boolean draggable;
                    if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        draggable = true;
                    } else {
                        draggable = false;
                    }
                    comp.draggable = draggable;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (1120 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // Scroll size takes two slots: width from the lower one, height from the one
                    // above.
                    ScriptStack.intStackPointer -= 528128242;
                    comp.scrollWidth = -1956261573 * ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                    comp.scrollHeight = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1] * -584689567;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    // Layout is re-applied only when the component came from the stack (compId is
                    // not -1) and its type reads as 0. compId >> 16 selects the entry in
                    // sharedCache.widgets.
                    if (-1 != compId) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        if (0 == 977562029 * comp.type) {
                            SettingRecord.applyWidgetLayout(ArchiveFileLoader.sharedCache.widgets[compId >> 16], comp, false, (short)-16505);
                        }
                    }

                    return 1;
                } else if (1121 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // Sends the component's id and child index through sendDialogResponse, then
                    // records the component in client.pendingComponent.
                    CameraUpdater.sendDialogResponse(-917460645 * comp.id, -1764737119 * comp.childIndex, -98769359);
                    client.pendingComponent = comp;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1122) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    comp.activeSpriteId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 1179359499;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (1123 == opcode) {
                    comp.activeColor = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 1252181873;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1124) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    comp.endTransparency = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * 711739905;
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1125) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    int typeId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                    // The fill mode is looked up by id in the list from ScriptOpHandler.getTypes.
                    // An id that is not found leaves the current mode and skips the mark, but
                    // still returns 1.
                    FillMode fillMode = (FillMode) PacketStrings.findNodeById(ScriptOpHandler.getTypes(-1626069325), typeId, (byte)0);
                    if (fillMode != null) {
                        comp.fillMode = fillMode;
                        ItemComparator.markIfCurrent(comp, (byte)0);
                    }

                    return 1;
                } else if (1126 == opcode) {
                    boolean tmp;
                    if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        tmp = true;
                    } else {
                        tmp = false;
                    }
                    // flagA and flagB are set without marking the component.
                    comp.flagA = tmp;
                    return 1;
                } else if (opcode == 1127) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    boolean tmp;
                    if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        tmp = true;
                    } else {
                        tmp = false;
                    }
                    comp.flagB = tmp;
                    return 1;
                } else if (opcode == 1129) {
                    // The label is assigned and the component marked, even when the label is
                    // unchanged.
                    comp.label = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
                    ItemComparator.markIfCurrent(comp, (byte)0);
                    return 1;
                } else if (opcode == 1130) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // setLabelData gets the popped string, an empty second string, the item loader
                    // and the current client time.
                    comp.setLabelData(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217], "", ItemDefinition.loader, AttackOption.getClientTime(-1485439106));
                    return 1;
                } else if (1131 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 528128242;
                    // Two int slots are passed to setPosition in order: the lower slot first, then
                    // the slot above it.
                    comp.setPosition(ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer], ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121], -174817967);
                    return 1;
                } else if (opcode == 1132) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // Takes from both stacks: one string and one int, which go to setTextPair
                    // together.
                    comp.setTextPair(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217], ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], -261500780);
                    return 1;
                } else if (1133 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // The argument is consumed before getRequirement, so a component without a
                    // requirement still drops it from the stack. 1134 and 1136 work the same way,
                    // writing valueZ and valueY.
                    ScriptStack.intStackPointer -= 264064121;
                    RequirementChecker requirement = comp.getRequirement(442674232);
                    if (requirement != null) {
                        requirement.valueX = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121] * -366581865;
                        ItemComparator.markIfCurrent(comp, (byte)0);
                    }

                    return 1;
                } else if (opcode == 1134) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 264064121;
                    RequirementChecker requirement = comp.getRequirement(-1688227537);
                    if (null != requirement) {
                        requirement.valueZ = -1093630373 * ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                        ItemComparator.markIfCurrent(comp, (byte)0);
                    }

                    return 1;
                } else if (opcode == 1135) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // The string is consumed before the TextField check and is discarded when the
                    // component has none.
                    ScriptStack.stringStackPointer -= -471377319;
                    if (null != comp.getTextField(-130929935)) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        comp.targetName = ScriptStack.stringStack[1913802217 * ScriptStack.stringStackPointer];
                    }

                    return 1;
                } else if (1136 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 264064121;
                    RequirementChecker requirement = comp.getRequirement(528360385);
                    if (null != requirement) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        requirement.valueY = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121] * -374396767;
                        ItemComparator.markIfCurrent(comp, (byte)0);
                    }

                    return 1;
                } else if (opcode == 1137) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // The text-field opcodes 1137 to 1147 consume their arguments first, then act
                    // only if getTextField returns a field. Most mark the component only when the
                    // field call reports a change.
                    ScriptStack.intStackPointer -= 264064121;
                    TextField el = comp.getTextField(-335910210);
                    if (el != null) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        if (el.setCaretIndex(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121], -2020341672)) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            ItemComparator.markIfCurrent(comp, (byte)0);
                        }
                    }

                    return 1;
                } else if (opcode == 1138) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 264064121;
                    TextField el = comp.getTextField(1621643995);
                    if (null != el) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        // Marks only when removeCharAt returns true.
                        if (el.removeCharAt(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121], (byte)96)) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            ItemComparator.markIfCurrent(comp, (byte)0);
                        }
                    }

                    return 1;
                } else if (opcode == 1139) {
                    ScriptStack.intStackPointer -= 264064121;
                    TextField el = comp.getTextField(1655314227);
                    if (el != null) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        // Same pattern: the component is marked only when setCaretZeroChecked
                        // reports a change.
                        if (el.setCaretZeroChecked(ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer], 2117018219)) {
                            ItemComparator.markIfCurrent(comp, (byte)0);
                        }
                    }

                    return 1;
                } else if (1140 == opcode) {
                    boolean flag;
                    if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        flag = true;
                    } else {
                        flag = false;
                    }
                    // Pending input is flushed before the field is looked up, so this happens even
                    // for components without a TextField.
                    client.inputSink.flushInput((byte)-14);
                    TextField el = comp.getTextField(375713276);
                    if (null != el) {
                        // When setEditingChecked reports a change and the new state is on,
                        // inputSink.onWidgetAction gets the component before it is marked.
                        if (el.setEditingChecked(flag, -283276064)) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            if (flag) {
                                if (guard != -1244805083) {
                                    throw new IllegalStateException();
                                }
                                client.inputSink.onWidgetAction(comp, (byte)-18);
                            }

                            ItemComparator.markIfCurrent(comp, (byte)0);
                        }
                    }

                    return 1;
                } else if (1141 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    boolean flag;
                    if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        flag = true;
                    } else {
                        flag = false;
                    }
                    // Disabling a component that currently holds input focus flushes input and
                    // marks it. This runs whether or not the component has a TextField.
                    if (!flag) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        if (client.inputSink.getFocused((byte)10) == comp) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            client.inputSink.flushInput((byte)49);
                            ItemComparator.markIfCurrent(comp, (byte)0);
                        }
                    }

                    TextField el = comp.getTextField(-1618806311);
                    if (el != null) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        // The editable state is passed on unconditionally, and no mark follows.
                        el.setEditable(flag, 1273758417);
                    }

                    return 1;
                } else if (1142 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 528128242;
                    TextField el = comp.getTextField(-1321363918);
                    if (el != null) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        // Two slots give the selection start and end.
                        if (el.setSelectionRange(ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer], ScriptStack.intStack[1 + 1754226121 * ScriptStack.intStackPointer], (byte)4)) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            ItemComparator.markIfCurrent(comp, (byte)0);
                        }
                    }

                    return 1;
                } else if (1143 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 264064121;
                    TextField el = comp.getTextField(-1383992621);
                    if (null != el) {
                        // A single slot is used for both ends of the selection, so the result is
                        // an empty selection at that index.
                        if (el.setSelectionRange(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121], ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121], (byte)86)) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            ItemComparator.markIfCurrent(comp, (byte)0);
                        }
                    }

                    return 1;
                } else if (opcode == 1144) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 264064121;
                    TextField el = comp.getTextField(-1304854253);
                    if (el != null) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        // The component is marked whenever a field exists, regardless of what
                        // setLineIndex does.
                        el.setLineIndex(ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer], -525256758);
                        ItemComparator.markIfCurrent(comp, (byte)0);
                    }

                    return 1;
                } else if (opcode == 1145) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 264064121;
                    TextField el = comp.getTextField(-722349699);
                    if (el != null) {
                        // The width and tab-width setters (1145, 1146) change the field without
                        // marking the component.
                        el.setLayoutWidthC(ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer], 1715771131);
                    }

                    return 1;
                } else if (opcode == 1146) {
                    ScriptStack.intStackPointer -= 264064121;
                    TextField el = comp.getTextField(1703896634);
                    if (null != el) {
                        el.setTabWidthC(ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer], (byte)-104);
                    }

                    return 1;
                } else if (1147 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 264064121;
                    TextField el = comp.getTextField(-712119486);
                    if (el != null) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        // removeChunk is followed by a mark every time a field exists.
                        el.removeChunk(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121], (byte)7);
                        ItemComparator.markIfCurrent(comp, (byte)0);
                    }

                    return 1;
                } else if (opcode == 1148) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 528128242;
                    ComponentMover mover = comp.getMover(425872807);
                    if (null != mover) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        // Two slots are consumed even when getMover returns null. With a mover,
                        // they become the moveTo coordinates, and no mark follows.
                        mover.moveTo(ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer], ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1], (byte)-77);
                    }

                    return 1;
                } else if (opcode == 1149) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStackPointer -= 528128242;
                    ComponentMover mover = comp.getMover(1345348495);
                    if (mover != null) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        // The first slot is narrowed to a char, keeping its low 16 bits, and
                        // dispatched as a key together with the second slot.
                        mover.dispatchKey((char)ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121], ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1], 1201352236);
                    }

                    return 1;
                } else if (1150 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // setAction gets the popped string with ItemDefinition.loader.
                    comp.setAction(ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217], ItemDefinition.loader, (byte)22);
                    return 1;
                } else if (opcode == 1151) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // The string pointer drops by three string steps. The three slots are the text
                    // to fill in and two further strings, all passed to setLinks.
                    ScriptStack.stringStackPointer -= -1414131957;
                    String strx = ScriptStack.stringStack[ScriptStack.stringStackPointer * 1913802217];
                    String stry = ScriptStack.stringStack[1913802217 * ScriptStack.stringStackPointer + 1];
                    String strk = ScriptStack.stringStack[2 + ScriptStack.stringStackPointer * 1913802217];
                    // Both ids read -1 when unavailable, and each placeholder is replaced only
                    // when its id is not -1. Only the first string is rewritten.
                    long tx = AttackOption.getClientTime(-1485439106);
                    long hash = DisplayNameSetting.getClientTime((byte)-28);
                    String deviceId = Task.getCurrent(1413435483).formatDeviceId(Task.getCurrent(1413435483).deviceSeed * 180468389, -525384882);
                    if (tx != -1L) {
                        strx = strx.replaceAll("%userid%", Long.toString(tx));
                    }

                    if (hash != -1L) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        strx = strx.replaceAll("%userhash%", Long.toString(hash));
                    }

                    // An empty device id leaves %deviceid% in the text unchanged.
                    if (!deviceId.isEmpty()) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        strx = strx.replaceAll("%deviceid%", deviceId);
                    }

                    // setLinks receives the device id and the hash string whether or not they were
                    // substituted, so a missing hash reaches it as "-1".
                    comp.setLinks(strx, stry, strk, deviceId, Long.toString(hash), ItemDefinition.loader, 2119717106);
                    return 1;
                } else if (1152 == opcode) {
                    if (guard != -1244805083) {
                        throw new IllegalStateException();
                    }
                    // This opcode is the only one here that pushes a result. For type 11 it checks
                    // the varbit referenced by the linked value and pushes 1 or 0.
                    if (11 == 977562029 * comp.type) {
                        if (guard != -1244805083) {
                            throw new IllegalStateException();
                        }
                        boolean b = VarpManager.isVarbitSet(comp.getLinked(2081980592).getValue(112414850), 1524563464);
                        int[] stack = ScriptStack.intStack;
                        // The pointer is advanced by one step first, and the slot just below its
                        // new position is written, so the result lands where the next pop will
                        // read it.
                        int index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
                        int value;
                        if (b) {
                            if (guard != -1244805083) {
                                throw new IllegalStateException();
                            }
                            value = 1;
                        } else {
                            value = 0;
                        }
                        stack[index] = value;
                        return 1;
                    } else {
                        // Other component types only log a message and return 1 without pushing
                        // anything.
                        System.out.println("Attempting to call function on a non-CRMView object.");
                        return 1;
                    }
                } else {
                    // Opcodes not matched above fall through with 2, so the caller can try another
                    // handler.
                    return 2;
                }
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dr.aa(" + ')');
        }
    }

    // Moves the scene origin to the given base, shifting actors, tiles and pending spawns by the delta.
    static final void shiftScene(int targetX, int targetY, boolean force, int guard) {
        // The guard argument must be below -180853559. At each check it is compared again, and a
        // larger value stops the method by exception or by return at that point. The base moves to
        // the target minus 6 on each axis, and everything held relative to the base is shifted by
        // the resulting delta.
        try {
            // With force set, the call does nothing when the target already equals the stored
            // instanceCount and anchorY. Without force, the whole rebase runs even for an
            // unchanged target.
            if (force) {
                if (guard >= -180853559) {
                    throw new IllegalStateException();
                }

                if (ResourceThread.instanceCount * 533169709 == targetX && CameraOffsetY.anchorY * 263905059 == targetY) {
                    if (guard >= -180853559) {
                        throw new IllegalStateException();
                    }

                    return;
                }
            }

            // The new target is stored first, so a later forced call with the same values returns
            // early.
            ResourceThread.instanceCount = 1546697125 * targetX;
            CameraOffsetY.anchorY = targetY * 1175275659;
            // Switches the client to state 25 and redraws the tooltip before any arrays are
            // touched.
            ClientState.setState(25, 1833034683);
            BaseRouteStrategy.drawTooltip(Strings.tooltipText, true, (byte)38);
            int oldViewX = -2067025143 * CameraRegion.baseX;
            int oldViewY = CameraRegion.baseY * 460864585;
            // The base is the target minus 6 on both axes. For example, an old base X of 388 and a
            // target X of 400 give a new base of 394 and dx = 6.
            CameraRegion.baseX = (targetX - 6) * 607017416;
            CameraRegion.baseY = -2080133176 * (targetY - 6);
            int dx = CameraRegion.baseX * -2067025143 - oldViewX;
            int dy = 460864585 * CameraRegion.baseY - oldViewY;
            int newX = CameraRegion.baseX * -2067025143;
            int newY = CameraRegion.baseY * 460864585;

            int k;
            // Walks all 65536 NPC slots, skipping nulls. Each NPC's ten path entries are shifted
            // by the raw tile delta.
            for (k = 0; k < 65536; ++k) {
                if (guard >= -180853559) {
                    throw new IllegalStateException();
                }

                WorldObject npc = client.npcs[k];
                if (null != npc) {
                    if (guard >= -180853559) {
                        throw new IllegalStateException();
                    }

                    for (int idx = 0; idx < 10; ++idx) {
                        if (guard >= -180853559) {
                            return;
                        }

                        npc.pathX[idx] -= dx;
                        npc.pathY[idx] -= dy;
                    }

                    // Fine positions are shifted through their own multipliers, unlike the path
                    // entries, which subtract dx and dy directly.
                    npc.x -= dx * -248181376;
                    npc.y -= 36071040 * dy;
                }
            }

            // Players get the same rebase across all 2048 slots.
            for (k = 0; k < 2048; ++k) {
                if (guard >= -180853559) {
                    throw new IllegalStateException();
                }

                PlayerEntity player = client.players[k];
                if (player != null) {
                    if (guard >= -180853559) {
                        return;
                    }

                    for (int idx = 0; idx < 10; ++idx) {
                        if (guard >= -180853559) {
                            throw new IllegalStateException();
                        }

                        player.pathX[idx] -= dx;
                        player.pathY[idx] -= dy;
                    }

                    player.x -= dx * -248181376;
                    player.y -= dy * 36071040;
                }
            }

            int startX;
            int endX;
            int endY;
            // The grid is walked in the direction of the shift, so each source cell is read before
            // it is overwritten. With dx = 6 the walk goes upward: cell 0 copies cell 6 before
            // cell 6 later takes cell 12. A negative delta walks from 103 down.
            byte stepX = 1;
            startX = 0;
            endX = 104;
            if (dx < 0) {
                if (guard >= -180853559) {
                    return;
                }

                startX = 103;
                endX = -1;
                stepX = -1;
            }

            int startY = 0;
            endY = 104;
            byte stepY = 1;
            if (dy < 0) {
                if (guard >= -180853559) {
                    throw new IllegalStateException();
                }

                startY = 103;
                endY = -1;
                stepY = -1;
            }

            for (int ix = startX; endX != ix; ix += stepX) {
                for (int iy = startY; endY != iy; iy += stepY) {
                    if (guard >= -180853559) {
                        throw new IllegalStateException();
                    }

                    // The source is the destination plus the delta, in the old base's coordinates.
                    int srcX = ix + dx;
                    int srcY = iy + dy;

                    for (int level = 0; level < 4; ++level) {
                        if (guard >= -180853559) {
                            throw new IllegalStateException();
                        }

                        if (srcX >= 0) {
                            if (guard >= -180853559) {
                                throw new IllegalStateException();
                            }

                            if (srcY >= 0) {
                                if (guard >= -180853559) {
                                    throw new IllegalStateException();
                                }

                                // Sources inside the 104 by 104 grid are copied, on all four
                                // levels.
                                if (srcX < 104 && srcY < 104) {
                                    client.groundItems[level][ix][iy] = client.groundItems[level][srcX][srcY];
                                    continue;
                                }
                            }
                        }

                        // A source outside the grid leaves no data for that destination, so it is
                        // cleared to null.
                        client.groundItems[level][ix][iy] = null;
                    }
                }
            }

            // Pending spawns are rebased by the delta, and any that fall outside 0..103 on either
            // axis are unlinked with notification.
            for (PendingSpawn spawn = (PendingSpawn)client.pendingSpawns.pollFirstCursor(); spawn != null; spawn = (PendingSpawn)client.pendingSpawns.stepForward()) {
                if (guard >= -180853559) {
                    return;
                }

                spawn.spawnY -= -373028065 * dx;
                spawn.spawnPlane -= -1774877569 * dy;
                // A spawn passes only if both coordinates are at least 0 and below 104; otherwise
                // control falls through to unlinkAndNotify.
                if (-1681149729 * spawn.spawnY >= 0 && spawn.spawnPlane * -1122616449 >= 0 && -1681149729 * spawn.spawnY < 104) {
                    if (guard >= -180853559) {
                        throw new IllegalStateException();
                    }

                    if (-1122616449 * spawn.spawnPlane < 104) {
                        continue;
                    }

                    if (guard >= -180853559) {
                        throw new IllegalStateException();
                    }
                }

                spawn.unlinkAndNotify();
            }

            // A pending shift is adjusted only while its X reads non-zero. Y is adjusted alongside
            // it in that case only.
            if (1335999021 * client.pendingShiftX != 0) {
                if (guard >= -180853559) {
                    return;
                }

                client.pendingShiftX -= dx * 1565828517;
                client.pendingShiftY -= dy * -1317291671;
            }

            // Clears the shift counter and the active flag, and reports the queued sound effect
            // count as changed.
            client.shiftCounter = 0;
            client.queuedSoundEffectCountChanged(-1);
            client.shiftActive = false;
            // The camera and related position fields move by the tile delta times 128 (dx << 7 and
            // dy << 7), each through its own multiplier.
            CameraRegion.sharedCount -= (dx << 7) * -228663049;
            CameraOffsetY.position -= -659116057 * (dy << 7);
            CameraX.x -= (dx << 7) * -882714633;
            Resampler.stateCounter -= 1929353537 * (dy << 7);
            // The scene state id is reset, and both object pools are emptied, so nothing cached
            // under the old base survives.
            client.sceneStateId = -681390813;
            client.objectPool.clear();
            client.itemPool.clear();

            // The collision flags of all four maps are reset after the rebase.
            for (int tileIndex = 0; tileIndex < 4; ++tileIndex) {
                if (guard >= -180853559) {
                    throw new IllegalStateException();
                }

                client.collisionMaps[tileIndex].resetFlags(1955113112);
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "dr.jg(" + ')');
        }
    }
}
