/*
 * Provides helpers for ordering list entries: one removes a leading type tag from a string, the
 * other compares two MessageKey entries by the column chosen in sortSlot. Both rewrap any
 * RuntimeException through SpotAnimation.wrapException with a fixed label, and both throw
 * IllegalStateException when their last argument is outside the range the code checks for.
 */
package unnamed;

public class EntrySorter {

    public static final int SORT_NONE = 0;

    public static final int SORT_ASC = 1;

    static final int SORT_SLOTS = 3;

    static final int SORT_KEY_LIMIT = 5;

    // strips the tag of the first type whose tag starts the string
    static String stripPrefix(String s, int offset) {
        // Types whose sortOrder product is -1 have no tag and are skipped, and the first matching
        // tag wins. The cut is 6 plus the digit count of the order, so for order 12 the first 8
        // characters are removed; a string with no matching tag comes back unchanged.
        try {
            for (PlayerType pt : PlayerType.values()) {
                if (offset >= 1078996444) throw new IllegalStateException();
                if (1041281843 * pt.sortOrder != -1) {
                    if (offset >= 1078996444) throw new IllegalStateException();
                    if (s.startsWith(ImageTag.imageTag(1041281843 * pt.sortOrder, (byte) -27))) {
                        if (offset >= 1078996444) throw new IllegalStateException();
                        return s.substring(6 + Integer.toString(1041281843 * pt.sortOrder).length());
                    }
                }
            }
            return s;
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "qp.oz(" + ')');
        }
    }

    /**
     * Returns negative, zero or positive in the manner of a Comparator. Slots 1 to 7 pick a field,
     * and any other slot, including 0, falls through to the difference of ids. Most branches
     * require flag to be negative.
     */
    static int compareEntries(MessageKey a, MessageKey b, int sortSlot, boolean reverse, byte flag) {
        try {
            if (1 == sortSlot) {
                if (flag >= 0) throw new IllegalStateException();
                int rankA = 273964793 * a.population;
                int rankB = b.population * 273964793;
                if (!reverse) {
                    // Outside reverse mode an unknown population of -1 becomes 2001 so it sorts
                    // after known values: a=-1, b=300 gives 2001-300=1701, placing a after b. In
                    // reverse mode -1 stays and the result is -301.
                    if (rankA == -1) rankA = 2001;
                    if (-1 == rankB) {
                        if (flag >= 0) throw new IllegalStateException();
                        rankB = 2001;
                    }
                }
                return rankA - rankB;
            } else if (2 == sortSlot) {
                if (flag >= 0) throw new IllegalStateException();
                return -567876533 * a.location - -567876533 * b.location;
            } else if (3 == sortSlot) {
                if (flag >= 0) throw new IllegalStateException();
                // Entries whose activity is "-" go after named ones unless reverse is set, when
                // they go first; two such entries compare equal, and other activities use
                // String.compareTo.
                if (a.activity.equals("-")) {
                    if (b.activity.equals("-")) {
                        if (flag >= 0) throw new IllegalStateException();
                        return 0;
                    } else {
                        if (flag >= 0) throw new IllegalStateException();
                        return reverse ? (flag >= 0 ? -1 : -1) : 1;
                    }
                } else if (b.activity.equals("-")) {
                    if (flag >= 0) throw new IllegalStateException();
                    return reverse ? (flag >= 0 ? 1 : 1) : -1;
                } else {
                    return a.activity.compareTo(b.activity);
                }
            } else if (4 == sortSlot) {
                if (flag >= 0) throw new IllegalStateException();
                // Pinned entries sort after unpinned ones; slots 5, 6 and 7 apply the same rule to
                // hidden, locked and active entries.
                if (a.isPinned(1235435531)) {
                    if (flag >= 0) throw new IllegalStateException();
                    if (b.isPinned(1235435531)) {
                        if (flag >= 0) throw new IllegalStateException();
                        return 0;
                    }
                    return 1;
                } else if (b.isPinned(1235435531)) {
                    if (flag >= 0) throw new IllegalStateException();
                    return -1;
                }
                return 0;
            } else if (5 == sortSlot) {
                if (a.isHidden((byte) -1)) {
                    if (flag >= 0) throw new IllegalStateException();
                    if (b.isHidden((byte) -1)) {
                        if (flag >= 0) throw new IllegalStateException();
                        return 0;
                    }
                    return 1;
                }
                return b.isHidden((byte) -1) ? -1 : 0;
            } else if (6 == sortSlot) {
                if (a.isLocked(1754226121)) {
                    if (flag >= 0) throw new IllegalStateException();
                    if (b.isLocked(1754226121)) {
                        if (flag >= 0) throw new IllegalStateException();
                        return 0;
                    }
                    return 1;
                } else if (b.isLocked(1754226121)) {
                    if (flag >= 0) throw new IllegalStateException();
                    return -1;
                }
                return 0;
            } else if (7 == sortSlot) {
                if (flag >= 0) throw new IllegalStateException();
                return a.isActive((byte) -87) ?
                        (b.isActive((byte) -85) ? (flag >= 0 ? 0 : 0) : 1) : (b.isActive((byte) -2) ?
                        (flag >= 0 ? -1 : -1) : 0);
            } else {
                return 386127255 * a.id - b.id * 386127255;
            }
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "qp.aa(" + ')');
        }
    }

    /**
     * Throws if constructed; only the static methods are used.
     */
    EntrySorter() throws Throwable {
        throw new Error();
    }

}
