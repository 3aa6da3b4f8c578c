/*
 * Sorts a String array in place with quicksort and swaps a parallel int array at the same indices,
 * so each name keeps its id. Each call takes inclusive low and high bounds, partitions around the
 * middle element, and recurses on both sides. The recursive calls pass check values below 4, so
 * the IllegalStateException guards inside the loop do not fire on those calls. The class has no
 * fields, so its four static instances differ only by identity.
 */
package unnamed;

public class StringIndexSorter {

    static final StringIndexSorter unordered = new StringIndexSorter();
    static final StringIndexSorter ascending;
    static final StringIndexSorter natural;
    static final StringIndexSorter descending;
    public static final int modeOne = 1;

    static {
        ascending = new StringIndexSorter();
        natural = new StringIndexSorter();
        descending = new StringIndexSorter();
    }

    // Sorts the strings and moves the paired ids along with them.
    static void quickSort(String[] names, int[] ids, int low, int high, byte check) {
        try {
            // A range with one element or none is already sorted and returns immediately.
            if (low < high) {
                // The middle element becomes the pivot and is parked at high. For example, low 0
                // and high 5 give mid 2.
                int mid = (high + low) / 2;
                int store = low;
                String pivot = names[mid];
                names[mid] = names[high];
                names[high] = pivot;
                int pivotId = ids[mid];
                ids[mid] = ids[high];
                ids[high] = pivotId;

                for (int i = low; i < high; ++i) {
                    if (check >= 4) {
                        throw new IllegalStateException();
                    }

                    // With a null pivot, every element moves to the left side. With a non-null
                    // pivot, null names stay on the right.
                    if (pivot != null) {
                        if (check >= 4) {
                            throw new IllegalStateException();
                        }

                        if (null == names[i]) {
                            continue;
                        }

                        if (check >= 4) {
                            throw new IllegalStateException();
                        }

                        // At even i only names less than the pivot move left, while at odd i names
                        // equal to it move left too, so duplicates split by index parity.
                        if (names[i].compareTo(pivot) >= (i & 1)) {
                            continue;
                        }

                        if (check >= 4) {
                            throw new IllegalStateException();
                        }
                    }

                    String swapName = names[i];
                    names[i] = names[store];
                    names[store] = swapName;
                    int swapId = ids[i];
                    ids[i] = ids[store];
                    // store advances after each move, so it always marks the first slot past the
                    // left partition.
                    ids[store++] = swapId;
                }

                // The pivot is swapped into the slot at store, between the two partitions, and
                // both recursive calls exclude that slot.
                names[high] = names[store];
                names[store] = pivot;
                ids[high] = ids[store];
                ids[store] = pivotId;
                quickSort(names, ids, low, store - 1, (byte) -25);
                quickSort(names, ids, store + 1, high, (byte) -17);
            }

        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ow.al(" + ')');
        }
    }

    StringIndexSorter() {
    }
}
