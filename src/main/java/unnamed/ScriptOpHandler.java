/*
 * Reads properties of an interface component for a script interpreter. executeIntOp takes a packed
 * component id from the shared int stack, resolves the component through a shared cache, and
 * answers each opcode from 2600 to 2634 by writing the requested value to the int or string stack,
 * or by handing off to another handler. All state passes through the static stacks and pointers in
 * ScriptStack, so every call changes them. getTypes supplies the three fill modes in a fixed
 * order.
 */
package unnamed;

import net.runelite.rs.api.RSArchiveDiskAction;

@SuppressWarnings("ALL")
public class ScriptOpHandler extends LinkedNode implements RSArchiveDiskAction {
	static int opCount;
	byte[] buffer;
	DiskArchive archive;
	int index;
	ArchiveLoader cacheEntry;

	ScriptOpHandler() {}

	/**
	 * Returns 1 when the opcode is handled here and 2 when it lies outside this set. For 2615 and
	 * 2616 it returns whatever the delegate returns. Most branches throw IllegalStateException
	 * when b is nonzero. Any RuntimeException is rethrown wrapped, with a tag naming this method.
	 */
	static int executeIntOp(int opcode, ScriptContext context, boolean flag, byte b) {
		try {
			// Takes the component id from the int stack: the pointer is adjusted first and the
			// entry at the new position is read. The id is then resolved to a component, before
			// the opcode is examined.
			Actor3 component = ArchiveFileLoader.sharedCache.getWidgetByPacked(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], 1147465811);

			if (opcode == 2600) {
				// Each int result is stored by adjusting the pointer first and then writing to the
				// slot just below the new position. Later branches follow the same pattern.
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.scrollX * -2065058739;

				return 1;
			}

			if (2601 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.scrollY * 982634871;

				return 1;
			}

			if (opcode == 2602) {
				if (b != 0)
					throw new IllegalStateException();
				// Text results go to the string stack, using the same adjust-then-write-below
				// pattern with that stack's own pointer.
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = component.text;

				return 1;
			}

			if (2603 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.scrollWidth * 633921523;

				return 1;
			}

			if (2604 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 2008959905 * component.scrollHeight;

				return 1;
			}

			if (2605 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -149088277 * component.modelZoom;

				return 1;
			}

			if (2606 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.modelAngleX * 1336385943;

				return 1;
			}

			if (2607 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.modelAngleZ * 39243971;

				return 1;
			}

			if (2608 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.modelAngleY * -2105880485;

				return 1;
			}

			if (2609 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 1725480751 * component.transparency;

				return 1;
			}

			if (opcode == 2610) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 1928836609 * component.endTransparency;

				return 1;
			}

			if (2611 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 1900478447 * component.color;

				return 1;
			}

