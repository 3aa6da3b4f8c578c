// Stand-in for the game server's script compiler: writes client scripts in the byte layout the client's decoder reads.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one client script (archive 12, group = script id, file 0) in the layout
 * {@code ColorUtil.decodeScript} reads: the name (a string ending in 0), the statements (each an
 * opcode as a short and its operand: a string for opcode 3; one byte for 21, 38, 39 and every
 * opcode of 100 and up; else an int), then the header (statement count as an int; local int
 * count, local string count, int argument count, string argument count as shorts), the switch
 * section (here only its count byte, 0) and last the switch section's length as a short.
 * The opcodes are listed in {@code ScriptStack}'s javadoc (core) and in the op handlers (100 and up).
 * Jumps may name their target ({@link #jump}, {@link #label}); build works out their operands.
 */
public final class ScriptAssembler {

	private final ByteArrayOutputStream code = new ByteArrayOutputStream();
	private final String name;
	private int statements;
	private int localInts;
	private int localStrings;
	private int intArguments;
	private int stringArguments;
	/** The statement index of each label, and each jump to a label: its operand's offset, its statement index, the label. */
	private final Map<String, Integer> labels = new HashMap<>();
	private final List<Object[]> jumps = new ArrayList<>();

	/** A script with this name taking the given int and string arguments (they are its first locals). */
	public ScriptAssembler(String name, int intArguments, int stringArguments) {
		this.name = name;
		this.intArguments = intArguments;
		this.stringArguments = stringArguments;
		this.localInts = intArguments;
		this.localStrings = stringArguments;
	}

	/** Reserves more local ints and strings beyond the arguments. */
	public ScriptAssembler locals(int ints, int strings) {
		localInts = intArguments + ints;
		localStrings = stringArguments + strings;
		return this;
	}

	/** A statement with an int operand (opcodes below 100 other than 3, 21, 38, 39). */
	public ScriptAssembler op(int opcode, int operand) {
		shortOut(opcode);
		if (opcode < 100 && opcode != 21 && opcode != 38 && opcode != 39) {
			intOut(operand);
		} else {
			code.write(operand);
		}
		++statements;
		return this;
	}

	/** A statement of 100 and up (operand 0: it acts on the default component), or 21, 38, 39. */
	public ScriptAssembler op(int opcode) {
		return op(opcode, 0);
	}

	/** Opcode 3: pushes a string. */
	public ScriptAssembler pushString(String text) {
		shortOut(3);
		stringOut(text);
		++statements;
		return this;
	}

	/** Opcode 0: pushes an int. */
	public ScriptAssembler pushInt(int value) {
		return op(0, value);
	}

	/** Opcode 13: pushes local int n (arguments first). */
	public ScriptAssembler pushLocal(int n) {
		return op(13, n);
	}

	/** Names the place of the next statement, for jumps. */
	public ScriptAssembler label(String label) {
		labels.put(label, statements);
		return this;
	}

	/** A jump (6 always, 7-12 on a comparison) to the label's place, counted from the next statement. */
	public ScriptAssembler jump(int opcode, String label) {
		jumps.add(new Object[] {code.size() + 2, statements, label});
		return op(opcode, 0);
	}

	/** The script's bytes (a return, opcode 21, is appended). */
	public byte[] build() {
		op(21);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] nameBytes = name.getBytes(StandardCharsets.ISO_8859_1);
		out.write(nameBytes, 0, nameBytes.length);
		out.write(0);
		byte[] body = code.toByteArray();
		for (Object[] jump : jumps) {
			int at = (Integer) jump[0];
			int distance = labels.get(jump[2]) - ((Integer) jump[1] + 1);
			for (int i = 0; i < 4; ++i) {
				body[at + i] = (byte) (distance >> 24 - 8 * i);
			}
		}
		out.write(body, 0, body.length);
		int[] header = {statements >>> 16, statements & 0xFFFF, localInts, localStrings, intArguments, stringArguments};
		for (int value : header) {
			out.write(value >> 8);
			out.write(value);
		}
		// the switch section: no tables
		out.write(0);
		out.write(0);
		out.write(1);
		return out.toByteArray();
	}

	/**
	 * A game-frame button's op script (one int argument, the op): op 1 shows the layer, op 2 hides
	 * it (op 2302: the hidden flag, op - 1, and the component).
	 */
	static byte[] toggle(String name, int layer) {
		return new ScriptAssembler(name, 1, 0).pushLocal(0).pushInt(1).op(4001).pushInt(layer).op(2302).build();
	}

	private void shortOut(int value) {
		code.write(value >> 8);
		code.write(value);
	}

	private void intOut(int value) {
		shortOut(value >>> 16);
		shortOut(value & 0xFFFF);
	}

	private void stringOut(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
		code.write(bytes, 0, bytes.length);
		code.write(0);
	}
}
