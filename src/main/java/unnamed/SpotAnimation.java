/*
 * Holds one spot animation definition read from an opcode stream, and builds per-frame models from
 * it. getDefinition returns a cached definition or reads group 13 of sequenceArchive and runs
 * decode, which hands each opcode to readField. getCachedModel loads the model from modelArchive,
 * applies the recolor and retexture pairs, lights it and keeps it in spotAnimationCache.
 * buildModelTransformed and buildModelAnimated then animate or copy that model and scale and
 * rotate the result. Most int fields are kept in a stored form that every read multiplies by a
 * fixed constant, so new code must reuse the constant already used for that field.
 */
package unnamed;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSSpotAnimationDefinition;

/**
 * Instances are put straight into modelCache, so each definition object is itself the cache entry
 * and is shared by every caller of getDefinition.
 */
public class SpotAnimation extends LinkedDualNode implements RSSpotAnimationDefinition
{

    static ArchiveLoader defaultState;
    public static Archive modelArchive;
    public static Archive sequenceArchive;
    /**
     * Set only by opcode 1; read when loading the model from modelArchive.
     */
    int modelId;
    /**
     * Build methods treat a read value of -1 as no animation and then only copy the model.
     */
    public int sequence;
    /**
     * Paired with recolorTo by index from opcode 40; a null array means no recoloring is applied.
     */
    short[] recolorFrom;
    short[] recolorTo;
    /**
     * Paired with retextureTo by index from opcode 41; null means no retexturing.
     */
    short[] retextureFrom;
    short[] retextureTo;
    /**
     * Read values of offsetX and offsetY are passed to model.scale, offsetX as first and third
     * argument and offsetY as second.
     */
    int offsetX;
    int offsetY;
    /**
     * Only read values of 90, 180 or 270 rotate the model; any other value leaves it unrotated.
     */
    int rotation;
    /**
     * Key of the built model in spotAnimationCache, derived from the definition id in
     * getDefinition.
     */
    int cacheId;
    /**
     * Read values of resizeX and resizeY are added to 64 and 850 to form the first two arguments
     * of light.
     */
    int resizeY;
    int resizeX;
    /**
     * Holds SpotAnimation definitions, not models, keyed by definition id; capacity 64.
     */
    public static LruCache modelCache;
    /**
     * Holds lit Model2 objects keyed by the value derived from cacheId; capacity 30.
     */
    public static LruCache spotAnimationCache;

    /**
     * Opcodes overwrite only the fields they name, so fields absent from the data keep these
     * values; rotation, resizeX and resizeY start at zero, which reads as zero under any constant.
     */
    SpotAnimation()
    {
        sequence = 314206321;
        offsetX = -1561524352;
        offsetY = -736775552;
        rotation = 0;
        resizeX = 0;
        resizeY = 0;
    }

