/*
 * TextOption is a BaseRecord holding one string that is read from a Buffer3 and copied into a
 * ScriptWriter. Every read override reads a string into text, then reads and drops an int. Every
 * write override sets writer.text; readRecord and writeWithIndex also rewrap runtime exceptions.
 * Two static helpers sit alongside: isAsciiLetter tests for ASCII letters, and layoutWidget sets a
 * component's relative position from its position modes and the parent size.
 */
package unnamed;

import java.io.File;

import net.runelite.api.widgets.Widget;

public class TextOption extends BaseRecord {
   static ArchiveLoader loader;
   static File cacheFile;
   String text;
   /**
    * Set once by the constructor; no method in this class reads it.
    */
   final EffectGroup group;

   @Override
   void readFrom(Buffer3 buffer) {
      this.text = buffer.readString(-1626601775);
      // The int is read only to move the buffer past it, so the record layout is a string followed
      // by an int.
      buffer.readInt(-1648136396);
   }

   @Override
   void readRecord(Buffer3 buffer, int guard) {
      try {
         // Same layout as readFrom. guard is unused, and a RuntimeException is rewrapped with a
         // tag.
         this.text = buffer.readString(-1876918570);
         buffer.readInt(1917795812);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fp.aq(" + ')');
      }
   }

   @Override
   void writeWithIndex(ScriptWriter writer, int guard) {
      try {
         writer.text = this.text;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fp.aw(" + ')');
      }
   }

   @Override
   void readBody(Buffer3 buffer) {
      this.text = buffer.readString(-1021973900);
      buffer.readInt(1729863493);
   }

   @Override
   void writeOut(ScriptWriter writer) {
      writer.text = this.text;
   }

   @Override
   void writeHeader(ScriptWriter writer) {
      writer.text = this.text;
   }

   @Override
   void readTrailer(Buffer3 buffer) {
      this.text = buffer.readString(109767421);
      buffer.readInt(1591991391);
   }

   /**
    * Returns true only for A-Z (65-90) and a-z (97-122). A guard of 2063641834 throws
    * IllegalStateException for any c of 65 or above. Example: 'm' (109) passes the first test,
    * fails c <= 90, then matches the lower-case range and returns true.
    */
   public static boolean isAsciiLetter(char c, int guard) {
      try {
         if(c >= 65) {
            if(guard == 2063641834) {
               throw new IllegalStateException();
            }

            if(c <= 90) {
               return true;
            }

            if(guard == 2063641834) {
               throw new IllegalStateException();
            }
         }

         // Characters 91-96, such as '[' and '`', fail both ranges and return false, as does
         // anything below 65.
         if(c >= 97 && c <= 122) {
            if(guard == 2063641834) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fp.ak(" + ')');
      }
   }

   @Override
   void readHeader(Buffer3 buffer) {
      this.text = buffer.readString(-1016947897);
      buffer.readInt(-962473315);
   }

   @Override
   void writeBody(ScriptWriter writer) {
      writer.text = this.text;
   }

   TextOption(EffectGroup group) {
      this.group = group;
   }

   // Resolves the component's position from its position modes within the parent's size; modes 3-5 are in 1/16384 units.
   static void layoutWidget(Actor3 component, int parentWidth, int parentHeight, byte guard) {
      // Any X mode outside 0-4, including negatives, takes the final branch and is treated as mode
      // 5. Example for mode 4: originalX 8192, parentWidth 400 and width 100 give 8192*400>>14 =
      // 200, plus (400-100)/2 = 150, so relativeX is 350.
      if(((Widget)component).getXPositionMode() == 0) {
         ((Widget)component).setRelativeX(((Widget)component).getOriginalX());
         ((Widget)component).setForcedX();
      } else if(((Widget)component).getXPositionMode() == 1) {
         ((Widget)component).setRelativeX(((Widget)component).getOriginalX() + (parentWidth - ((Widget)component).getWidth()) / 2);
         ((Widget)component).setForcedX();
      } else if(((Widget)component).getXPositionMode() == 2) {
         ((Widget)component).setRelativeX(parentWidth - ((Widget)component).getWidth() - ((Widget)component).getOriginalX());
         ((Widget)component).setForcedX();
      } else if(((Widget)component).getXPositionMode() == 3) {
         ((Widget)component).setRelativeX(((Widget)component).getOriginalX() * parentWidth >> 14);
         ((Widget)component).setForcedX();
      } else if(((Widget)component).getXPositionMode() == 4) {
         ((Widget)component).setRelativeX((((Widget)component).getOriginalX() * parentWidth >> 14) + (parentWidth - ((Widget)component).getWidth()) / 2);
         ((Widget)component).setForcedX();
      } else {
         ((Widget)component).setRelativeX(parentWidth - ((Widget)component).getWidth() - (((Widget)component).getOriginalX() * parentWidth >> 14));
         ((Widget)component).setForcedX();
      }

      // Y mirrors X using parentHeight and height. The division truncates, so centring a child of
      // height 101 in 200 gives (200-101)/2 = 49.
      if(((Widget)component).getYPositionMode() == 0) {
         ((Widget)component).setRelativeY(((Widget)component).getOriginalY());
         ((Widget)component).setForcedY();
      } else if(((Widget)component).getYPositionMode() == 1) {
         ((Widget)component).setRelativeY((parentHeight - ((Widget)component).getHeight()) / 2 + ((Widget)component).getOriginalY());
         ((Widget)component).setForcedY();
      } else if(((Widget)component).getYPositionMode() == 2) {
         ((Widget)component).setRelativeY(parentHeight - ((Widget)component).getHeight() - ((Widget)component).getOriginalY());
         ((Widget)component).setForcedY();
      } else if(((Widget)component).getYPositionMode() == 3) {
         ((Widget)component).setRelativeY(parentHeight * ((Widget)component).getOriginalY() >> 14);
         ((Widget)component).setForcedY();
      } else if(((Widget)component).getYPositionMode() == 4) {
         ((Widget)component).setRelativeY((parentHeight - ((Widget)component).getHeight()) / 2 + (parentHeight * ((Widget)component).getOriginalY() >> 14));
         ((Widget)component).setForcedY();
      } else {
         ((Widget)component).setRelativeY(parentHeight - ((Widget)component).getHeight() - (parentHeight * ((Widget)component).getOriginalY() >> 14));
         ((Widget)component).setForcedY();
      }

   }
}
