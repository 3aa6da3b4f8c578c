/*
 * Provides a base for chained comparators, where each instance holds an optional delegate
 * Comparator and the compare helpers pass two Node2 values to it. When no delegate is set, the
 * helpers answer 0. The setDelegate family and propagateDelegate build the chain by walking down
 * nested AbstractUserComparator links until they reach an empty delegate slot, and they store the
 * new comparator there. Runtime failures in the guarded methods are rethrown through
 * SpotAnimation.wrapException with a short tag.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSAbstractUserComparator;

public abstract class AbstractUserComparator implements Comparator, RSAbstractUserComparator {
   static final int DEFAULT_VALUE = 100;
   /**
    * Next comparator in the chain. While this is null, every compare helper answers 0, and the
    * setters fill this slot before recursing past it.
    */
   Comparator delegate;

   /**
    * Object.equals is reference equality, so this is true only for this same instance; equalsRef,
    * equalsIdentity and the overriding equals give the same result.
    */
   public boolean identityEquals(Object that) {
      return super.equals(that);
   }

   /**
    * With no delegate every pair compares equal, so a stable sort such as Arrays.sort with a
    * comparator keeps the current order. compareNodesAlt through compareNodesAlt4 compute the same
    * result.
    */
   protected final int compareNodes(Node2 first, Node2 second) {
      return null == this.delegate?0:this.delegate.compare(first, second);
   }

   protected AbstractUserComparator() {
   }

   public boolean equalsRef(Object that) {
      return super.equals(that);
   }

   // Appends the comparator to the end of the delegate chain.
   final void propagateDelegate(Comparator comparator, byte check) {
      try {
         // The check byte must exceed 32 on both paths. Every caller passes 38 or more, and the
         // recursive step passes 38.
         if(null == this.delegate) {
            if(check <= 32) {
               throw new IllegalStateException();
            }

            this.delegate = comparator;
         } else if(this.delegate instanceof AbstractUserComparator) {
            if(check <= 32) {
               throw new IllegalStateException();
            }

            ((AbstractUserComparator)this.delegate).propagateDelegate(comparator, (byte)38);
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rg.az(" + ')');
      }
   }

   /**
    * Fills an empty slot directly, or otherwise pushes the comparator down the chain. The
    * setDelegateAlt variants differ only in the check byte they pass on.
    */
   final void setDelegate(Comparator comparator) {
      if(null == this.delegate) {
         this.delegate = comparator;
      } else if(this.delegate instanceof AbstractUserComparator) {
         ((AbstractUserComparator)this.delegate).propagateDelegate(comparator, (byte)56);
      }
   }

   /**
    * A check of 0 turns a missing delegate into an IllegalStateException instead of an answer of
    * 0. Failures from the delegate are rethrown wrapped with the tag rg.ao.
    */
   protected final int compareNodesChecked(Node2 first, Node2 second, byte check) {
      try {
         if(null == this.delegate) {
            if(check == 0) {
               throw new IllegalStateException();
            }

            return 0;
         }

         return this.delegate.compare(first, second);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rg.ao(" + ')');
      }
   }

   /**
    * Returns 2 when client.resizable is set, otherwise 1.
    */
   static int selectSecondaryMode(int check) {
      try {
         return client.resizable?2:1;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rg.ia(" + ')');
      }
   }

   public boolean equalsIdentity(Object that) {
      return super.equals(that);
   }

   final void setDelegateAlt(Comparator comparator) {
      if(null == this.delegate) {
         this.delegate = comparator;
      } else if(this.delegate instanceof AbstractUserComparator) {
         ((AbstractUserComparator)this.delegate).propagateDelegate(comparator, (byte)108);
      }

   }

   @Override
   public boolean equals(Object that) {
      try {
         return super.equals(that);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rg.equals(" + ')');
      }
   }

   final void setDelegateAlt2(Comparator comparator) {
      if(null == this.delegate) {
         this.delegate = comparator;
      } else if(this.delegate instanceof AbstractUserComparator) {
         ((AbstractUserComparator)this.delegate).propagateDelegate(comparator, (byte)127);
      }

   }

   final void setDelegateAlt3(Comparator comparator) {
      if(null == this.delegate) {
         this.delegate = comparator;
      } else if(this.delegate instanceof AbstractUserComparator) {
         ((AbstractUserComparator)this.delegate).propagateDelegate(comparator, (byte)105);
      }

   }

   protected final int compareNodesAlt(Node2 first, Node2 second) {
      return null == this.delegate?0:this.delegate.compare(first, second);
   }

   protected final int compareNodesAlt2(Node2 first, Node2 second) {
      return null == this.delegate?0:this.delegate.compare(first, second);
   }

   protected final int compareNodesAlt3(Node2 first, Node2 second) {
      return null == this.delegate?0:this.delegate.compare(first, second);
   }

   protected final int compareNodesAlt4(Node2 first, Node2 second) {
      return null == this.delegate?0:this.delegate.compare(first, second);
   }
}
