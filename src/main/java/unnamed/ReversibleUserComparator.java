/*
 * Compares BuddyInfo entries by their sort keys' names when both have a nonzero world; otherwise
 * compareNodesChecked decides. With reversed false, info2's key is compared against info1's, and
 * with reversed true, info1's against info2's, which flips the order. compare and compareObjects
 * go through compareUsers, and the other compare methods repeat its test without the argument
 * check. formatNumberWithCommas is a separate static helper that builds a coloured, digit-grouped
 * number string.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator6;

public class ReversibleUserComparator extends AbstractUserComparator implements RSUserComparator6 {
    final boolean reversed;
    static final int SEED = 19136992;
    static final int CODE_C = 83;
    public static final int CODE_A = 4;
    public static final int CODE_B = 25;
    final static int CODE_E = 128;
    final static int CODE_D = 22;

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return compareUsers((BuddyInfo) o1, (BuddyInfo) o2, 1081617748);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ed.compare(" + ')');
        }
    }

    /**
     * When both worlds are nonzero, i must exceed 810487305 or IllegalStateException is thrown.
     * The constants passed from compare and compareObjects both pass this check.
     */
    int compareUsers(BuddyInfo info1, BuddyInfo info2, int i) {
        try {
            if (0 != info1.world * 548444203 && 548444203 * info2.world != 0) {
                if (i <= 810487305) {
                    throw new IllegalStateException();
                }
                return reversed ? info1.getSortKey(1792017006).compareNames(info2.getSortKey(-1248789016), -2048180384) : info2.getSortKey(420570142).compareNames(info1.getSortKey(-1255352991), -546191439);
            }
            return compareNodesChecked(info1, info2, (byte) -22);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ed.aq(" + ')');
        }
    }

    int compareUsersByRank(BuddyInfo info1, BuddyInfo info2) {
        if (0 != info1.world * 548444203 && -1366901669 * info2.world != 0) {
            return reversed ? info1.getSortKey(669178414).compareNames(info2.getSortKey(-995810877), -1526491207) : info2.getSortKey(-112149615).compareNames(info1.getSortKey(-2120933326), 1509118220);
        }
        return compareNodesChecked(info1, info2, (byte) -100);
    }

    public ReversibleUserComparator(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * Takes the same paths as compareUsers without the argument check.
     */
    int compareUsersAlt(BuddyInfo info1, BuddyInfo info2) {
        if (0 != info1.world * 548444203 && 548444203 * info2.world != 0) {
            return reversed ? info1.getSortKey(822116224).compareNames(info2.getSortKey(956879481), 579384514) : info2.getSortKey(1659297920).compareNames(info1.getSortKey(328204448), -799625585);
        }
        return compareNodesChecked(info1, info2, (byte) -113);
    }

    int compareUsersByName(BuddyInfo info1, BuddyInfo info2) {
        if (0 != info1.world * 548444203 && 548444203 * info2.world != 0) {
            return reversed ? info1.getSortKey(-1155325830).compareNames(info2.getSortKey(1154859890), 1214562818) : info2.getSortKey(-1534034490).compareNames(info1.getSortKey(836511770), 543236218);
        }
        return compareNodesChecked(info1, info2, (byte) 88);
    }

    int compareUserFlagged(BuddyInfo info1, BuddyInfo info2) {
        if (0 != info1.world * 548444203 && 548444203 * info2.world != 0) {
            return reversed ? info1.getSortKey(1637869886).compareNames(info2.getSortKey(694451367), 1048027028) : info2.getSortKey(-1206055600).compareNames(info1.getSortKey(1879430563), 1963761799);
        }
        return compareNodesChecked(info1, info2, (byte) 78);
    }

    /**
     * Inserts TextMarkup.listSeparator every three characters from the right, then picks a form by
     * grouped length. Over 9 characters, it drops the last 8 and adds millionSuffix; over 6, it
     * drops the last 4 and adds thousandSuffix. Both of these also show the full grouped value in
     * parentheses; shorter values are shown as they are. Example, with a one-character separator:
     * 1234567 becomes 9 characters, so the thousand form shows its first 5. A minus sign counts as
     * a digit, so -123456 gets a separator right after it.
     */
    final static String formatNumberWithCommas(int i, byte b) {
        try {
            String valueOf = Integer.toString(i);
            for (int length = valueOf.length() - 3; length > 0; length -= 3) {
                if (b <= 12) {
                    throw new IllegalStateException();
                }
                valueOf = valueOf.substring(0, length) + TextMarkup.listSeparator + valueOf.substring(length);
            }
            // b must exceed 12 whenever a separator was inserted or the thousand form is chosen.
            if (valueOf.length() > 9) {
                return " " + TextColor.toColorTag(65408, -1745901714) + valueOf.substring(0, valueOf.length() - 8) + Strings.millionSuffix + " " + TextMarkup.parenOpen + valueOf + TextMarkup.parenClose + TextMarkup.colorClose;
            }
            if (valueOf.length() > 6) {
                if (b <= 12) {
                    throw new IllegalStateException();
                }
                return " " + TextColor.toColorTag(16777215, 1711991185) + valueOf.substring(0, valueOf.length() - 4) + Strings.thousandSuffix + " " + TextMarkup.parenOpen + valueOf + TextMarkup.parenClose + TextMarkup.colorClose;
            }
            return " " + TextColor.toColorTag(16776960, 443560416) + valueOf + TextMarkup.colorClose;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ed.lu(" + ')');
        }
    }

    public int compareObjects(Object o1, Object o2) {
        return compareUsers((BuddyInfo) o1, (BuddyInfo) o2, 1713517022);
    }
}
