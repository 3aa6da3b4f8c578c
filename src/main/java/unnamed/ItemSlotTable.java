/*
 * Holds size constants and a static lookup that reads a packed value from PackedFlagStack by slot
 * and passes it to SoundSystem.extractChannel. Its constructor always throws, so the class is used
 * only through static members.
 */
package unnamed;

public class ItemSlotTable {
    static final int BLOCK_SIZE = 8;
    static final int BLOCK_SHIFT = 8;

    public static final int MAX_ENTRIES = 64;

    // Computes the largest width and height; the results are not kept
    static {
        int maxW = 0;
        int maxH = 0;

        ComponentSize[] data = ComponentSize.getAllSizes();
        for (int i = 0; i < data.length; i++) {
            ComponentSize size = data[i];

            if (size.width * -1670519837 > maxW) maxW = size.width * -1670519837;
            if (size.height * 459864505 > maxH) maxH = size.height * 459864505;
        }

    }

    /**
     * Only slot affects the result. An out-of-range slot surfaces as an exception wrapped by
     * SpotAnimation.wrapException.
     */
    public static int lookupEntry(int slot, int priority) {
        try {
            return SoundSystem.extractChannel(PackedFlagStack.packedValues[slot]);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "ob.ar(" + ')');
        }
    }

    ItemSlotTable() throws Throwable {
        throw new Error();
    }


}
