package unnamed;

/**
 * Script ops 6700-6799. This client defines no ops in this range, so every one of them is unknown: the
 * handler answers 2 and the interpreter stops the script with its error report.
 */
public class OpcodeProcessor {

	OpcodeProcessor() {
	}

	/** Returns 2 (not an op of this client); the guard is unused. */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, int guard) {
		// Every op fails here, in or out of this range, and the context is left untouched.
		return 2;
	}
}
