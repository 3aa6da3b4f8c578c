/*
 * Routes keyboard and character events to one focused Actor3, held in target, whose KeyBindings
 * and TextField decide what each event does. Key events that matchesKey accepts either set a
 * modifier flag (code 81 sets altDown, 82 sets shiftDown) or go to handleEditKey, whose true
 * result triggers ItemComparator.markIfCurrent, and the return value comes from the bindings'
 * dispatchKey. Character events must be printable and reach a text field that is editing before
 * insertTypedChar runs, and dispatchChar supplies the result. setTarget, assignTarget and
 * replaceTarget detach the previous target and then turn editing on, while detachTarget,
 * releaseTarget and clearTarget null target and turn editing off; on both transitions a
 * ScriptEvent carrying the focus entry arguments is dispatched when the editing state actually
 * changes and arguments exist. Static helpers map alignment names, build character keys and encode
 * characters as windows-1252 bytes.
 */
package unnamed;

public class TextInputController extends Object implements KeyListener {

	/**
	 * Set true by key code 82 in the key-down style handlers and false by onKeyUp and
	 * onKeyRelease; while true, handleEditKey picks the second action of each paired key code.
	 */
	boolean shiftDown;
	/**
	 * Set true by key code 81 and cleared on release; passed to every caret movement call, and
	 * lets key code 84 insert character 10 into a multi-line field with a non-zero wrap width.
	 */
	boolean altDown;
	
	public static final int DEFAULT_LIMIT = 74;
	
	/**
	 * The Actor3 receiving input, or null when nothing is focused; handlers that consult it stop
	 * early while it is null.
	 */
	Actor3 target = null;
	
	/**
	 * Both modifier flags start false and change only through the key handlers.
	 */
	public TextInputController() {
		this.shiftDown = false;
		this.altDown = false;
	}
	
	/**
	 * This listener takes no action on window focus; the handler returns false whatever state it
	 * receives.
	 */
	@Override
	public boolean handleWindowFocus(boolean state) {
		return false;
	}
	
	/**
	 * Requires a target and its KeyBindings; without either it returns false and no modifier flag
	 * changes.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		if(null == this.target) {
			return false;
		}
		
		KeyBindings bindings = this.target.getKeyBindings(-1246339451);
		if(bindings == null) {
			return false;
		}
		
		// Only keys accepted by matchesKey change state here, and codes 81 and 82 only set a flag
		// without ever reaching handleEditKey.
		if(bindings.matchesKey(keyCode, 888390481)) {
			switch (keyCode) {
			case 81:
				this.altDown = true;
				break;
			case 82:
				this.shiftDown = true;
				break;
			default:
				// handleEditKey returns true only for the codes it handles, e.g. 85 with shiftDown
				// false runs backspace and returns true, which marks the target; the check byte 71
				// is above 1, so its guards do not throw.
				if(this.handleEditKey(keyCode, (byte) 71)) {
					ItemComparator.markIfCurrent(this.target, (byte) 0);
				}
				break;
			}
		}
		
		// The result comes from the bindings, not from whether an edit happened, and keys rejected
		// by matchesKey still reach dispatchKey.
		return bindings.dispatchKey(keyCode, -994514110);
	}
	
	/**
	 * Follows the same steps as onKeyDown, with its own argument values.
	 */
	@Override
	public boolean onKeyRepeat(int keyCode) {
		if(null == this.target) {
			return false;
		}
		
		KeyBindings bindings = this.target.getKeyBindings(-1223739706);
		if(bindings == null) {
			return false;
		}
		
		if(bindings.matchesKey(keyCode, 1846819566)) {
			switch (keyCode) {
			case 81:
				this.altDown = true;
				break;
			case 82:
				shiftDown = true;
				break;
			default:
				if(this.handleEditKey(keyCode, (byte) 101)) {
					ItemComparator.markIfCurrent(this.target, (byte) 0);
				}
				break;
			}
		}
		
		return bindings.dispatchKey(keyCode, -27490841);
	}
	