    /**
     * A non-negative check throws IllegalStateException at the first branch point reached, which
     * the catch then wraps; getModel passes -62, so on that path nothing is thrown and the method
     * animates, scales and rotates normally.
     */
    public final Model2 buildModelTransformed(int frame, byte check)
    {
        try
        {
            Model2 baseModel = this.getCachedModel(1900796983);
            // A missing model gives null and nothing is cached, so callers must handle null.
            if(null == baseModel)
            {
                if(check >= 0)
                {
                    throw new IllegalStateException();
                }
                return null;
            } else
            {
                Model2 model;
                // Animation runs only when both the sequence and frame are not -1; otherwise the
                // model is copied.
                if(-1 != sequence * 87795567)
                {
                    if(check >= 0)
                    {
                        throw new IllegalStateException();
                    }
                    if(-1 != frame)
                    {
                        if(check >= 0)
                        {
                            throw new IllegalStateException();
                        }
                        model = AdaptiveMilliClock.getSequence(87795567 * sequence, 1718167918).animate(baseModel, frame, 725333832);
                    } else
                    {
                        // baseModel is the object kept in spotAnimationCache, so scale and rotate
                        // below act on what copy or animate returned, not on it.
                        model = baseModel.copy(true);
                    }
                } else
                {
                    model = baseModel.copy(true);
                }
                // Scaling is skipped only when both read values are 128; for example X 128 and Y
                // 64 gives scale(128, 64, 128), and X 256 and Y 128 gives scale(256, 128, 256).
                if(1014748399 * offsetX == 128)
                {
                    if(128 != offsetY * -41021843)
                    {
                        if(check >= 0)
                        {
                            throw new IllegalStateException();
                        }
                        model.scale(offsetX * 1014748399, offsetY * -41021843, 1014748399 * offsetX);
                    }
                } else
                {
                    model.scale(offsetX * 1014748399, offsetY * -41021843, 1014748399 * offsetX);
                }
                // The three tests are separate ifs, but one value can match at most one of them;
                // 180 means two quarter turns, 270 three.
                if(rotation * -2065636433 != 0)
                {
                    if(rotation * -2065636433 == 90)
                    {
                        if(check >= 0)
                        {
                            throw new IllegalStateException();
                        }
                        model.rotate90();
                    }
                    if(rotation * -2065636433 == 180)
                    {
                        if(check >= 0)
                        {
                            throw new IllegalStateException();
                        }
                        model.rotate90();
                        model.rotate90();
                    }
                    if(rotation * -2065636433 == 270)
                    {
                        if(check >= 0)
                        {
                            throw new IllegalStateException();
                        }
                        model.rotate90();
                        model.rotate90();
                        model.rotate90();
                    }
                }
                return model;
            }
        } catch (RuntimeException e)
        {
            // Each method passes its own label, which wrapException appends to the wrapped
            // exception's context.
            throw wrapException(e, "hn.ai(" + ')');
        }
    }

    /**
     * The spot animation id from config group 13, decoded and cached on first use in modelCache
     * (the built models go to spotAnimationCache). An id without data gives a definition with the
     * defaults, cached as well.
     */
    static SpotAnimation getDefinition(int id, int guard)
    {
        SpotAnimation definition = (SpotAnimation) modelCache.get((long) id);
        if(definition != null)
        {
            return definition;
        }
        // data is null when the group has no file for this id; the definition then keeps
        // constructor defaults.
        byte[] data = sequenceArchive.getFile(13, id, -1721014985);
        definition = new SpotAnimation();
        // getCachedModel reads this stored value back with its own constant to form the
        // spotAnimationCache key.
        definition.cacheId = id * -1690424253;
        if(data != null)
        {
            definition.decode(new Buffer3(data), 0);
        }
        // Cached even when data was null, so a missing id is not read again while it stays in the
        // cache.
        modelCache.put(definition, (long) id);
        return definition;
    }

    public int getSequence()
    {

        // Returns the same read value that the build methods compare with -1.
        return sequence * 87795567;
    }

    // Reads opcodes until the terminating zero.
    void decode(Buffer3 buffer, int check)
    {
        // A check of 611959363 throws at the terminating zero; getDefinition passes 0, so it
        // returns normally there.
        try
        {
            while(true)
            {
                int opcode = buffer.readUnsignedByte(-72777402);
                if(opcode == 0)
                {
                    if(check == 611959363)
                    {
                        throw new IllegalStateException();
                    }
                    return;
                }
                readField(buffer, opcode, 1262911593);
            }
        } catch (RuntimeException e)
        {
            throw wrapException(e, "hn.aw(" + ')');
        }
    }

    /**
     * Same loop as decode, returning at opcode 0, but without the check test or exception
     * wrapping.
     */
    void readAllFields(Buffer3 buffer)
    {
        while(true)
        {
            int opcode = buffer.readUnsignedByte(-262420095);
            if(opcode == 0)
            {
                return;
            }
            readField(buffer, opcode, -1157854874);
        }
    }

    void readAllFieldsB(Buffer3 buffer)
    {
        while(true)
        {
            int opcode = buffer.readUnsignedByte(1220853103);
            if(opcode == 0)
            {
                return;
            }
            readField(buffer, opcode, -163905915);
        }
    }

