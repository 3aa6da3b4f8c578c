package unnamed;

/**
 * Script ops 1900-1999 and 2900-2999. This client defines no ops in these ranges, so every one of
 * them is unknown: the handler answers 2 and the interpreter stops the script with its error
 * report.
 */
public class ConfigTypes {

	ConfigTypes() {
	}

	/** Returns 2 (not an op of this client); the guard is unused. */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, byte guard) {
		// Returns 2 for every opcode, so the interpreter reports each one as unknown.
		return 2;
	}
}
