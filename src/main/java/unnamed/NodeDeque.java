/*
 * Keeps LinkedDualNode objects in a circular doubly linked ring, joined through next2 and
 * previous2 around a sentinel that points to itself when empty. The head is sentinel.previous2.
 * addFirst and insertFirst link a node there, while the other five add methods link it on the
 * sentinel.next2 side, the far end from the head. getHead and peekHead return the head or null,
 * and no method here removes nodes.
 */
package unnamed;

import net.runelite.rs.api.RSDualNodeDeque;

public final class NodeDeque implements RSDualNodeDeque {
    /**
     * The sentinel is never returned as an element; only its links matter.
     */
    LinkedDualNode sentinel = new LinkedDualNode();

    /**
     * A non-null next2 marks a node as already linked, so unlinkFromRing runs before its links are
     * overwritten. The node's own links are set first so the last two lines can reach its new
     * neighbours through them.
     */
    public void addLast(LinkedDualNode node) {
        if (node.next2 != null) {
            node.unlinkFromRing();
        }
        node.next2 = sentinel.next2;
        node.previous2 = sentinel;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public void appendNode(LinkedDualNode node) {
        if (node.next2 != null) {
            node.unlinkFromRing();
        }
        node.next2 = sentinel.next2;
        node.previous2 = sentinel;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public void insertLast(LinkedDualNode node) {
        if (node.next2 != null) {
            node.unlinkFromRing();
        }
        node.next2 = sentinel.next2;
        node.previous2 = sentinel;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public LinkedDualNode getHead() {
        LinkedDualNode node = sentinel.previous2;
        // Only the sentinel links to itself, so this test means the ring is empty.
        if (node == sentinel)
            return null;
        else
            return node;
    }

    /**
     * Links the node between sentinel.previous2 and the sentinel, making it the new head.
     */
    public void addFirst(LinkedDualNode node) {
        if (node.next2 != null) {
            node.unlinkFromRing();
        }
        node.next2 = sentinel;
        node.previous2 = sentinel.previous2;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public void pushBack(LinkedDualNode node) {
        if (node.next2 != null) {
            node.unlinkFromRing();
        }
        node.next2 = sentinel.next2;
        node.previous2 = sentinel;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public void attachLast(LinkedDualNode node) {
        if (node.next2 != null) {
            node.unlinkFromRing();
        }
        node.next2 = sentinel.next2;
        node.previous2 = sentinel;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public NodeDeque() {
        // The self-links must be in place before any insert, since every insert dereferences a
        // sentinel link.
        sentinel.previous2 = sentinel;
        sentinel.next2 = sentinel;
    }

    public void insertFirst(LinkedDualNode node) {
        if (node.next2 != null) {
            node.unlinkFromRing();
        }
        node.next2 = sentinel;
        node.previous2 = sentinel.previous2;
        node.next2.previous2 = node;
        node.previous2.next2 = node;
    }

    public LinkedDualNode peekHead() {
        LinkedDualNode node = sentinel.previous2;
        if (node == sentinel)
            return null;
        else
            return node;
    }
}
