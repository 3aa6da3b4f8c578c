package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSSkeleton;

/**
 * Decodes one frame against a skeleton. The data holds a count byte, one flag byte per skeleton
 * transform, then signed values for each flagged axis.
 */
public class AnimationTransforms implements RSAnimation {
   int[] translatorY;
   static int[] staticTranslatorX;
   static int[] staticTranslatorY;
   static int[] staticTranslatorZ;
   /**
    * Scratch arrays shared by every instance. Decoding is not reentrant, and a frame that yields
    * more than 500 entries overflows them.
    */
   static int[] staticTransformTypes = new int[500];
   int[] translatorZ;
   int[] transformTypes;
   int[] translatorX;
   int transformCount;
   Skeleton2 skeleton;
   boolean showing;

   static {
      staticTranslatorX = new int[staticTransformTypes.length];
      staticTranslatorY = new int[staticTransformTypes.length];
      staticTranslatorZ = new int[staticTransformTypes.length];
   }

   AnimationTransforms(byte[] data, Skeleton2 skeleton) {
      this.skeleton = null;
      this.transformCount = -1;
      this.showing = false;
      this.skeleton = skeleton;
      Buffer2 header = new Buffer2(data);
      Buffer2 values = new Buffer2(data);
      header.position = 848482250;
      int count = header.readUnsignedByte(382863373);
      int lastIndex = -1;
      int transforms = 0;
      // The translator values follow the per-transform flag bytes
      values.position = (header.position * -1391428115 + count) * -1723242523;

      for (int index = 0; index < count; ++index) {
         int flags = header.readUnsignedByte(849765993);
         if (flags > 0) {
            // Before a flagged transform of non-zero type, the nearest earlier type-0 transform
            // after the last flagged one is inserted with zero translation.
            if (this.skeleton.boneTypes[index] != 0) {
               for (int previous = index - 1; previous > lastIndex; --previous) {
                  if (this.skeleton.boneTypes[previous] == 0) {
                     staticTransformTypes[transforms] = previous;
                     staticTranslatorX[transforms] = 0;
                     staticTranslatorY[transforms] = 0;
                     staticTranslatorZ[transforms] = 0;
                     ++transforms;
                     break;
                  }
               }
            }

            staticTransformTypes[transforms] = index;
            int defaultValue = 0;
            // Axes without a flag default to 128 for type 3 and to 0 otherwise.
            if (this.skeleton.boneTypes[index] == 3) {
               defaultValue = 128;
            }

            // Bits 1, 2 and 4 select x, y and z. Each set bit consumes one signed value.
            if ((flags & 1) != 0) {
               staticTranslatorX[transforms] = values.readSignedSmart((byte) -27);
            } else {
               staticTranslatorX[transforms] = defaultValue;
            }

            if ((flags & 2) != 0) {
               staticTranslatorY[transforms] = values.readSignedSmart((byte) -56);
            } else {
               staticTranslatorY[transforms] = defaultValue;
            }

            if ((flags & 4) != 0) {
               staticTranslatorZ[transforms] = values.readSignedSmart((byte) 35);
            } else {
               staticTranslatorZ[transforms] = defaultValue;
            }

            lastIndex = index;
            ++transforms;
            if (this.skeleton.boneTypes[index] == 5) {
               this.showing = true;
            }
         }
      }

      // The value reader must end exactly at the data's end. Otherwise this throws, and
      // transformCount stays -1.
      if (values.position * -1391428115 != data.length) {
         throw new RuntimeException();
      } else {
         // Copies out of the shared scratch arrays, trimmed to the number of entries used.
         this.transformCount = transforms;
         this.transformTypes = new int[this.transformCount];
         this.translatorX = new int[this.transformCount];
         this.translatorY = new int[this.transformCount];
         this.translatorZ = new int[this.transformCount];

         for (int index = 0; index < transforms; ++index) {
            this.transformTypes[index] = staticTransformTypes[index];
            this.translatorX[index] = staticTranslatorX[index];
            this.translatorY[index] = staticTranslatorY[index];
            this.translatorZ[index] = staticTranslatorZ[index];
         }

      }
   }

   @Override
   public RSSkeleton getSkeleton() {
      return this.skeleton;
   }

   @Override
   public int getTransformCount() {
      return this.transformCount;
   }

   @Override
   public int[] getTransformTypes() {
      return this.transformTypes;
   }

   @Override
   public int[] getTranslatorX() {
      return this.translatorX;
   }

   @Override
   public int[] getTranslatorY() {
      return this.translatorY;
   }

   @Override
   public int[] getTranslatorZ() {
      return this.translatorZ;
   }

   @Override
   public boolean isShowing() {
      return this.showing;
   }
}
