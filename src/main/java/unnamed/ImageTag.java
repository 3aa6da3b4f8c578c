package unnamed;

public class ImageTag {
   public int first = 0;
   public int second = 0;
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
