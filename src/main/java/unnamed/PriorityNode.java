/*
 * Orders nodes by decoded priority, lower first. Each comparison override casts the other node and
 * returns the difference between the two decoded priorities. The check value each override passes
 * has no effect, because compareValue never reads it.
 */
package unnamed;

import net.runelite.rs.api.RSIgnored;

public class PriorityNode extends Node2 implements RSIgnored {
    // Stored encoded; multiply by -1512486797 to read.
    int priority;

    /**
     * The subtraction is plain int arithmetic: decoded priorities 2 and 9 give -7. A difference
     * outside the int range wraps around and flips the sign.
     */
    int compareValue(PriorityNode other, int checkValue) {
        try {
            return this.priority * -1512486797 - other.priority * -1512486797;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rb.aq(" + ')');
        }
    }

    @Override
    public int compareNodes(Node2 other) {
        return this.compareValue((PriorityNode)other, 1349650667);
    }

    /**
     * Gives the same difference as compareValue, without the exception wrapping. scaledDifference
     * below is identical.
     */
    int differenceFrom(PriorityNode other) {
        return this.priority * -1512486797 - other.priority * -1512486797;
    }

    @Override
    public int compareNodesAlt(Node2 other, byte checkValue) {
        try {
            return this.compareValue((PriorityNode)other, 940116780);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rb.aw(" + ')');
        }
    }

    @Override
    public int compareTo(Object other) {
        try {
            return this.compareValue((PriorityNode)other, 2077017602);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "rb.compareTo(" + ')');
        }
    }

    @Override
    public int compareAscending(Object other) {
        return this.compareValue((PriorityNode)other, 1531257125);
    }

    @Override
    public int compareDescending(Node2 other) {
        return this.compareValue((PriorityNode)other, 1424766822);
    }

    @Override
    public int compareByPriority(Object other) {
        return this.compareValue((PriorityNode)other, 1653997663);
    }

    @Override
    public int compareWithOffset(Object other) {
        return this.compareValue((PriorityNode)other, 1941015095);
    }

    int scaledDifference(PriorityNode other) {
        return this.priority * -1512486797 - other.priority * -1512486797;
    }

	PriorityNode() {
	}
}
