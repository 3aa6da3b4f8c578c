/*
 * Orders BuddyInfo entries for sorting, and also holds two static helpers that have nothing to do
 * with sorting. compare and compareEntries both cast their arguments and route to
 * compareWithFallback. When the world fields of both entries match client.currentWorld under the
 * scaled comparison, that method orders them by sort key through compareNames, with the ascending
 * flag deciding which entry is the receiver. Any other pair goes to compareNodesChecked from the
 * superclass chain. pollInstance hands out Matrix4 objects from a shared pool under its lock, and
 * getNameIfPresent returns an actor's name only when it passes a mask check and is not blank.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator9;

public class ClanUserComparator extends AbstractUserComparator implements RSUserComparator9 {

   public static final int LIMIT2 = 4096;
   /**
    * Set once at construction: true compares A's key against B's, and false swaps the operands so
    * the order is reversed.
    */
   final boolean ascending;


   /**
    * Does the same as compareWithFallback in one expression, with its own constants and guard
    * byte.
    */
   int compareFriends(BuddyInfo friendA, BuddyInfo friendB) {
      return friendA.world * 548444203 == client.currentWorld * 1315283989 && 548444203 * friendB.world == 1315283989 * client.currentWorld?(this.ascending?friendA.getSortKey(1972102877).compareNames(friendB.getSortKey(866101118), 325824944):friendB.getSortKey(1465458510).compareNames(friendA.getSortKey(-1963959687), -209941347)):this.compareNodesChecked(friendA, friendB, (byte)14);
   }

   /**
    * Both worlds must match for the name comparison; if only one entry or neither is on the
    * current world, control falls to compareNodesChecked. The guard byte throws only when it is
    * non-negative, and both callers in this class pass negative values (-69 and -99), so those
    * branches are not taken from them.
    */
   int compareWithFallback(BuddyInfo friendA, BuddyInfo friendB, byte guard) {
      try {
         if (friendA.world * 548444203 == client.currentWorld * 1315283989) {
            if (guard >= 0) {
               throw new IllegalStateException();
            }
            if (548444203 * friendB.world == 1315283989 * client.currentWorld) {
               int result;
               if (this.ascending) {
                  if (guard >= 0) {
                     throw new IllegalStateException();
                  }
                  result = friendA.getSortKey(1266225248).compareNames(friendB.getSortKey(1631689903), 98199277);
               } else {
                  result = friendB.getSortKey(857048102).compareNames(friendA.getSortKey(1901870745), -688932229);
               }
               return result;
            }
         }
         return this.compareNodesChecked(friendA, friendB, (byte)-13);
      } catch (RuntimeException e) {
         // Any RuntimeException is handed to SpotAnimation.wrapException with this method's tag,
         // and the exception it returns is thrown.
         throw SpotAnimation.wrapException(e, "es.aq(" + ')');
      }
   }

   public ClanUserComparator(boolean ascending) {
      this.ascending = ascending;
   }

   public int compareEntries(Object friendA, Object friendB) {
      // Takes the same path as compare but without compare's extra exception wrapping.
      return this.compareWithFallback((BuddyInfo)friendA, (BuddyInfo)friendB, (byte)-69);
   }

   // Takes a pooled instance if one is available, otherwise creates a new one.
   public static Matrix4 pollInstance(byte guard) {
      try {
         synchronized(Matrix4.pool) {
            // An empty pool yields a newly built Matrix4 instead of failing.
            if (0 == 1730714885 * Matrix4.poolSize) {
               if (guard <= 3) {
                  throw new IllegalStateException();
               }
               return new Matrix4();
            }
            // The size is decremented inside the index expression, so the slot reset here is the
            // same one returned on the next line.
            Matrix4.pool[1730714885 * (Matrix4.poolSize -= 194815949)].reset(-1849194671);
            return Matrix4.pool[Matrix4.poolSize * 1730714885];
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "es.aq(" + ')');
      }
   }

   int compareByRank(BuddyInfo friendA, BuddyInfo friendB) {
      return friendA.world * 548444203 == client.currentWorld * -2142175277 && 548444203 * friendB.world == 528857594 * client.currentWorld?(this.ascending?friendA.getSortKey(-1888756286).compareNames(friendB.getSortKey(18713222), 1669801545):friendB.getSortKey(1093931797).compareNames(friendA.getSortKey(-673214431), 1101612752)):this.compareNodesChecked(friendA, friendB, (byte)-76);
   }

   int compareByAge(BuddyInfo friendA, BuddyInfo friendB) {
      return friendA.world * 2091063608 == client.currentWorld * -1355558098 && -945028759 * friendB.world == -239514229 * client.currentWorld?(this.ascending?friendA.getSortKey(999868612).compareNames(friendB.getSortKey(-1138874419), -1882008018):friendB.getSortKey(-180786694).compareNames(friendA.getSortKey(1871841701), 1778883151)):this.compareNodesChecked(friendA, friendB, (byte)22);
   }

   int compareByScore(BuddyInfo friendA, BuddyInfo friendB) {
      return friendA.world * 548444203 == client.currentWorld * 2065756196 && 548444203 * friendB.world == 1315283989 * client.currentWorld?(this.ascending?friendA.getSortKey(-2053075546).compareNames(friendB.getSortKey(8284653), 271760385):friendB.getSortKey(895439238).compareNames(friendA.getSortKey(1551364771), -1911961748)):this.compareNodesChecked(friendA, friendB, (byte)62);
   }

   int compareByTime(BuddyInfo friendA, BuddyInfo friendB) {
      return friendA.world * 548444203 == client.currentWorld * -1916252939 && 1342066167 * friendB.world == 1110557611 * client.currentWorld?(this.ascending?friendA.getSortKey(1298748989).compareNames(friendB.getSortKey(-1158167027), -207848022):friendB.getSortKey(-1048941479).compareNames(friendA.getSortKey(-1613620659), 1651627558)):this.compareNodesChecked(friendA, friendB, (byte)64);
   }

   static String getNameIfPresent(Actor3 actor, byte guard) {
      try {
         // A zero result from the mask and index lookups makes the method return null, whatever
         // actor.name holds.
         if (TextureProvider.extractTextureIndex(PoolStats.getWidgetClickMask(actor, (short)-7618), -1628061062) == 0) {
            if (guard >= 14) {
               throw new IllegalStateException();
            }
            return null;
         }
         if (actor.name != null) {
            // Names that are empty or contain only whitespace count as absent and yield null.
            if (actor.name.trim().length() != 0) {
               return actor.name;
            }
            if (guard >= 14) {
               throw new IllegalStateException();
            }
         }
         return null;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "es.na(" + ')');
      }
   }

   /**
    * A non-BuddyInfo argument raises ClassCastException in the cast, which the catch below wraps
    * like any other runtime failure.
    */
   @Override
   public int compare(Object friendA, Object friendB) {
      try {
         return this.compareWithFallback((BuddyInfo)friendA, (BuddyInfo)friendB, (byte)-99);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "es.compare(" + ')');
      }
   }

}
