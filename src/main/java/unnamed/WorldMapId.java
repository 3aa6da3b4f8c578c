/*
 * Identifies a world map by an index and carries two script helpers. PRIMARY and SECONDARY are
 * built from indexes 0 and 1. searchGrandExchange posts a GrandExchangeSearched event through the
 * client's callbacks. It runs the client's item-definition lookup only if no listener consumed
 * that event. ActionBase.executeOp opcode 4210 calls it before writing CategoryType.totalCount.
 */
package unnamed;

import net.runelite.api.events.GrandExchangeSearched;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWorldMapID;

public class WorldMapId implements RSWorldMapID {

    static final int MAX_WORLD_ID = 14;

    static final WorldMapId SECONDARY = new WorldMapId(1);

    static final WorldMapId PRIMARY = new WorldMapId(0);

    static MessageKey[] entries;

    public static final int DEFAULT_LIMIT = 35;

    final int worldId;

    /**
     * Returns 2 for every op, the code executeOp uses for an opcode it does not handle.
     */
    static int executeCommand(int op, ScriptContext state, boolean unused, int arg) {
        try {
            return 2;
        } catch (RuntimeException exception) {
            throw SpotAnimation.wrapException(exception, "jc.bs(" + ')');
        }
    }

    /**
     * worldId keeps the index multiplied by a fixed constant rather than the index itself.
     */
    WorldMapId(int index) {
        worldId = index * 489276757;
    }

    static void searchGrandExchange(String name, boolean idRaw, int guard) {
        GrandExchangeSearched searched = new GrandExchangeSearched();
        ((RSClient) ClientHolder.client).getCallbacks().post(searched);
        if (!searched.isConsumed()) {
            client.copy$findItemDefinitions(name, idRaw, -61769157);
        }
    }

    public static int parseInt(CharSequence chars, int offset, byte radix) {
        try {
            return StringUtils.parseIntImpl(chars, offset, true);
        } catch (RuntimeException exception) {
            throw SpotAnimation.wrapException(exception, "jc.ar(" + ')');
        }
    }

}
