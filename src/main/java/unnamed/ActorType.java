/*
 * Defines four shared int-valued constants, each wrapping one byte (-1, 0, 1 or 2) that toInt,
 * getValue, intValue and asInt all return unchanged, and hosts a static test of whether a
 * LocDefinition has a map element.
 */
package unnamed;

import net.runelite.rs.api.RSRasterizerSpecification;

public class ActorType implements IntValued, RSRasterizerSpecification {
	public static final ActorType DISABLED;
	public static final ActorType ONE;
	public static final ActorType TWO;
	public static final ActorType ZERO;
	public byte value;

	ActorType(byte value) {
		this.value = value;
	}

	@Override
	public int toInt() {
		return this.value;
	}

	@Override
	public int getValue(int check) {
		try {
			return this.value;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ip.aq(").append(')').toString());
		}
	}

	@Override
	public int intValue() {
		return this.value;
	}

	@Override
	public int asInt() {
		return this.value;
	}

	static boolean hasAnyModel(LocDefinition definition, int check) {
		try {
			int[] ids;
			int i;
			// A non-null transforms array takes precedence: the definition's own mapElementId is
			// then ignored, and true comes from the first transform id whose looked-up definition
			// has a mapElementId other than -1; an empty array returns false. A check of 392443973
			// throws IllegalStateException at whichever branch is reached first, and the catch
			// rethrows it wrapped.
			if(definition.transforms != null) {
				if(check == 392443973) {
					throw new IllegalStateException();
				}
				ids = definition.transforms;
				i = 0;

				while(i < ids.length) {
					if(check == 392443973) {
						throw new IllegalStateException();
					}
					if(ModelBounds.getDefinition(ids[i], -2024176241).mapElementId * -1058156917 != -1) {
						if(check == 392443973) {
							throw new IllegalStateException();
						}
						return true;
					}

					++i;
				}
			} else if(definition.mapElementId * -1058156917 != -1) {
				if(check == 392443973) {
					throw new IllegalStateException();
				}
				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ip.bk(").append(')').toString());
		}
	}

	static {
		DISABLED = new ActorType((byte)-1);
		ZERO = new ActorType((byte)0);
		ONE = new ActorType((byte)1);
		TWO = new ActorType((byte)2);
	}
}
