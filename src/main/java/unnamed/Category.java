/*
 * Fixed id/value pairs exposed through IntValued. The constructor scales both of its arguments by
 * constants before storing them, and every accessor scales the stored value back with the single
 * multiplier 1509857283.
 */
package unnamed;

public class Category implements IntValued {
	final int id;
	final int value;
	/**
	 * DEFAULT is built from id 2 and value 1, so each of its accessors returns the product of that
	 * stored value and 1509857283.
	 */
	static final Category DEFAULT = new Category(2, 1);
	static final Category NONE = new Category(0, 2);
	static final Category FULL = new Category(3, 3);
	static final Category MAX = new Category(1, 10);
	static Cache optionsRadio2;

	@Override
	public int getSize() {
		return 1509857283 * this.value;
	}

	@Override
	public int getSizeFor(int ignored) {
		try {
			// getCount and getLimit return this same product. getSize uses the same multiplier.
			return 1509857283 * this.value;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "sa.aq(" + ')');
		}
	}

	Category(int id, int value) {
		this.id = id * -1031259947;
		this.value = value * -1284844885;
	}

	@Override
	public int getCount() {
		return 1509857283 * this.value;
	}

	@Override
	public int getLimit() {
		return 1509857283 * this.value;
	}

}
