package unnamed;

/**
 * The client-script interpreter: its int and string stacks, the call frames, the script arrays and
 * the loop that runs a script for an event.
 *
 * <p>Both stack pointers are kept encoded, as the op handlers throughout the tree read them: the
 * int pointer is read {@code intStackPointer * 1754226121} and moved by {@code 264064121} per
 * slot, the string pointer is read {@code stringStackPointer * 1913802217} and moved by
 * {@code -471377319} per slot. A push is {@code stack[(pointer += step) * read - 1] = value}, a pop
 * {@code stack[(pointer -= step) * read]}.
 *
 * <p>A script (a {@link ScriptContext}) is a list of statements, each an opcode with an int and a
 * string operand. Opcodes of 100 and up are handed to {@code GameCanvas.createByRange}, which
 * routes each range to its handler; their int operand 1 makes the op act on
 * {@link #activeComponent} instead of {@code ModeType.defaultComponent}. Opcodes below 100 are the
 * core of the language and run here:
 * <pre>
 *  0 push the int operand            1 push varp[operand]        2 pop into varp[operand]
 *  3 push the string operand         6 jump by the operand (relative to the next statement)
 *  7 pop b, a; jump if a != b        8 jump if a == b            9 jump if a &lt; b
 * 10 jump if a &gt; b                 11 jump if a &lt;= b          12 jump if a &gt;= b
 * 13 push local int[operand]        14 pop into local int[operand]
 * 15 push local string[operand]     16 pop into local string[operand]
 * 17 pop operand strings and push them joined, deepest first
 * 18 call script operand (its arguments are popped from the stacks)
 * 19 pop a key; jump by the value switch table[operand] holds for it, if any
 * 20 pop into script array: index, then value, array = operand
 * 22 push script array[operand][popped index]     23 set array operand to popped length, zeroed
 * 21 return to the caller, or end the script      38 drop an int    39 drop a string
 * 42 push client variable int[operand]             43 pop into client variable int[operand]
 * 47 push client variable string[operand]          48 pop into client variable string[operand]
 * </pre>
 * The client variables live in {@code ScriptFrame.scriptCache} (a {@link VarcStore}); an int variable
 * whose definition (config group 19) is persistent is saved to its file and read back at the next start.
 * A script that runs past its op limit, or reaches an opcode no handler knows, is stopped: the
 * error is logged through {@code CameraController.logGameCrash} and the stacks are reset, so the
 * client goes on.
 */
public class ScriptStack {

	/** Event argument placeholders that {@link #runScript} replaces with the event's values. */
	public static final int ARG_MOUSE_X = -2147483647;
	/**
	 * These are Integer.MIN_VALUE + 1 to + 9; a real int argument equal to one of them is replaced
	 * too.
	 */
	public static final int ARG_MOUSE_Y = -2147483646;
	public static final int ARG_COMPONENT_ID = -2147483645;
	public static final int ARG_OP_INDEX = -2147483644;
	public static final int ARG_COMPONENT_INDEX = -2147483643;
	public static final int ARG_DRAG_TARGET_ID = -2147483642;
	public static final int ARG_DRAG_TARGET_INDEX = -2147483641;
	public static final int ARG_KEY_CODE = -2147483640;
	public static final int ARG_KEY_CHAR = -2147483639;
	/** The string argument that stands for the event's op base (the target name). */
	public static final String ARG_OP_BASE = "event_opbase";

	/** How deep scripts may call one another. */
	static final int MAX_FRAMES = 50;

	/**
	 * 1000 slots each; overrunning either inside execute throws and ends the script through its
	 * catch.
	 */
	public static int[] intStack = new int[1000];
	public static String[] stringStack = new String[1000];
	/** Encoded: read {@code * 1754226121}, one slot is {@code 264064121}. */
	public static int intStackPointer = 0;
	/** Encoded: read {@code * 1913802217}, one slot is {@code -471377319}. */
	public static int stringStackPointer = 0;

