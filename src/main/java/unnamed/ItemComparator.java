/*
 * Orders BuddyInfo entries by whether their scaled world value is zero, putting non-zero entries
 * first when nullsFirst is true and last otherwise, and deferring to compareNodesChecked on ties;
 * two separate static helpers read shared pool and client state.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator5;

public class ItemComparator
  extends AbstractUserComparator
  implements RSUserComparator5
{
  final boolean nullsFirst;
  static final int SIZE_LIMIT = 4;
  
  /**
   * When the scaled pooled count is below the scaled total, lowers pooledCount by a fixed step and
   * returns the WorldMapId entry at the new scaled count minus one; otherwise returns null, and a
   * guard of zero or less throws.
   */
  static MessageKey pollQueue(byte guard)
  {
    try
    {
      if (MessageKey.pooledCount * -2063683187 < MessageKey.count * -176509577) {
        if (guard <= 0) {
          throw new IllegalStateException();
        }
        return WorldMapId.entries[(MessageKey.pooledCount -= 1320617659) * -2063683187 - 1];
      }
      return null;
    }
    catch (RuntimeException e)
    {
      throw WrappedRuntimeException.wrap(e, "eh.ao(" + ')');
    }
  }
  
  int compareItems(BuddyInfo left, BuddyInfo right, int guard)
  {
    try
    {
      if (548444203 * left.world != 0)
      {
        if (guard == 1499858777) {
          throw new IllegalStateException();
        }
        if (0 == 548444203 * right.world)
        {
          if (guard == 1499858777) {
            throw new IllegalStateException();
          }
          // Example: nullsFirst true, left world non-zero, right world zero gives -1, so left
          // sorts first; with the flag false the same pair gives 1.
          return this.nullsFirst ? guard == 1499858777 ? -1 : -1 : guard == 1499858777 ? -1 : 1;
        }
      }
      else if (0 != 548444203 * right.world)
      {
        if (guard == 1499858777) {
          throw new IllegalStateException();
        }
        return this.nullsFirst ? guard == 1499858777 ? 1 : 1 : guard == 1499858777 ? 1 : -1;
      }
      return compareNodesChecked(left, right, (byte)-39);
    }
    catch (RuntimeException e)
    {
      throw WrappedRuntimeException.wrap(e, "eh.aq(" + ')');
    }
  }
  
  @Override
  public int compare(Object left, Object right)
  {
    try
    {
      // This guard differs from the value that throws, so the checks in compareItems never fire
      // when called from here.
      return compareItems((BuddyInfo)left, (BuddyInfo)right, 702648455);
    }
    catch (RuntimeException e)
    {
      throw WrappedRuntimeException.wrap(e, "eh.compare(" + ')');
    }
  }
  
  public int compareOrdered(Object left, Object right)
  {
    return compareItems((BuddyInfo)left, (BuddyInfo)right, 717530013);
  }
  
  public ItemComparator(boolean nullsFirst)
  {
    this.nullsFirst = nullsFirst;
  }
  
  int compareDirect(BuddyInfo left, BuddyInfo right)
  {
    if (548444203 * left.world != 0)
    {
      if (0 == 548444203 * right.world) {
        return this.nullsFirst ? -1 : 1;
      }
    }
    else if (0 != 548444203 * right.world) {
      return this.nullsFirst ? 1 : -1;
    }
    return compareNodesChecked(left, right, (byte)24);
  }
  
  public static void markIfCurrent(Actor3 actor, byte guard)
  {
    try
    {
      // A null actor or a non-zero guard does nothing; otherwise the slot at the actor's scaled
      // rootIndex is marked only when its cycle matches the client's current cycle.
      if ((actor != null) && (guard == 0) && (actor.cycle * -964234423 == 1299529609 * client.currentCycle)) {
        client.slotDirty[-54820285 * actor.rootIndex] = true;
      }
    }
    catch (RuntimeException e)
    {
      throw WrappedRuntimeException.wrap(e, "eh.mx(" + ')');
    }
  }
}
