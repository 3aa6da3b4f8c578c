package unnamed;

public final class ByteCodeDispatcher {

    /**
     * Creates the handler for the spec's kind; only kind 0 is supported.
     */
    public static Action createHandler(IntPair spec) {
        // The multiplier is odd, so the int product is 0 only when kind is 0; overflow cannot map
        // another kind onto case 0.
        switch (spec.width * -192586663) {
            case 0:
                return new DefaultHandler();
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Creates the handler for the spec's kind; only kind 0 is supported.
     */
    public static Action createDefaultHandler(IntPair spec) {
        switch (spec.width * -192586663) {
            case 0:
                return new DefaultHandler();
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Creates the handler for the spec's kind; only kind 0 is supported.
     */
    public static Action createTaskHandler(IntPair spec) {
        // Same rule as above, with a different odd multiplier.
        switch (spec.width * -1188984497) {
            case 0:
                return new DefaultHandler();
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Handles opcode 7108 by pushing the flag state (1 or 0) onto the int stack;
     * returns 1 when handled and 2 otherwise.
     */
    static int runStep(int opcode, ScriptContext scriptContext, boolean touch, int stepCount) {
        try {
            if (opcode == 0x1BC4) {
                int[] intStack = ScriptState.intStack;
                // stackSize is updated before the flag check, so the update stays even when this
                // step then throws.
                int index = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;
                int value;
                if (FeatureFlags.isEnabled(1484781205)) {
                    // With the flag on, stepCount must exceed 1754226121 or the step fails with
                    // IllegalStateException.
                    if (stepCount <= 1754226121) {
                        throw new IllegalStateException();
                    }
                    value = 1;
                } else {
                    value = 0;
                }
                // An index outside intStack throws ArrayIndexOutOfBoundsException, which the catch
                // wraps like any other RuntimeException.
                intStack[index] = value;
                return 1;
            }

            return 2;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ar.bj(" + ')');
        }
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    ByteCodeDispatcher() throws Throwable {
        throw new Error();
    }

    /**
     * Returns all mode values.
     */
    static ModeType[] allMethods(int i) {
        try {
            return (new ModeType[]{ModeType.MODE_ZERO, ModeType.MODE_ONE, ModeType.MODE_TWO,
                                   ModeType.MODE_THREE, ModeType.MODE_FOUR, ModeType.MODE_FIVE,
                                   ModeType.MODE_SIX, ModeType.MODE_SEVEN, ModeType.MODE_EIGHT});
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ar.ar(" + ')');
        }
    }

    static int scratchIndex;

    static final int MAX_OPCODE = 26;

    static final int OPERAND_COUNT = 3;

    static Archive sharedState;

    static final int MAX_STEPS = 104;

}
