package unnamed;

/**
 * Acts on a chosen entry of the right-click menu (or a left click, which takes the top entry).
 * Entries carry an opcode, an identifier and two arguments; the opcodes this client gives its
 * interface entries are the ones below; entries of other opcodes are acted on where they are
 * built and do nothing here.
 */
public class ResolvedBatch {

	/** Op 1-10 of a component: identifier = the op, arg1 = the child index (-1 for none), arg2 = the component's packed id. */
	static final int COMPONENT_OP = 57;
	/** "Walk here" on the 3D view: arg1, arg2 = the canvas point clicked (Walking.walkHere). */
	static final int WALK_HERE = 23;

	ResolvedBatch() {
	}

	/**
	 * Runs one menu entry: arg1 and arg2 are its two arguments, itemId the item it concerns (-1
	 * for none), action and target its texts, and x, y the screen position of the click. The
	 * guard is unused.
	 */
	static void processEntry(int arg1, int arg2, int opcode, int identifier, int itemId, String action, String target, int x, int y, byte guard) {
		// Opcodes from 2000 up act exactly as the same opcode minus 2000.
		if (opcode >= 2000) {
			opcode -= 2000;
		}
		if (opcode == COMPONENT_OP) {
			// Note the order: the identifier first, then arg2 before arg1.
			MenuActionSender.sendMenuOption(identifier, arg2, arg1, itemId, target, (byte) 0);
		}
		if (opcode == WALK_HERE) {
			Walking.walkHere(arg1, arg2);
		}
		// Five loc options: LOC_OP + 2 becomes option 3.
		if (opcode >= Walking.LOC_OP && opcode < Walking.LOC_OP + 5) {
			Walking.locOp(identifier, arg1, arg2, opcode - Walking.LOC_OP + 1);
		}
		// Five NPC options, numbered 1..5 the same way.
		if (opcode >= CollisionMap2.NPC_OPTION_OPCODE && opcode < CollisionMap2.NPC_OPTION_OPCODE + 5) {
			Walking.npcOp(identifier, opcode - CollisionMap2.NPC_OPTION_OPCODE + 1);
		}
		// Players have only three options here. Opcodes from PLAYER_OPTION_OPCODE + 3 up do
		// nothing.
		if (opcode >= CollisionMap2.PLAYER_OPTION_OPCODE && opcode < CollisionMap2.PLAYER_OPTION_OPCODE + 3) {
			Walking.playerOp(identifier, opcode - CollisionMap2.PLAYER_OPTION_OPCODE + 1);
		}
	}
}
