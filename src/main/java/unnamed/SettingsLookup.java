/*
 * Exposes one static accessor that reads a value from the shared CameraRegion instance.
 */
package unnamed;

public class SettingsLookup {

    public static final int DEFAULT_VALUE = 220;

    public static final int MODE_ONE = 1;

    static final int MODE_THREE = 3;

    /**
     * Runtime exceptions from the read are rewrapped with a fixed label.
     */
    protected static final int getVarValue(int varpId) {
        try {
            return CameraRegion.instance.getValue(1183692105);
        } catch (RuntimeException e) {
            throw SpotAnimation.wrapException(e, "qq.af(" + ')');
        }
    }

    SettingsLookup() throws Throwable {
        throw new Error();
    }

}
