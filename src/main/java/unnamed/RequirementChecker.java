/*
 * Checks a component's requirement list against its current values; an instance of this class only
 * carries three public ints.
 */
package unnamed;

public class RequirementChecker {
	static final int MAX_REQUIREMENTS = 4;

	public static final int DEFAULT_LIMIT = 55;

	public static final int DEFAULT_WIDTH = 12;

	public int valueX;
	public int valueY;

	public int valueZ;

	RequirementChecker() {
	}

	/**
	 * Returns true only if every requirement holds. A null type array gives false, and an empty
	 * one gives true. Type 2 needs the value below the required one, type 3 above it, type 4
	 * different from it, and any other type equal to it. For example, type 2 with required 10
	 * passes at 9 and fails at 10. requirementValues must be at least as long as requirementTypes,
	 * and any token other than -136286102 throws IllegalStateException.
	 */
	static final boolean meetsRequirements(final Actor3 component, final int token) {
		try {
			if(null == component.requirementTypes) {
				if(token != -136286102) {
					throw new IllegalStateException();
				}

				return false;
			}

			for(int i = 0; i < component.requirementTypes.length; ++i) {
				if(token != -136286102) {
					throw new IllegalStateException();
				}

				int value = client.getComponentValue(component, i, (byte)-9);
				int required = component.requirementValues[i];
				if(component.requirementTypes[i] == 2) {
					if(token != -136286102) {
						throw new IllegalStateException();
					}

					if(value >= required) {
						if(token != -136286102) {
							throw new IllegalStateException();
						}

						return false;
					}
				} else if(component.requirementTypes[i] == 3) {
					if(token != -136286102) {
						throw new IllegalStateException();
					}

					if(value <= required) {
						if(token != -136286102) {
							throw new IllegalStateException();
						}

						return false;
					}
				} else if(4 == component.requirementTypes[i]) {
					if(token != -136286102) {
						throw new IllegalStateException();
					}

					if(value == required) {
						if(token != -136286102) {
							throw new IllegalStateException();
						}

						return false;
					}
				} else if(value != required) {
					if(token != -136286102) {
						throw new IllegalStateException();
					}

					return false;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nv.mf(" + ')');
		}
	}
}
