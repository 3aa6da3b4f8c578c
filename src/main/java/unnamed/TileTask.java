/*
 * Finishes decoding one Curve and stores it in a ModelLoader's frame table. A task holds the
 * loader, the curve, a SkillCategory that picks primaryFrames or secondaryFrames, and a level and
 * SlotType that choose the row and column. call runs the task under the Callable contract. The
 * static helpers reset an IntValueTable by id and map a type name to its Class, handling primitive
 * codes before Class.forName.
 */
package unnamed;

import java.util.concurrent.Callable;

public class TileTask implements Callable {
	final Curve curve;
	final ModelLoader loader;
	static int pendingCount;
	final SlotType slotType;
	final int level;
	final SkillCategory category;
	static final int BATCH_SIZE = 16;

	static void resetTable(int id, byte check) {
		try {
			IntValueTable table = (IntValueTable) IntValueTable.table.findNode(id);
			// An id with no table is ignored rather than being treated as an error.
			if (table == null) {
				return;
			}

			table.reset();
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fi.as(" + ')');
		}
	}

	TileTask(ModelLoader loader, Curve curve, SkillCategory category, SlotType slotType, int level) {
		this.loader = loader;
		this.curve = curve;
		this.category = category;
		this.slotType = slotType;
		this.level = 1625766817 * level;
	}

	public Object execute() {
		this.curve.finishDecode((byte) -114);
		Curve[][] frames;
		if (this.category == SkillCategory.firstCategory) {
			frames = this.loader.primaryFrames;
		} else {
			frames = this.loader.secondaryFrames;
		}

		frames[260663393 * this.level][this.slotType.getSlotByte((byte) 52)] = this.curve;
		return null;
	}

	@Override
	public Object call() {
		try {
			// Decoding is completed before the store, so the curve only enters the table after
			// finishDecode has returned.
			this.curve.finishDecode((byte) 46);
			Curve[][] frames;
			// The comparison is by reference, so any other category, including null, selects
			// secondaryFrames.
			if (this.category == SkillCategory.firstCategory) {
				frames = this.loader.primaryFrames;
			} else {
				frames = this.loader.secondaryFrames;
			}

			// The level picks the row and the slot type's slot picks the column; a later task for
			// the same row and column replaces the curve stored there.
			frames[260663393 * this.level][this.slotType.getSlotByte((byte) 87)] = this.curve;
			return null;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fi.call(" + ')');
		}
	}

	public Object perform() {
		this.curve.finishDecode((byte) -47);
		Curve[][] frames;
		if (this.category == SkillCategory.firstCategory) {
			frames = this.loader.primaryFrames;
		} else {
			frames = this.loader.secondaryFrames;
		}

		frames[1345116137 * this.level][this.slotType.getSlotByte((byte) 8)] = this.curve;
		return null;
	}

	public Object invoke() {
		this.curve.finishDecode((byte) 52);
		Curve[][] frames;
		if (this.category == SkillCategory.firstCategory) {
			frames = this.loader.primaryFrames;
		} else {
			frames = this.loader.secondaryFrames;
		}

		frames[-1213725556 * this.level][this.slotType.getSlotByte((byte) 46)] = this.curve;
		return null;
	}

	public Object process() {
		this.curve.finishDecode((byte) -30);
		Curve[][] frames;
		if (this.category == SkillCategory.firstCategory) {
			frames = this.loader.primaryFrames;
		} else {
			frames = this.loader.secondaryFrames;
		}

		frames[2055809576 * this.level][this.slotType.getSlotByte((byte) 10)] = this.curve;
		return null;
	}

	static Class classForName(String name, int check) throws ClassNotFoundException {
		try {
			// The one-letter type codes B, I, S, J, Z, F, D and C and the word void map to the
			// primitive classes, because Class.forName cannot load primitive types; any other
			// name, such as java.lang.String, is loaded by name.
			if (name.equals("B")) {
				if (check != 1672712163) {
					throw new IllegalStateException();
				}

				return Byte.TYPE;
			} else if (name.equals("I")) {
				if (check != 1672712163) {
					throw new IllegalStateException();
				}

				return Integer.TYPE;
			} else if (name.equals("S")) {
				return Short.TYPE;
			} else if (name.equals("J")) {
				if (check != 1672712163) {
					throw new IllegalStateException();
				}

				return Long.TYPE;
			} else if (name.equals("Z")) {
				return Boolean.TYPE;
			} else if (name.equals("F")) {
				if (check != 1672712163) {
					throw new IllegalStateException();
				}

				return Float.TYPE;
			} else if (name.equals("D")) {
				return Double.TYPE;
			} else if (name.equals("C")) {
				if (check != 1672712163) {
					throw new IllegalStateException();
				}

				return Character.TYPE;
			} else if (name.equals("void")) {
				if (check != 1672712163) {
					throw new IllegalStateException();
				}

				return Void.TYPE;
			} else {
				// A name that cannot be found makes Class.forName throw ClassNotFoundException,
				// which reaches the caller unwrapped because only RuntimeException is caught.
				return Class.forName(name);
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fi.ai(" + ')');
		}
	}
}
