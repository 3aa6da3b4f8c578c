/*
 * Orders GrandExchangeOffer2 objects by their quantity field, and can rank an offer whose scaled
 * quantity matches the client's scaled current world ahead of all others. It also holds unrelated
 * static helpers. compare and compareOffersAlt cast their arguments and pass them to
 * compareOffers, and three further comparison methods repeat its steps without the guard check.
 * The static helpers clear the selection set, load script and underlay definitions from a cache or
 * else an archive, take archive bytes from the disk worker's pending queue or read them from disk,
 * adjust an actor's sprite or model fields by content type, and sleep. Most methods rethrow
 * runtime failures through WrappedRuntimeException.wrap with a short tag string.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferOwnWorldComparator;

/**
 * Implements both the raw Comparator and the RuneLite own-world comparator interface, so an
 * instance can be handed to sorting code on either side.
 */
public class OfferWorldComparator implements Comparator, RSGrandExchangeOfferOwnWorldComparator {

    static final int DEFAULT_WORLD_KEY = 1001;
    /**
     * When true, an offer matching the current world sorts first. When false, offers are ordered
     * by scaled quantity alone.
     */
    boolean ownWorldFirst;
    static Bitmap[] offerCache;
    static final int NO_PRIORITY = 0;

    /**
     * Empties the shared SelectionManager.selectedEntries collection. The guard argument is never
     * read.
     */
    public static void clearCache(int guard) {
        try {
            SelectionManager.selectedEntries.clear();
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ce.aa(").append(')').toString());
        }
    }

    /**
     * Both quantities pass through the same multiplier, so equal stored values give 0. With
     * ownWorldFirst set, if first matches the scaled current world the result is -1, else if
     * second matches it is 1. Any guard of 0 or less throws IllegalStateException on each
     * early-return path; compare passes 67 and compareOffersAlt 83, both positive.
     */
    int compareOffers(GrandExchangeOffer2 first, GrandExchangeOffer2 second, byte guard) {
        try {
            if(second.quantity * -1812147417 == -1812147417 * first.quantity) {
                if(guard <= 0) {
                    throw new IllegalStateException();
                }

                return 0;
            } else if(this.ownWorldFirst) {
                if(guard <= 0) {
                    throw new IllegalStateException();
                }

                if(-1812147417 * first.quantity == 1315283989 * client.currentWorld) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    return -1;
                }

                if(client.currentWorld * 1315283989 == -1812147417 * second.quantity) {
                    if(guard <= 0) {
                        throw new IllegalStateException();
                    }

                    return 1;
                }
            }

            // Ties were handled above, so only unequal scaled values reach this line and it never
            // returns 0: for example, scaled 3 against 5 gives -1, and 5 against 3 gives 1.
            return -1812147417 * first.quantity < -1812147417 * second.quantity?-1:1;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ce.aq(").append(')').toString());
        }
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // Guard 67 is positive, so no guard check in compareOffers throws on this path.
            return this.compareOffers((GrandExchangeOffer2)first, (GrandExchangeOffer2)second, (byte)67);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ce.compare(").append(')').toString());
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            // Keeps Object identity equality. The override only adds the exception wrapping.
            return super.equals(other);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ce.equals(").append(')').toString());
        }
    }

    /**
     * Follows the steps of compareOffers without a guard argument, but scales the current world
     * and the second offer by the multipliers written in each check.
     */
    int compareByWorld(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
        if(second.quantity * -1812147417 == -1812147417 * first.quantity) {
            return 0;
        } else if(this.ownWorldFirst) {
            if(-1812147417 * first.quantity == -1797709700 * client.currentWorld) {
                return -1;
            }

            if(client.currentWorld * 1909573265 == -1677091731 * second.quantity) {
                return 1;
            }
        }

        return -1812147417 * first.quantity < 1490078118 * second.quantity?-1:1;
    }

    /**
     * Same checks and multipliers as compareOffers, without the guard, so it returns the same
     * result for the same pair and ownWorldFirst setting.
     */
    int compareByPrice(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
        if(second.quantity * -1812147417 == -1812147417 * first.quantity) {
            return 0;
        } else if(this.ownWorldFirst) {
            if(-1812147417 * first.quantity == 1315283989 * client.currentWorld) {
                return -1;
            }

            if(client.currentWorld * 1315283989 == -1812147417 * second.quantity) {
                return 1;
            }
        }

        return -1812147417 * first.quantity < -1812147417 * second.quantity?-1:1;
    }

    /**
     * Body identical to compareByPrice, so both give the same result for any pair.
     */
    int compareByQuantity(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
        if(second.quantity * -1812147417 == -1812147417 * first.quantity) {
            return 0;
        } else if(this.ownWorldFirst) {
            if(-1812147417 * first.quantity == 1315283989 * client.currentWorld) {
                return -1;
            }

            if(client.currentWorld * 1315283989 == -1812147417 * second.quantity) {
                return 1;
            }
        }

        return -1812147417 * first.quantity < -1812147417 * second.quantity?-1:1;
    }

    /**
     * Same as compare but with guard 83, which is also positive, so no guard check throws.
     */
    public int compareOffersAlt(Object first, Object second) {
        return this.compareOffers((GrandExchangeOffer2)first, (GrandExchangeOffer2)second, (byte)83);
    }

    /**
     * Each of these three returns Object identity equality from the superclass.
     */
    public boolean identityEqualsA(Object other) {
        return super.equals(other);
    }

    public boolean identityEqualsB(Object other) {
        return super.equals(other);
    }

    public boolean identityEqualsC(Object other) {
        return super.equals(other);
    }

    /**
     * On a cache miss, reads file (id, 0) from SectionType.sprites, decodes it with
     * ColorUtil.decodeScript and caches it under id. A missing file returns null and caches
     * nothing, so later calls retry the read. Any guard other than -515850425 throws
     * IllegalStateException on the cache-hit and missing-file paths.
     */
    static ScriptContext loadCachedDefinition(int id, int guard) {
        try {
            ScriptContext cached = (ScriptContext)ScriptContext.cache.get(id);
            if(cached != null) {
                if(guard != -515850425) {
                    throw new IllegalStateException();
                }

                return cached;
            } else {
                byte[] data = SectionType.sprites.getFile(id, 0, -1721014985);
                if(null == data) {
                    if(guard != -515850425) {
                        throw new IllegalStateException();
                    }

                    return null;
                } else {
                    ScriptContext decoded = ColorUtil.decodeScript(data, (byte)-24);
                    // Stored so the next call for the same id returns this object without reading
                    // the archive again.
                    ScriptContext.cache.put(decoded, id);
                    return decoded;
                }
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ce.aq(").append(')').toString());
        }
    }

    /**
     * Chooses its work by the actor's scaled content type. Types 324 and 325 set spriteId from one
     * of two stored client values, and 327 and 328 write fixed angle, type and id values. Any
     * other type is left unchanged. Guard 3 makes type 324 return at once and makes types 325 and
     * 328 throw IllegalStateException; type 327 ignores the guard.
     */
    static final void updateCameraState(Actor3 actor, byte guard) {
        try {
            int type = 679311073 * actor.contentType;
            if(324 == type) {
                if(guard == 3) {
                    return;
                }

                // A scaled value of -1 means nothing is stored yet, so the first 324 or 325 actor
                // seeds both client values from its spriteId and activeSpriteId, and later calls
                // reuse them.
                if(-1 == 1008357811 * client.cameraTargetX) {
                    if(guard == 3) {
                        throw new IllegalStateException();
                    }

                    client.cameraTargetX = 561723703 * actor.spriteId;
                    client.cameraTargetY = 169543047 * actor.activeSpriteId;
                }

                // Gender 1 takes the stored X value for type 324 but the stored Y value for type
                // 325. Every other gender takes the opposite one.
                if(1283608831 * client.playerAppearance.gender == 1) {
                    if(guard == 3) {
                        throw new IllegalStateException();
                    }

                    actor.spriteId = client.cameraTargetX * 528206983;
                } else {
                    actor.spriteId = 1250933841 * client.cameraTargetY;
                }
            } else if(325 == type) {
                if(guard == 3) {
                    throw new IllegalStateException();
                }

                if(-1 == client.cameraTargetX * 1008357811) {
                    if(guard == 3) {
                        throw new IllegalStateException();
                    }

                    client.cameraTargetX = actor.spriteId * 561723703;
                    client.cameraTargetY = actor.activeSpriteId * 169543047;
                }

                if(client.playerAppearance.gender * 1283608831 == 1) {
                    if(guard == 3) {
                        throw new IllegalStateException();
                    }

                    actor.spriteId = client.cameraTargetY * 1250933841;
                } else {
                    actor.spriteId = client.cameraTargetX * 528206983;
                }
            } else if(327 == type) {
                actor.modelAngleX = -844920102;
                // sin(cycle/40)*256 truncates to a value in -256..256. Masking with 2047 keeps it
                // in 0..2047, so negative values wrap to the top of the range (for example, -1
                // becomes 2047) before the multiplier is applied.
                actor.modelAngleY = ((int)(Math.sin((double)(-1387447217 * client.cycle) / 40.0) * 256.0) & 2047) * -830087213;
                actor.modelType = 1114148559;
                actor.modelId = 0;
            } else if(328 == type) {
                if(guard == 3) {
                    throw new IllegalStateException();
                }

                actor.modelAngleX = -844920102;
                actor.modelAngleY = ((int)(Math.sin((double)(-1387447217 * client.cycle) / 40.0) * 256.0) & 2047) * -830087213;
                actor.modelType = 1114148559;
                // Writes the same values as the 327 branch except for modelId.
                actor.modelId = -1657702249;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ce.nw(").append(')').toString());
        }

    }

    /**
     * On a cache miss, reads file (1, id) from FloorUnderlay.defaults and decodes it only when
     * present. A missing file still produces a new, undecoded underlay that is cached, so this
     * method never returns null. A guard of 5 or more throws IllegalStateException on the
     * cache-hit and file-present paths.
     */
    public static FloorUnderlay loadTypeDefinition(int id, byte guard) {
        try {
            FloorUnderlay underlay = (FloorUnderlay)FloorUnderlay.cache.get(id);
            if(underlay != null) {
                if(guard >= 5) {
                    throw new IllegalStateException();
                }

                return underlay;
            } else {
                byte[] data = FloorUnderlay.defaults.getFile(1, id, -1721014985);
                underlay = new FloorUnderlay();
                if(null != data) {
                    if(guard >= 5) {
                        throw new IllegalStateException();
                    }

                    underlay.decodeLoop(new Buffer3(data), id);
                }

                // Runs whether or not data was decoded, so every cached underlay has had
                // refreshHslChecked applied.
                underlay.refreshHslChecked((byte)62);
                FloorUnderlay.cache.put(underlay, id);
                return underlay;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ce.aq(").append(')').toString());
        }
    }

    /**
     * Searches the pending queue for an entry with the same hash and archive and a scaled index of
     * 0. It uses that entry's buffer, or otherwise reads the entry from the archive, and passes
     * the bytes to loader.verifyData with true. A guard other than -1206837819 throws
     * IllegalStateException only when the queue is non-empty or a buffer is found.
     */
    static void loadOrRequestData(int id, DiskArchive archive, ArchiveLoader loader, int guard) {
        try {
            byte[] data = null;
            // Holding the queue's monitor stops other threads that also synchronize on it from
            // changing the queue during the cursor walk.
            synchronized(ArchiveDiskWorker.pendingQueue) {
                ScriptOpHandler pending = (ScriptOpHandler)ArchiveDiskWorker.pendingQueue.pollFirstCursor();

                while(null != pending) {
                    if(guard != -1206837819) {
                        throw new IllegalStateException();
                    }

                    if(pending.hash == id && archive == pending.archive && 0 == -2024960841 * pending.index) {
                        if(guard != -1206837819) {
                            throw new IllegalStateException();
                        }

                        data = pending.buffer;
                        // Stops at the first match, so if entries are duplicated only the earliest
                        // queued buffer is used.
                        break;
                    }

                    pending = (ScriptOpHandler)ArchiveDiskWorker.pendingQueue.stepForward();
                }
            }

            if(null != data) {
                if(guard != -1206837819) {
                    throw new IllegalStateException();
                }

                loader.verifyData(archive, id, data, true, (short)17263);
            } else {
                // Reached when no pending entry matched, including when the queue is empty.
                loader.verifyData(archive, id, archive.readEntry(id, (byte)112), true, (short)5377);
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ce.aw(").append(')').toString());
        }

    }

    /**
     * ownWorldFirst starts false, so a new instance orders by scaled quantity alone until the
     * field is set.
     */
    OfferWorldComparator() {
    }

	/**
	 * An interrupt just ends the sleep early and the method returns normally. A negative millis
	 * makes Thread.sleep throw IllegalArgumentException, which is rethrown wrapped.
	 */
	static final void sleepQuietly(long millis) {
		try {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ce.aw(").append(')').toString());
		}

	}
}
