/*
 * Orders Node2 objects by delegating to Node2.compareWith. The reversed flag picks which operand
 * does the comparing: when true, a is compared with b, and when false, b is compared with a, which
 * flips the sign of the ordering. compare is the java.util.Comparator entry point. The equals
 * variants all fall back to Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator1;

public class OrderComparator implements Comparator, RSUserComparator1 {
    final boolean reversed;
    static final int ORDER_A = 4;
    public static final int SORT_KEY = 39;
    static final int SORT_KEY_B = 38;

    public boolean identityEquals(Object obj) {
        return super.equals(obj);
    }

    /**
     * The int argument is never read. The byte passed to compareWith differs from one call site to
     * another.
     */
    int compareRanked(Node2 a, Node2 b, int unused) {
        try {
            return this.reversed ? a.compareWith(b, (byte) 25) : b.compareWith(a, (byte) 11);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "ug.aq(" + ')');
        }
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            return this.compareRanked((Node2) a, (Node2) b, 592032137);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "ug.compare(" + ')');
        }
    }

    public boolean identityEqualsAlt(Object obj) {
        return super.equals(obj);
    }

    public int compareObjects(Object a, Object b) {
        return this.compareRanked((Node2) a, (Node2) b, 733143002);
    }

    @Override
    public boolean equals(Object obj) {
        try {
            return super.equals(obj);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "ug.equals(" + ')');
        }
    }

    int compareUnseeded(Node2 a, Node2 b) {
        return this.reversed ? a.compareWith(b, (byte) 55) : b.compareWith(a, (byte) -91);
    }

    public OrderComparator(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * Has the same logic as compareRanked, with no exception wrapping.
     */
    int compareSeeded(Node2 a, Node2 b) {
        return this.reversed ? a.compareWith(b, (byte) -74) : b.compareWith(a, (byte) -93);
    }

    public boolean identityEqualsThird(Object obj) {
        return super.equals(obj);
    }
}
