/*
 * Orders Grand Exchange offers by their createdTime field, using a Comparator over
 * GrandExchangeOffer2 objects. Each method multiplies both createdTime values by the same long
 * constant and compares the two products, giving -1, 0 or 1. compare casts its arguments and
 * delegates to compareOfferAge. The compareOfferAges variants compute the same result inline,
 * without a check byte. Runtime exceptions in the guarded methods are rethrown through
 * WrappedRuntimeException.wrap, with a short tag string naming the method.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferAgeComparator;

final class OfferAgeSorter implements Comparator, RSGrandExchangeOfferAgeComparator {
   public static final int defaultFlag = 0;
   static short[][][] shortGrid;

   /**
    * Returns -1 when the first product is smaller, 0 when they are equal, and otherwise 1. On
    * equal products a non-negative check throws IllegalStateException. Both callers here pass
    * negative values (-25 and -3), so equal offers yield 0.
    */
   int compareOfferAge(GrandExchangeOffer2 first, GrandExchangeOffer2 second, byte check) {
      try {
         int result;
         if(579716858626638199L * first.createdTime < second.createdTime * 579716858626638199L) {
            result = -1;
         } else if(579716858626638199L * first.createdTime == 579716858626638199L * second.createdTime) {
            if(check >= 0) {
               throw new IllegalStateException();
            }

            result = 0;
         } else {
            result = 1;
         }

         return result;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ou.aq(" + ')');
      }
   }

   /**
    * Both arguments are cast to GrandExchangeOffer2, so any other type raises a
    * ClassCastException. That exception is wrapped with the tag "ou.compare(".
    */
   public int compare(Object first, Object second) {
      try {
         return this.compareOfferAge((GrandExchangeOffer2)first, (GrandExchangeOffer2)second, (byte)-25);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ou.compare(" + ')');
      }
   }

   /**
    * Defers to Object.equals, so two sorters are equal only when they are the same instance.
    */
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ou.equals(" + ')');
      }
   }

   int compareOfferAges(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
      return 579716858626638199L * first.createdTime < second.createdTime * 579716858626638199L ? -1 : (579716858626638199L * first.createdTime == 579716858626638199L * second.createdTime? 0 : 1);
   }

   public boolean identityEquals(Object other) {
      return super.equals(other);
   }

   int compareOfferAgesStrict(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
      return 579716858626638199L * first.createdTime < second.createdTime * 579716858626638199L ? -1 : (579716858626638199L * first.createdTime == second.createdTime * 579716858626638199L ? 0 : 1);
   }

   public boolean identityEqualsAlt(Object other) {
      return super.equals(other);
   }

   public int compareOffersByAge(Object first, Object second) {
      return this.compareOfferAge((GrandExchangeOffer2)first, (GrandExchangeOffer2)second, (byte)-3);
   }

   int compareOfferAgesLegacy(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
      return 579716858626638199L * first.createdTime < second.createdTime * 579716858626638199L ? -1 : (579716858626638199L * first.createdTime == second.createdTime * 579716858626638199L ? 0 : 1);
   }

   public boolean identityEqualsOther(Object other) {
      return super.equals(other);
   }

   int compareOfferAgesFallback(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
      return 579716858626638199L * first.createdTime < second.createdTime * 579716858626638199L ? -1 : (579716858626638199L * first.createdTime == 579716858626638199L * second.createdTime? 0 : 1);
   }

   /**
    * The shift by 0 leaves the value unchanged, and the mask keeps bits 0 to 6. For example, 300
    * (binary 100101100) yields 44.
    */
   public static int lowSevenBits(long value) {
      try {
         return (int)(value >>> 0 & 127L);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "ou.ai(" + ')');
      }
   }

}
