/*
 * Sums, for the IntValueTable entry found under an id, the offsets paired with each occurrence of
 * a key in its values array.
 */
package unnamed;

public final class ValueTotals {
	static final int FIXED_VALUE = 27;

	static int sumValues(int id, int key, int check) {
		 try {
			IntValueTable entry = (IntValueTable) IntValueTable.table.findNode(id);
			// A missing entry or key -1 gives 0; check must equal 2077460460 on every path or an
			// IllegalStateException is raised and wrapped. Values {5,7,5} with offsets {10,20,3}
			// and key 5 give 13.
			if (null == entry) {
				if (check != 2077460460) throw new IllegalStateException();
				return 0;
			} else if (-1 == key) {
				if (check != 2077460460) throw new IllegalStateException();
				return 0;
			} else {
				int total = 0;

				for (int index = 0; index < entry.values.length; ++index) {
					if (check != 2077460460) throw new IllegalStateException();
					if (entry.values[index] == key) {
						if (check != 2077460460) throw new IllegalStateException();

						total += entry.offsets[index];
					}
				}

				return total;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ps.al(" + ')');
		}
	}

	ValueTotals() throws Throwable {
		throw new Error();
	}
}