    void readAllFieldsC(Buffer3 buffer)
    {
        while(true)
        {
            int opcode = buffer.readUnsignedByte(-162043461);
            if(opcode == 0)
            {
                return;
            }
            readField(buffer, opcode, 1274725581);
        }
    }

    /**
     * Same steps as buildModelTransformed without the check branches, so it never throws
     * IllegalStateException itself.
     */
    public final Model2 buildModelAnimated(int frame)
    {
        Model2 baseModel = this.getCachedModel(-1298414828);
        if(null == baseModel)
        {
            return null;
        } else
        {
            Model2 model;
            if(-1 != sequence * 87795567 && -1 != frame)
            {

                model = AdaptiveMilliClock.getSequence(87795567 * sequence, 1776870860).animate(baseModel, frame, 1625972210);
            } else
            {
                model = baseModel.copy(true);
            }
            // Scales unless both read values are 128, matching buildModelTransformed.
            if(1014748399 * offsetX != 128 || 128 != offsetY * -41021843)
            {
                model.scale(offsetX * 1014748399, offsetY * -41021843, 1014748399 * offsetX);
            }
            if(rotation * -2065636433 != 0)
            {
                if(rotation * -2065636433 == 90)
                {
                    model.rotate90();
                }
                if(rotation * -2065636433 == 180)
                {
                    model.rotate90();
                    model.rotate90();
                }
                if(rotation * -2065636433 == 270)
                {
                    model.rotate90();
                    model.rotate90();
                    model.rotate90();
                }
            }
            return model;
        }
    }

    /**
     * Returns null when getCachedModel has none; otherwise it returns the animated or copied
     * model, never the cached object itself.
     */
    public final Model2 buildModelAnimatedAlt(int frame)
    {
        Model2 model = this.getCachedModel(509288462);
        if(null == model)
        {
            return null;
        } else
        {
            Model2 transformed;
            if(-1 != sequence * 136320707 && -1 != frame)
            {
                transformed = AdaptiveMilliClock.getSequence(846162072 * sequence, 1782739301).animate(model, frame, 1209587664);
            } else
            {
                transformed = model.copy(true);
            }
            if(-1868071996 * offsetX != 255055353 || 128 != offsetY * -41021843)
            {
                transformed.scale(offsetX * 1014748399, offsetY * -41021843, 1014748399 * offsetX);
            }
            if(rotation * -482406162 != 0)
            {
                if(rotation * 1946752532 == -1376953699)
                {
                    transformed.rotate90();
                }
                if(rotation * -565882518 == 1879431963)
                {
                    transformed.rotate90();
                    transformed.rotate90();
                }
                if(rotation * 1607605174 == -84703988)
                {
                    transformed.rotate90();
                    transformed.rotate90();
                    transformed.rotate90();
                }
            }
            return transformed;
        }
    }

    /**
     * Same opcode table as readField without the check branches; an id matching no branch consumes
     * no bytes.
     */
    void readFieldsA(Buffer3 buffer, int id)
    {
        if(id == 1)
        {
            modelId = buffer.readUnsignedShort(-807262469) * 1349310949;
        } else if(id == 2)
        {
            sequence = buffer.readUnsignedShort(545149102) * -314206321;
        } else if(4 == id)
        {
            offsetX = buffer.readUnsignedShort(-2003079164) * 860215823;
        } else if(5 == id)
        {
            offsetY = buffer.readUnsignedShort(-1509394395) * 1336421221;
        } else if(6 == id)
        {
            rotation = buffer.readUnsignedShort(592425743) * 1102598991;
        } else if(id == 7)
        {
            resizeX = buffer.readUnsignedByte(2067850994) * 1866030383;
        } else if(id == 8)
        {
            resizeY = buffer.readUnsignedByte(1363849163) * 933563163;
        } else if(id == 40)
        {
            // The count is one unsigned byte, 0 to 255; a count of 0 gives empty, non-null arrays,
            // so later loops do nothing.
            int count = buffer.readUnsignedByte(960080304);
            recolorFrom = new short[count];
            recolorTo = new short[count];

            for(int i = 0; i < count; ++i)
            {
                // The cast keeps the low 16 bits, so 40000 becomes 40000 - 65536 = -25536 before
                // being stored.
                recolorFrom[i] = (short)buffer.readUnsignedShort(-1270180225);
                recolorTo[i] = (short)buffer.readUnsignedShort(289919703);
            }
        } else if(41 == id)
        {
            int count = buffer.readUnsignedByte(-343209103);
            retextureFrom = new short[count];
            retextureTo = new short[count];

            for(int i = 0; i < count; ++i)
            {
                retextureFrom[i] = (short)buffer.readUnsignedShort(556472456);
                retextureTo[i] = (short)buffer.readUnsignedShort(-298838483);
            }
        }

    }

