/*
 * Holds a label, three int keys and a four-element sample array tied to an owning TextImageLayout,
 * plus a helper that clamps a volume before storing it in Client.preferences.
 */
package unnamed;

public class ConfigEntry {
   static final int SLOT_COUNT = 46;
   public String label;
   public int cacheKeyA;
   public int cacheKeyB;
   public int cacheIndex;
   static final int MODE_ALT = 2;
   static final int MODE_DEFAULT = 0;
   public float[] samples = new float[4];
   final TextImageLayout owner;

   ConfigEntry(TextImageLayout owner) {
      this.owner = owner;
      this.cacheKeyA = -337688325;
      this.cacheKeyB = 1588004075;
      this.cacheIndex = 0;
   }

   static final void setVolumeClamped(int volume, byte dummy) {
      try {
         // Clamps to 0..127, e.g. 200 becomes 127 and -5 becomes 0.
         int clamped = Math.min(Math.max(volume, 0), 127);
         Client.preferences.setAreaSoundVolume(clamped, 302385188);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "iu.mp(" + ')');
      }
   }
}