	/** The script arrays (ops 20, 22, 23 and the array ops of the 3700s/8000s). */
	public static int[][] arrays = new int[5][5000];
	/**
	 * Current length of each array, set by op 23; ops 20 and 22 check indices against it, not
	 * against 5000.
	 */
	public static int[] arrayLengths = new int[5];

	/** The component that ops with int operand 1 act on (set by the ops that create or find one). */
	public static Actor3 activeComponent;

	/**
	 * Saved callers: frames[0..frameCount-1] are live, the top one being the most recent caller.
	 */
	static ScriptFrame[] frames = new ScriptFrame[MAX_FRAMES];
	static int frameCount = 0;

	/** The script running now, or null between scripts. */
	static ScriptContext currentScript;

	/** Set while the modal interface is being closed on a script's request (script op 3103). */
	static boolean stopRequested;
	/** Script op 3103 (outside such a close) asks for the modal interface to be closed; runScript closes it at the end. */
	static boolean stopFlag;

	/** ln 2: ResourceThread.toLogLevel turns the viewport zoom scales into log2 steps with it. */
	static final double logBase = Math.log(2.0D);

	ScriptStack() {
	}

	static void pushInt(int value) {
		intStack[(intStackPointer += 264064121) * 1754226121 - 1] = value;
	}

	static int popInt() {
		return intStack[(intStackPointer -= 264064121) * 1754226121];
	}

	static void pushString(String value) {
		// Subtracting 471377319 adds one slot (-471377319), so this pushes just as pushInt does.
		stringStack[(stringStackPointer -= 471377319) * 1913802217 - 1] = value;
	}

	static String popString() {
		return stringStack[(stringStackPointer -= -471377319) * 1913802217];
	}

	/** Empties both stacks and drops every call frame. */
	static void resetStacks() {
		// Only the pointers are reset; old values stay in the arrays until later pushes overwrite
		// them.
		intStackPointer = 0;
		stringStackPointer = 0;
		frameCount = 0;
		currentScript = null;
	}

	/**
	 * Runs the script the event names: {@code event.arguments[0]} is the script id (an Integer),
	 * the other entries its int and string arguments in order, where the ARG_* placeholders stand
	 * for the event's values. The script may run at most {@code opLimit} ops; passing
	 * {@code warnLimit} ops logs that it runs long. The guard is unused.
	 */
	public static void runScript(ScriptEvent event, int opLimit, int warnLimit, int guard) {
		Object[] arguments = event.arguments;
		if (arguments == null || arguments.length == 0 || !(arguments[0] instanceof Integer)) {
			return;
		}
		int scriptId = (Integer) arguments[0];
		ScriptContext script = OfferWorldComparator.loadCachedDefinition(scriptId, -515850425);
		if (script == null) {
			return;
		}

		// Stacks start empty for every event, so nothing an earlier script left behind is seen.
		resetStacks();
		int[] localInts = new int[script.localIntCount * 975929733];
		String[] localStrings = new String[script.localStringCount * -1886750317];
		int intIndex = 0;
		int stringIndex = 0;
		for (int i = 1; i < arguments.length; ++i) {
			Object argument = arguments[i];
			if (argument instanceof Integer) {
				int value = eventValue(event, (Integer) argument);
				// Arguments beyond the script's locals are dropped; locals not filled stay 0 or
				// null.
				if (intIndex < localInts.length) {
					localInts[intIndex++] = value;
				}
			} else if (argument instanceof String) {
				String value = (String) argument;
				if (ARG_OP_BASE.equals(value)) {
					value = event.opbase;
				}
				if (stringIndex < localStrings.length) {
					localStrings[stringIndex++] = value;
				}
			}
		}
		// defaultComponent keeps this source after the script ends, until an event with a source
		// replaces it.
		if (event.source != null) {
			ModeType.defaultComponent = event.source;
		}

		execute(script, localInts, localStrings, opLimit, warnLimit);
		if (stopFlag) {
			// script op 3103 asked for the modal interface to be closed: done now that the script has ended
			stopRequested = true;
			GameInterfaces.closeModal();
			stopRequested = false;
			stopFlag = false;
		}
	}