    /**
     * Writes the same fields as readField with its own constants; an id matching no branch
     * consumes no bytes.
     */
    void readFieldsB(Buffer3 buffer, int id)
    {
        if(id == 1)
        {
            modelId = buffer.readUnsignedShort(-1073577659) * 1349310949;
        } else if(id == 2)
        {
            sequence = buffer.readUnsignedShort(-1714000536) * -314206321;
        } else if(4 == id)
        {
            offsetX = buffer.readUnsignedShort(328397111) * -175399547;
        } else if(5 == id)
        {
            offsetY = buffer.readUnsignedShort(555503182) * -110416866;
        } else if(6 == id)
        {
            rotation = buffer.readUnsignedShort(-1102724533) * 2022683408;
        } else if(id == 7)
        {
            resizeX = buffer.readUnsignedByte(598785694) * -1155775988;
        } else if(id == 8)
        {
            resizeY = buffer.readUnsignedByte(1727195424) * 933563163;
        } else if(id == 944303708)
        {
            int count = buffer.readUnsignedByte(234519090);
            recolorFrom = new short[count];
            recolorTo = new short[count];

            for(int i = 0; i < count; ++i)
            {
                recolorFrom[i] = (short)buffer.readUnsignedShort(-970429523);
                recolorTo[i] = (short)buffer.readUnsignedShort(-1633755161);
            }
        } else if(610838844 == id)
        {
            int count = buffer.readUnsignedByte(105194073);
            retextureFrom = new short[count];
            retextureTo = new short[count];

            for(int i = 0; i < count; ++i)
            {
                retextureFrom[i] = (short)buffer.readUnsignedShort(-1537817829);
                retextureTo[i] = (short)buffer.readUnsignedShort(-1968637861);
            }
        }

    }

    /**
     * Writes the same fields as readField with its own constants; an id matching no branch
     * consumes no bytes.
     */
    void readFieldsC(Buffer3 buffer, int id)
    {
        if(id == 1)
        {
            modelId = buffer.readUnsignedShort(-549134554) * 1349310949;
        } else if(id == 2)
        {
            sequence = buffer.readUnsignedShort(-269969164) * -314206321;
        } else if(4 == id)
        {
            offsetX = buffer.readUnsignedShort(-1243895465) * 860215823;
        } else if(5 == id)
        {
            offsetY = buffer.readUnsignedShort(-528805825) * 1336421221;
        } else if(6 == id)
        {
            rotation = buffer.readUnsignedShort(578492451) * 1102598991;
        } else if(id == 7)
        {
            resizeX = buffer.readUnsignedByte(1642629591) * 1866030383;
        } else if(id == 8)
        {
            resizeY = buffer.readUnsignedByte(1616485624) * -1614766337;
        } else if(id == -779163462)
        {
            int count = buffer.readUnsignedByte(849513841);
            recolorFrom = new short[count];
            recolorTo = new short[count];

            for(int i = 0; i < count; ++i)
            {
                recolorFrom[i] = (short)buffer.readUnsignedShort(1128240357);
                recolorTo[i] = (short)buffer.readUnsignedShort(-717811439);
            }
        } else if(41 == id)
        {
            int count = buffer.readUnsignedByte(408051318);
            retextureFrom = new short[count];
            retextureTo = new short[count];

            for(int i = 0; i < count; ++i)
            {
                retextureFrom[i] = (short)buffer.readUnsignedShort(-665070118);
                retextureTo[i] = (short)buffer.readUnsignedShort(1013364438);
            }
        }

    }

