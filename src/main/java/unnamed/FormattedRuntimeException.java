/*
 * Builds a runtime exception whose message comes from String.format, and offers a static helper
 * that clears the shared InputState.holder under a lock on that holder.
 */
package unnamed;

public class FormattedRuntimeException extends RuntimeException {
    public static final int DEFAULT_LIMIT = 18;
    static final int BUFFER_SIZE = 2048;
    static final int MAX_LENGTH = 40;

    public FormattedRuntimeException(String format, Object[] args) {
        super ( String.format( format, args) );
    }

    public static void clearHolder(byte value) {
        try {
            if (null != InputState.holder) {
                // Values of 6 or more raise an exception that the catch below passes to
                // WrappedRuntimeException.wrap, so the holder is left as it was.
                if (value >= 6) {
                    throw new IllegalStateException();
                }

                synchronized (InputState.holder) {
                    InputState.holder = null;
                }
            }

        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "" + ')');
        }
    }
}
