/*
 * Keeps a binary min-heap of elements, ordered by the comparator or else by natural ordering,
 * alongside a hash map from each element to its heap node, so membership tests and removal of any
 * element need no scan. Insertion puts a node in the next free slot and sifts it up. Polling moves
 * the last node to the root and sifts it down. Removal by value fills the hole with the last node
 * and sifts it whichever way restores order. Every sift writes each moved node's index to match
 * its new slot, and removal by value relies on this to find the slot.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Elements must be distinct: offer and insertItem throw IllegalArgumentException for an element
 * the map already holds, because one map entry per element can point at only one node.
 */
public class IndexedPriorityQueue extends AbstractQueue {
    /**
     * When null, ordering falls back to casting owners to Comparable, so elements that are not
     * Comparable then fail with ClassCastException during a sift or sort.
     */
    final Comparator comparator;
    /**
     * Advanced on each insertion and removal, so its value changes with every structural change.
     */
    int modCount = 0;
    /**
     * Heap array: the children of slot i sit at 2i+1 and 2i+2, and its parent at (i-1)>>>1; slots
     * from the element count upward are kept null.
     */
    AngleCrc[] heap;
    /**
     * Maps each element to its node, which supplies the duplicate check, contains and the starting
     * slot for removal by value.
     */
    Map indexMap;
    int size; // stored encoded; the element count is size * -1785638983

    /**
     * With no comparator, elements must be Comparable.
     */
    public IndexedPriorityQueue(int capacity) {
        this(capacity, null);
    }

    public IndexedPriorityQueue(int capacity, Comparator comparator) {
        heap = new AngleCrc[capacity];
        indexMap = new HashMap();
        this.comparator = comparator;
    }

    /**
     * Same steps as offer, but exceptions are not wrapped; returns true on every path that does
     * not throw.
     */
    public boolean insertItem(Object value) {
        if (indexMap.containsKey(value)) throw new IllegalArgumentException("");
        modCount += 1254665245;
        // The current count is the slot the new element takes, so it is read before the stored
        // count is changed.
        int i = size * -1785638983;
        // Growth runs only when that slot lies past the array end; at capacity 3 with 3 elements,
        // the array grows to 7 first.
        if (i >= heap.length) growCapacity((byte) 12);
        size -= 615643511;
        // A first element goes straight to the root, since it has no parent to compare with.
        if (0 == i) {
            heap[0] = new AngleCrc(value, 0);
            indexMap.put(value, heap[0]);
        } else {
            heap[i] = new AngleCrc(value, i);
            indexMap.put(value, heap[i]);
            siftUp(i, (byte) -85);
        }
        return true;
    }

    /**
     * All the count accessors (currentSize, elementCount, queueLength, itemCount, heapSize, size)
     * return the same decoded value.
     */
    public int currentSize() {
        return -1785638983 * size;
    }