	/**
	 * Same steps as onKeyDown plus a guard: check must equal 2108130536 on the early-return paths
	 * and once a key matches, or IllegalStateException is thrown. With a target, bindings and a
	 * key that matchesKey rejects, check is never read.
	 */
	@Override
	public boolean onKeyPress(int keyCode, int check) {
		try {
			if(null == this.target) {
				if(check != 2108130536) {
					throw new IllegalStateException();
				}
				return false;
			}
			
			KeyBindings bindings = this.target.getKeyBindings(-2133258203);
			if(bindings == null) {
				if(check != 2108130536) {
					throw new IllegalStateException();
				}
				return false;
			}
			
			// The guard runs before the switch, so a wrong check leaves the modifier flags
			// untouched.
			if(bindings.matchesKey(keyCode, -729885849)) {
				if(check != 2108130536) {
					throw new IllegalStateException();
				}
				switch (keyCode) {
				case 81:
					this.altDown = true;
					break;
				case 82:
					this.shiftDown = true;
					break;
				default:
					if(this.handleEditKey(keyCode, (byte) 91)) {
						if(check != 2108130536) {
							throw new IllegalStateException();
						}
						ItemComparator.markIfCurrent(this.target, (byte) 0);
					}
					break;
				}
			}
			
			return bindings.dispatchKey(keyCode, 1589962869);
		} catch (RuntimeException e) {
			// Any RuntimeException from this method or its callees is passed to
			// WrappedRuntimeException.wrap with a fixed label, and that result is thrown instead.
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.aq(").append(')').toString());
		}
	}
	
	/**
	 * Clears the modifier for code 81 or 82 and returns false for every code; check is never read.
	 */
	@Override
	public boolean onKeyUp(int keyCode, int check) {
		try {
			switch (keyCode) {
			case 81:
				this.altDown = false;
				return false;
			case 82:
				this.shiftDown = false;
				return false;
			default:
				return false;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.aw(").append(')').toString());
		}
	}
	
	/**
	 * Same as onKeyUp without the check argument or the exception wrapping.
	 */
	@Override
	public boolean onKeyRelease(int keyCode) {
		switch (keyCode) {
		case 81:
			this.altDown = false;
			return false;
		case 82:
			this.shiftDown = false;
			return false;
		default:
			return false;
		}
	}
	
	/**
	 * Follows the same steps as onKeyDown, with its own argument values.
	 */
	@Override
	public boolean onKeyFire(int keyCode) {
		if(null == this.target) {
			return false;
		}
		
		KeyBindings bindings = this.target.getKeyBindings(-1504843344);
		if(bindings == null) {
			return false;
		}
		
		if(bindings.matchesKey(keyCode, -16929097)) {
			switch (keyCode) {
			case 81:
				this.altDown = true;
				break;
			case 82:
				this.shiftDown = true;
				break;
			default:
				if(this.handleEditKey(keyCode, (byte) 64)) {
					ItemComparator.markIfCurrent(this.target, (byte) 0);
				}
				break;
			}
		}
		
		return bindings.dispatchKey(keyCode, -950023729);
	}

	/**
	 * Returns false whatever state it receives.
	 */
	@Override
	public boolean handleSuppressed(boolean state) {
		return false;
	}
	
	/**
	 * Pipeline for typed characters: target present, character printable, text field editing,
	 * bindings present, matchesChar true, then insertTypedChar, with markIfCurrent only when the
	 * insert succeeds. A check of 16 or more throws on almost every path, e.g. 15 passes and 16
	 * throws.
	 */
	@Override
	public boolean onCharTyped(char c, byte check) {
		try {
			if(null == this.target) {
				if(check >= 16) {
					throw new IllegalStateException();
				}
				return false;
			}
			
			if(!TitleScreen.isPrintableChar(c, -264365220)) {
				if(check >= 16) {
					throw new IllegalStateException();
				}
				return false;
			}
			
			// A target without a text field, or whose field is not editing, returns false without
			// consulting the bindings.
			TextField textField = this.target.getTextField(1457742732);
			if(textField != null) {
				if(check >= 16) {
					throw new IllegalStateException();
				}
				
				if(textField.isEditingChecked(1180862872)) {
					KeyBindings bindings = this.target.getKeyBindings(-1619265943);
					if(bindings == null) {
						if(check >= 16) {
							throw new IllegalStateException();
						}
						return false;
					}
					
					if(bindings.matchesChar(c, -1669763559)) {
						if(check >= 16) {
							throw new IllegalStateException();
						}
						// The insert result decides only whether the target is marked; a character
						// the field rejects still goes to dispatchChar.
						if(textField.insertTypedChar(c, -290248574)) {
							if(check >= 16) {
								throw new IllegalStateException();
							}
							ItemComparator.markIfCurrent(this.target, (byte) 0);
						}
					}
					
					// Reached only while the field is editing, so the bindings see a character
					// only in that state.
					return bindings.dispatchChar(c, -674999067);
				}
				
				if(check >= 16) {
					throw new IllegalStateException();
				}
			}
			
			return false;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.al(").append(')').toString());
		}
	}
	
	/**
	 * Same pipeline as onCharTyped without the check argument or exception wrapping.
	 */
	@Override
	public boolean onCharUp(char c) {
		if(null == this.target) {
			return false;
		}
		
		if(!TitleScreen.isPrintableChar(c, 1556624530)) {
			return false;
		}
		
		TextField textField = this.target.getTextField(-1294163102);
		if(textField == null || !textField.isEditingChecked(1180862872)) {
			return false;
		}
		
		KeyBindings bindings = this.target.getKeyBindings(359420030);
		if(bindings == null) {
			return false;
		}
		
		if(bindings.matchesChar(c, -1669763559) && textField.insertTypedChar(c, -392549345)) {
			ItemComparator.markIfCurrent(this.target, (byte) 0);
		}
		
		return bindings.dispatchChar(c, 524007055);
	}

	/**
	 * Same pipeline as onCharUp, with its own argument values.
	 */
	@Override
	public boolean onCharPressed(char c) {
		if(null == this.target) {
			return false;
		}
		
		if(!TitleScreen.isPrintableChar(c, -994945211)) {
			return false;
		}
		
		TextField textField = this.target.getTextField(174636904);
		if(textField == null || !textField.isEditingChecked(1180862872)) {
			return false;
		}
		
		KeyBindings bindings = this.target.getKeyBindings(-1897497205);
		if(bindings == null) {
			return false;
		}
		
		if(bindings.matchesChar(c, -1669763559) && textField.insertTypedChar(c, 1527316253)) {
			ItemComparator.markIfCurrent(this.target, (byte) 0);
		}
		
		return bindings.dispatchChar(c, 1641591530);
	}
	
	/**
	 * Same pipeline as onCharUp, with its own argument values.
	 */
	@Override
	public boolean onCharReleased(char c) {
		if(null == this.target) {
			return false;
		}
		
		if(!TitleScreen.isPrintableChar(c, -1265048017)) {
			return false;
		}
		
		TextField textField = this.target.getTextField(-1321286810);
		if(textField == null || !textField.isEditingChecked(1180862872)) {
			return false;
		}
		
		KeyBindings bindings = this.target.getKeyBindings(161936075);
		if(bindings == null) {
			return false;
		}
		
		if(bindings.matchesChar(c, -1669763559) && textField.insertTypedChar(c, -59230884)) {
			ItemComparator.markIfCurrent(this.target, (byte) 0);
		}
		
		return bindings.dispatchChar(c, -445773188);
	}
	
	/**
	 * Same pipeline as onCharUp, with its own argument values.
	 */
	@Override
	public boolean onCharCommit(char c) {
		if(null == this.target) {
			return false;
		}
		
		if(!TitleScreen.isPrintableChar(c, 892517752)) {
			return false;
		}
		
		TextField textField = this.target.getTextField(-1110090551);
		if(textField == null || !textField.isEditingChecked(1180862872)) {
			return false;
		}
		
		KeyBindings bindings = this.target.getKeyBindings(579132793);
		if(bindings == null) {
			return false;
		}
		
		if(bindings.matchesChar(c, -1669763559) && textField.insertTypedChar(c, 520271887)) {
			ItemComparator.markIfCurrent(this.target, (byte) 0);
		}
		
		return bindings.dispatchChar(c, -499898657);
	}
	
	/**
	 * Drops the current target and ends its editing state. An active value of 8 throws at every
	 * guard reached, which covers all paths except a focus component that is not editing; the
	 * internal callers pass other values.
	 */
	public void detachTarget(byte active) {
		try {
			if(null == this.target) {
				if(active == 8) {
					throw new IllegalStateException();
				}
				return;
			}
			
			// Fetched before target is cleared because the focus entry comes from the target
			// itself.
			FocusEntry focusEntry = this.target.getFocusEntry((byte) 15);
			Actor3 oldTarget = this.target;
			// Cleared before any event is dispatched, so the controller has no target while
			// dispatch runs, and a repeated call returns at once.
			this.target = null;
			
			if(null == focusEntry) {
				if(active == 8) {
					throw new IllegalStateException();
				}
				return;
			}
			
			if(focusEntry.component.isEditing(-1403865728)) {
				if(active == 8) {
					throw new IllegalStateException();
				}
				
				// The leave event is sent only when the component was editing and arguments exist;
				// its source is the old target.
				if(null != focusEntry.arguments) {
					if(active == 8) {
						throw new IllegalStateException();
					}
					
					ScriptEvent command = new ScriptEvent();
					command.setSourceChecked(oldTarget, -53018263);
					command.setArgumentsChecked(focusEntry.arguments, (byte) -36);
					EventBus.getClientField(1514000923).dispatch(command);
				}
			}
			
			// Runs whether or not an event was sent, so editing ends even when arguments are null.
			focusEntry.component.setEditingChecked(false, -2133494853);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.ad(").append(')').toString());
		}
	}
	
	/**
	 * Maps an alignment name to 0, 1 ("centre") or 2 ("bottom" or "right").
	 */
	static int getAlignment(String name, byte check) {
		// name must not be null, since equals is called on it. A check of 1 throws for every name
		// except "bottom", e.g. "right" with check 1 throws while "bottom" with check 1 returns 2.
		try {
			if(name.equals("centre")) {
				if(check == 1) {
					throw new IllegalStateException();
				}
				return 1;
			}
			
			if(!name.equals("bottom")) {
				if(check == 1) {
					throw new IllegalStateException();
				}
				// The comparison is case sensitive, so "Centre" and "left" both return 0.
				if(!name.equals("right")) {
					return 0;
				}
				if(check == 1) {
					throw new IllegalStateException();
				}
			}
			
			return 2;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.ah(").append(')').toString());
		}
	}
	
	/**
	 * Same steps as detachTarget without a guard parameter: read the focus entry, clear target,
	 * send the leave event only if editing with arguments, then set editing false.
	 */
	public void releaseTarget() {
		if(null == this.target) {
			return;
		}
		
		FocusEntry focusEntry = this.target.getFocusEntry((byte) 15);
		Actor3 oldTarget = this.target;
		this.target = null;
		
		if(null == focusEntry) {
			return;
		}
		
		if(focusEntry.component.isEditing(-931722797) && null != focusEntry.arguments) {
			ScriptEvent command = new ScriptEvent();
			command.setSourceChecked(oldTarget, 855340103);
			command.setArgumentsChecked(focusEntry.arguments, (byte) 84);
			EventBus.getClientField(1514000923).dispatch(command);
		}
		
		focusEntry.component.setEditingChecked(false, 1766652937);
	}
	
	/**
	 * Same steps as releaseTarget, with its own argument values.
	 */
	public void clearTarget() {
		if(null == this.target) {
			return;
		}
		
		FocusEntry focusEntry = this.target.getFocusEntry((byte) 15);
		Actor3 oldTarget = this.target;
		this.target = null;
		
		if(null == focusEntry) {
			return;
		}
		
		if(focusEntry.component.isEditing(-1065276290) && null != focusEntry.arguments) {
			ScriptEvent command = new ScriptEvent();
			command.setSourceChecked(oldTarget, 1080048787);
			command.setArgumentsChecked(focusEntry.arguments, (byte) -56);
			EventBus.getClientField(1514000923).dispatch(command);
		}
		
		focusEntry.component.setEditingChecked(false, -2133115902);
	}
	
	/**
	 * A non-null component requires active below 0, otherwise IllegalStateException is thrown
	 * before anything changes; a null component detaches the current target instead.
	 */
	public void setTarget(Actor3 component, byte active) {
		try {
			if(null != component) {
				if(active >= 0) {
					throw new IllegalStateException();
				}
				
				// Detaching before the assignment lets the old target, still in the field, receive
				// its leave event and editing reset; in the other order detachTarget would act on
				// the new component.
				if(this.target != component) {
					this.detachTarget((byte) -6);
					this.target = component;
				}
				
				FocusEntry focusEntry = component.getFocusEntry((byte) 15);
				if(null != focusEntry) {
					if(active >= 0) {
						throw new IllegalStateException();
					}
					
					// The enter event fires only when the component was not already editing, so
					// setting the same target again sends nothing more; null arguments skip the
					// event but editing is still switched on.
					if(!focusEntry.component.isEditing(1926186734) && focusEntry.arguments != null) {
						if(active >= 0) {
							return;
						}
						
						ScriptEvent command = new ScriptEvent();
						command.setSourceChecked(component, 1256615271);
						command.setArgumentsChecked(focusEntry.arguments, (byte) 35);
						EventBus.getClientField(1514000923).dispatch(command);
					}
					
					// Runs after any event, so the component is marked editing even when no event
					// was sent.
					focusEntry.component.setEditingChecked(true, 2090866739);
				}
			} else {
				detachTarget((byte) 0);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.ag(").append(')').toString());
		}
	}
	
	/**
	 * Same steps as setTarget without the active guard or exception wrapping.
	 */
	public void assignTarget(Actor3 component) {
		if(null != component) {
			if(this.target != component) {
				this.detachTarget((byte) -12);
				this.target = component;
			}
			
			FocusEntry focusEntry = component.getFocusEntry((byte) 15);
			if(null != focusEntry) {
				if(!focusEntry.component.isEditing(1989581133) && focusEntry.arguments != null) {
					ScriptEvent command = new ScriptEvent();
					command.setSourceChecked(component, 1864672931);
					command.setArgumentsChecked(focusEntry.arguments, (byte) 26);
					EventBus.getClientField(1514000923).dispatch(command);
				}
				
				focusEntry.component.setEditingChecked(true, 1044731104);
			}
		} else {
			detachTarget((byte) 0);
		}
	}
	
	/**
	 * Same steps as setTarget without the active guard, passing its own values to detachTarget.
	 */
	public void replaceTarget(Actor3 component) {
		if(null != component) {
			if(this.target != component) {
				this.detachTarget((byte) 64);
				this.target = component;
			}
			
			FocusEntry focusEntry = component.getFocusEntry((byte) 15);
			if(null != focusEntry) {
				if(!focusEntry.component.isEditing(1786263221) && focusEntry.arguments != null) {
					ScriptEvent command = new ScriptEvent();
					command.setSourceChecked(component, -195596232);
					command.setArgumentsChecked(focusEntry.arguments, (byte) 21);
					EventBus.getClientField(1514000923).dispatch(command);
				}
				
				focusEntry.component.setEditingChecked(true, 445233331);
			}
		} else {
			detachTarget((byte) 77);
		}
	}
	
	/**
	 * getCurrentTarget, getActiveTarget, getTarget, getFocusTarget and peekTarget all return the
	 * same field, which is null when nothing is focused.
	 */
	public Actor3 getCurrentTarget() {
		return this.target;
	}
	
	public Actor3 getActiveTarget() {
		return this.target;
	}
	
	public Actor3 getTarget() {
		return this.target;
	}
	
	public Actor3 getFocusTarget(byte check) {
		try {
			return this.target;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.am(").append(')').toString());
		}
	}
	
	public Actor3 peekTarget() {
		return target;
	}
	
	/**
	 * Returns false whatever state or check it receives.
	 */
	@Override
	public boolean handleFocusChange(boolean state, int check) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.ai(").append(')').toString());
		}
	}
	
	/**
	 * Blur and visibility notifications are not acted on; both handlers return false.
	 */
	@Override
	public boolean handleWindowBlur(boolean state) {
		return false;
	}
	
	@Override
	public boolean handleVisibility(boolean state) {
		return false;
	}
	
	/**
	 * Applies the same key-code table as handleEditKey with no check parameter and no wrapping; it
	 * needs a target whose text field is editing, returns true for each listed code and false for
	 * any other.
	 */
	boolean handleKeyAction(int keyCode) {
		if(target == null) {
			return false;
		}
		
		TextField textField = this.target.getTextField(-402730027);
		if(null == textField || !textField.isEditingChecked(1180862872)) {
			return false;
		}
		
		// Codes 48, 65, 66 and 67 run their action only while shiftDown is set, but count as
		// handled either way.
		switch (keyCode) {
		case 13:
			detachTarget((byte) 66);
			return true;
		case 48:
			if(this.shiftDown) {
				textField.selectAll(717237060);
			}
			return true;
		case 65:
			if(this.shiftDown) {
				textField.cutSelection(ClientHolder.instance.getClipboard(961872437));
			}
			return true;
		case 66:
			if(this.shiftDown) {
				textField.copySelection(ClientHolder.instance.getClipboard(2105717015), -7030407);
			}
			return true;
		case 67:
			if(this.shiftDown) {
				textField.pasteFromClipboard(ClientHolder.instance.getClipboard(2110836692), -932002013);
			}
			return true;
		case 84:
			// With a wrap width of 0, character 10 is inserted; otherwise altDown plus a
			// multi-line field does the same, and any other case sends the enterArgs event and
			// detaches the target.
			if(textField.getWrapWidth(-1465943320) == 0) {
				textField.insertTypedChar(10, 1207857172);
			} else if(this.altDown && textField.isMultiLineCheck(-782118712)) {
				textField.insertTypedChar(10, 2071618597);
			} else {
				FocusEntry focusEntry = this.target.getFocusEntry((byte) 15);
				
				ScriptEvent command = new ScriptEvent();
				command.setSourceChecked(target, 1875608522);
				command.setArgumentsChecked(focusEntry.enterArgs, (byte) 28);
				EventBus.getClientField(1514000923).dispatch(command);
				
				detachTarget((byte) -102);
			}
			
			return true;
		case 85:
			// Codes 85 and 96 to 105 are pairs: shiftDown selects the first call, otherwise the
			// second runs.
			if(this.shiftDown) {
				textField.selectAll(-1454159895);
			} else {
				textField.backspace((byte) 1);
			}
			return true;
		case 96:
			if(this.shiftDown) {
				textField.moveToPrevLine(this.altDown, (byte) 0);
			} else {
				textField.moveCaretRight(this.altDown, 1932709766);
			}
			return true;
		case 97:
			if(this.shiftDown) {
				textField.moveToNextLine(this.altDown, 1236493297);
			} else {
				textField.moveCaretToEndB(this.altDown, 1446723021);
			}
			return true;
		case 98:
			if(this.shiftDown) {
				textField.scrollUp(1610173482);
			} else {
				textField.moveCaretUpOne(this.altDown, (byte) -7);
			}
			return true;
		case 99:
			if(this.shiftDown) {
				textField.scrollDown(-1391428115);
			} else {
				textField.moveCaretToEndC(this.altDown, (byte) 1);
			}
			return true;
		case 101:
			if(this.shiftDown) {
				textField.backspaceWord(1509953612);
			} else {
				textField.deleteForward(1483799653);
			}
			return true;
		case 102:
			if(this.shiftDown) {
				textField.moveCaretToLineEnd(this.altDown, (byte) 54);
			} else {
				textField.moveCaretToStart(this.altDown, -546748227);
			}
			return true;
		case 103:
			if(this.shiftDown) {
				textField.moveCaretToEnd(this.altDown);
			} else {
				textField.moveCaretToLineStart(this.altDown, -1664314238);
			}
			return true;
		case 104:
			if(this.shiftDown) {
				textField.moveToVisualStart(this.altDown, (byte) 111);
			} else {
				textField.moveCursorLeft(this.altDown, (byte) 1);
			}
			return true;
		case 105:
			if(this.shiftDown) {
				textField.moveToVisualEnd(this.altDown, (short) -29167);
			} else {
				textField.moveCaretDownOne(this.altDown, (byte) -21);
			}
			return true;
		default:
			return false;
		}
	}
	
	@Override
	public boolean handleSuppressedFocus(boolean state) {
		return false;
	}
	
	/**
	 * Carries out the edit or caret command for keyCode on the target's text field and reports
	 * whether the code was handled; false also covers a missing target or text field and a field
	 * that is not editing. check must be above 1, since with 1 or less the first guard reached
	 * throws.
	 */
	boolean handleEditKey(int keyCode, byte check) {
		try {
			if (this.target == null) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				return false;
			}

			TextField textField = this.target.getTextField(-528196479);
			if (null != textField) {
				if (check <= 1) {
					throw new IllegalStateException();
				}
				
				if (textField.isEditingChecked(1180862872)) {
					switch (keyCode) {
					// Ends editing through detachTarget and still returns true, so the caller then
					// calls markIfCurrent with target already null.
					case 13:
						this.detachTarget((byte) -83);
						return true;
					case 48:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.selectAll(1354777542);
						}
						return true;
					case 65:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.cutSelection(ClientHolder.instance.getClipboard(1014258040));
						}
						return true;
					case 66:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.copySelection(ClientHolder.instance.getClipboard(1549728227), -1147801496);
						}
						return true;
					case 67:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.pasteFromClipboard(ClientHolder.instance.getClipboard(1767874575), -932002013);
						}
						return true;
					case 84:
						// Worked case for code 84: wrap width 0 inserts character 10; wrap width 5
						// with altDown and a multi-line field also inserts it; wrap width 5
						// without altDown sends the enter event and detaches.
						if (textField.getWrapWidth(-1990544466) == 0) {
							textField.insertTypedChar(10, 1324553133);
						} else if (this.altDown && textField.isMultiLineCheck(-1937995389)) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.insertTypedChar(10, -677206139);
						} else {
							// enterArgs, not arguments, feeds this event, which is sent while
							// target is still set as its source; detachTarget may then send a
							// second event built from arguments.
							FocusEntry focusEntry = this.target.getFocusEntry((byte) 15);

							ScriptEvent command = new ScriptEvent();
							command.setSourceChecked(this.target, -194528448);
							command.setArgumentsChecked(focusEntry.enterArgs, (byte) 100);
							EventBus.getClientField(1514000923).dispatch(command);

							this.detachTarget((byte) -2);
						}
						return true;
					case 85:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.selectAll(-811114332);
						} else {
							textField.backspace((byte) 1);
						}
						return true;
					// Caret and line calls receive altDown, so the same code can behave
					// differently while code 81 is held down.
					case 96:
						if (this.shiftDown) {
							textField.moveToPrevLine(this.altDown, (byte) 0);
						} else {
							textField.moveCaretRight(this.altDown, 1932709766);
						}
						return true;
					case 97:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.moveToNextLine(this.altDown, -1107971774);
						} else {
							textField.moveCaretToEndB(this.altDown, 1446723021);
						}
						return true;
					case 98:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.scrollUp(1610173482);
						} else {
							textField.moveCaretUpOne(this.altDown, (byte) -59);
						}
						return true;
					case 99:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.scrollDown(-1391428115);
						} else {
							textField.moveCaretToEndC(this.altDown, (byte) 1);
						}
						return true;
					case 101:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.backspaceWord(878062977);
						} else {
							textField.deleteForward(898173700);
						}
						return true;
					case 102:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.moveCaretToLineEnd(this.altDown, (byte) 7);
						} else {
							textField.moveCaretToStart(this.altDown, -955837720);
						}
						return true;
					case 103:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.moveCaretToEnd(this.altDown);
						} else {
							textField.moveCaretToLineStart(this.altDown, -552794233);
						}
						return true;
					case 104:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.moveToVisualStart(this.altDown, (byte) -57);
						} else {
							textField.moveCursorLeft(this.altDown, (byte) 1);
						}
						return true;
					case 105:
						if (this.shiftDown) {
							if (check <= 1) {
								throw new IllegalStateException();
							}
							textField.moveToVisualEnd(this.altDown, (short) -25917);
						} else {
							textField.moveCaretDownOne(this.altDown, (byte) -9);
						}
						return true;
					default:
						return false;
					}
				}
			}
			
			// Reached when the target has no text field or the field is not editing.
			return false;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.at(").append(')').toString());
		}
	}
	
	/**
	 * Packs a character into an int: the lowercase code shifted left by 4, plus 1 in the lowest
	 * bit when c was uppercase or title case. A check of 0 or less throws for any character that
	 * is not uppercase.
	 */
	static int computeCharKey(
		char c,
		ChatType2 charset,
		byte check) {
		try {
			// Example: 'a' (97) gives 97 << 4 = 1552 and is kept unless a later branch changes it.
			int key = c << 4;
			
			// Uppercase and title case take the same path, so 'A' becomes 'a' and gives 1553, one
			// above the key for 'a'.
			if (!Character.isUpperCase(c)) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				if (Character.isTitleCase(c)) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					c = Character.toLowerCase(c);
					key = (c << 4) + 1;
				}
			} else {
				// c itself is replaced by its lowercase form so the 241 test below also sees
				// lowered characters.
				c = Character.toLowerCase(c);
				key = (c << 4) + 1;
			}
			
			// lowercase n with tilde gets a fixed key for this charset
			if (c == 241) {
				if (check <= 0) {
					throw new IllegalStateException();
				}
				// Only ALTERNATE replaces the key; other charsets keep 241 << 4 = 3856, or 3857
				// when c was lowered from an uppercase character.
				if (charset == ChatType2.ALTERNATE) {
					if (check <= 0) {
						throw new IllegalStateException();
					}
					key = 1762;
				}
			}
			
			// Keys fit in an int, since a char shifted left by 4 is at most 1048560, plus 1.
			return key;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.ai(").append(')').toString());
		}
	}
	
	/**
	 * Converts a unicode character into the windows-1252 encoding.
	 * @param c the input character.
	 * @return the specified character encoded using windows-1252.
	 */
	public static byte toWindows1252Byte(char c, int dummy) {
		// Code points 1 to 127 return unchanged, 160 to 255 are cast to a byte, a list of code
		// points above 255 maps to bytes from -128 to -97, and everything else returns 63. dummy
		// must be 556823062, or most branches past the first throw IllegalStateException, which
		// the catch wraps.
		try {
			// A char is never negative, so this only excludes 0, which falls through every test
			// and returns 63.
			if (c > 0) {
				if (c < 128) {
					return (byte) c;
				}
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
			}
			// The cast keeps the low 8 bits, e.g. 233 becomes -23; code points 128 to 159 skip
			// this and match no table entry.
			if (c >= 160) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				if (c <= 255) {
					if (dummy != 556823062) {
						throw new IllegalStateException();
					}
					return (byte) c;
				}
			}
			// Each listed code point returns its own negative byte; the table is checked in order
			// and stops at the first match.
			if (c == 8364) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -128;
			} else if (c == 8218) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -126;
			} else if (c == 402) {
				return -125;
			} else if (c == 8222) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -124;
			} else if (c == 8230) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -123;
			} else if (c == 8224) {
				return -122;
			} else if (c == 8225) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -121;
			} else if (c == 710) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -120;
			} else if (c == 8240) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -119;
			} else if (c == 352) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -118;
			} else if (c == 8249) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -117;
			} else if (c == 338) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -116;
			} else if (c == 381) {
				return -114;
			} else if (c == 8216) {
				return -111;
			} else if (c == 8217) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -110;
			} else if (c == 8220) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -109;
			} else if (c == 8221) {
				return -108;
			} else if (c == 8226) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -107;
			} else if (c == 8211) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -106;
			} else if (c == 8212) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -105;
			} else if (c == 732) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -104;
			} else if (c == 8482) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -103;
			} else if (c == 353) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -102;
			} else if (c == 8250) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -101;
			} else if (c == 339) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -100;
			} else if (c == 382) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -98;
			} else if (c == 376) {
				if (dummy != 556823062) {
					throw new IllegalStateException();
				}
				return -97;
			} else {
				// Any unlisted code point, including 0 and 128 to 159, yields 63.
				return 63;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("ir.aq(").append(')').toString());
		}
	}
}