    /**
     * Writes the same fields as readField with its own constants; an id matching no branch
     * consumes no bytes.
     */
    void readFieldsD(Buffer3 buffer, int id)
    {
        if(id == 1)
        {
            modelId = buffer.readUnsignedShort(-1054703923) * 523476006;
        } else if(id == 2)
        {
            sequence = buffer.readUnsignedShort(1111649714) * 691051376;
        } else if(4 == id)
        {
            offsetX = buffer.readUnsignedShort(764601172) * 860215823;
        } else if(5 == id)
        {
            offsetY = buffer.readUnsignedShort(783644636) * 1336421221;
        } else if(6 == id)
        {
            rotation = buffer.readUnsignedShort(-1493013491) * 1102598991;
        } else if(id == 7)
        {
            resizeX = buffer.readUnsignedByte(-358357298) * 1866030383;
        } else if(id == 8)
        {
            resizeY = buffer.readUnsignedByte(222212328) * -569879494;
        } else if(id == -1741641329)
        {
            int count = buffer.readUnsignedByte(-178436204);
            recolorFrom = new short[count];
            recolorTo = new short[count];

            for(int i = 0; i < count; ++i)
            {
                recolorFrom[i] = (short)buffer.readUnsignedShort(400404446);
                recolorTo[i] = (short)buffer.readUnsignedShort(-1956911296);
            }
        } else if(1090434920 == id)
        {
            int count = buffer.readUnsignedByte(-179255369);
            retextureFrom = new short[count];
            retextureTo = new short[count];

            for(int i = 0; i < count; ++i)
            {
                retextureFrom[i] = (short)buffer.readUnsignedShort(-901269347);
                retextureTo[i] = (short)buffer.readUnsignedShort(-740245424);
            }
        }

    }

    /**
     * A check equal to -511346999 throws; the shown callers pass 1900796983, -1298414828 and
     * 509288462, none of which equals it.
     */
    public final Model2 getCachedModel(int check)
    {
        try
        {
            Model2 model = (Model2)spotAnimationCache.get(cacheId * -529104789);
            if(model == null)
            {
                if(check == -511346999)
                {
                    throw new IllegalStateException();
                }
                // Null from loadModel returns null without caching, so the next call tries to load
                // again.
                ModelLoader2 loader = ModelLoader2.loadModel(modelArchive, 651213805 * modelId, 0);
                if(loader == null)
                {
                    if(check == -511346999)
                    {
                        throw new IllegalStateException();
                    }
                    return null;
                }
                if(recolorFrom != null)
                {
                    // recolorTo is indexed up to recolorFrom.length, so a shorter recolorTo,
                    // possible through setRecolorTo, throws ArrayIndexOutOfBoundsException, which
                    // the catch wraps.
                    for(int i = 0; i < recolorFrom.length; ++i)
                    {
                        if(check == -511346999)
                        {
                            throw new IllegalStateException();
                        }
                        loader.recolor(recolorFrom[i], recolorTo[i]);
                    }
                }

                if(null != retextureFrom)
                {
                    if(check == -511346999)
                    {
                        throw new IllegalStateException();
                    }
                    for(int i = 0; i < retextureFrom.length; ++i)
                    {
                        if(check == -511346999)
                        {
                            throw new IllegalStateException();
                        }
                        loader.retexture(retextureFrom[i], retextureTo[i]);
                    }
                }

                // With zero resizeX and resizeY, as set by the constructor, this calls light(64,
                // 850, -30, -50, -30).
                model = loader.light(64 + 156830159 * resizeX, resizeY * -846309613 + 850, -30, -50, -30);
                // Once stored, this model serves every later frame, so recolor or retexture
                // changes made afterwards are not seen until the entry is evicted.
                spotAnimationCache.put(model, -529104789 * cacheId);
            }

            return model;
        } catch (RuntimeException e)
        {
            throw wrapException(e, "hn.ar(" + ')');
        }
    }

