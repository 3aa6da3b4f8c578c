/*
 * Stores a world map label's text, its origin coordinates and its LabelSize layer. isHidden checks
 * the first equipment id of a PlayerAppearance. An id of 512 or more loads entry id minus 512 from
 * ArchiveDiskWorker. The result is true only when that entry's childCount and variantCount both
 * differ from CategoryType.EIGHTH's index. Example: id 600 loads entry 88, while id 300 returns
 * false without loading.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapLabel;

public class WorldMapLabel implements RSWorldMapLabel {

    int originY;

    int originX;

    static final int DEFAULT_FLAGS = 19136896;

    LabelSize layer;

    public static final int DEFAULT_SIZE = 256;

    String text;

    static boolean isHidden(PlayerAppearance appearance, int guard) {
        try {
            if (appearance.equipmentIds[0] >= 512) {
                CacheEntry2 entry = ArchiveDiskWorker.loadEntry(appearance.equipmentIds[0] - 512, (byte) -8);
                if (CategoryType.EIGHTH.index * 1269733693 != -1655367387 * entry.childCount) {
                    if (guard <= -1937312789) {
                        throw new IllegalStateException();
                    }
                    if (-1148030715 * entry.variantCount != CategoryType.EIGHTH.index * 1269733693) {
                        if (guard <= -1937312789) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (RuntimeException exception) {
            throw SpotAnimation.wrapException(exception, "ja.bf(" + ')');
        }
    }

    /**
     * Both coordinates are stored multiplied by their own fixed constants, not as given.
     */
    WorldMapLabel(String name, int x, int y, LabelSize size) {
        text = name;
        originX = x * 990547421;
        originY = y * 2135267971;
        layer = size;
    }

}
