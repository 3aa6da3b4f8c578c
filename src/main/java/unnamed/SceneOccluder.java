/*
 * Holds plain int fields and a prompt string constant, plus two static helpers. runEntityOp reads
 * a packed component id from the shared ScriptState int stack and resolves it through the widget
 * cache. For opcodes 2500 to 2505 it pushes one property of that component back onto the stack and
 * returns 1; any other opcode returns 2. drawActor asks the client's callbacks whether the actor
 * may be drawn before handing it to the 2D actor draw.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSOccluder;

public final class SceneOccluder implements RSOccluder {

	int lastX;

	int lastY;

	int flags;

	int sizeX;

	int sizeY;

	int offsetX;

	int offsetY;

	int depth;

	int height;

	int width;

	int heightStep;

	int layer;

	int tileX;

	int tileY;

	int minLevel;

	int maxLevel;

	int shadeIndex;

	int animFrame;

	public static final String DOB_PROMPT = "Please enter your date of birth (DD/MM/YYYY)";

	SceneOccluder() {
	}

	static int runEntityOp(int opcode, ScriptContext script, boolean fromScript, int guard) {
		try {
			// The id is read before the opcode is checked, so it is taken off the stack for every
			// opcode, including unhandled ones that return 2.
			Actor3 component = ArchiveFileLoader.sharedCache.getWidgetByPacked(ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121], -383104726);
			if (opcode == 2500) {
				if (guard <= 738824729) {
					throw new IllegalStateException();
				} else {
					ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 717289299 * component.relativeX;
					return 1;
				}
			} else if (opcode == 2501) {
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 205750255 * component.relativeY;
				return 1;
			} else if (opcode == 2502) {
				if (guard <= 738824729) {
					throw new IllegalStateException();
				} else {
					ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = component.width * 671919047;
					return 1;
				}
			} else if (opcode == 2503) {
				if (guard <= 738824729) {
					throw new IllegalStateException();
				} else {
					ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = component.height * -119051865;
					return 1;
				}
			} else if (opcode == 2504) {
				if (guard <= 738824729) {
					throw new IllegalStateException();
				} else {
					int[] stack = ScriptState.intStack;
					int index = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;
					int value;
					// The hidden flag goes onto the int stack as 1 for hidden and 0 for shown.
					if (component.hidden) {
						if (guard <= 738824729) {
							throw new IllegalStateException();
						}

						value = 1;
					} else {
						value = 0;
					}

					stack[index] = value;
					return 1;
				}
			} else if (opcode == 2505) {
				if (guard <= 738824729) {
					throw new IllegalStateException();
				} else {
					ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = component.parentId * -573415813;
					return 1;
				}
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			// Any runtime failure, such as a failed id lookup or a bad stack index, is rethrown
			// wrapped with this method's tag.
			throw WrappedRuntimeException.wrap(e, "ke.ay(" + ')');
		}
	}

	static final void drawActor(ActorBase actor, int x, int y, int width, int height, int depth, int guard) {
		// Drawing happens only when the callbacks' draw check returns true for this actor;
		// otherwise the call does nothing.
		if (((RSClient) ClientHolder.client).getCallbacks().draw(actor, true)) {
			CollisionMap2.copy$drawActor2d(actor, x, y, width, height, depth, 613641165);
		}

	}
}
