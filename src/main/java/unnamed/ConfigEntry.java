package unnamed;

public class ConfigEntry {
   static final int SLOT_COUNT = 46;
   public String text;
   public int startIndex;
   public int endIndex;
   public int offset;
   static final int MODE_ALT = 2;
   static final int MODE_DEFAULT = 0;
   public float[] coordinates = new float[4];
   final TextImageLayout owner;

   ConfigEntry(TextImageLayout owner) {
      this.owner = owner;
      this.startIndex = -337688325;
      this.endIndex = 1588004075;
      this.offset = 0;
   }

   static final void setVolumeClamped(int volume, byte dummy) {
      try {
         // Keeps the volume within 0..127, so 200 becomes 127 and -5 becomes 0.
         int clamped = Math.min(Math.max(volume, 0), 127);
         Client.audioPlayer.setVolume(clamped, 302385188);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "iu.mp(" + ')');
      }
   }
}