	/** The event value an argument placeholder stands for, or the argument itself. */
	static int eventValue(ScriptEvent event, int argument) {
		switch (argument) {
			case ARG_MOUSE_X:
				return event.mouseX * 419142951;
			case ARG_MOUSE_Y:
				return event.mouseY * 1947092785;
			case ARG_COMPONENT_ID:
				return event.source != null ? event.source.id * -917460645 : -1;
			case ARG_OP_INDEX:
				return event.op * -1652910979;
			case ARG_COMPONENT_INDEX:
				return event.source != null ? event.source.childIndex * -1764737119 : -1;
			case ARG_DRAG_TARGET_ID:
				return event.dragTarget != null ? event.dragTarget.id * -917460645 : -1;
			case ARG_DRAG_TARGET_INDEX:
				return event.dragTarget != null ? event.dragTarget.childIndex * -1764737119 : -1;
			case ARG_KEY_CODE:
				return event.typedKeyCode * 407049349;
			case ARG_KEY_CHAR:
				return event.typedKeyChar * -1688799383;
			default:
				return argument;
		}
	}

	/**
	 * The interpreter loop. Runs the script from its first statement until it returns from its
	 * outermost frame; any failure is logged and ends the run with the stacks reset.
	 */
	static void execute(ScriptContext script, int[] localInts, String[] localStrings, int opLimit, int warnLimit) {
		// Starts at -1 because each step increments pc before reading, so the first statement run
		// is 0.
		int pc = -1;
		int ops = 0;
		int opcode = -1;
		try {
			currentScript = script;
			while (true) {
				++ops;
				if (ops > opLimit) {
					throw new RuntimeException("script ran past " + opLimit + " ops");
				}
				// Equality, so the long run is logged only once.
				if (ops == warnLimit) {
					CameraController.logGameCrash("script " + script.name + " has run " + warnLimit + " ops", new RuntimeException("long script"), (byte) 0);
				}

				++pc;
				opcode = script.opcodes[pc];
				int operand = script.intOperands[pc];
				if (opcode >= 100) {
					// An int operand of 1 selects activeComponent for the range handlers.
					int result = GameCanvas.createByRange(opcode, script, operand == 1, 1);
					if (result == 2) {
						throw new IllegalStateException("unknown opcode " + opcode);
					}
					continue;
				}

				switch (opcode) {
					case 0:
						pushInt(operand);
						break;
					case 1:
						pushInt(VarpManager.varpValues[operand]);
						break;
					case 2:
						VarpManager.varpValues[operand] = popInt();
						break;
					case 3:
						pushString(script.stringOperands[pc]);
						break;
					case 6:
						// pc still points at this statement, so after the next ++pc the jump is
						// relative to the next statement.
						pc += operand;
						break;
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12: {
						// The right-hand value is on top, so it is popped first.
						int right = popInt();
						int left = popInt();
						if (compare(opcode, left, right)) {
							pc += operand;
						}
						break;
					}
					case 13:
						pushInt(localInts[operand]);
						break;
					case 14:
						localInts[operand] = popInt();
						break;
					case 15:
						pushString(localStrings[operand]);
						break;
					case 16:
						localStrings[operand] = popString();
						break;
					case 17: {
						// Drops operand slots at once; the joined string is then pushed into the
						// deepest one's slot, after all have been read.
						stringStackPointer -= -471377319 * operand;
						int base = stringStackPointer * 1913802217;
						StringBuilder joined = new StringBuilder();
						for (int i = 0; i < operand; ++i) {
							joined.append(stringStack[base + i]);
						}
						pushString(joined.toString());
						break;
					}
					case 18: {
						ScriptContext callee = OfferWorldComparator.loadCachedDefinition(operand, -515850425);
						if (callee == null) {
							throw new IllegalStateException("no script " + operand);
						}
						if (frameCount >= MAX_FRAMES) {
							throw new RuntimeException("scripts call too deep");
						}
						int[] calleeInts = new int[callee.localIntCount * 975929733];
						String[] calleeStrings = new String[callee.localStringCount * -1886750317];
						int intArgs = callee.intArgumentCount * -107184905;
						int stringArgs = callee.stringArgumentCount * -1363295215;
						// The callee's arguments are the top intArgs and stringArgs values, copied
						// in push order into its first locals.
						intStackPointer -= 264064121 * intArgs;
						System.arraycopy(intStack, intStackPointer * 1754226121, calleeInts, 0, intArgs);
						stringStackPointer -= -471377319 * stringArgs;
						System.arraycopy(stringStack, stringStackPointer * 1913802217, calleeStrings, 0, stringArgs);

						ScriptFrame frame = new ScriptFrame();
						frame.scriptContext = script;
						// The caller's own pc: after the return, the loop's ++pc resumes at the
						// statement after the call.
						frame.stackPointer = pc;
						frame.intArgs = localInts;
						frame.stringArgs = localStrings;
						frames[frameCount++] = frame;

						script = callee;
						currentScript = callee;
						// Through the same increment, the callee starts at statement 0.
						pc = -1;
						localInts = calleeInts;
						localStrings = calleeStrings;
						break;
					}
					case 19: {
						int key = popInt();
						// A key missing from the table falls through to the next statement.
						IntegerNode2 target = (IntegerNode2) script.switchTables[operand].findNode((long) key);
						if (target != null) {
							pc += target.value;
						}
						break;
					}
					case 20: {
						int value = popInt();
						int index = popInt();
						if (index < 0 || index >= arrayLengths[operand]) {
							throw new RuntimeException("array index " + index);
						}
						arrays[operand][index] = value;
						break;
					}
					case 21: {
						if (frameCount == 0) {
							return;
						}
						ScriptFrame frame = frames[--frameCount];
						// Clears the slot so a finished caller is not kept reachable.
						frames[frameCount] = null;
						script = frame.scriptContext;
						currentScript = script;
						pc = frame.stackPointer;
						localInts = frame.intArgs;
						localStrings = frame.stringArgs;
						break;
					}
					case 22: {
						int index = popInt();
						if (index < 0 || index >= arrayLengths[operand]) {
							throw new RuntimeException("array index " + index);
						}
						pushInt(arrays[operand][index]);
						break;
					}
					case 23: {
						int length = popInt();
						// 5000 is the width of each array.
						if (length < 0 || length > 5000) {
							throw new RuntimeException("array length " + length);
						}
						arrayLengths[operand] = length;
						for (int i = 0; i < length; ++i) {
							arrays[operand][i] = 0;
						}
						break;
					}
					case 42:
						pushInt(ScriptFrame.scriptCache.getInt(operand, (byte) 0));
						break;
					case 43:
						ScriptFrame.scriptCache.setInt(operand, popInt(), -471377319);
						break;
					case 47:
						pushString(ScriptFrame.scriptCache.getStrVarc(operand, -848974840));
						break;
					case 48:
						ScriptFrame.scriptCache.setString(operand, popString(), 0);
						break;
					case 38:
						intStackPointer -= 264064121;
						break;
					case 39:
						stringStackPointer -= -471377319;
						break;
					default:
						throw new IllegalStateException("unknown opcode " + opcode);
				}
			}
		} catch (Exception e) {
			// script is the innermost script at the failure; the callers are appended from nearest
			// outward.
			StringBuilder where = new StringBuilder("script ").append(script.name).append(" op ").append(opcode).append(" at ").append(pc);
			for (int i = frameCount - 1; i >= 0; --i) {
				where.append(" <- ").append(frames[i].scriptContext.name);
			}
			CameraController.logGameCrash(where.toString(), e, (byte) 0);
		} finally {
			// Also runs on a normal end, so stacks and frames are always empty after a run.
			resetStacks();
		}
	}

	/** The test of a conditional jump (opcodes 7 to 12). */
	static boolean compare(int opcode, int left, int right) {
		switch (opcode) {
			case 7:
				return left != right;
			case 8:
				return left == right;
			case 9:
				return left < right;
			case 10:
				return left > right;
			case 11:
				return left <= right;
			// Covers 12 (>=); compare is only called with opcodes 7-12.
			default:
				return left >= right;
		}
	}
}
