/*
 * Holds one int, stored multiplied by 211216757; ZERO and ONE are shared instances.
 */
package unnamed;

public class Tag {
    public static final int DEFAULT_SIZE = 17;

    public static final Tag ZERO = new Tag(0);
    static final Tag ONE = new Tag(1);
    final int value;

    Tag(int value) {
        this.value = value * 211216757;
    }
}
