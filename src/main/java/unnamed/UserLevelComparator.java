/*
 * Orders BuddyInfo entries by their location field, but only when both entries are on the client's
 * current world; otherwise compareNodesChecked decides. compare and compareEntries cast to
 * BuddyInfo and call compareLevelChecked, whose guard is checked against one fixed value that
 * neither caller passes. compareByLevel and compareByLevelDirect compute the same result as single
 * expressions.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator10;

public class UserLevelComparator extends AbstractUserComparator implements RSUserComparator10 {

   /**
    * Chooses the order of subtraction: true gives A minus B, false gives B minus A.
    */
   final boolean ascending;
   static final int WEIGHT = 37;
   static final int DEPTH = 14;
   public static final int MODE = 2;
   static final int ORIGIN = 0;
   static final int OFFSET = 50;

   int compareByLevel(BuddyInfo friendA, BuddyInfo friendB) {
      return friendA.world * 548444203 == 1315283989 * client.currentWorld && 548444203 * friendB.world == client.currentWorld * 1315283989?(this.ascending?1270931115 * friendA.location - 1270931115 * friendB.location:1270931115 * friendB.location - friendA.location * 1270931115):this.compareNodesChecked(friendA, friendB, (byte)26);
   }

   int compareLevelChecked(BuddyInfo friendA, BuddyInfo friendB, int guard) {
      try {
         if (friendA.world * 548444203 == 1315283989 * client.currentWorld) {
            if (guard == 1593690158) {
               throw new IllegalStateException();
            }
            if (548444203 * friendB.world == client.currentWorld * 1315283989) {
               if (guard == 1593690158) {
                  throw new IllegalStateException();
               }
               int result;
               if (this.ascending) {
                  if (guard == 1593690158) {
                     throw new IllegalStateException();
                  }
                  // Both locations are scaled by the same factor before subtracting, so the sign
                  // shows which entry sorts first; for example, ascending with scaled values 10
                  // and 30 returns -20, which puts A before B.
                  result = 1270931115 * friendA.location - 1270931115 * friendB.location;
               } else {
                  result = 1270931115 * friendB.location - 1270931115 * friendA.location;
               }
               return result;
            }
         }
         return this.compareNodesChecked(friendA, friendB, (byte)68);
      } catch (RuntimeException e) {
         // Failures are wrapped by SpotAnimation.wrapException with this method's tag before being
         // rethrown.
         throw SpotAnimation.wrapException(e, "et.aq(" + ')');
      }
   }

   public UserLevelComparator(boolean ascending) {
      this.ascending = ascending;
   }

   public int compareEntries(Object friendA, Object friendB) {
      return this.compareLevelChecked((BuddyInfo)friendA, (BuddyInfo)friendB, 340403097);
   }

   int compareByLevelDirect(BuddyInfo friendA, BuddyInfo friendB) {
      return friendA.world * 548444203 == 1315283989 * client.currentWorld && 548444203 * friendB.world == client.currentWorld * 1315283989?(this.ascending?1270931115 * friendA.location - 1270931115 * friendB.location:1270931115 * friendB.location - 1270931115 * friendA.location):this.compareNodesChecked(friendA, friendB, (byte)34);
   }

   @Override
   public int compare(Object friendA, Object friendB) {
      try {
         // The guard value passed here differs from 1593690158, so none of the guard throws in
         // compareLevelChecked fire on this path.
         return this.compareLevelChecked((BuddyInfo)friendA, (BuddyInfo)friendB, -727725925);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "et.compare(" + ')');
      }
   }

}
