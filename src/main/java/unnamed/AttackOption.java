/*
 * Defines five shared option constants, each wrapping an int. The constructor stores its argument
 * multiplied by one constant, and every getter returns the field multiplied by a second constant,
 * so all four getters give the same result. A static helper reads the client's clock in the same
 * scaled way.
 */
package unnamed;

import net.runelite.rs.api.RSAttackOption;

public class AttackOption implements IntValued, RSAttackOption {
    static final AttackOption ZERO = new AttackOption(0);
    static final AttackOption ONE = new AttackOption(1);
    public static final int MAX_CODE = 81;
    static final AttackOption TWO = new AttackOption(2);
    static final AttackOption THREE = new AttackOption(3);
    static final AttackOption FOUR = new AttackOption(4);
    /**
     * Holds the constructor argument times 726624815; read it only through the getters, which all
     * apply the same second factor.
     */
    final int value;

    /**
     * The argument i plays no part in the result. Any RuntimeException is rethrown wrapped, with a
     * short method tag, by WrappedRuntimeException.wrap.
     */
    @Override
    public int getValueFor(int i) {
        try {
            return this.value * -1735123761;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ea.aq(" + ')');
        }
    }

    public static final int MIN_CODE = 16;

    AttackOption(int i) {
        this.value = 726624815 * i;
    }

    /**
     * The result depends only on client.clientTime times a fixed factor, not on i.
     */
    static long getClientTime(int i) {
        try {
            return -9027930301327693909L * client.clientTime;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ea.hl(" + ')');
        }
    }

    @Override
    public int getValue() {
        return this.value * -1735123761;
    }

    @Override
    public int getShortValue() {
        return this.value * -1735123761;
    }

    @Override
    public int getLongValue() {
        return this.value * -1735123761;
    }
}
