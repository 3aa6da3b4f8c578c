package unnamed;

public class ImageTag {
   /** As a glyph of a text layout (TextBuffer): its x within the text, read ×24885643. */
   public int width = 0;
   /** As a glyph of a text layout: the top of its row, read ×-1703916661. */
   public int height = 0;
   public char character;

   ImageTag() {}

    /**
     * Builds an image tag, for example id 5 gives "<img=5>".
     */
    static String imageTag(int id, byte check) {
         try {
            return "<img=" + id + ">";
         } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "pu.aq(" + ')');
         }
      }
}
