/*
 * Holds four floats, a UrlRequest named transform and the owning TextImageLayout; only values and
 * outer are set on construction.
 */
package unnamed;

public class ModelHolder {

    static final int SLOT_COUNT = 2;

    public float[] values;

    final TextImageLayout outer;

    public static final String EMPTY_STRING = "";

    public UrlRequest transform;

    static int counter;

    ModelHolder(TextImageLayout outer) {
        this.outer = outer;
        values = new float[4];
    }

}
