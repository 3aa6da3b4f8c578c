package unnamed;

/**
 * A small constant (an enum-like value object) identified by an int: {@code getId(int)} gives it,
 * and lookups such as PacketStrings.findNodeById search arrays of these by it.
 *
 * <p>The constant classes give the value under many names: each overrides one of the int-taking
 * methods below and may override some of the no-argument ones. The int-taking methods are
 * chained ({@code getId} asks {@code getValue}, which asks {@code getValueFor}, and so on round to
 * {@code getId}), so whichever one a class overrides answers for all of them; the guard is passed
 * along unchanged. The no-argument names give the same value with a guard of 0.
 */
public interface IntValued {

	/**
	 * The int-taking defaults form one ring back to getId. A class that overrides none of them
	 * recurses until the stack overflows.
	 */
	default int getId(int guard) {
		return this.getValue(guard);
	}

	default int getValue(int guard) {
		return this.getValueFor(guard);
	}

	default int getValueFor(int guard) {
		return this.getSizeFor(guard);
	}

	default int getSizeFor(int guard) {
		return this.getIndexFor(guard);
	}

	default int getIndexFor(int guard) {
		return this.getOrdinalFor(guard);
	}

	default int getOrdinalFor(int guard) {
		return this.valueAt(guard);
	}

	default int valueAt(int guard) {
		return this.getIdFor(guard);
	}

	default int getIdFor(int guard) {
		return this.getTypeIdFor(guard);
	}

	default int getTypeIdFor(int guard) {
		return this.getWeightAt(guard);
	}

	default int getWeightAt(int guard) {
		return this.getCode(guard);
	}

	default int getCode(int guard) {
		return this.getIntValue(guard);
	}

	default int getIntValue(int guard) {
		return this.getSortOrderFor(guard);
	}

	default int getSortOrderFor(int guard) {
		return this.getSlotId(guard);
	}

	default int getSlotId(int guard) {
		return this.getSpriteIdFor(guard);
	}

	/**
	 * This closes the ring: it calls back into getId.
	 */
	default int getSpriteIdFor(int guard) {
		return this.getId(guard);
	}

	/**
	 * Every no-argument form passes guard 0 to getId, so all of them give the same value whichever
	 * ring method is overridden.
	 */
	default int toInt() {
		return this.getId(0);
	}

	default int intValue() {
		return this.getId(0);
	}

	default int asInt() {
		return this.getId(0);
	}

	default int getValue() {
		return this.getId(0);
	}

	default int getShortValue() {
		return this.getId(0);
	}

	default int getLongValue() {
		return this.getId(0);
	}

	default int getSize() {
		return this.getId(0);
	}

	default int getCount() {
		return this.getId(0);
	}

	default int getLimit() {
		return this.getId(0);
	}

	default int getIndex() {
		return this.getId(0);
	}

	default int getAlignmentIndex() {
		return this.getId(0);
	}

	default int getOrdinal() {
		return this.getId(0);
	}

	default int value() {
		return this.getId(0);
	}

	default int valueSecond() {
		return this.getId(0);
	}

	default int valueThird() {
		return this.getId(0);
	}

	default int getIdValue() {
		return this.getId(0);
	}

	default int getIdAlt() {
		return this.getId(0);
	}

	default int getIdAlt2() {
		return this.getId(0);
	}

	default int getSortOrder() {
		return this.getId(0);
	}

	default int getCode() {
		return this.getId(0);
	}

	default int getRawWeight() {
		return this.getId(0);
	}

	default int getWeight() {
		return this.getId(0);
	}

	default int getBaseWeight() {
		return this.getId(0);
	}

	default int getId() {
		return this.getId(0);
	}

	default int getSortOrderValue() {
		return this.getId(0);
	}

	default int getSortKey() {
		return this.getId(0);
	}

	default int slotId() {
		return this.getId(0);
	}

	default int slotNumber() {
		return this.getId(0);
	}

	default int slotIndex() {
		return this.getId(0);
	}

	default int getPriority() {
		return this.getId(0);
	}

	default int getScaledValue() {
		return this.getId(0);
	}

	default int getAltValue() {
		return this.getId(0);
	}

	default int getSpriteId() {
		return this.getId(0);
	}

	default int getCategory() {
		return this.getId(0);
	}
}