    /**
     * Returns the cached object itself rather than a copy, so any change a caller makes to it
     * alters what later builds start from.
     */
    public final Model2 buildModelStatic()
    {
        Model2 model = (Model2)spotAnimationCache.get(cacheId * -731893249);
        if(model == null)
        {
            ModelLoader2 loader = ModelLoader2.loadModel(modelArchive, 1793483255 * modelId, 0);
            if(loader == null)
            {
                return null;
            }
            if(recolorFrom != null)
            {
                for(int i = 0; i < recolorFrom.length; ++i)
                {
                    loader.recolor(recolorFrom[i], recolorTo[i]);
                }
            }

            if(null != retextureFrom)
            {
                for(int i = 0; i < retextureFrom.length; ++i)
                {
                    loader.retexture(retextureFrom[i], retextureTo[i]);
                }
            }

            model = loader.light(64 + 156830159 * resizeX, resizeY * -86484056 + 850, -30, -50, -30);
            spotAnimationCache.put(model, -529104789 * cacheId);
        }

        return model;
    }

    /**
     * A check greater than or equal to -1211131165 throws IllegalStateException at the first
     * branch point reached, so callers must pass a smaller value.
     */
    static boolean isDisplayedFor(PlayerEntity player, int check)
    {
        try
        {
            // A read value of zero hides every player, the local player included.
            if(client.playerDisplayFlags * -247587981 == 0)
            {
                if(check >= -1211131165)
                {
                    throw new IllegalStateException();
                }
                return false;
            }
            // Other players are shown by bit 4; failing that, by Flags.isEnabled together with
            // isHighlighted; failing that, by bit 2 together with isGrouped. For example a read
            // value of 6 has bit 4 set and returns true at once, while 2 falls through to the
            // highlight test and then isGrouped.
            if(Client2.localPlayer != player)
            {
                if(check >= -1211131165)
                {
                    throw new IllegalStateException();
                }
                boolean shown = 0 != (client.playerDisplayFlags * -247587981 & 4);
                if(!shown)
                {
                    if(check >= -1211131165)
                    {
                        throw new IllegalStateException();
                    }
                    if(!Flags.isEnabled((byte) -80) || !player.isHighlighted(1005460267))
                    {
                        shown = false;
                    } else
                    {
                        if(check >= -1211131165)
                        {
                            throw new IllegalStateException();
                        }
                        shown = true;
                    }
                }

                if(!shown)
                {
                    if(check >= -1211131165)
                    {
                        throw new IllegalStateException();
                    }
                    shown = 0 != (client.playerDisplayFlags * -247587981 & 2);
                    if(shown)
                    {
                        if(check >= -1211131165)
                        {
                            throw new IllegalStateException();
                        }
                        shown = player.isGrouped(-573780489);
                        if(shown)
                        {
                            if(check >= -1211131165)
                            {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }

                return shown;
            } else
            {
                // The local player depends only on bit 8, so a read value of 6 returns false here.
                boolean shown = 0 != (-247587981 * client.playerDisplayFlags & 8);
                if(shown)
                {
                    if(check >= -1211131165)
                    {
                        throw new IllegalStateException();
                    }
                }
                return shown;
            }
        } catch (RuntimeException e)
        {
            throw wrapException(e, "hn.jh(" + ')');
        }
    }

    /**
     * Opcodes 1, 2, 4, 5 and 6 read an unsigned short, 7 and 8 one unsigned byte, 40 and 41 a
     * count byte then that many short pairs; other ids read nothing. A check of -1781370864 makes
     * opcodes 1, 6, 40 and 41 throw and makes 7 and 8 return without reading their byte; decode
     * passes 1262911593, so every opcode is read in full.
     */
    void readField(Buffer3 buffer, int id, int check)
    {
        try
        {
            if(id == 1)
            {
                if(check == -1781370864)
                {
                    throw new IllegalStateException();
                }
                modelId = buffer.readUnsignedShort(-1285883506) * 1349310949;
            } else if(id == 2)
            {
                sequence = buffer.readUnsignedShort(517230811) * -314206321;
            } else if(4 == id)
            {
                offsetX = buffer.readUnsignedShort(821396716) * 860215823;
            } else if(5 == id)
            {
                offsetY = buffer.readUnsignedShort(-742337902) * 1336421221;
            } else if(6 == id)
            {
                if(check == -1781370864)
                {
                    throw new IllegalStateException();
                }
                rotation = buffer.readUnsignedShort(56558694) * 1102598991;
            } else if(id == 7)
            {
                if(check == -1781370864)
                {
                    return;
                }
                resizeX = buffer.readUnsignedByte(312463325) * 1866030383;
            } else if(id == 8)
            {
                if(check == -1781370864)
                {
                    return;
                }
                resizeY = buffer.readUnsignedByte(2119369692) * 933563163;
            } else if(id == 40)
            {
                if(check == -1781370864)
                {
                    throw new IllegalStateException();
                }
                int count = buffer.readUnsignedByte(1320372868);
                recolorFrom = new short[count];
                recolorTo = new short[count];

                for(int i = 0; i < count; ++i)
                {
                    if(check == -1781370864)
                    {
                        throw new IllegalStateException();
                    }
                    recolorFrom[i] = (short)buffer.readUnsignedShort(-975531442);
                    recolorTo[i] = (short)buffer.readUnsignedShort(-934009620);
                }
            } else if(41 == id)
            {
                if(check == -1781370864)
                {
                    throw new IllegalStateException();
                }
                int count = buffer.readUnsignedByte(1960990355);
                retextureFrom = new short[count];
                retextureTo = new short[count];

                for(int i = 0; i < count; ++i)
                {
                    if(check == -1781370864)
                    {
                        throw new IllegalStateException();
                    }
                    retextureFrom[i] = (short)buffer.readUnsignedShort(950839659);
                    retextureTo[i] = (short)buffer.readUnsignedShort(-668952006);
                }
            }

        } catch (RuntimeException e)
        {
            throw wrapException(e, "hn.al(" + ')');
        }
    }

    /**
     * Returns instead of throwing, so callers write throw wrapException(...). An already wrapped
     * exception gets the label appended after a space, so nested catches build a context with the
     * innermost label first.
     */
    public static WrappedRuntimeException wrapException(Throwable throwable, String message)
    {
        try
        {
            WrappedRuntimeException wrapped;
            if(throwable instanceof WrappedRuntimeException)
            {
                wrapped = (WrappedRuntimeException) throwable;
                wrapped.context = wrapped.context + ' ' + message;
            } else
            {
                wrapped = new WrappedRuntimeException(throwable, message);
            }
            return wrapped;
        } catch (RuntimeException e)
        {
            throw wrapException(e, "hn.aw(" + ')');
        }
    }

    /**
     * Both caches exist from class initialization, before getDefinition or getCachedModel can run.
     */
    static
    {
        modelCache = new LruCache(64);
        spotAnimationCache = new LruCache(30);
    }

    @Override
    public void setRecolorFrom(short[] from)
    {
        // The array is stored as given and the definition is shared through modelCache, so the
        // change reaches every user; recolorTo must be at least as long as this array.
        this.recolorFrom = from;
    }

    @Override
    public void setRecolorTo(short[] to)
    {
        this.recolorTo = to;
    }

    @Override
    public RSModel getModel(int i)
    {
        // -62 is negative, so buildModelTransformed never throws on this path; frame -1 gives an
        // unanimated copy.
        return buildModelTransformed(i, (byte) -62);
    }
}
