/*
 * Synchronized key/value cache whose HashMap holds KeyedEntry objects, which are also kept in an
 * access queue ordered by EntryComparator and, when bounded, in an expiry queue. Each put-style
 * method first drops entries older than the age limit when one is set. It then either swaps the
 * value of an existing entry and restamps it, or, on a full bounded map, evicts the expiry queue's
 * head before inserting. Every removal path deletes the entry from the map and from each queue it
 * is in, which keeps all three holding the same entries. A capacity of -1 means unbounded, with no
 * expiry queue and no policy needed.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class TimedLruCache {
   /**
    * Read back through -5769429091078843289L as a maximum age in milliseconds. A value of -1 read
    * back that way turns off age-based eviction.
    */
   final long cleanupTime;
   /**
    * Read back through 1008373307. A value of -1 means unbounded, and any other value is the entry
    * limit that put enforces.
    */
   final int capacity;
   /**
    * The eviction loops only ever inspect the head of this queue.
    */
   final IndexedPriorityQueue accessQueue;
   /**
    * Built without a comparator. It is null when unbounded, so every use is guarded by isBounded.
    */
   final IndexedPriorityQueue expiryQueue;
   final Map map;
   /**
    * Its value chooses how touchEntry updates expiryTime, so it must be non-null whenever the
    * cache is bounded.
    */
   final Tag policy;
   /**
    * Field initializers run before the constructor body, so the comparator already exists when the
    * constructor hands it to accessQueue.
    */
   final Comparator comparator = new EntryComparator(this);

   public Object put(Object key, Object value) {
      synchronized(this) {
         // Eviction runs before the lookup. An entry past its age is therefore removed first, and
         // its key is then inserted as new rather than updated.
         if (-1L != -5769429091078843289L * this.cleanupTime) {
            this.evictExpired((byte)1);
         }

         KeyedEntry entry = (KeyedEntry)this.map.get(key);
         // Existing key: the value is swapped, the old one is returned, and touchEntry with isNew
         // false pulls the entry out of both queues before re-adding it.
         if (entry != null) {
            Object tmp = entry.value;
            entry.value = value;
            this.touchEntry(entry, false, (byte)34);
            return tmp;
         } else {
            // With capacity 2 and keys a and b present, putting c evicts the expiry queue's head
            // from the map and from both queues, so there are again two entries after the insert.
            if (this.isBounded((byte)15) && this.map.size() == 1008373307 * this.capacity) {
               entry = (KeyedEntry)this.expiryQueue.remove();
               this.map.remove(entry.key);
               this.accessQueue.remove(entry);
            }

            entry = new KeyedEntry(value, key);
            this.map.put(key, entry);
            this.touchEntry(entry, true, (byte)3);
            // A null return means the key was absent, or that its entry had just been aged out.
            return null;
         }
      }
   }

   public void clearChecked(int i) {
      try {
         synchronized(this) {
            this.map.clear();
            this.accessQueue.clear();
            if (this.isBounded((byte)2)) {
               // Any other argument throws only after the map and the access queue have already
               // been cleared.
               if (i != -1682413099) {
                  throw new IllegalStateException();
               }

               this.expiryQueue.clear();
            }

         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rw.as(" + ')');
      }
   }

   /**
    * The age and the capacity are both stored as products. An unbounded cache gets a map and
    * access queue sized 64; otherwise the map and both queues are sized to capacity.
    */
   TimedLruCache(long l, int i, Tag expiry) {
      this.cleanupTime = l * -5283049328150116521L;
      this.capacity = 511384307 * i;
      this.policy = expiry;
      if (1008373307 * this.capacity == -1) {
         this.map = new HashMap(64);
         this.accessQueue = new IndexedPriorityQueue(64, this.comparator);
         this.expiryQueue = null;
      } else {
         if (this.policy == null) {
            // A policy is required here because touchEntry reads policy.value whenever the cache
            // is bounded.
            throw new IllegalArgumentException("");
         }

         this.map = new HashMap(1008373307 * this.capacity);
         this.accessQueue = new IndexedPriorityQueue(1008373307 * this.capacity, this.comparator);
         this.expiryQueue = new IndexedPriorityQueue(1008373307 * this.capacity);
      }

   }

   public Object get(Object key, byte ignored) {
      try {
         synchronized(this) {
            if (-1L != -5769429091078843289L * this.cleanupTime) {
               // A byte of 1 throws, but only when age eviction is on.
               if (ignored == 1) {
                  throw new IllegalStateException();
               }

               this.evictExpired((byte)1);
            }

            KeyedEntry entry = (KeyedEntry)this.map.get(key);
            if (entry != null) {
               this.touchEntry(entry, false, (byte)-1);
               // A hit restamps the entry, which refreshes both its age and its queue positions.
               return entry.value;
            } else {
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rw.aw(" + ')');
      }
   }

   boolean isBounded(byte ignored) {
      try {
         // The byte is not read. This check decides whether expiryQueue exists and whether puts
         // enforce the size limit.
         return this.capacity * 1008373307 != -1;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rw.aq(" + ')');
      }
   }

   public void clear() {
      synchronized(this) {
         this.map.clear();
         this.accessQueue.clear();
         if (this.isBounded((byte)83)) {
            this.expiryQueue.clear();
         }

      }
   }

   public Object putFlagged(Object key, Object value, int flag) {
      try {
         synchronized(this) {
            if (-1L != -5769429091078843289L * this.cleanupTime) {
               // Behaves like put, except that the flag 1645078552 throws when age eviction is on
               // or when the key already exists.
               if (flag == 1645078552) {
                  throw new IllegalStateException();
               }

               this.evictExpired((byte)1);
            }

            KeyedEntry entry = (KeyedEntry)this.map.get(key);
            if (entry != null) {
               if (flag == 1645078552) {
                  throw new IllegalStateException();
               }

               Object tmp = entry.value;
               entry.value = value;
               this.touchEntry(entry, false, (byte)20);
               return tmp;
            } else {
               if (this.isBounded((byte)-35) && this.map.size() == 1008373307 * this.capacity) {
                  entry = (KeyedEntry)this.expiryQueue.remove();
                  this.map.remove(entry.key);
                  this.accessQueue.remove(entry);
               }

               entry = new KeyedEntry(value, key);
               this.map.put(key, entry);
               this.touchEntry(entry, true, (byte)-26);
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rw.al(" + ')');
      }
   }

   /**
    * Restamps an entry and re-queues it. An existing entry is first taken out of the access queue
    * and, when bounded, out of the expiry queue. It is then given a fresh creationTime and added
    * back. A byte of 0 throws before any change is made.
    */
   void touchEntry(KeyedEntry entry, boolean isNew, byte ignored) {
      try {
         if (!isNew) {
            if (ignored == 0) {
               throw new IllegalStateException();
            }

            this.accessQueue.remove(entry);
            if (this.isBounded((byte)69)) {
               if (ignored == 0) {
                  return;
               }

               if (!this.expiryQueue.remove(entry)) {
                  if (ignored == 0) {
                     throw new IllegalStateException();
                  }

                  // The entry is expected to be in the expiry queue, because every bounded insert
                  // and restamp adds it there.
                  throw new IllegalStateException("");
               }
            }
         }

         // creationTime is stored as a product, and the eviction loops read it back with
         // -8486235404290202371L.
         entry.creationTime = System.currentTimeMillis() * -6727189217020094379L;
         if (this.isBounded((byte)2)) {
            if (ignored == 0) {
               throw new IllegalStateException();
            }

            // Policy 0 derives expiryTime from the new creationTime, and policy 1 advances the
            // previous expiryTime by a fixed step. Any other value leaves it unchanged. The entry
            // is re-added to the expiry queue only after this update.
            switch(this.policy.value * -393093411) {
               case 0:
                  entry.expiryTime = entry.creationTime * 4311390231670425543L;
                  break;
               case 1:
                  entry.expiryTime += -7866886339789882093L;
            }

            this.expiryQueue.add(entry);
         }

         this.accessQueue.add(entry);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rw.ai(" + ')');
      }
   }

   boolean hasCapacity() {
      // Reads capacity through 315146063 rather than the 1008373307 that isBounded uses.
      return this.capacity * 315146063 != -1;
   }

   public Object getQuiet(Object key) {
      synchronized(this) {
         if (-1L != this.cleanupTime * -5769429091078843289L) {
            this.evictExpired((byte)1);
         }

         KeyedEntry entry = (KeyedEntry)this.map.get(key);
         if (entry != null) {
            // Like get, the found entry is restamped through touchEntry, so this lookup also
            // refreshes its age and queue position.
            this.touchEntry(entry, false, (byte)-51);
            return entry.value;
         } else {
            return null;
         }
      }
   }

   public Object peek(Object key) {
      synchronized(this) {
         if (-1L != this.cleanupTime * -5769429091078843289L) {
            this.evictExpired((byte)1);
         }

         KeyedEntry entry = (KeyedEntry)this.map.get(key);
         if (entry != null) {
            // This also restamps through touchEntry, exactly as get and getQuiet do.
            this.touchEntry(entry, false, (byte)7);
            return entry.value;
         } else {
            return null;
         }
      }
   }

   public void clearAll() {
      synchronized(this) {
         this.map.clear();
         this.accessQueue.clear();
         if (this.isBounded((byte)55)) {
            this.expiryQueue.clear();
         }

      }
   }

   /**
    * Same steps as put: age eviction, then either a value swap that returns the old value or an
    * insert that may evict the expiry head and returns null.
    */
   public Object putValue(Object key, Object value) {
      synchronized(this) {
         if (-1L != -5769429091078843289L * this.cleanupTime) {
            this.evictExpired((byte)1);
         }

         KeyedEntry entry = (KeyedEntry)this.map.get(key);
         if (entry != null) {
            Object tmp = entry.value;
            entry.value = value;
            this.touchEntry(entry, false, (byte)-7);
            return tmp;
         } else {
            if (this.isBounded((byte)-64) && this.map.size() == 1008373307 * this.capacity) {
               entry = (KeyedEntry)this.expiryQueue.remove();
               this.map.remove(entry.key);
               this.accessQueue.remove(entry);
            }

            entry = new KeyedEntry(value, key);
            this.map.put(key, entry);
            this.touchEntry(entry, true, (byte)61);
            return null;
         }
      }
   }

   /**
    * Same steps as put, with only the unread byte argument changed.
    */
   public Object putEntry(Object key, Object value) {
      synchronized(this) {
         if (-1L != -5769429091078843289L * this.cleanupTime) {
            this.evictExpired((byte)1);
         }

         KeyedEntry entry = (KeyedEntry)this.map.get(key);
         if (entry != null) {
            Object tmp = entry.value;
            entry.value = value;
            this.touchEntry(entry, false, (byte)56);
            return tmp;
         } else {
            if (this.isBounded((byte)-25) && this.map.size() == 1008373307 * this.capacity) {
               entry = (KeyedEntry)this.expiryQueue.remove();
               this.map.remove(entry.key);
               this.accessQueue.remove(entry);
            }

            entry = new KeyedEntry(value, key);
            this.map.put(key, entry);
            this.touchEntry(entry, true, (byte)43);
            return null;
         }
      }
   }

   /**
    * Same steps as put, with only the unread byte argument changed.
    */
   public Object putCached(Object key, Object value) {
      synchronized(this) {
         if (-1L != -5769429091078843289L * this.cleanupTime) {
            this.evictExpired((byte)1);
         }

         KeyedEntry entry = (KeyedEntry)this.map.get(key);
         if (entry != null) {
            Object tmp = entry.value;
            entry.value = value;
            this.touchEntry(entry, false, (byte)-13);
            return tmp;
         } else {
            if (this.isBounded((byte)101) && this.map.size() == 1008373307 * this.capacity) {
               entry = (KeyedEntry)this.expiryQueue.remove();
               this.map.remove(entry.key);
               this.accessQueue.remove(entry);
            }

            entry = new KeyedEntry(value, key);
            this.map.put(key, entry);
            this.touchEntry(entry, true, (byte)-11);
            return null;
         }
      }
   }

   /**
    * The cutoff is the current time minus the maximum age. For example, with an age of 1000 and a
    * time of 5000 the cutoff is 4000: a head stamped 3999 is removed, while a head stamped 4000
    * stops the loop. The byte must be 1, because other values throw inside the loop or return
    * early, and 1 throws when age eviction is off.
    */
   void evictExpired(byte ignored) {
      try {
         if (-5769429091078843289L * this.cleanupTime == -1L) {
            if (ignored != 1) {
               return;
            }

            throw new IllegalStateException("");
         } else {
            long lastExpiryTime = System.currentTimeMillis() - -5769429091078843289L * this.cleanupTime;

            while(!this.accessQueue.isEmpty()) {
               if (ignored != 1) {
                  throw new IllegalStateException();
               }

               KeyedEntry entry = (KeyedEntry)this.accessQueue.peek();
               // The loop ends at the first head that is not older than the cutoff, and entries
               // behind that head are not checked.
               if (entry.creationTime * -8486235404290202371L >= lastExpiryTime) {
                  break;
               }

               if (ignored != 1) {
                  break;
               }

               this.map.remove(entry.key);
               this.accessQueue.remove(entry);
               if (this.isBounded((byte)24)) {
                  if (ignored != 1) {
                     throw new IllegalStateException();
                  }

                  this.expiryQueue.remove(entry);
               }
            }
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rw.ar(" + ')');
      }
   }

   /**
    * Runs the same loop as evictExpired without any byte checks, and throws IllegalStateException
    * when age eviction is off.
    */
   void trimExpired() {
      if (-5769429091078843289L * this.cleanupTime == -1L) {
         throw new IllegalStateException("");
      } else {
         long lastExpiryTime = System.currentTimeMillis() - -5769429091078843289L * this.cleanupTime;

         while(!this.accessQueue.isEmpty()) {
            KeyedEntry entry = (KeyedEntry)this.accessQueue.peek();
            if (entry.creationTime * -8486235404290202371L >= lastExpiryTime) {
               break;
            }

            this.map.remove(entry.key);
            this.accessQueue.remove(entry);
            if (this.isBounded((byte)-2)) {
               this.expiryQueue.remove(entry);
            }
         }

      }
   }

   /**
    * Runs the same cutoff loop as trimExpired.
    */
   void trimStale() {
      if (-5769429091078843289L * this.cleanupTime == -1L) {
         throw new IllegalStateException("");
      } else {
         long lastExpiryTime = System.currentTimeMillis() - -5769429091078843289L * this.cleanupTime;

         while(!this.accessQueue.isEmpty()) {
            KeyedEntry entry = (KeyedEntry)this.accessQueue.peek();
            if (entry.creationTime * -8486235404290202371L >= lastExpiryTime) {
               break;
            }

            this.map.remove(entry.key);
            this.accessQueue.remove(entry);
            if (this.isBounded((byte)-50)) {
               this.expiryQueue.remove(entry);
            }
         }

      }
   }

   /**
    * Runs the same cutoff loop as trimExpired.
    */
   void trimOld() {
      if (-5769429091078843289L * this.cleanupTime == -1L) {
         throw new IllegalStateException("");
      } else {
         long lastExpiryTime = System.currentTimeMillis() - -5769429091078843289L * this.cleanupTime;

         while(!this.accessQueue.isEmpty()) {
            KeyedEntry entry = (KeyedEntry)this.accessQueue.peek();
            if (entry.creationTime * -8486235404290202371L >= lastExpiryTime) {
               break;
            }

            this.map.remove(entry.key);
            this.accessQueue.remove(entry);
            if (this.isBounded((byte)108)) {
               this.expiryQueue.remove(entry);
            }
         }

      }
   }

   /**
    * Performs the same restamp and re-queue as touchEntry, without the byte checks.
    */
   void addEntry(KeyedEntry entry, boolean isNew) {
      if (!isNew) {
         this.accessQueue.remove(entry);
         if (this.isBounded((byte)80) && !this.expiryQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.creationTime = System.currentTimeMillis() * -6727189217020094379L;
      if (this.isBounded((byte)37)) {
         switch(this.policy.value * -895747880) {
            case 0:
               entry.expiryTime = entry.creationTime * 4311390231670425543L;
               break;
            case 1:
               entry.expiryTime += -7866886339789882093L;
         }

         this.expiryQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   public TimedLruCache(int capacity, Tag policy) {
      // The -1L is scaled like any other age argument before it is stored.
      this(-1L, capacity, policy);
   }

   public void reset() {
      synchronized(this) {
         this.map.clear();
         this.accessQueue.clear();
         if (this.isBounded((byte)46)) {
            this.expiryQueue.clear();
         }

      }
   }

   /**
    * When the player index read back from client.selectedEntityIndex is non-negative and that slot
    * is non-null, the player is passed to EntityUpdater2.updateEntity with false. An argument of
    * -1373558603 throws instead.
    */
   static void notifyClients(int ignored) {
      try {
         if (-1565872725 * client.selectedEntityIndex >= 0) {
            if (ignored == -1373558603) {
               throw new IllegalStateException();
            }

            if (null != client.players[-1565872725 * client.selectedEntityIndex]) {
               EntityUpdater2.updateEntity(client.players[client.selectedEntityIndex * -1565872725], false, 1340204999);
            }
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "rw.id(" + ')');
      }
   }
}
