/*
 * Orders offer objects by the String from getLabel using String.compareTo, so the order is
 * case-sensitive and goes by UTF-16 code unit. compare and compareOffers both delegate to
 * compareNamesChecked, and the equality methods all fall back to Object identity. drawOfferIcon
 * separately draws an actor's sprite mask at a point, either rotated by the camera yaw or as a
 * flat fill.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferNameComparator;

final class OfferNameComparator implements Comparator, RSGrandExchangeOfferNameComparator {
   static final int NO_MATCH = -1;

   /**
    * The result is negative when the first label sorts earlier; for example "Bronze" comes before
    * "arrow" because 'B' (66) is below 'a' (97). A null first label raises NullPointerException,
    * which is wrapped.
    */
   int compareNamesChecked(GrandExchangeOffer2 first, GrandExchangeOffer2 second, byte check) {
      try {
         return first.getLabel((short)-4882).compareTo(second.getLabel((short)-9556));
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "ol.aq(" + ')');
      }
   }

   public boolean sameReference(Object other) {
      return super.equals(other);
   }

   /**
    * An argument that is not an offer fails the cast with ClassCastException, which is wrapped
    * like any other runtime failure.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareNamesChecked((GrandExchangeOffer2)first, (GrandExchangeOffer2)second, (byte)-65);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "ol.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "ol.equals(" + ')');
      }
   }

   int compareNames(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
      return first.getLabel((short)-14507).compareTo(second.getLabel((short)-17032));
   }

   public boolean isSameObject(Object other) {
      return super.equals(other);
   }

   public boolean equalsIdentity(Object other) {
      return super.equals(other);
   }

   public int compareOffers(Object first, Object second) {
      return this.compareNamesChecked((GrandExchangeOffer2)first, (GrandExchangeOffer2)second, (byte)-35);
   }

   /**
    * Does nothing when the actor yields no sprite mask, but in that case check must equal 1 or
    * IllegalStateException is thrown. When client.minimapState times a fixed constant is below 3,
    * the mask is drawn rotated by the camera yaw; otherwise it is filled in place.
    */
   static final void drawOfferIcon(Actor3 actor, int x, int y, int unusedArg, byte check) {
      try {
         SpriteData sprite = (SpriteData) actor.getSpriteMask(ArchiveFileLoader.sharedCache, false);
         if(sprite == null) {
            if(check != 1) {
               throw new IllegalStateException();
            }

         } else {
            if(997632745 * client.minimapState < 3) {
               VarpManager.sceneVars.drawRotated(x, y, sprite.width * 2078688393, -527389665 * sprite.height, 25, 25, -2009099817 * client.cameraYaw, 256, sprite.xStarts, sprite.xWidths);
            } else {
               Rasterizer2.fillMask(x, y, 0, sprite.xStarts, sprite.xWidths);
            }

         }
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "ol.nn(" + ')');
      }
   }
}
