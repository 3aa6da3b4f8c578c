/*
 * Runs a RestQuery to completion as a Callable: call polls the query, sleeps 10 ms between polls
 * while poll returns true, then returns getResult. An IOException during polling is turned into an
 * HttpResponse carrying the error message instead of being thrown. fetchResult, awaitResult,
 * pollResult and runQuery repeat that loop without the RuntimeException wrapping used by call. The
 * file also holds static helpers: a script-opcode handler that reads grand exchange offers and
 * sorts or inspects the shared offer list, a component text lookup, and a routine that applies a
 * brightness value to the renderer, world map, icon cache and preferences. The opcode helpers pop
 * their arguments from ScriptStack and push one result, returning 1 when handled and 2 otherwise.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public class RestCallTask implements Callable {

    final RestClient restClient;

    static int counter;

    /**
     * The single RestQuery driven by call and by every other polling method of this task.
     */
    final RestQuery query;

    public static final int SMALL_LIMIT = 14;

    static final int BUFFER_SIZE = 4096;

    static SharedResource sharedResource;

    @Override
    public Object call() throws Exception {
        try {
            try {
                // Keep servicing the query until it reports completion.
                while (query.poll(-2016978859)) {
                    NameEntry.sleepFor(10L);
                }
            } catch (IOException ex) {
                // The IOException is reported as a value, not thrown, so callers of call get an
                // HttpResponse in both the success and failure paths.
                return new HttpResponse("Error servicing REST query: " + ex.getMessage());
            }
            // Reached only after poll has returned false.
            return query.getResult((byte) -128);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("at.call(").append(')').toString());
        }
    }

    /**
     * Same loop and error handling as call, but a RuntimeException propagates unwrapped.
     */
    public Object fetchResult() throws Exception {
        try {
            while (query.poll(-1890789455)) {
                NameEntry.sleepFor(10L);
            }
        } catch (IOException ex) {
            return new HttpResponse("Error servicing REST query: " + ex.getMessage());
        }
        return query.getResult((byte) -105);
    }

    public Object awaitResult() throws Exception {
        try {
            while (query.poll(-2014794729)) {
                NameEntry.sleepFor(10L);
            }
        } catch (IOException ex) {
            return new HttpResponse("Error servicing REST query: " + ex.getMessage());
        }
        return query.getResult((byte) -34);
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeClientOp(int opcode, ScriptContext context, boolean istrue, byte dummy) {
        try {
            // 3903 through 3913 pop an index into client.playerIdentities; an out-of-range value
            // throws ArrayIndexOutOfBoundsException, which the catch wraps.
            if (3903 == opcode) {
                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = profile.isSellFlagSetChecked(-1084428693);
                return 1;
            } else if (opcode == 3904) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                // Fields of PlayerIdentityManager are read through a fixed multiplier. Every read
                // of the same field must use the same constant, as 3926 does for itemId.
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = profile.itemId * -1633311873;
                return 1;
            } else if (opcode == 3905) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                // 3904 to 3908 each push one numeric field of the offer, every field read with its
                // own fixed multiplier.
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1320002079 * profile.price;
                return 1;
            } else if (opcode == 3906) {
                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -2024945127 * profile.totalQuantity;
                return 1;
            } else if (opcode == 3907) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 1034512637 * profile.quantitySold;
                return 1;
            } else if (opcode == 3908) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1962510955 * profile.spent;
                return 1;
            } else if (opcode == 3910) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                // 3910 to 3913 push a boolean derived from getStateBitsChecked: 1 when the state
                // is 0 for 3910, 2 for 3911, 5 for 3912, or 1 for 3913, and 0 otherwise. Example:
                // state 2 pushes 0 for 3910 and 1 for 3911.
                int mode = profile.getStateBitsChecked((byte) 61);
                int[] logs = ScriptStack.intStack;
                // The push slot is reserved before the result is chosen, then filled once the
                // comparison is done.
                int slot = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
                int result;
                if (mode == 0) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    result = 1;
                } else {
                    result = 0;
                }
                logs[slot] = result;
                return 1;
            } else if (opcode == 3911) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                int mode = profile.getStateBitsChecked((byte) 83);
                int[] logs = ScriptStack.intStack;
                int slot = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
                int result;
                if (2 == mode) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    result = 1;
                } else {
                    result = 0;
                }
                logs[slot] = result;
                return 1;
            } else if (opcode == 3912) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                int mode = profile.getStateBitsChecked((byte) 90);
                int[] logs = ScriptStack.intStack;
                int slot = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
                int result;
                if (5 == mode) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    result = 1;
                } else {
                    result = 0;
                }
                logs[slot] = result;
                return 1;
            } else if (3913 == opcode) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int _uid = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer profile = client.playerIdentities[_uid];
                int mode = profile.getStateBitsChecked((byte) 56);
                int[] stack = ScriptStack.intStack;
                int offset = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
                int boolVal;
                if (1 == mode) {
                    boolVal = 1;
                } else {
                    boolVal = 0;
                }

                stack[offset] = boolVal;
                return 1;
            } else if (3914 == opcode) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                // The direction flag is true only when the popped value is exactly 1; the value is
                // popped even when spriteStore is null and no sort happens.
                boolean isAsc = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1;
                if (CacheFileStore.spriteStore != null) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    CacheFileStore.spriteStore.sortOffersChecked(OfferList.priceComparator, isAsc, -1547639986);
                }

                return 1;
            } else if (3915 == opcode) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                boolean isAsc;
                // 3915 sorts by quantityComparator, 3917 by ageComparator and 3918 by
                // stateComparator, all with the same pop-then-sort-if-present pattern as 3914.
                if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    isAsc = true;
                } else {
                    isAsc = false;
                }
                boolean _asc = isAsc;
                if (CacheFileStore.spriteStore != null) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    CacheFileStore.spriteStore.sortOffersChecked(OfferList.quantityComparator, _asc, 2143779871);
                }

                return 1;
            } else if (3916 == opcode) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                // Subtracting 528128242, twice 264064121, pops two ints in one step: the deeper
                // slot is the direction flag and the slot above it sets
                // customComparator.ownWorldFirst.
                ScriptStack.intStackPointer -= 528128242;
                boolean isAsc = 1 == ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                boolean prioritizeEmpty = 1 == ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                if (CacheFileStore.spriteStore != null) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    // ownWorldFirst is assigned just before the sort so the comparator sees the
                    // value from this call.
                    client.customComparator.ownWorldFirst = prioritizeEmpty;
                    CacheFileStore.spriteStore.sortOffersChecked(client.customComparator, isAsc, 1909804121);
                }

                return 1;
            } else if (opcode == 3917) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                boolean isAsc;
                if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    isAsc = true;
                } else {
                    isAsc = false;
                }
                boolean _asc = isAsc;
                if (null != CacheFileStore.spriteStore) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    CacheFileStore.spriteStore.sortOffersChecked(OfferList.ageComparator, _asc, 772619982);
                }

                return 1;
            } else if (3918 == opcode) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                boolean isAsc;
                if (ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    isAsc = true;
                } else {
                    isAsc = false;
                }
                boolean _asc = isAsc;
                if (CacheFileStore.spriteStore != null) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    CacheFileStore.spriteStore.sortOffersChecked(OfferList.stateComparator, _asc, -2020495498);
                }

                return 1;
            } else if (3919 == opcode) {
                // 3919 pops nothing and pushes the offer count, or 0 when spriteStore is null.
                int[] logs = ScriptStack.intStack;
                int slot = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
                int length;
                if (null == CacheFileStore.spriteStore) {
                    if (dummy <= 10) {
                        throw new IllegalStateException();
                    }

                    length = 0;
                } else {
                    length = CacheFileStore.spriteStore.offers.size();
                }
                logs[slot] = length;
                return 1;
            } else if (opcode == 3920) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                // 3920 through 3926 pop an index into spriteStore.offers; a null spriteStore or an
                // index outside the list throws, and the catch wraps it.
                int index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer2 offer = (GrandExchangeOffer2) CacheFileStore.spriteStore.offers.get(index);
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1812147417 * offer.quantity;
                return 1;
            } else if (3921 == opcode) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer2 offer = (GrandExchangeOffer2) CacheFileStore.spriteStore.offers.get(index);
                // For the string stack a push is written as subtracting 471377319, the reverse of
                // the int stack's sign; a pop subtracts -471377319, as in lookupComponentText.
                ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = offer.getLabel((short) 446);
                return 1;
            } else if (3922 == opcode) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer2 offer = (GrandExchangeOffer2) CacheFileStore.spriteStore.offers.get(index);
                ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = offer.getDescriptionText(-281103104);
                return 1;
            } else if (3923 == opcode) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer2 offer = (GrandExchangeOffer2) CacheFileStore.spriteStore.offers.get(index);
                // Elapsed milliseconds between the synced clock, adjusted by
                // FileLocations.timeOffset, and the offer's creation time.
                long diff = GameUtils.getSyncedTimeMillis(85958027) - 155512667722674415L * FileLocations.timeOffset - offer.createdTime * 579716858626638199L;
                int hours = (int) (diff / 3600000L);
                int minutes = (int) ((diff - hours * 3600000) / 60000L);
                int seconds = (int) ((diff - 3600000 * hours - minutes * 60000) / 1000L);
                // Hours are not padded, while minutes and seconds are written as two digits via
                // /10 and %10. Example: diff 3725000 gives hours 1, minutes 2, seconds 5 and the
                // string "1:02:05".
                String timestamp = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
                ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = timestamp;
                return 1;
            } else if (opcode == 3924) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer2 offer = (GrandExchangeOffer2) CacheFileStore.spriteStore.offers.get(index);
                // 3924, 3925 and 3926 read totalQuantity, price and itemId from offer.state with
                // the same multipliers that 3906, 3905 and 3904 use for those fields.
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = offer.state.totalQuantity * -2024945127;
                return 1;
            } else if (opcode == 3925) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer2 offer = (GrandExchangeOffer2) CacheFileStore.spriteStore.offers.get(index);
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = offer.state.price * -1320002079;
                return 1;
            } else if (opcode == 3926) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                GrandExchangeOffer2 offer = (GrandExchangeOffer2) CacheFileStore.spriteStore.offers.get(index);
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = offer.state.itemId * -1633311873;
                return 1;
            } else if (opcode == 3939) {
                if (dummy <= 10) {
                    throw new IllegalStateException();
                }

                int appearanceId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
                // 3939 pops an id and pushes 1 when the loaded entry's enabled flag is set, else
                // 0.
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ArchiveDiskWorker.loadEntry(appearanceId, (byte) -71).enabled ? 1 : 0;
                return 1;
            } else {
                // Unrecognised opcodes return 2 without popping or pushing anything.
                return 2;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("at.bt(").append(')').toString());
        }
    }

    // Pops a string and pushes its lookup result on the component, or -1 when the component is not of type 11.
    static int lookupComponentText(Actor3 component, int dummy) {
        try {
            // The type field is compared through its multiplier; any component whose type is not
            // 11 yields -1.
            if (11 != component.type * 977562029) {
                if (dummy == 427930213) {
                    throw new IllegalStateException();
                }

                // Drops the top string without reading it, so the string stack is balanced the
                // same way on both paths.
                ScriptStack.stringStackPointer -= -471377319;
                ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
                return 1;
            }

            String text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
            // Pushes whatever findText returns for the popped string.
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.findText(text, 1369768204);
            return 1;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("at.ag(").append(')').toString());
        }
    }

    public Object pollResult() throws Exception {
        try {
            while (query.poll(-1873215202)) {
                NameEntry.sleepFor(10L);
            }
        } catch (IOException ex) {
            return new HttpResponse("Error servicing REST query: " + ex.getMessage());
        }
        return query.getResult((byte) -11);
    }

    RestCallTask(final RestClient restClient, final RestQuery query) {
        this.restClient = restClient;
        this.query = query;
    }

    static final void applyScale(double brightness) {
        try {
            MatrixStack.setBrightness(brightness);

            // If the render target is not a TextureProvider the cast throws ClassCastException,
            // which the catch wraps; MatrixStack's brightness has already been set by then.
            TextureProvider textureProvider = (TextureProvider) MatrixStack.renderer.renderTarget;
            textureProvider.applyBrightness(brightness);

            // The world map refresh is skipped when no map is loaded.
            if (SceneLoader.worldMap != null) {
                SceneLoader.worldMap.refresh(-1073568701);
            }

            // The icon cache is cleared after the new brightness has been applied to the renderer
            // and textures.
            CacheEntry2.iconCache.clear();

            // The brightness is stored in the preferences as the gamma value only after the other
            // updates complete.
            Client.preferences.setGamma(brightness);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, new StringBuilder().append("at.me(").append(')').toString());
        }
    }

    /**
     * Same loop and error handling as the other polling methods, reaching the query through
     * this.query.
     */
    public Object runQuery() throws Exception {
        try {
            while (this.query.poll(-1776087366)) {
                NameEntry.sleepFor(10L);
            }
        } catch (IOException ex) {
            return new HttpResponse("Error servicing REST query: " + ex.getMessage());
        }

        return this.query.getResult((byte) -59);
    }

}
