/*
 * Drives up to two PcmPlayer channels. run and updateChannels each call mixWhenCapable on every
 * non-null slot and report any exception through CameraController.logGameCrash instead of passing
 * it on. The channels field is volatile, so a replaced array is seen by the thread running the
 * loop. Static helpers set the global output format and handle the widget content types that edit
 * the player's appearance.
 */
package unnamed;

import net.runelite.rs.api.RSSoundSystem;

public class SoundSystem implements Runnable, RSSoundSystem {

    volatile PcmPlayer[] channels = new PcmPlayer[2];

    public static final int MAX_CHANNELS = 87;

    /**
     * Rates outside 8000..48000 end in IllegalArgumentException, and any rate of 8000 or more
     * throws IllegalStateException when guard is 1 or less. Both are wrapped like every exception
     * here. Only a valid rate stores the rate, the stereo flag and the hit count.
     */
    public static final void setSampleRate(int sampleRate, boolean stereo, int hitCount, byte guard) {
        try {
            if (sampleRate >= 8000) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }

                if (sampleRate <= 48000) {
                    PcmPlayer.sampleRate = 546545539 * sampleRate;
                    PcmPlayer.stereo = stereo;
                    CacheManager.hitCount = 408845589 * hitCount;
                    return;
                }

                if (guard <= 1) {
                    return;
                }
            }

            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "be.ac(" + ')');
        }
    }

    @Override
    public void run() {
        try {
            try {
                // Only two slots are visited, matching the array's size; an empty slot is skipped.
                for (int i = 0; i < 2; ++i) {
                    PcmPlayer player = this.channels[i];
                    if (null != player) {
                        player.mixWhenCapable(-1197971386);
                    }
                }
            } catch (Exception e) {
                // Catching here keeps a failing player from ending run; a throw from the first
                // player still skips the second for this pass.
                CameraController.logGameCrash(null, e, (byte) 61);
            }

        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "be.run(" + ')');
        }
    }

    public void updateChannels() {
        try {
            for (int i = 0; i < 2; ++i) {
                PcmPlayer player = channels[i];
                if (null != player) {
                    player.mixWhenCapable(-1802070590);
                }
            }

        } catch (Exception e) {
            CameraController.logGameCrash(null, e, (byte) 109);
        }
    }

    /**
     * Maps a widget's content type to an appearance action. 205 sets the action timer and returns
     * true. 300–313 call cycleEquipment with slot (type−300)/2 and the low bit as the flag, so 307
     * gives slot 3, true. 314–323 do the same through cycleKit, so 316 gives slot 1, false. 324
     * and 325 set gender 0 and 1. 326 sends the appearance packet and returns true; other paths
     * return false. A guard of 2030850079 throws on the checked branches.
     */
    static final boolean processSoundCommand(Actor3 component, int guard) {
        try {
            int contentType = 679311073 * component.contentType;
            if (205 == contentType) {
                if (guard == 2030850079) {
                    throw new IllegalStateException();
                }
                client.actionTimer = 1678891122;
                return true;
            }

            if (contentType >= 300) {
                if (guard == 2030850079) {
                    throw new IllegalStateException();
                }

                if (contentType <= 313) {
                    if (guard == 2030850079) {
                        throw new IllegalStateException();
                    }

                    int slot = (contentType - 300) / 2;
                    int gender = contentType & 1;
                    PlayerAppearance appearance = client.playerAppearance;
                    boolean female;
                    if (1 == gender) {
                        if (guard == 2030850079) {
                            throw new IllegalStateException();
                        }
                        female = true;
                    } else {
                        female = false;
                    }

                    appearance.cycleEquipment(slot, female, -2140190800);
                }
            }

            if (contentType >= 314 && contentType <= 323) {
                if (guard == 2030850079) {
                    throw new IllegalStateException();
                }

                int slot = (contentType - 314) / 2;
                int parity = contentType & 1;
                PlayerAppearance appearance = client.playerAppearance;
                boolean female;
                if (parity == 1) {
                    if (guard == 2030850079) {
                        throw new IllegalStateException();
                    }
                    female = true;
                } else {
                    female = false;
                }

                appearance.cycleKit(slot, female, -1917247523);
            }

            if (324 == contentType) {
                client.playerAppearance.setGenderSafe(0, (byte) 16);
            }

            if (contentType == 325) {
                client.playerAppearance.setGenderSafe(1, (byte) 16);
            }

            if (contentType == 326) {
                if (guard == 2030850079) {
                    throw new IllegalStateException();
                }

                // The packet is built with the writer's cipher, filled by writeAppearance, then
                // queued on the packet writer.
                PacketNode packet = PackedFlagStack.createPacket(PacketType.UPDATE_APPEARANCE, client.packetWriter.cipher, (short) 6844);
                client.playerAppearance.writeAppearance(packet.buffer, -2017235297);
                client.packetWriter.addNode(packet, 2016998450);
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "be.nj(" + ')');
        }
    }

    static int getSoundCounter(int guard) {
        try {
            return -944531309 * NameLists.loginIndex;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "be.bd(" + ')');
        }
    }

    /**
     * Takes bits 7 to 13 of packed; the unsigned shift means the sign of packed has no effect. For
     * 8064 the result is 63.
     */
    public static int extractChannel(long packed) {
        try {
            return (int) (packed >>> 7 & 127L);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "be.as(" + ')');
        }
    }

    SoundSystem() {
    }

    /**
     * A negative index gives an empty string. Otherwise the result is the action alone, or action,
     * separator and target when the target is not empty.
     */
    static String buildDisplayName(int index, int guard) {
        try {
            if (index < 0) {
                return "";
            } else {
                return client.menuTargets[index].length() > 0 ? client.menuActions[index] + Strings.separator + client.menuTargets[index] : client.menuActions[index];
            }
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "be.lj(" + ')');
        }
    }

}
