/*
 * Pairs a VorbisDecoder or RawSound with its own ReentrantLock. It also carries two static helpers
 * that act on client state: one opens an interface node under a packed widget id, the other moves
 * an actor's position toward a target.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class SoundRequest {

    VorbisDecoder vorbis;
    RawSound rawSound;
    ReentrantLock lock;
    static final int MAX_PENDING = 32;
    static final int PRIORITY = 14;

    /**
     * Registers the node in client.interfaceParents under packed, then refreshes the target widget
     * and any clicked component, clearing the latter. It lays out widget group packed >> 16 and
     * notifies the root interface when one is set. A guard at or below -1444170144 throws when
     * either optional branch runs.
     */
    static final InterfaceNode requestSound(int packed, int interfaceId, int modalMode, int guard) {
        try {
            InterfaceNode node = new InterfaceNode();
            node.interfaceId = 655745561 * interfaceId;
            node.modalMode = modalMode * -368513459;
            client.interfaceParents.put(node, packed);
            TaskScheduler.resetActorStates(interfaceId, -623300865);
            Actor3 component = ArchiveFileLoader.sharedCache.getWidgetByPacked(packed, 17592543);
            ItemComparator.markIfCurrent(component, (byte) 0);
            if (null != client.clickedComponent) {
                if (guard <= -1444170144) {
                    throw new IllegalStateException();
                }

                ItemComparator.markIfCurrent(client.clickedComponent, (byte) 0);
                client.clickedComponent = null;
            }

            SettingRecord.applyWidgetLayout(ArchiveFileLoader.sharedCache.widgets[packed >> 16], component, false, (short) -27796);
            Node2.onOpened(interfaceId, (byte) 61);
            if (-1 != client.rootInterface * -1089260507) {
                if (guard <= -1444170144) {
                    throw new IllegalStateException();
                }

                GameCanvas.dispatchEntry(-1089260507 * client.rootInterface, 1, 595411787);
            }

            return node;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bh.nv(" + ')');
        }
    }

    SoundRequest(VorbisDecoder vorbis, RawSound rawSound) {
        this.vorbis = vorbis;
        this.rawSound = rawSound;
        this.lock = new ReentrantLock();
    }

    static final void smoothPosition(ActorBase actor, int guard) {
        try {
            // remaining is at least 1, so the division never hits zero. Each call moves x and y by
            // the gap to the target divided by the cycles left, so the actor arrives on the last
            // cycle.
            int remaining = Math.max(1, actor.exactMoveStartCycle * 1925697223 - client.cycle * -1387447217);
            int targetX = actor.exactMoveStartX * 518880640 + actor.size * 2114321856;
            int targetY = actor.exactMoveStartY * -604078976 + actor.size * 2114321856;
            actor.x += 1239575067 * ((targetX - actor.x * -1682415597) / remaining);
            actor.y += (targetY - actor.y * 261390341) / remaining * -1341895475;
            actor.moveCounter = 0;
            actor.facing = 241950137 * actor.exactMoveDirection;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "bh.im(" + ')');
        }
    }

}
