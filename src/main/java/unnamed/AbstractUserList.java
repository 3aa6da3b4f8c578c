/*
 * Keeps a bounded list of Node2 entries in the nodes array, with byName and byPrevName indexing
 * the same nodes by current and previous name. Adding rejects a name already in byName, then
 * creates the node with createNodeOfKind, sets its names, appends it with pushNode and registers
 * it with linkNames. Removal finds the slot by reference, closes the gap with removeAt and
 * unregisters the names. Renaming must unlink before setNames and relink after, because the map
 * keys are the node's names. Lookups try byName, then byPrevName, and answer null for a username
 * without an encoded name.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUserList;
import net.runelite.rs.api.RSUsername;

public abstract class AbstractUserList implements RSUserList {
   // Stored scaled by the constructor's multiplier; read as capacity * 1317636467.
   final int capacity;
   // Stored scrambled; the real entry count is count * 1948012467.
   int count = 0;
   /**
    * Maps a previous name to one node. linkNames takes the name away from any earlier holder when
    * another node claims it.
    */
   HashMap byPrevName;
   /**
    * Live entries occupy index 0 up to the real count minus one, in insertion order until a sort.
    * The getters and sorts read no slot beyond that range.
    */
   Node2[] nodes;
   /**
    * Maps each current name to its node. unlinkNames requires the entry to be present.
    */
   HashMap byName;
   /**
    * While this is null, the sort methods fall back to the nodes' natural ordering.
    */
   Comparator comparator = null;

   /**
    * allocateNodes runs inside this constructor, before any subclass field initializers, so
    * overrides must not rely on subclass state. Any size below 8 gives both maps an initial
    * capacity of 0, which HashMap accepts and grows from.
    */
   AbstractUserList(int size) {
      this.capacity = size * 223527867;
      this.nodes = this.allocateNodes(size, (short)19510);
      this.byName = new HashMap(size / 8);
      this.byPrevName = new HashMap(size / 8);
   }

   abstract Node2[] allocateNodes(int size, short check);

   /**
    * Order matters here. unlinkNames removes the entries stored under the current names, so
    * calling setNames first would look up the new name, find nothing and throw. renameNode and
    * updateNode keep the same order.
    */
   final void rebindNode(Node2 node, Username username, Username prevName) {
      this.unlinkNames(node, 1546501696);
      node.setNames(username, prevName, (byte)-81);
      this.linkNames(node, -1556493184);
   }

   /**
    * An unknown or unencoded name returns false when check is above -325435275. A found node
    * leaves the array and both maps.
    */
   public final boolean removeByName(Username username, int check) {
      try {
         Node2 node = this.findNodeByKey(username, -424618559);
         if(node == null) {
            if(check <= -325435275) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            this.removeNode(node, 2124035440);
            return true;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bb(" + ')');
      }
   }

   /**
    * A name already present throws IllegalStateException whatever check is. The node is placed in
    * the array before linkNames, and then add forwards the names to rl$add. When the array is
    * already full, pushNode throws.
    */
   Node2 addNode(Username username, Username prevName, int check) {
      try {
         if(this.findNodeByKey(username, 311683799) != null) {
            if(check != 833217207) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException();
            }
         } else {
            Node2 node = this.createNodeOfKind((byte) 4);
            node.setNames(username, prevName, (byte)-64);
            this.pushNode(node, -350825436);
            this.linkNames(node, 85023211);
            this.add(username, prevName);
            return node;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bp(" + ')');
      }
   }

   final void pushNode(Node2 node, int check) {
      try {
         // The compound assignment advances count by one real entry before the index is computed,
         // so the node lands in the last live slot. For example, with 3 entries the node goes to
         // index 3 and the real count becomes 4.
         this.nodes[(this.count -= 998180997) * 1948012467 - 1] = node;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bh(" + ')');
      }
   }

   final void removeNode(Node2 node, int check) {
      // remove forwards to rl$remove before the slot search, so it runs even for a node that is
      // absent from the array. Names are unlinked only when a slot is found.
      this.remove(node);
      try {
         int index = this.indexOfNode(node, 1751587831);
         if(-1 != index) {
            this.removeAt(index, 764113654);
            this.unlinkNames(node, 1546501696);
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bn(" + ')');
      }
   }

   Node2 findNodeByKey(Username username, int check) {
      Node2 node;
      try {
         // Only usernames with an encoded name reach the map. Others give null, or an
         // IllegalStateException when check is -612547968 or lower.
         if(username.hasEncodedName(-1556783088)) {
            node = (Node2)this.byName.get(username);
            return node;
         }

         if(check <= -612547968) {
            throw new IllegalStateException();
         }

         node = null;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bv(" + ')');
      }

      return node;
   }

   Node2 lookupByPrevName(Username username, int check) {
      Node2 node;
      try {
         if(username.hasEncodedName(636569593)) {
            node = (Node2)this.byPrevName.get(username);
            return node;
         }

         // Unlike findNodeByKey, null comes back only for a check below -1317291671, and both
         // callers pass such a value.
         if(check >= -1317291671) {
            throw new IllegalStateException();
         }

         node = null;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.by(" + ')');
      }

      return node;
   }

   public final Node2 get(int index, byte check) {
      try {
         if(index >= 0) {
            // Any check other than 0 makes every non-negative index throw IllegalStateException.
            // An index outside the live range throws ArrayIndexOutOfBoundsException, which is
            // wrapped like other failures.
            if(check != 0) {
               throw new IllegalStateException();
            }

            if(index < 1948012467 * this.count) {
               return this.nodes[index];
            }

            if(check != 0) {
               throw new IllegalStateException();
            }
         }

         throw new ArrayIndexOutOfBoundsException(index);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bf(" + ')');
      }
   }

   final int indexOfNode(Node2 node, int check) {
      try {
         // Scans linearly and compares by reference, not by equals, so a different node with the
         // same name does not match. Returns -1 when the node is absent.
         for(int index = 0; index < 1948012467 * this.count; ++index) {
            if(check >= 2083949833) {
               throw new IllegalStateException();
            }

            if(this.nodes[index] == node) {
               return index;
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bc(" + ')');
      }
   }

   public void clear(int check) {
      try {
         // A count of 0 gives a real count of 0 under the multiplier, so the list reads as empty.
         // The array and both maps are emptied with it so that no lookup finds a dropped node.
         this.count = 0;
         Arrays.fill(this.nodes, (Object)null);
         this.byName.clear();
         this.byPrevName.clear();
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.ba(" + ')');
      }
   }

   final void unlinkNames(Node2 node, int check) {
      try {
         // A missing current-name entry throws IllegalStateException, so each unlink must pair
         // with an earlier link under the same name.
         if(null == this.byName.remove(node.name)) {
            throw new IllegalStateException();
         }

         if(null != node.prevName) {
            // This check value is required whenever the node has a previous name, and every caller
            // passes it.
            if(check != 1546501696) {
               throw new IllegalStateException();
            }

            this.byPrevName.remove(node.prevName);
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bz(" + ')');
      }
   }

   public final void resetComparator(byte check) {
      try {
         this.comparator = null;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bl(" + ')');
      }
   }

   public boolean isFull(byte check) {
      try {
         boolean full;
         // Compares the real count against the real capacity. A full list throws
         // IllegalStateException unless check is negative.
         if(this.count * 1948012467 == this.capacity * 1317636467) {
            if(check >= 0) {
               throw new IllegalStateException();
            }

            full = true;
         } else {
            full = false;
         }

         return full;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bk(" + ')');
      }
   }

   final void linkNames(Node2 node, int check) {
      try {
         // put replaces any other node under the same current name without notice. The duplicate
         // test in addNode is what keeps names unique.
         this.byName.put(node.name, node);
         if(null != node.prevName) {
            if(check >= 1829344568) {
               throw new IllegalStateException();
            }

            // Reusing a previous name moves it. The earlier holder has its prevName cleared and is
            // told through onPrevNameChanged(-1), so that each previous name maps to one node.
            Node2 previous = (Node2)this.byPrevName.put(node.prevName, node);
            if(null != previous) {
               if(check >= 1829344568) {
                  throw new IllegalStateException();
               }

               if(node != previous) {
                  if(check >= 1829344568) {
                     throw new IllegalStateException();
                  }

                  previous.prevName = null;
                  previous.onPrevNameChanged(-1);
               }
            }
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bs(" + ')');
      }
   }

   final void removeAt(int index, int check) {
      try {
         // Reverses one pushNode step, lowering the real count by one, and the arraycopy then
         // shifts the later entries left. For example, a real count of 5 with index 1 becomes a
         // count of 4, with entries 2 to 4 moved to 1 to 3. Removing the last entry copies
         // nothing.
         this.count -= -998180997;
         if(index < 1948012467 * this.count) {
            System.arraycopy(this.nodes, index + 1, this.nodes, index, 1948012467 * this.count - index);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bj(" + ')');
      }
   }

   public int currentSize() {
      return this.count * 1948012467;
   }

   public boolean containsName(Username username, short check) {
      try {
         // An unencoded name is never reported as contained. Current names are checked before
         // previous ones, and hasName works the same way.
         if(!username.hasEncodedName(1165315854)) {
            return false;
         }

         if(this.byName.containsKey(username)) {
            return true;
         }

         return this.byPrevName.containsKey(username);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bm(" + ')');
      }
   }

   /**
    * A match on a current name wins over one on a previous name.
    */
   public Node2 findAny(Username username) {
      Node2 node = this.findNodeByKey(username, 840411804);
      if(null != node) {
         return node;
      } else {
         return this.lookupByPrevName(username, -1779583084);
      }
   }

   public void clearNodes() {
      this.count = 0;
      Arrays.fill(this.nodes, (Object)null);
      this.byName.clear();
      this.byPrevName.clear();
   }

   public final void sortNodes(byte check) {
      try {
         if(this.comparator == null) {
            if(check >= 2) {
               throw new IllegalStateException();
            }

            // Only the live prefix is sorted. Natural ordering throws ClassCastException if the
            // nodes are not Comparable, and a check of 2 or more throws before sorting.
            Arrays.sort(this.nodes, 0, this.count * 1948012467);
         } else {
            Arrays.sort(this.nodes, 0, 1948012467 * this.count, this.comparator);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bg(" + ')');
      }
   }

   abstract Node2 createNode();

   /**
    * Passes the check value that addNode accepts for a new name. No previous name is set, so
    * byPrevName is left unchanged.
    */
   Node2 addByName(Username username) {
      return this.addNode(username, (Username)null, 833217207);
   }

   /**
    * Follows the same steps as addNode without the final add, so rl$add is not called.
    * insertWithPrevName and createWithPrevName differ only in the kind byte.
    */
   Node2 addWithPrevName(Username username, Username prevName) {
      if(this.findNodeByKey(username, -574273446) != null) {
         throw new IllegalStateException();
      } else {
         Node2 node = this.createNodeOfKind((byte) 4);
         node.setNames(username, prevName, (byte)-25);
         this.pushNode(node, 721926302);
         this.linkNames(node, 1816590332);
         return node;
      }
   }

   final void updateNode(Node2 node, Username username, Username prevName, int check) {
      try {
         this.unlinkNames(node, 1546501696);
         node.setNames(username, prevName, (byte)-106);
         this.linkNames(node, -50120236);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.be(" + ')');
      }
   }

   /**
    * A check other than -1902829786 throws whenever the current comparator is null or chainable.
    * Otherwise the new comparator is ignored, and chainComparator and addComparator behave the
    * same way.
    */
   public final void addToggle(Comparator comparator, int check) {
      try {
         if(null == this.comparator) {
            if(check != -1902829786) {
               throw new IllegalStateException();
            }

            this.comparator = comparator;
         } else if(this.comparator instanceof AbstractUserComparator) {
            if(check != -1902829786) {
               throw new IllegalStateException();
            }

            ((AbstractUserComparator)this.comparator).propagateDelegate(comparator, (byte)73);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bx(" + ')');
      }
   }

   public final void chainComparator(Comparator comparator) {
      if(null == this.comparator) {
         this.comparator = comparator;
      } else if(this.comparator instanceof AbstractUserComparator) {
         ((AbstractUserComparator)this.comparator).propagateDelegate(comparator, (byte)111);
      }

   }

   public void clearAll() {
      this.count = 0;
      Arrays.fill(this.nodes, (Object)null);
      this.byName.clear();
      this.byPrevName.clear();
   }

   abstract Node2 createNodeOfKind(byte kind);

   public final void sortAllNodes() {
      if(this.comparator == null) {
         Arrays.sort(this.nodes, 0, this.count * 1948012467);
      } else {
         Arrays.sort(this.nodes, 0, this.count * 1948012467, this.comparator);
      }

   }

   public Nameable findByName(RSUsername username) {
      return this.findNode((Username)username, -1065332125);
   }

   /**
    * A found node is returned only when check is -1065332125; findByName passes that value.
    * Otherwise the lookup falls back to previous names.
    */
   public Node2 findNode(Username username, int check) {
      try {
         Node2 node = this.findNodeByKey(username, 344906380);
         if(null != node) {
            if(check != -1065332125) {
               throw new IllegalStateException();
            } else {
               return node;
            }
         } else {
            return this.lookupByPrevName(username, -1487284309);
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bw(" + ')');
      }
   }

   public int countAll() {
      return this.count * 1948012467;
   }

   public final boolean removeByKey(Username username) {
      Node2 node = this.findNodeByKey(username, 829599759);
      if(node == null) {
         return false;
      } else {
         this.removeNode(node, 1705906953);
         return true;
      }
   }

   public final void sortByIndex() {
      if(this.comparator == null) {
         Arrays.sort(this.nodes, 0, this.count * 1948012467);
      } else {
         Arrays.sort(this.nodes, 0, 1948012467 * this.count, this.comparator);
      }

   }

   public final void sortAll() {
      if(this.comparator == null) {
         Arrays.sort(this.nodes, 0, this.count * 1948012467);
      } else {
         Arrays.sort(this.nodes, 0, 1948012467 * this.count, this.comparator);
      }

   }

   public int countItems() {
      return this.count * 1948012467;
   }

   public void clearList() {
      this.count = 0;
      Arrays.fill(this.nodes, (Object)null);
      this.byName.clear();
      this.byPrevName.clear();
   }

   public int countValue(int check) {
      try {
         return this.count * 1948012467;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.bt(" + ')');
      }
   }

   public final Node2 getNodeByIndex(int index) {
      // Rejects negative indices and anything at or past the real count, so stale slots beyond the
      // live range cannot be read. nodeAt does the same.
      if(index >= 0 && index < this.count * 1948012467) {
         return this.nodes[index];
      } else {
         throw new ArrayIndexOutOfBoundsException(index);
      }
   }

   public void rl$add(RSUsername username, RSUsername prevName) {
   }

   public void rl$remove(RSUser user) {
   }

   public void add(RSUsername username, RSUsername prevName) {
      this.rl$add(username, prevName);
   }

   public void remove(RSUser user) {
      this.rl$remove(user);
   }

   public Nameable[] getMembers() {
      // Arrays.copyOf returns a new array cut to the real count, so callers see only live entries
      // and cannot write into the list's own array.
      return (Nameable[])Arrays.copyOf(this.getNameables(), this.getCount());
   }

   public int getSize() {
      return 1317636467 * this.capacity;
   }

   /**
    * Uses Euclid's algorithm after swapping so that a is the larger value. For example, 12 and 18
    * become 18 and 12, then 12 and 6, then 6 and 0, returning 6. When b is 0 the result is a, and
    * two zeros give 0.
    */
   public static int gcd(int a, int b, int check) {
      try {
         if(b > a) {
            int swap = a;
            a = b;
            b = swap;
         }

         while(b != 0) {
            if(check <= -2031706380) {
               throw new IllegalStateException();
            }

            int remainder = a % b;
            a = b;
            b = remainder;
         }

         return a;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.aw(" + ')');
      }
   }

   public Nameable[] getNameables() {
      return this.nodes;
   }

   @Override
   public Nameable findByName(String name) {
      // Builds a username from the text using the client's login type, then searches by current
      // name and then previous name.
      return this.findByName(((RSClient)ClientHolder.client).createName(name, ((RSClient)ClientHolder.client).getLoginType()));
   }

   public int getCount() {
      return this.countValue(-175221935);
   }

   Node2 findByPrevName(Username username) {
      if(!username.hasEncodedName(-2079521665)) {
         return null;
      }
      return (Node2)this.byPrevName.get(username);
   }

   abstract Node2 newNode();

   abstract Node2[] newNodeArray(int size);

   public boolean hasName(Username username) {
      if(!username.hasEncodedName(917698053)) {
         return false;
      }
      if(this.byName.containsKey(username)) {
         return true;
      }
      return this.byPrevName.containsKey(username);
   }

   Node2 getByName(Username username) {
      if(!username.hasEncodedName(842146990)) {
         return null;
      }
      return (Node2)this.byName.get(username);
   }

   abstract Node2[] createNodeArray(int size);

   /**
    * Makes the same map updates as linkNames but without calling onPrevNameChanged, so an earlier
    * holder loses its prevName silently. putNames and storeNames do the same.
    */
   final void registerNames(Node2 node) {
      this.byName.put(node.name, node);
      if(node.prevName != null) {
         Node2 previous = (Node2)this.byPrevName.put(node.prevName, node);
         if(null != previous && node != previous) {
            previous.prevName = null;
         }
      }
   }

   Node2 getByPrevName(Username username) {
      if(!username.hasEncodedName(201346356)) {
         return null;
      }
      return (Node2)this.byPrevName.get(username);
   }

   public int memberCount() {
      return 1948012467 * this.count;
   }

   Node2 lookupByName(Username username) {
      if(!username.hasEncodedName(56283773)) {
         return null;
      }
      return (Node2)this.byName.get(username);
   }

   Node2 nodeForName(Username username) {
      if(!username.hasEncodedName(-1105566600)) {
         return null;
      }
      return (Node2)this.byName.get(username);
   }

   abstract Node2[] makeNodeArray(int size);

   /**
    * Unlike removeNode, this does not call remove. An absent node is left alone, and its names
    * stay mapped. dropNode and evictNode match this.
    */
   final void detachNode(Node2 node) {
      int index = this.indexOfNode(node, -1838873574);
      if(-1 == index) {
         return;
      }
      this.removeAt(index, 333431648);
      this.unlinkNames(node, 1546501696);
   }

   final void dropNode(Node2 node) {
      int index = this.indexOfNode(node, -1646292819);
      if(-1 == index) {
         return;
      }
      this.removeAt(index, 555052936);
      this.unlinkNames(node, 1546501696);
   }

   Node2 addName(Username username) {
      return this.addNode(username, (Username)null, 833217207);
   }

   Node2 addEntry(Username username) {
      return this.addNode(username, (Username)null, 833217207);
   }

   Node2 insertWithPrevName(Username username, Username prevName) {
      if(this.findNodeByKey(username, 452808968) != null) {
         throw new IllegalStateException();
      }
      Node2 node = this.createNodeOfKind((byte) 58);
      node.setNames(username, prevName, (byte)-105);
      this.pushNode(node, -15187345);
      this.linkNames(node, -1433526767);
      return node;
   }

   Node2 createWithPrevName(Username username, Username prevName) {
      if(this.findNodeByKey(username, -64600679) != null) {
         throw new IllegalStateException();
      }
      Node2 node = this.createNodeOfKind((byte) 9);
      node.setNames(username, prevName, (byte)-101);
      this.pushNode(node, -160256077);
      this.linkNames(node, 55235105);
      return node;
   }

   Node2 nodeByName(Username username) {
      if(!username.hasEncodedName(-461765814)) {
         return null;
      }
      return (Node2)this.byName.get(username);
   }

   public final Node2 nodeAt(int index) {
      if(index >= 0 && index < 1948012467 * this.count) {
         return this.nodes[index];
      }
      throw new ArrayIndexOutOfBoundsException(index);
   }

   final void appendNode(Node2 node) {
      // Uses the same count step as pushNode, so the node goes to the new last live slot.
      this.nodes[(this.count -= 998180997) * 1948012467 - 1] = node;
   }

   final void unregisterNames(Node2 node) {
      // Throws when the current name has no entry, matching unlinkNames without the check
      // parameter. removeNames is the same.
      if(this.byName.remove(node.name) == null) {
         throw new IllegalStateException();
      }
      if(node.prevName != null) {
         this.byPrevName.remove(node.prevName);
      }
   }

   final void renameNode(Node2 node, Username username, Username prevName) {
      this.unlinkNames(node, 1546501696);
      node.setNames(username, prevName, (byte)-7);
      this.linkNames(node, 1720046356);
   }

   final void evictNode(Node2 node) {
      int index = this.indexOfNode(node, 1229539413);
      if(-1 == index) {
         return;
      }
      this.removeAt(index, 1539338473);
      this.unlinkNames(node, 1546501696);
   }

   final void removeNames(Node2 node) {
      if(this.byName.remove(node.name) == null) {
         throw new IllegalStateException();
      }
      if(node.prevName != null) {
         this.byPrevName.remove(node.prevName);
      }
   }

   final void putNames(Node2 node) {
      this.byName.put(node.name, node);
      if(node.prevName != null) {
         Node2 previous = (Node2)this.byPrevName.put(node.prevName, node);
         if(null != previous && node != previous) {
            previous.prevName = null;
         }
      }
   }

   Node2 addUsername(Username username, int check) {
      try {
         return this.addNode(username, (Username)null, 833217207);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "re.br(" + ')');
      }
   }

   final void storeNames(Node2 node) {
      this.byName.put(node.name, node);
      if(node.prevName != null) {
         Node2 previous = (Node2)this.byPrevName.put(node.prevName, node);
         if(null != previous && node != previous) {
            previous.prevName = null;
         }
      }
   }

   final void shiftOut(int index) {
      // Performs the same real-count decrement and left shift as removeAt. removeIndex is
      // identical.
      this.count -= -998180997;
      if(index < this.count * 1948012467) {
         System.arraycopy(this.nodes, 1 + index, this.nodes, index, this.count * 1948012467 - index);
      }
   }

   final void removeIndex(int index) {
      this.count -= -998180997;
      if(index < this.count * 1948012467) {
         System.arraycopy(this.nodes, 1 + index, this.nodes, index, this.count * 1948012467 - index);
      }
   }

   public final void clearComparator() {
      this.comparator = null;
   }

   public final void addComparator(Comparator comparator) {
      if(null == this.comparator) {
         this.comparator = comparator;
      } else if(this.comparator instanceof AbstractUserComparator) {
         ((AbstractUserComparator)this.comparator).propagateDelegate(comparator, (byte)94);
      }
   }

   // The factories below, which the lists override, make the same nodes and arrays as
   // createNode and allocateNodes.

   Node2[] allocateNodeStore(int size) {
      // Passes the same check value as the constructor, so these arrays match the one made at
      // construction.
      return this.allocateNodes(size, (short)19510);
   }

   Node2[] allocateNodeArray(int size) {
      return this.allocateNodes(size, (short)19510);
   }

   Node2[] allocateNodeBuffer(int size) {
      return this.allocateNodes(size, (short)19510);
   }

   Node2 newNode(byte check) {
      return this.createNode();
   }

   Node2 createNodeEntry() {
      return this.createNode();
   }
}
