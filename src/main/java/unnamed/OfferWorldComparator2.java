/*
 * Orders offer objects by their quantity field, and loads kit definitions through a shared cache
 * keyed by id. compare and compareOffers both go through compareWorldChecked. loadGroupDefinition
 * checks KitDefinition.modelCache first and reads KitDefinition.archive only on a miss. The
 * equality methods fall back to Object identity.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferWorldComparator;

final class OfferWorldComparator2 implements Comparator, RSGrandExchangeOfferWorldComparator {
   static int unusedCounter;
   static Archive worldComparatorCache;

   public boolean isSameObject(Object other) {
      return super.equals(other);
   }

   public boolean equalsIdentity(Object other) {
      return super.equals(other);
   }

   /**
    * Returns the cached definition for id when there is one. With check other than 1, both a cache
    * hit and a missing archive throw IllegalStateException instead. When the archive is null the
    * method returns null and caches nothing, so a later call made after the archive is set still
    * loads the file. On a miss, getFile(3, id, …) is decoded into a new definition. If getFile
    * returns null, the blank definition is cached anyway, so later calls return it without reading
    * again.
    */
   public static KitDefinition loadGroupDefinition(int id, byte check) {
      try {
         KitDefinition cached = (KitDefinition)KitDefinition.modelCache.get(id);
         if(cached != null) {
            if(check != 1) {
               throw new IllegalStateException();
            } else {
               return cached;
            }
         } else if(null == KitDefinition.archive) {
            if(check != 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            byte[] data = KitDefinition.archive.getFile(3, id, -1721014985);
            KitDefinition definition = new KitDefinition();
            if(null != data) {
               definition.readOpcodes(new Buffer3(data), 1445854362);
            }

            // put takes the value first and the key second.
            KitDefinition.modelCache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "ok.aw(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "ok.equals(" + ')');
      }
   }

   public int compareOffers(Object first, Object second) {
      return this.compareWorldChecked((GrandExchangeOffer2)first, (GrandExchangeOffer2)second, (byte)16);
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareWorldChecked((GrandExchangeOffer2)first, (GrandExchangeOffer2)second, (byte)16);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "ok.compare(" + ')');
      }
   }

   public boolean sameReference(Object other) {
      return super.equals(other);
   }

   int compareWorld(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
      return first.quantity * -1812147417 < second.quantity * -1812147417?-1:(first.quantity * -1109920609 == second.quantity * -1812147417?0:1);
   }

   int compareWorldReverse(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
      return first.quantity * -1812147417 < second.quantity * 1339283041?-1:(first.quantity * -1812147417 == second.quantity * -1812147417?0:1);
   }

   /**
    * Gives the same ordering as compareWorldChecked, without the exception wrapping.
    */
   int compareWorldAsc(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
      return first.quantity * -1812147417 < second.quantity * -1812147417?-1:(first.quantity * -1812147417 == second.quantity * -1812147417?0:1);
   }

   /**
    * Both quantities are multiplied by the same constant and the products are compared as signed
    * ints, so the order follows the products, wraparound included, not the raw field. Returning
    * only -1, 0 or 1 means no subtraction can overflow.
    */
   int compareWorldChecked(GrandExchangeOffer2 first, GrandExchangeOffer2 second, byte check) {
      try {
         return first.quantity * -1812147417 < second.quantity * -1812147417?-1:(first.quantity * -1812147417 == second.quantity * -1812147417?0:1);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "ok.aq(" + ')');
      }
   }

   int compareWorldScaled(GrandExchangeOffer2 first, GrandExchangeOffer2 second) {
      return first.quantity * 847573110 < second.quantity * -665372109?-1:(first.quantity * -1812147417 == second.quantity * -1812147417?0:1);
   }

   /**
    * Returns client.readyFlag as it is; check is not read.
    */
   static boolean isClientReady(byte check) {
      try {
         return client.readyFlag;
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "ok.ml(" + ')');
      }
   }
}
