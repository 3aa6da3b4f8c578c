package unnamed;

/**
 * Script ops 5600-5699. The one op of this range is 5630, log out: it starts the logout timer
 * (client.pendingCount, 250 game cycles), which client.updateGame counts down. While it runs, a
 * connection that ends (the server closing it after the logout request) logs out at once
 * (HuffmanCodec.handleClientState) instead of trying to reconnect. Every other op of the range is
 * unknown: the handler answers 2 and the interpreter stops the script with its error report.
 */
public class OpcodeDispatcher {

	/** The op that starts the logout timer. */
	static final int LOGOUT = 5630;
	/** How many game cycles the logout timer runs. */
	static final int LOGOUT_CYCLES = 250;

	OpcodeDispatcher() {
	}

	/** Returns 1 when the op was handled, 2 when it is not an op of this client; the guard is unused. */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, byte guard) {
		if (opcode == LOGOUT) {
			// stored x1174946669, the inverse of the x-1385349531 that HuffmanCodec reads
			client.pendingCount = LOGOUT_CYCLES * 1174946669;
			// Running the op again restarts the timer at 250 cycles; it does not add to it.
			return 1;
		}
		// No op here uses the context or the flag.
		return 2;
	}
}
