package unnamed;

import net.runelite.rs.api.RSAABB;

public class BoundingBox implements RSAABB {

	int centerX;
	static int unusedCount;
	int extremeY;
	int extremeX;
	int centerY;
	int extremeZ;
	int centerZ;
	static final int DEFAULT_SIZE = 72;

	static char foldLatinChar(char c, int mode) {
		try {
			if('\u00c6' == c) {
				if(mode == 850942650) {
					throw new IllegalStateException();
				}

				return 'E';
			} else if('\u00e6' == c) {
				if(mode == 850942650) {
					throw new IllegalStateException();
				}

				return 'e';
			} else if(c == '\u00df') {
				if(mode == 850942650) {
					throw new IllegalStateException();
				}

				return 's';
			} else if(c == '\u0152') {
				return 'E';
			} else if('\u0153' == c) {
				if(mode == 850942650) {
					throw new IllegalStateException();
				}

				return 'e';
			} else {
				return '\u0000';
			}
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "kt.al(" + ')');
		}
	}

	BoundingBox(int centerX, int centerY, int centerZ, int extremeX, int extremeY, int extremeZ) {
		this.centerX = -1868622387 * centerX;
		this.centerY = centerY * 95123319;
		this.centerZ = 1860983527 * centerZ;
		this.extremeX = extremeX * 1306859587;
		this.extremeY = extremeY * -414421087;
		this.extremeZ = extremeZ * 1499576691;
	}

	static int handleStringOp(int opcode, ScriptContext scriptContext, boolean bool, int check) {
		try {
			if (6809 == opcode) {
				if (check != -1387447217) {
					throw new IllegalStateException();
				}

				LocDefinition locType = ModelBounds.getDefinition(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], -657160694);
				String[] strings = ScriptStack.stringStack;
				int i = (ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1;

				String name;
				if (null != locType) {
					if (check != -1387447217) {
						throw new IllegalStateException();
					}

					name = locType.name;
				} else {
					name = "";
				}

				strings[i] = name;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "kt.bz(" + ')');
		}
	}

	public int getCenterX() {
		return centerX * 897834757;
	}

	public int getCenterY() {
		return centerY * -349138361;
	}

	public int getCenterZ() {
		return centerZ * 1677072599;
	}

	public int getExtremeX() {
		return extremeX * -889850773;
	}

	public int getExtremeY() {
		return extremeY * -1136839583;
	}

	public int getExtremeZ() {
		return extremeZ * -1992420421;
	}
}