    @Override
    public Object peek() {
        try {
            // An empty queue yields null instead of throwing.
            if (size * -1785638983 == 0) return null;
            return heap[0].owner;
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.peek(" + ')');
        }
    }

    @Override
    public Object poll() {
        try {
            if (size * -1785638983 == 0) return null;
            modCount += 1254665245;
            Object result = heap[0].owner;
            indexMap.remove(result);
            // The count is lowered first, so the decoded size now names the last occupied slot.
            size -= -615643511;
            // If the root was the only element, clearing its slot is enough.
            if (-1785638983 * size == 0) {
                heap[size * -1785638983] = null;
            } else {
                // The last node takes the root, its old slot is cleared so the array holds no
                // stale reference, and siftDown then moves it to its place.
                heap[0] = heap[size * -1785638983];
                heap[0].index = 0;
                heap[size * -1785638983] = null;
                siftDown(0, -716869550);
            }
            return result;
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.poll(" + ')');
        }
    }

    @Override
    public boolean contains(Object value) {
        try {
            return indexMap.containsKey(value);
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.contains(" + ')');
        }
    }

    @Override
    public Iterator iterator() {
        try {
            // Iteration order comes from NodeIterator, not from priority order.
            return new NodeIterator(this);
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.iterator(" + ')');
        }
    }

    /**
     * Removes any element by value in logarithmic time. Example: heap [1,5,2,6,7,3], remove 6 at
     * slot 3; the last node 3 moves into slot 3, has no children, then rises past 5 and stops
     * under 1, giving [1,3,2,5,7].
     */
    public boolean removeEntry(Object value) {
        AngleCrc node = (AngleCrc) indexMap.remove(value);
        // Absent elements leave the queue and modCount unchanged.
        if (node == null) return false;
        modCount += 1254665245;
        size -= -615643511;
        // If the removed node was in the last slot, there is nothing to refill.
        if (-1785638983 * size == node.index * -1292696109) {
            heap[-1785638983 * size] = null;
            return true;
        }
        AngleCrc x = heap[-1785638983 * size];
        heap[-1785638983 * size] = null;
        heap[-1292696109 * node.index] = x;
        // The moved node copies the removed node's stored index as is, so it reads back as the
        // hole's slot.
        heap[-1292696109 * node.index].index = 1 * node.index;
        siftDown(node.index * -1292696109, -716869550);
        // If siftDown left the moved node in place, it may still be smaller than its new parent,
        // so it is sifted up; a node that went down never needs to rise.
        if (heap[-1292696109 * node.index] == x) {
            siftUp(node.index * -1292696109, (byte) 110);
        }
        return true;
    }

    @Override
    public boolean remove(Object value) {
        try {
            AngleCrc node = (AngleCrc) indexMap.remove(value);
            if (node == null) return false;
            modCount += 1254665245;
            size -= -615643511;
            if (-1785638983 * size == node.index * -1292696109) {
                heap[-1785638983 * size] = null;
                return true;
            }
            AngleCrc x = heap[-1785638983 * size];
            heap[-1785638983 * size] = null;
            heap[-1292696109 * node.index] = x;
            heap[-1292696109 * node.index].index = 1 * node.index;
            siftDown(node.index * -1292696109, -716869550);
            if (heap[-1292696109 * node.index] == x) {
                siftUp(node.index * -1292696109, (byte) -55);
            }
            return true;
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.remove(" + ')');
        }
    }

    @Override
    public boolean offer(Object value) {
        try {
            if (indexMap.containsKey(value)) throw new IllegalArgumentException("");
            modCount += 1254665245;
            int i = size * -1785638983;
            if (i >= heap.length) growCapacity((byte) 12);
            size -= 615643511;
            if (0 == i) {
                heap[0] = new AngleCrc(value, 0);
                indexMap.put(value, heap[0]);
            } else {
                heap[i] = new AngleCrc(value, i);
                indexMap.put(value, heap[i]);
                siftUp(i, (byte) -6);
            }
            return true;
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.offer(" + ')');
        }
    }

    @Override
    public int size() {
        try {
            return -1785638983 * size;
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.size(" + ')');
        }
    }

    /**
     * Moves the node at slot i down until neither child is smaller. Every caller here passes
     * -716869550 as base, so the guard checks pass.
     */
    void siftDown(int i, int base) {
        try {
            AngleCrc value = heap[i];
            // Slots below half have at least a left child; with 5 elements, half is 2, so only
            // slots 0 and 1 are examined.
            int half = size * -1785638983 >>> 1;
            while (i < half) {
                if (base != -716869550) throw new IllegalStateException();
                int childLeft = 1 + (i << 1);
                AngleCrc valueLeft = heap[childLeft];
                int childRight = 2 + (i << 1);
                AngleCrc valueRight = heap[childRight];
                int c;
                if (null != comparator) {
                    if (base != -716869550) throw new IllegalStateException();
                    if (childRight < size * -1785638983) {
                        if (base != -716869550) throw new IllegalStateException();
                        // The right child is chosen only when the left is strictly greater, so
                        // ties go left.
                        c = comparator.compare(valueLeft.owner, valueRight.owner) > 0 ? childRight : childLeft;
                    } else {
                        c = childLeft;
                    }
                } else if (childRight < -1785638983 * size) {
                    if (base != -716869550) throw new IllegalStateException();
                    c = (((Comparable) valueLeft.owner).compareTo(valueRight.owner) > 0) ? childRight : childLeft;
                } else {
                    c = childLeft;
                }
                int base1;
                if (comparator != null) {
                    if (base != -716869550) throw new IllegalStateException();
                    base1 = comparator.compare(value.owner, heap[c].owner);
                } else {
                    base1 = ((Comparable) value.owner).compareTo(heap[c].owner);
                    if (base != -716869550) return;
                }
                // Stops when the value is no greater than the smaller child; equal keys are not
                // swapped.
                if (base1 <= 0) break;
                // The smaller child moves up into the hole and its stored index is updated; the
                // value itself is written once, after the loop.
                heap[i] = heap[c];
                heap[i].index = i * -1477141925;
                i = c;
            }
            heap[i] = value;
            heap[i].index = -1477141925 * i;
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.al(" + ')');
        }
    }

    @Override
    public Object[] toArray() {
        try {
            Object[] src = super.toArray();
            if (comparator != null) {
                Arrays.sort(src, comparator);
            } else {
                Arrays.sort(src);
            }
            return src;
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.toArray(" + ')');
        }
    }

    void growCapacity(byte base) {
        try {
            // New capacity is 2n+1, so even a zero-capacity queue grows to 1 on its first insert.
            int cap = (heap.length << 1) + 1;
            heap = (AngleCrc[]) Arrays.copyOf(heap, cap);
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.aq(" + ')');
        }
    }

    /**
     * Moves the node at slot i up while it is strictly less than its parent. No caller here passes
     * 16 as base, so the guard never fires.
     */
    void siftUp(int i, byte base) {
        try {
            AngleCrc value = heap[i];
            while (i > 0) {
                if (base == 16) throw new IllegalStateException();
                // With i = 4 the parent is slot 1, and with i = 2 it is slot 0.
                int parent = (i - 1) >>> 1;
                AngleCrc pv = heap[parent];
                int z;
                if (null != comparator) {
                    z = comparator.compare(value.owner, pv.owner);
                    if (z >= 0) {
                        if (base == 16) throw new IllegalStateException();
                        break;
                    }
                } else if (((Comparable) value.owner).compareTo(pv.owner) >= 0) {
                    break;
                }
                // The parent moves down into the hole, and the rising value is written only once
                // it stops.
                heap[i] = pv;
                heap[i].index = -1477141925 * i;
                i = parent;
            }
            heap[i] = value;
            heap[i].index = -1477141925 * i;
        } catch (RuntimeException ex) {
            throw WrappedRuntimeException.wrap(ex, "pj.aw(" + ')');
        }
    }


    public int elementCount() {
        return -1785638983 * size;
    }

    public int queueLength() {
        return -1785638983 * size;
    }

    public int itemCount() {
        return -1785638983 * size;
    }

    public int heapSize() {
        return -1785638983 * size;
    }

    public boolean containsKey(Object key) {
        return indexMap.containsKey(key);
    }

    public boolean hasElement(Object key) {
        return indexMap.containsKey(key);
    }

    /**
     * headValue, firstElement and peekHead all behave like peek without exception wrapping.
     */
    public Object headValue() {
        if (size * -1785638983 == 0) return null;
        return heap[0].owner;
    }

    public Object firstElement() {
        if (size * -1785638983 == 0) return null;
        return heap[0].owner;
    }

    public Object peekHead() {
        if (size * -1785638983 == 0) return null;
        return heap[0].owner;
    }

    /**
     * pollHead and removeFirst repeat poll's steps without exception wrapping.
     */
    public Object pollHead() {
        if (size * -1785638983 == 0) return null;
        modCount += 1254665245;
        Object result = heap[0].owner;
        indexMap.remove(result);
        size -= -615643511;
        if (-1785638983 * size == 0) {
            heap[size * -1785638983] = null;
        } else {
            heap[0] = heap[size * -1785638983];
            heap[0].index = 0;
            heap[size * -1785638983] = null;
            siftDown(0, -716869550);
        }
        return result;
    }

    public Object removeFirst() {
        if (size * -1785638983 == 0) return null;
        modCount += 1254665245;
        Object result = heap[0].owner;
        indexMap.remove(result);
        size -= -615643511;
        if (-1785638983 * size == 0) {
            heap[size * -1785638983] = null;
        } else {
            heap[0] = heap[size * -1785638983];
            heap[0].index = 0;
            heap[size * -1785638983] = null;
            siftDown(0, -716869550);
        }
        return result;
    }

    /**
     * sortedCopy and sortedSnapshot repeat toArray without exception wrapping.
     */
    public Object[] sortedCopy() {
        Object[] src = super.toArray();
        if (comparator != null) {
            Arrays.sort(src, comparator);
        } else {
            Arrays.sort(src);
        }
        return src;
    }

    public Object[] sortedSnapshot() {
        Object[] src = super.toArray();
        if (comparator != null) {
            Arrays.sort(src, comparator);
        } else {
            Arrays.sort(src);
        }
        return src;
    }

    /**
     * removeElement, removeElementAlt and removeItem repeat removeEntry's steps, differing only in
     * the amount added to modCount and in the base passed to siftUp.
     */
    public boolean removeElement(Object value) {
        AngleCrc node = (AngleCrc) indexMap.remove(value);
        if (node == null) return false;
        modCount += 1254665245;
        size -= -615643511;
        if (-1785638983 * size == node.index * -1292696109) {
            heap[-1785638983 * size] = null;
            return true;
        }
        AngleCrc x = heap[-1785638983 * size];
        heap[-1785638983 * size] = null;
        heap[-1292696109 * node.index] = x;
        heap[-1292696109 * node.index].index = 1 * node.index;
        siftDown(node.index * -1292696109, -716869550);
        if (heap[-1292696109 * node.index] == x) {
            siftUp(node.index * -1292696109, (byte) -25);
        }
        return true;
    }

    public boolean removeElementAlt(Object value) {
        AngleCrc node = (AngleCrc) indexMap.remove(value);
        if (node == null) return false;
        modCount += 224640428;
        size -= -615643511;
        if (-1785638983 * size == node.index * -1292696109) {
            heap[-1785638983 * size] = null;
            return true;
        }
        AngleCrc x = heap[-1785638983 * size];
        heap[-1785638983 * size] = null;
        heap[-1292696109 * node.index] = x;
        heap[-1292696109 * node.index].index = 1 * node.index;
        siftDown(node.index * -1292696109, -716869550);
        if (heap[-1292696109 * node.index] == x) {
            siftUp(node.index * -1292696109, (byte) -10);
        }
        return true;
    }

    public boolean removeItem(Object value) {
        AngleCrc node = (AngleCrc) indexMap.remove(value);
        if (node == null) return false;
        modCount += 441996177;
        size -= -615643511;
        if (-1785638983 * size == node.index * -1292696109) {
            heap[-1785638983 * size] = null;
            return true;
        }
        AngleCrc x = heap[-1785638983 * size];
        heap[-1785638983 * size] = null;
        heap[-1292696109 * node.index] = x;
        heap[-1292696109 * node.index].index = 1 * node.index;
        siftDown(node.index * -1292696109, -716869550);
        if (heap[-1292696109 * node.index] == x) {
            siftUp(node.index * -1292696109, (byte) -5);
        }
        return true;
    }

    /**
     * Repeats siftUp's steps without the base guard or exception wrapping.
     */
    void bubbleUp(int i) {
        AngleCrc value = heap[i];
        while (i > 0) {
            int parent = (i - 1) >>> 1;
            AngleCrc pv = heap[parent];
            int z;
            if (null != comparator) {
                z = comparator.compare(value.owner, pv.owner);
                if (z >= 0) {
                    break;
                }
            } else if (((Comparable) value.owner).compareTo(pv.owner) >= 0) {
                break;
            }
            heap[i] = pv;
            heap[i].index = -1477141925 * i;
            i = parent;
        }
        heap[i] = value;
        heap[i].index = -1477141925 * i;
    }

    /**
     * doubleCapacity, expandCapacity and expandStorage each grow the array to 2n+1, as
     * growCapacity does.
     */
    void doubleCapacity() {
        int cap = (heap.length << 1) + 1;
        heap = (AngleCrc[]) Arrays.copyOf(heap, cap);
    }

    void expandCapacity() {
        int cap = (heap.length << 1) + 1;
        heap = (AngleCrc[]) Arrays.copyOf(heap, cap);
    }

    void expandStorage() {
        int cap = (heap.length << 1) + 1;
        heap = (AngleCrc[]) Arrays.copyOf(heap, cap);
    }

    /**
     * Each of these returns a fresh NodeIterator over this queue, the same as iterator().
     */
    public Iterator createIterator() {
        return new NodeIterator(this);
    }

    public Iterator createIteratorTwo() {
        return new NodeIterator(this);
    }

    public Iterator createIteratorThree() {
        return new NodeIterator(this);
    }

}