			if (opcode == 2612) {
				if (b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.activeColor * 1577261457;

				return 1;
			}

			if (opcode == 2613) {
				if (b != 0)
					throw new IllegalStateException();
				// The fill mode is stored as its numeric id rather than as the enum.
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.fillMode.getIdFor(1628089464);

				return 1;
			}

			if (2614 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				// The boolean is stored as 1 when visible and 0 otherwise.
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.visible ? 1 : 0;

				return 1;
			}

			// 2615 and 2616: the layout values of a type 11 component (a number and a text, by name).
			if (opcode == 2615) {
				// The delegate's return value is passed straight back, so the result code here
				// comes from the delegate rather than from this method.
				return RestCallTask.lookupComponentText(component, 0);
			}

			if (opcode == 2616) {
				return ScriptOpcodes3.runStringOp(component, (byte) 8);
			}

			if (opcode == 2617) {
				// When the component has no requirement object, 0 is stored instead. The same
				// holds for 2618 and 2620.
				RequirementChecker requirement = component.getRequirement(-1040871774);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = requirement != null ? requirement.valueX * 261261351 : 0;

				return 1;
			}

			if (2618 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				RequirementChecker requirement = component.getRequirement(-825686271);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = null != requirement ? requirement.valueZ * 274020819 : 0;

				return 1;
			}

			if (2619 == opcode) {
				TextField textField = component.getTextField(1744435057);
				// The string stack pointer moves before the guard check, so a throw leaves the
				// pointer already changed. The check runs only when a text field exists, and a
				// missing field stores an empty string.
				int slot = (ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1;
				if (textField != null && b != 0)
					throw new IllegalStateException();
				ScriptStack.stringStack[slot] = textField != null ? textField.getTextBuffer(520840551).toText(1754226121) : "";

				return 1;
			}

			if (2620 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				RequirementChecker requirement = component.getRequirement(-1427228006);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = requirement != null ? requirement.valueY * 2037693281 : 0;

				return 1;
			}

			if (opcode == 2621) {
				TextField textField = component.getTextField(-488630377);
				// As with 2619, the slot is reserved before the guard check, which runs only when
				// a text field exists. With no field, the slot receives 0.
				int slot = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
				if (null != textField && b != 0)
					throw new IllegalStateException();
				ScriptStack.intStack[slot] = null != textField ? textField.getLineCount(2056672507) : 0;

				return 1;
			}

			if (2622 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(1126622224);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = null != textField ? textField.getLineTotal(-830162856) : 0;

				return 1;
			}

			if (opcode == 2623) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(-972302678);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = null != textField ? textField.getMaskOf(-1226061505) : 0;

				return 1;
			}

			if (2624 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(992913870);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = textField != null && textField.isEditing(-947912166) ? 1 : 0;

				return 1;
			}

			if (2625 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(708820366);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = textField != null && textField.isEditable((short) -9261) ? 1 : 0;

				return 1;
			}

			if (2626 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(-190194403);
				// The selected segment's text is read only when a text field exists; otherwise an
				// empty string is stored.
				ScriptStack.stringStack[(ScriptStack.stringStackPointer -= 471377319) * 1913802217 - 1] = textField != null ? textField.getSelectedSegment((byte) -61).getText(-418333105) : "";

				return 1;
			}

			if (opcode == 2627) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(-560260129);
				int selectionStart = null != textField ? textField.getSelectionStart(1245044734) : 0;
				int caretPos = null != textField ? textField.getCaretPos((byte) -59) : 0;
				// Two values are pushed, smaller first, so the pair is ordered whichever way the
				// selection runs. For example, selection start 7 and caret 3 push 3 and then 7.
				// With no text field, both values are 0.
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = Math.min(selectionStart, caretPos);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = Math.max(selectionStart, caretPos);

				return 1;
			}

			if (opcode == 2628) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(-1669716429);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = textField != null ? textField.getCaretPos((byte) -64) : 0;

				return 1;
			}

			if (opcode == 2629) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(1625034500);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = null != textField ? textField.getTextLength((byte) 94) : 0;

				return 1;
			}

			if (2630 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(-2087872421);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = null != textField ? textField.getWrapWidth(-796194734) : 0;

				return 1;
			}

			if (2631 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(1609003519);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = null != textField ? textField.getUnitType((byte) 72) : 0;

				return 1;
			}

			if (2632 == opcode) {
				if (b != 0)
					throw new IllegalStateException();
				TextField textField = component.getTextField(637414982);
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = null != textField ? textField.getLineTotalC(-1808156792) : 0;

				return 1;
			}

			if (opcode == 2633) {
				if (b != 0)
					throw new IllegalStateException();
				ComponentMover mover = component.getMover(-1433394164);
				// The pointer does not move here. The top int entry is read as the mover's input
				// and then overwritten in place with the computed result, or with 0 when the
				// component has no mover.
				ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer - 1] = null != mover ? mover.computeDelta(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 - 1], -1811400658) : 0;

				return 1;
			}

			if (opcode == 2634) {
				if (b != 0)
					throw new IllegalStateException();
				ComponentMover mover = component.getMover(-1038462678);
				// This is the same in-place replacement as 2633, except that the top entry is
				// narrowed to a char before it is passed to the mover.
				ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer - 1] = mover != null ? mover.applyChar((char) ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer - 1], 283623019) : 0;

				return 1;
			}

			// Any other opcode returns 2, after the component id has already been taken from the
			// stack.
			return 2;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "oh.ae(" + ')');
		}
	}

	/**
	 * Builds a new array on every call, holding NONE, OUTLINE and SOLID in that order, so a caller
	 * that changes its copy does not affect later calls.
	 */
	public static FillMode[] getTypes(int guard) {
		try {
			return new FillMode[]{FillMode.NONE, FillMode.OUTLINE, FillMode.SOLID};
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "oh.ar(" + ')');
		}
	}

}
