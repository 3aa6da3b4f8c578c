/*
 * Wraps a MIME type string, with constants for plain text and JSON, and each getter returns that
 * same string. The class also holds two static helpers: sendMinimapUpdates, which marks the tile
 * of each loaded player, and encodeUtf8, which writes text as UTF-8 bytes.
 */
package unnamed;

public class MimeType {
    
    String value;
    static final MimeType PLAIN_TEXT = new MimeType("text/plain");
    public static final MimeType JSON = new MimeType("application/json");
    
    public String getValue() {
        return this.value;
    }
    
    public String getValueChecked(int dummy) {
        try {
            return this.value;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sp.aq(" + ')');
        }
    }
    
    public String getText() {
        return this.value;
    }
    
    /**
     * Runs only when AdaptiveMilliClock.sharedInstance exists, and then requires dummy to be 3 or
     * throws IllegalStateException. It stores the cycle, resets the shared instance and marks each
     * non-null player at its world tile: the region base plus the position shifted right by 7, so
     * 128 units per tile.
     */
    static void sendMinimapUpdates(byte dummy) {
        try {
            if (null != AdaptiveMilliClock.sharedInstance) {
                if (dummy != 3) {
                    throw new IllegalStateException();
                }
                
                client.lastMarkTick = client.cycle * 865556441;
                AdaptiveMilliClock.sharedInstance.reset(-378916128);
                
                for (int index = 0; index < client.players.length; ++index) {
                    if (dummy != 3) {
                        throw new IllegalStateException();
                    }
                    
                    if (client.players[index] != null) {
                        if (dummy != 3) {
                            throw new IllegalStateException();
                        }
                        
                        AdaptiveMilliClock.sharedInstance.markTile(-2067025143 * CameraRegion.baseX + (-1682415597 * client.players[index].x >> 7), (261390341 * client.players[index].y >> 7) + 460864585 * CameraRegion.baseY, (byte) 101);
                    }
                }
            }
            
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sp.oi(" + ')');
        }
    }
    
    public String getMimeType() {
        return this.value;
    }
    
    MimeType(String value) {
        this.value = value;
    }
    
    public String getString() {
        return this.value;
    }
    
    /**
     * Returns the number of bytes written from offset; each char takes 1, 2 or 3 bytes, chars
     * above 2047 (surrogate halves included) taking 3, so dest needs 3 * length free bytes to be
     * sure of fitting. dummy must be negative. For 'é' (233) the bytes are 192 | 3 = 0xC3 and 128
     * | 41 = 0xA9.
     */
    public static int encodeUtf8(byte[] dest, int offset, CharSequence text, byte dummy) {
        try {
            int length = text.length();
            int position = offset;
            
            for (int index = 0; index < length; ++index) {
                if (dummy >= 0) {
                    throw new IllegalStateException();
                }
                
                char c = text.charAt(index);
                if (c <= 127) {
                    if (dummy >= 0) {
                        throw new IllegalStateException();
                    }
                    
                    dest[position++] = (byte) c;
                } else if (c <= 2047) {
                    if (dummy >= 0) {
                        throw new IllegalStateException();
                    }
                    
                    dest[position++] = (byte) (192 | c >> 6);
                    dest[position++] = (byte) (128 | c & 63);
                } else {
                    dest[position++] = (byte) (224 | c >> 12);
                    dest[position++] = (byte) (128 | c >> 6 & 63);
                    dest[position++] = (byte) (128 | c & 63);
                }
            }
            
            return position - offset;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "sp.aq(" + ')');
        }
    }
    
}
