/*
 * Holds a URL together with volatile bytesRead and response fields for a fetch whose progress is
 * written elsewhere. Every status method compares the scaled bytesRead with the scaled static
 * expectedLength and returns true when they differ. The constructor seeds bytesRead from
 * expectedLength.
 */
package unnamed;

import java.net.URL;

import net.runelite.rs.api.RSUrlRequest;

public class UrlRequest implements RSUrlRequest {
    final URL url;
    /**
     * volatile, so a write made on another thread is seen by the status checks.
     */
    volatile int bytesRead;
    static int lastUpdate = -1384266406;
    static int expectedLength = 616262405;
    volatile byte[] response;

    /**
     * Forwards to GameStateUtil.addChatMessage, adding -1 and false; index is not passed on.
     */
    public static final void requestFile(String name, String text, int type, int flags, int value, int count, int index) {
        try {
            GameStateUtil.addChatMessage(name, text, type, flags, value, count, -1, false, 264064121);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "eb.lf(" + ')');
        }
    }

    /**
     * The argument i is not read; this gives the same result as isDone, isReady, isFinished and
     * isPending.
     */
    public boolean isComplete(int i) {
        try {
            return this.bytesRead * 1904658645 != expectedLength * 264132147;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "eb.aq(" + ')');
        }
    }

    public String getUrlString() {
        return this.url.toString();
    }

    /**
     * Returns the field's array itself, so callers share it with this request.
     */
    public byte[] getResponse(short s) {
        try {
            return this.response;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "eb.aw(" + ')');
        }
    }

    /**
     * getUrlString, getUrlText and getUrlName all return url.toString().
     */
    public String getUrlText(byte b) {
        try {
            return this.url.toString();
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "eb.al(" + ')');
        }
    }

    public boolean isDone() {
        return this.bytesRead * 1904658645 != expectedLength * 264132147;
    }

    public boolean isReady() {
        return this.bytesRead * 1904658645 != expectedLength * 264132147;
    }

    public boolean isFinished() {
        return this.bytesRead * 1904658645 != expectedLength * 264132147;
    }

    public boolean isPending() {
        return this.bytesRead * 1904658645 != expectedLength * 264132147;
    }

    public byte[] getBody() {
        return this.response;
    }

    UrlRequest(URL url) {
        this.bytesRead = expectedLength * -1210997017;
        this.url = url;
    }

    public String getUrlName() {
        return this.url.toString();
    }
}
