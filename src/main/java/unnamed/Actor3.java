package unnamed;

import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSSpriteMask;
import net.runelite.rs.api.RSWidget;
import net.runelite.rs.api.RSWidgetDefinition;

/**
 * One interface component: a layer, rectangle, text, sprite, model, line or text input inside an
 * interface group, either loaded from the interface archive by {@link WidgetLoader} or created by
 * a script as a child of another component.
 *
 * <p>Most int fields are kept encoded, as the rest of the tree reads them: each is read
 * {@code field * D} and written {@code value * W}; the javadoc of each gives D.
 *
 * <p>Geometry: the configured position and size ({@link #rawX}, {@link #rawY}, {@link #rawWidth},
 * {@link #rawHeight}) are turned into the laid-out {@link #relativeX}, {@link #relativeY},
 * {@link #width} and {@link #height} by the layout pass ({@code GameUtils.applyMovementStep} for
 * the size, {@code TextOption.layoutWidget} for the position) according to the four modes.
 */
public class Actor3 implements Widget, RSWidget {

	/** Draw a marker where a sprite, font or model is still loading. */
	static boolean markMissingResources;

	/** Component types. */
	static final int TYPE_LAYER = 0;
	static final int TYPE_INVENTORY = 2;
	static final int TYPE_RECTANGLE = 3;
	static final int TYPE_TEXT = 4;
	static final int TYPE_SPRITE = 5;
	static final int TYPE_MODEL = 6;
	static final int TYPE_TOOLTIP = 8;
	static final int TYPE_LINE = 9;
	static final int TYPE_LAYER_CHILD = 11;
	static final int TYPE_TEXT_INPUT = 12;

	/** Packed id, group &lt;&lt; 16 | component: ×-917460645. */
	int id;
	/** Packed id of the parent component, -1 for a root: ×-573415813. */
	int parentId;
	/** Index among the parent's script-created children, -1 for a loaded component: ×-1764737119. */
	int childIndex;
	/** One of the TYPE_ constants: ×977562029. */
	int type;
	/** Special drawing (1336 fps, 1337 viewport, 1338-1339 minimap, 1400-1402 world map): ×679311073. */
	int contentType;
	/** The configured position, before the position modes: ×-529355443 and ×-261089931. */
	int rawX;
	int rawY;
	/** The position modes (0-5, see TextOption.layoutWidget): ×-961347441 and ×1875804249. */
	int xPositionMode;
	int yPositionMode;
	/** The configured size, before the size modes: ×-1395939909 and ×-2122425781. */
	int rawWidth;
	int rawHeight;
	/** The size modes (0 absolute, 1 parent minus, 2 per 16384 of the parent, 4 aspect): ×-62312661 and ×-1667328247. */
	int widthMode;
	int heightMode;
	/** The aspect ratio used by size mode 4: ×261788723 and ×-839282761. */
	int speedX;
	int speedY;
	/** Laid-out size: ×671919047 and ×-119051865. */
	int width;
	int height;
	/** Laid-out position within the parent: ×717289299 and ×205750255. */
	int relativeX;
	int relativeY;
	/** Scroll offsets: ×-2065058739 and ×982634871. */
	int scrollX;
	int scrollY;
	/** Scrollable content size of a layer: ×633921523 and ×2008959905. */
	int scrollWidth;
	int scrollHeight;
	/** Colours: ×1900478447, ×1577261457 (active), ×-156786775 (hover), ×250967983 (active hover). */
	int color;
	int activeColor;
	int hoverColor;
	int activeHoverColor;
	/** Transparency 0-255 and the far end of a gradient: ×1725480751 and ×1928836609. */
	int transparency;
	int endTransparency;
	/** Thickness of a line: ×-1508698367. */
	int lineWidth;
	/** Sprite ids (normal and active) and rotation: ×433678453, ×-1227003229, ×1383023963. */
	int spriteId;
	int activeSpriteId;
	int spriteAngle;
	/** Text layout: ×-1319573525 (horizontal), ×745676467 (vertical), ×639261355 (line height). */
	int textXAlignment;
	int textYAlignment;
	int lineHeight;
	/** Font id, -1 for none: ×-1100838897. */
	int fontId;
	/** Item sprite outline and shadow, and how a quantity is shown: ×168489719, ×1074151339, ×-1167605597. */
	int outline;
	int shadowColor;
	int quantityMode;
	/** Item shown, -1 for none, and its quantity: ×826933799 and ×-1060107107. */
	int itemId;
	int itemQuantity;
	/** Model source (1 model, 2 npc, 3 player, 4 item, 5 local player, 6 npc head) and id: ×-1247373077, ×888768295. */
	int modelType;
	int modelId;
	/** Sequences: ×614571141 (active), ×-2076594045 (normal); current frame ×1846968521. */
	int activeAnimation;
	int animation;
	int animationFrame;
	/** Client cycles spent in the current animation frame (plain). */
	int animationCycle;
	/** Model camera: ×-149088277 (zoom), ×1336385943, ×-2105880485, ×39243971 (angles), ×987320525, ×-817061329 (offsets). */
	int modelZoom;
	int modelAngleX;
	int modelAngleY;
	int modelAngleZ;
	int modelOffsetX;
	int modelOffsetY;
	/** Which root slot drew this component, and the client cycle it was drawn in: ×-54820285, ×-964234423. */
	int rootIndex;
	int cycle;
	/** The cycle a script last changed this component: ×1721708423. */
	int updateCycle;
	/** Colour and alpha of the op menu entry: ×698813995 and ×900307939. */
	int opColor;
	int alpha;
	/** The component's own click mask (plain). */
	int clickMask;
	/** A position forced by the host, -1 for none (plain). */
	int forcedX = -1;
	int forcedY = -1;

	boolean isModern;
	boolean hidden;
	boolean created;
	boolean active;
	boolean enabled;
	boolean clickable;
	boolean draggable;
	boolean transparent;
	boolean visible;
	boolean visibleFlag;
	boolean selected;
	boolean filled;
	boolean tiled;
	boolean orthographic;
	boolean mirrored;
	boolean textShadowed;
	boolean opaqueWhileDragged;
	boolean flagA;
	boolean flagB;

	String text = "";
	String activeText = "";
	/** The name shown after an op in the menu. */
	String name = "";
	String baseName;
	String tooltip = "Ok";
	String label;
	String targetName;
	String action;
	/** The op menu entries (index 0 is op 1), null entries for unused ops. */
	String[] actions;

	/** Script-created children. */
	Actor3[] children;
	/** A component a script looked up for this one. */
	Actor3 lookupValue;
	/** The player model a type 6 component shows in mode 3. */
	PlayerAppearance appearance;
	FillMode fillMode = FillMode.NONE;

	/** Old-style conditions: a comparison type and a value per condition, and the value scripts. */
	int[] requirementTypes;
	int[] requirementValues;
	int[][] valueScripts;

	/** Inventory slot data (11 slots, see WorldMode). */
	byte[][] slotData;
	byte[][] slotExtras;
	int[] slotValues;
	int[] slotCounts;
	boolean hasSlotData;

	/**
	 * Event listeners: each an array whose entry 0 is a script id and the rest its arguments (see
	 * ScriptStack.runScript).
	 */
	Object[] onLoadListener;
	Object[] onClickArgs;
	Object[] onHoverArgs;
	Object[] onOpListener;
	Object[] destination;
	Object[] onKeyListener;
	Object[] onEnterListener;
	/** Run when chat lines arrived (set by script op 1406/2406; GameChat.update). */
	Object[] onChatListener;

	/** The key under which readExtra registers this component with its loader. */
	Object uid;

	TextField textField;
	/** The key mapping of a text input (script ops 1148, 1149, 2633, 2634). */
	ComponentMover mover;
	/**
	 * Linked content of a type 11 component: the JSON layout it shows (a ConfigLoader: labels and
	 * images, fetched from a URL, given as text by a script, or answered by a REST call), the REST
	 * call under way, the named values scripts set on it, and the setting its page is tied to.
	 */
	String linkedUrl;
	ConfigLoader layout;
	java.util.concurrent.Future restCall;
	final java.util.Map<String, Integer> linkedValues = new java.util.HashMap<String, Integer>();
	final LinkedSetting linked = new LinkedSetting();
	KeyBindings keyBindings;
	FocusEntry focusEntry;
	RequirementChecker requirement;

	/**
	 * These defaults are written with each field's W, so they read back as -1 for the ids, font,
	 * sprites and animations, and 100 for the model zoom.
	 */
	public Actor3() {
		this.id = -1 * 403660499;
		this.parentId = -1 * 1949094067;
		this.childIndex = -1 * 756900961;
		this.itemId = -1 * -2037035625;
		this.fontId = -1 * 2120443631;
		this.spriteId = -1 * 1508583389;
		this.activeSpriteId = -1 * 1179359499;
		this.animation = -1 * 132128299;
		this.activeAnimation = -1 * -1252131763;
		this.modelZoom = 100 * 341465283;
	}

	@Override
	public int getId() {
		return this.id * -917460645;
	}

	@Override
	public int getIndex() {
		return this.childIndex * -1764737119;
	}

	@Override
	public int getWidth() {
		return this.width * 671919047;
	}

	@Override
	public int getHeight() {
		return this.height * -119051865;
	}

	@Override
	public int getOriginalX() {
		return this.rawX * -529355443;
	}

	@Override
	public int getOriginalY() {
		return this.rawY * -261089931;
	}

	@Override
	public int getXPositionMode() {
		return this.xPositionMode * -961347441;
	}

	@Override
	public int getYPositionMode() {
		return this.yPositionMode * 1875804249;
	}

	@Override
	public void setRelativeX(int x) {
		this.relativeX = x * -932158245;
	}

	@Override
	public void setRelativeY(int y) {
		this.relativeY = y * -524579057;
	}

	@Override
	public void setForcedX() {
		// -1 means no forced position, so a host cannot force -1 itself; forcedX is plain, while
		// relativeX is written with its W.
		if (this.forcedX != -1) {
			this.relativeX = this.forcedX * -932158245;
		}
	}

	@Override
	public void setForcedY() {
		if (this.forcedY != -1) {
			this.relativeY = this.forcedY * -524579057;
		}
	}

	@Override
	public void setForcedPosition(int x, int y) {
		this.forcedX = x;
		this.forcedY = y;
	}

	@Override
	public int getClickMask() {
		return this.clickMask;
	}

	/**
	 * The click mask of the sprite this component shows (normal or active), built from the
	 * sprite's opaque pixels and cached by sprite id; null when the sprite is not loaded.
	 */
	@Override
	public RSSpriteMask getSpriteMask(RSWidgetDefinition definitions, boolean alternate) {
		WidgetLoader loader = (WidgetLoader) definitions;
		// Unlike getSprite, the alternate mask has no fallback to the normal sprite: an unset
		// active sprite gives null.
		int sprite = alternate ? this.activeSpriteId * -1227003229 : this.spriteId * 433678453;
		if (sprite == -1) {
			return null;
		}
		// Masks are cached by sprite id alone, so the outline and shadow of the first component
		// masked are kept for every component that shows that sprite.
		SpriteData mask = (SpriteData) loader.spriteMasksCache.get((long) sprite);
		if (mask != null) {
			return mask;
		}
		Bitmap bitmap = this.getSprite(loader, alternate, null, 0);
		if (bitmap == null) {
			return null;
		}
		int maskWidth = bitmap.getWidth();
		int maskHeight = bitmap.getHeight();
		int[] pixels = bitmap.getPixels();
		int[] xStarts = new int[maskHeight];
		int[] xWidths = new int[maskHeight];
		for (int row = 0; row < maskHeight; ++row) {
			int first = -1;
			int last = -1;
			for (int column = 0; column < maskWidth; ++column) {
				// A pixel value of 0 counts as transparent; any other value counts as clickable.
				if (pixels[row * maskWidth + column] != 0) {
					if (first == -1) {
						first = column;
					}
					last = column;
				}
			}
			// A row with no opaque pixel gets start maskWidth and width -1, so no column can fall
			// inside it.
			xStarts[row] = first == -1 ? maskWidth : first;
			// The width is last minus first, one less than the span: opaque columns 3 to 7 give
			// start 3 and width 4.
			xWidths[row] = first == -1 ? -1 : last - first;
		}
		mask = new SpriteData(maskWidth, maskHeight, xWidths, xStarts);
		loader.spriteMasksCache.put(mask, (long) sprite);
		return mask;
	}

	/**
	 * The sprite this component shows: the active one when {@code active} and one is set, else the
	 * normal one, with the outline and shadow applied; cached in the loader by sprite id and
	 * effects. Null while the sprite archive has not got it (a script's sprite id may be -1). The
	 * URL connector is for sprites that come from a web address; components loaded from the
	 * archive have none, so it may be null.
	 */
	Bitmap getSprite(WidgetLoader loader, boolean active, UrlConnector connector, int guard) {
		// The active sprite is used only when it is set, otherwise the normal one.
		int sprite = active && this.activeSpriteId * -1227003229 != -1 ? this.activeSpriteId * -1227003229 : this.spriteId * 433678453;
		if (sprite == -1) {
			return null;
		}
		int outlineColor = this.outline * 168489719;
		int shadow = this.shadowColor * 1074151339;
		// The cache key packs the shadow from bit 40, the outline in bits 36-39, bit 35 when the
		// sprite is rotated, and the sprite id below, so an id must stay under 2^35 and an outline
		// under 16. Sprite 100 with outline 1 and no shadow or angle gives 2^36 + 100 =
		// 68719476836.
		long key = ((long) shadow << 40) + ((long) outlineColor << 36) + (this.spriteAngle * 1383023963 != 0 ? 1L << 35 : 0L) + (long) sprite;
		Bitmap bitmap = (Bitmap) loader.widgetSpriteCache.get(key);
		if (bitmap != null) {
			return bitmap;
		}
		// A sprite that is not loaded yet is not cached, so the next call tries again.
		bitmap = MapRegion.loadIndexedSprite(loader.spriteArchive, sprite, 0);
		if (bitmap == null) {
			return null;
		}
		if (outlineColor > 0) {
			// Outline 2 draws in 0xFFFFFF, any other positive value in colour 1.
			bitmap.outline(outlineColor == 2 ? 16777215 : 1);
		}
		if (shadow != 0) {
			bitmap.shadow(shadow);
		}
		loader.widgetSpriteCache.put(bitmap, key);
		return bitmap;
	}

	/** The font of a text component, loaded once per font id; null while it is not loaded. */
	BitmapFont getFont(WidgetLoader loader, int guard) {
		int font = this.fontId * -1100838897;
		if (font == -1) {
			return null;
		}
		BitmapFont cached = (BitmapFont) loader.fontsCache.get((long) font);
		if (cached != null) {
			return cached;
		}
		// On a failed load nothing is cached, so the font is asked for again on the next draw.
		if (!StateCode.loadArchive(loader.spriteArchive, font, 0, (byte) 77)) {
			return null;
		}
		BitmapFont loaded = SpriteDecoder.readBuffer(loader.fontArchive.getFile(font, 0, -1721014985), 0);
		if (loaded != null) {
			loader.fontsCache.put(loaded, (long) font);
		}
		return loaded;
	}

	/**
	 * Creates the editing state of a text input component: the text field, its key bindings, its
	 * focus entry and its style.
	 */
	void initInputState(byte guard) {
		this.textField = new TextField();
		this.keyBindings = new KeyBindings();
		this.focusEntry = new FocusEntry(this.textField);
		this.requirement = new RequirementChecker();
		this.mover = new KeyMap();
	}

	/**
	 * The text field of a text input component, or null for other components. A field has no
	 * content (TextField.isEditingChecked is false) until it gets its font: as soon as the
	 * component's font is loaded the field takes it (TextField.replaceContent) and, while empty,
	 * the text the component holds, which script op 1112 sets while the field has no content.
	 */
	TextField getTextField(int guard) {
		// The font is handed over once only: after replaceContent the field reports content and
		// this block is skipped.
		if (this.textField != null && !this.textField.isEditingChecked(1180862872) && ArchiveFileLoader.sharedCache != null) {
			BitmapFont font = this.getFont(ArchiveFileLoader.sharedCache, 0);
			if (font != null) {
				this.textField.replaceContent(font, (byte) 7);
				// The component's text fills the field only while it is empty, so typed text is
				// never replaced.
				if (this.textField.getTextBufferC().toText(1754226121).isEmpty()) {
					this.textField.setTextIfChanged(this.text, 949034110);
				}
			}
		}
		return this.textField;
	}

	/** The text field, whose listeners the creating code sets. */
	TextField getInputState(int guard) {
		return this.textField;
	}

	KeyBindings getKeyBindings(int guard) {
		return this.keyBindings;
	}

	FocusEntry getFocusEntry(byte guard) {
		return this.focusEntry;
	}

	/** The text input's style (highlight colours and the values scripts set), or null. */
	RequirementChecker getRequirement(int guard) {
		return this.requirement;
	}

	RequirementChecker getRequirementChecker(int guard) {
		return this.requirement;
	}

	/**
	 * Called each time the component is drawn: steps the caret blink of a text input and the
	 * frame of an animated model.
	 */
	void onCycle(int guard) {
		// The caret blink steps once per draw, so a component that is not drawn does not blink.
		if (this.textField != null) {
			this.textField.advanceBlink();
		}
		if (this.layout != null) {
			this.layout.process(ItemDefinition.loader, 0);
		}
		// The call is polled without blocking on each draw; its answer is read only once it is
		// done.
		if (this.restCall != null && this.restCall.isDone()) {
			this.readRestAnswer();
		}
	}

	/** Called when a script shows or hides the component; a hidden text input stops editing. */
	void onHiddenChanged(int guard) {
		// Hiding a text input ends editing, so keys stop reaching it.
		if (this.hidden && this.textField != null && this.textField.isEditing(0)) {
			this.textField.updateEditingB(false);
		}
	}

	/** Sets op {@code index + 1} of the menu (index 0-9). */
	void setOption(int index, String option, int guard) {
		// The array only grows, to index + 1, keeping the earlier ops; a negative index throws.
		if (this.actions == null || this.actions.length <= index) {
			String[] grown = new String[index + 1];
			if (this.actions != null) {
				System.arraycopy(this.actions, 0, grown, 0, this.actions.length);
			}
			this.actions = grown;
		}
		this.actions[index] = option;
	}

	/**
	 * Decodes a component of the current encoding (the data starts with the byte 0xFF). Layout,
	 * all numbers big-endian: the marker; type (byte); contentType (short); rawX, rawY (signed
	 * shorts); rawWidth, rawHeight (shorts); widthMode, heightMode, xPositionMode, yPositionMode
	 * (signed bytes); parent component (short, 65535 for none); hidden (byte). Then by type:
	 * <ul>
	 * <li>0 layer: scrollWidth, scrollHeight (shorts);</li>
	 * <li>3 rectangle: color (int), filled (byte), transparency (byte);</li>
	 * <li>4 text and 12 text input: fontId (short, 65535 none), text (string), lineHeight,
	 * textXAlignment, textYAlignment (bytes), textShadowed (byte), color (int);</li>
	 * <li>5 sprite: spriteId, activeSpriteId (ints, -1 none), spriteAngle (short), tiled,
	 * transparency, outline (bytes), shadowColor (int);</li>
	 * <li>6 model: modelType (byte), modelId (short, 65535 none), modelOffsetX, modelOffsetY
	 * (signed shorts), modelAngleX, modelAngleY, modelAngleZ, modelZoom (shorts), animation (short,
	 * 65535 none), orthographic (byte);</li>
	 * <li>9 line: lineWidth (byte), color (int), mirrored (byte).</li>
	 * </ul>
	 * Then for every type: clickMask (3 bytes); name (string); the op count (byte) and that many
	 * op strings (empty for an unused op); and the listeners onLoad, onClick (event 0), onHover
	 * (event 1), onOp, destination (moved or resized), onKey and onEnter, each as described at
	 * {@link #readListener}.
	 */
	void readFull(Buffer3 buffer, int guard) {
		// Skips the 0xFF marker that tells this encoding from the old one.
		buffer.readUnsignedByte(0);
		this.isModern = true;
		this.type = buffer.readUnsignedByte(0) * 677044773;
		this.contentType = buffer.readUnsignedShort(0) * -682472159;
		this.rawX = buffer.readShort(0) * -1590930555;
		this.rawY = buffer.readShort(0) * -718908707;
		this.rawWidth = buffer.readUnsignedShort(0) * 1702254451;
		this.rawHeight = buffer.readUnsignedShort(0) * -585359517;
		this.widthMode = buffer.readByte(0) * -772794493;
		this.heightMode = buffer.readByte(0) * -1480710343;
		this.xPositionMode = buffer.readByte(0) * 26091119;
		this.yPositionMode = buffer.readByte(0) * -930560023;
		int parent = buffer.readUnsignedShort(0);
		// The parent short is a component of this component's own group, so the group half of id
		// must already be set: with id 0x01230005, parent 7 gives 0x01230007.
		this.parentId = (parent == 65535 ? -1 : parent + (this.id * -917460645 & -65536)) * 1949094067;
		// Only a byte of exactly 1 means hidden; this holds for every flag byte read here.
		this.hidden = buffer.readUnsignedByte(0) == 1;
		int componentType = this.type * 977562029;
		if (componentType == TYPE_LAYER) {
			this.scrollWidth = buffer.readUnsignedShort(0) * -1956261573;
			this.scrollHeight = buffer.readUnsignedShort(0) * -584689567;
		} else if (componentType == TYPE_RECTANGLE) {
			this.color = buffer.readInt(0) * -1314386161;
			this.filled = buffer.readUnsignedByte(0) == 1;
			this.transparency = buffer.readUnsignedByte(0) * -488183857;
		} else if (componentType == TYPE_TEXT || componentType == TYPE_TEXT_INPUT) {
			int font = buffer.readUnsignedShort(0);
			this.fontId = (font == 65535 ? -1 : font) * 2120443631;
			this.text = buffer.readString(0);
			this.lineHeight = buffer.readUnsignedByte(0) * 1276301315;
			this.textXAlignment = buffer.readUnsignedByte(0) * 739772611;
			this.textYAlignment = buffer.readUnsignedByte(0) * -1949843333;
			this.textShadowed = buffer.readUnsignedByte(0) == 1;
			this.color = buffer.readInt(0) * -1314386161;
		} else if (componentType == TYPE_SPRITE) {
			this.spriteId = buffer.readInt(0) * 1508583389;
			this.activeSpriteId = buffer.readInt(0) * 1179359499;
			this.spriteAngle = buffer.readUnsignedShort(0) * 1690788563;
			this.tiled = buffer.readUnsignedByte(0) == 1;
			this.transparency = buffer.readUnsignedByte(0) * -488183857;
			this.outline = buffer.readUnsignedByte(0) * 518090439;
			this.shadowColor = buffer.readInt(0) * 1112195843;
		} else if (componentType == TYPE_MODEL) {
			this.modelType = buffer.readUnsignedByte(0) * 1081823171;
			int model = buffer.readUnsignedShort(0);
			this.modelId = (model == 65535 ? -1 : model) * -1657702249;
			this.modelOffsetX = buffer.readShort(0) * 479665157;
			this.modelOffsetY = buffer.readShort(0) * -702946097;
			this.modelAngleX = buffer.readUnsignedShort(0) * -1809519065;
			this.modelAngleY = buffer.readUnsignedShort(0) * -830087213;
			this.modelAngleZ = buffer.readUnsignedShort(0) * -462266389;
			this.modelZoom = buffer.readUnsignedShort(0) * 341465283;
			int sequence = buffer.readUnsignedShort(0);
			this.animation = (sequence == 65535 ? -1 : sequence) * 132128299;
			this.orthographic = buffer.readUnsignedByte(0) == 1;
		} else if (componentType == TYPE_LINE) {
			this.lineWidth = buffer.readUnsignedByte(0) * 1056827649;
			this.color = buffer.readInt(0) * -1314386161;
			this.mirrored = buffer.readUnsignedByte(0) == 1;
		}

		// The click mask is 3 bytes, so it never exceeds 0xFFFFFF.
		this.clickMask = buffer.readMedium(0);
		this.name = buffer.readString(0);
		int ops = buffer.readUnsignedByte(0);
		if (ops > 0) {
			this.actions = new String[ops];
			for (int op = 0; op < ops; ++op) {
				String option = buffer.readString(0);
				// An empty op is stored as null, so the menu has no entry for it.
				this.actions[op] = option.isEmpty() ? null : option;
			}
		}

		this.onLoadListener = this.readListener(buffer);
		this.onClickArgs = this.readListener(buffer);
		this.onHoverArgs = this.readListener(buffer);
		this.onOpListener = this.readListener(buffer);
		this.destination = this.readListener(buffer);
		this.onKeyListener = this.readListener(buffer);
		this.onEnterListener = this.readListener(buffer);
		// The input state is made only after the listeners are read, so its focus entry can take
		// onEnter and onKey.
		if (componentType == TYPE_TEXT_INPUT) {
			this.initInputState((byte) 0);
			this.focusEntry.enterArgs = this.onEnterListener;
			this.focusEntry.arguments = this.onKeyListener;
		}
	}

	/**
	 * Reads one listener: a count (byte), 0 for none; then that many entries, each a tag byte (0 an
	 * int, 1 a string) and the value. Entry 0 is the script id.
	 */
	Object[] readListener(Buffer3 buffer) {
		int count = buffer.readUnsignedByte(0);
		// A null listener means none; callers test for null, never for an empty array.
		if (count == 0) {
			return null;
		}
		Object[] listener = new Object[count];
		for (int i = 0; i < count; ++i) {
			int tag = buffer.readUnsignedByte(0);
			// Any tag other than 0 is read as a string.
			listener[i] = tag == 0 ? (Object) buffer.readInt(0) : buffer.readString(0);
		}
		return listener;
	}

	/**
	 * Decodes a component of the old encoding, which has no listeners: type (byte); contentType
	 * (short); rawX, rawY (signed shorts); rawWidth, rawHeight (shorts); transparency (byte);
	 * parent component (short, 65535 for none); hover colour (int); the conditions (a count byte,
	 * then per condition a comparison type byte and an int value); the value scripts (a count byte,
	 * then per script a length short and that many shorts); then by type: 0 scrollHeight (short)
	 * and hidden (byte); 3 color (int) and filled (byte); 4 fontId (short), text and activeText
	 * (strings), color and activeColor (ints), textShadowed (byte); 5 spriteId and activeSpriteId
	 * (ints); 6 modelType (byte), modelId (short), modelZoom, modelAngleX, modelAngleY (shorts);
	 * and last tooltip (string).
	 */
	void readLegacy(Buffer3 buffer, int guard) {
		this.isModern = false;
		this.type = buffer.readUnsignedByte(0) * 677044773;
		this.contentType = buffer.readUnsignedShort(0) * -682472159;
		this.rawX = buffer.readShort(0) * -1590930555;
		this.rawY = buffer.readShort(0) * -718908707;
		this.rawWidth = buffer.readUnsignedShort(0) * 1702254451;
		// Old components have no size modes, so the laid-out size starts equal to the configured
		// size, re-encoded with the width and height W.
		this.width = this.rawWidth * -1395939909 * 7972343;
		this.rawHeight = buffer.readUnsignedShort(0) * -585359517;
		this.height = this.rawHeight * -2122425781 * 1546300951;
		this.transparency = buffer.readUnsignedByte(0) * -488183857;
		int parent = buffer.readUnsignedShort(0);
		this.parentId = (parent == 65535 ? -1 : parent + (this.id * -917460645 & -65536)) * 1949094067;
		this.hoverColor = buffer.readInt(0) * 1431401625;
		int conditions = buffer.readUnsignedByte(0);
		if (conditions > 0) {
			this.requirementTypes = new int[conditions];
			this.requirementValues = new int[conditions];
			for (int i = 0; i < conditions; ++i) {
				// Condition types and values are kept plain, not encoded.
				this.requirementTypes[i] = buffer.readUnsignedByte(0);
				this.requirementValues[i] = buffer.readInt(0);
			}
		}
		int scripts = buffer.readUnsignedByte(0);
		if (scripts > 0) {
			this.valueScripts = new int[scripts][];
			for (int i = 0; i < scripts; ++i) {
				int length = buffer.readUnsignedShort(0);
				this.valueScripts[i] = new int[length];
				for (int j = 0; j < length; ++j) {
					this.valueScripts[i][j] = buffer.readUnsignedShort(0);
				}
			}
		}

		int componentType = this.type * 977562029;
		if (componentType == TYPE_LAYER) {
			this.scrollHeight = buffer.readUnsignedShort(0) * -584689567;
			this.hidden = buffer.readUnsignedByte(0) == 1;
		} else if (componentType == TYPE_RECTANGLE) {
			this.color = buffer.readInt(0) * -1314386161;
			this.filled = buffer.readUnsignedByte(0) == 1;
		} else if (componentType == TYPE_TEXT) {
			int font = buffer.readUnsignedShort(0);
			this.fontId = (font == 65535 ? -1 : font) * 2120443631;
			this.text = buffer.readString(0);
			this.activeText = buffer.readString(0);
			this.color = buffer.readInt(0) * -1314386161;
			this.activeColor = buffer.readInt(0) * 1252181873;
			this.textShadowed = buffer.readUnsignedByte(0) == 1;
		} else if (componentType == TYPE_SPRITE) {
			this.spriteId = buffer.readInt(0) * 1508583389;
			this.activeSpriteId = buffer.readInt(0) * 1179359499;
		} else if (componentType == TYPE_MODEL) {
			this.modelType = buffer.readUnsignedByte(0) * 1081823171;
			this.modelId = buffer.readUnsignedShort(0) * -1657702249;
			this.modelZoom = buffer.readUnsignedShort(0) * 341465283;
			this.modelAngleX = buffer.readUnsignedShort(0) * -1809519065;
			this.modelAngleY = buffer.readUnsignedShort(0) * -830087213;
		}
		this.tooltip = buffer.readString(0);
	}

	/**
	 * Decodes the extra data of a component: the key it is registered under with its loader (an
	 * int) and the base name shown in its ops (a string, empty for none).
	 */
	void readExtra(Buffer3 buffer, byte guard) {
		this.uid = buffer.readInt(0);
		String base = buffer.readString(0);
		// An empty base name is kept as null.
		this.baseName = base.isEmpty() ? null : base;
	}

	/**
	 * The model a model component shows, posed at frame of sequence (when not null): by model type
	 * 1 a model file, 2 an npc definition, 3 the given player appearance, 4 an item, 6 the npc
	 * definition given (composition, with flags). Model files are cached lit in the loader. Null
	 * while a file is not loaded yet.
	 */
	Model2 getModel(WidgetLoader loader, FrameSequence sequence, int frame, boolean active, PlayerAppearance appearance, ByteStream composition, Flags flags, short guard) {
		int source = this.modelType * -1247373077;
		int id = this.modelId * 888768295;
		// A player model (source 3) needs no id; any other source with id -1, or source 0, gives
		// null.
		if (source == 0 || id == -1 && source != 3) {
			return null;
		}
		if (source == 2) {
			ByteStream npc = VarcInt.getRecordDefinition(id, 770454173);
			return npc == null ? null : npc.getModel(sequence, frame, null, -1, null, 0);
		}
		if (source == 3) {
			return appearance == null ? null : appearance.getModel(sequence, frame, null, -1, (byte) 0);
		}
		if (source == 6) {
			return composition == null ? null : composition.getModel(sequence, frame, null, -1, flags, 0);
		}
		// Sources other than 2, 3, 4 and 6 load id as a model file.
		Model2 model;
		if (source == 4) {
			CacheEntry2 item = ArchiveDiskWorker.loadEntry(id, (byte) -25);
			model = item == null ? null : item.getModel(10, -2054922799);
		} else {
			// Source 1 with model 500 gives key 65536 + 500 = 66036; ids up to 65535 stay clear of
			// the source bits.
			long key = ((long) source << 16) + (long) id;
			model = (Model2) loader.modelsCache.get(key);
			if (model == null) {
				ModelLoader2 mesh = ModelLoader2.loadModel(loader.modelArchive, id, 0);
				if (mesh == null) {
					return null;
				}
				// Model files are lit once and cached lit, so later calls skip lighting.
				model = mesh.light(64, 768, -50, -10, -50);
				loader.modelsCache.put(model, key);
			}
		}
		if (model == null) {
			return null;
		}
		// The cached model is never returned itself: the caller gets the result of animate or of
		// copy(true).
		return sequence != null ? sequence.animate(model, frame, 0) : model.copy(true);
	}

	/** The key mapping of a text input, or null for other components. */
	ComponentMover getMover(int guard) {
		return this.mover;
	}

	/**
	 * Points a type 11 component at a layout (script op 1130): a new ConfigLoader fetches url
	 * through the connector and, for a version 2 file, shows the message whose id is key (an empty
	 * key keeps the loader's). The named values are cleared. The time is that of the request
	 * (unused here).
	 */
	void setLabelData(String url, String key, UrlConnector connector, long time) {
		// Named values from the previous page are cleared before the new layout is fetched.
		this.linkedValues.clear();
		this.linkedUrl = url;
		this.layout = new ConfigLoader();
		this.layout.setUrl(url, key, connector, 0);
	}

	/**
	 * Gives a type 11 component its layout as JSON text (script op 1150); its images are fetched
	 * through the connector. Empty text drops the layout.
	 */
	void setAction(String json, UrlConnector connector, byte guard) {
		// An empty string drops the layout, so hasLayout is false afterwards.
		this.layout = json.isEmpty() ? null : new ConfigLoader();
		if (this.layout != null) {
			this.layout.loadString(json, connector, Integer.MIN_VALUE);
		}
	}

	/**
	 * Points a type 11 component at a page with its own parameters (script op 1151): url (with its
	 * placeholders filled in), a body, and a key whose number is the setting the page is tied to;
	 * the device id and user hash are kept as named values. The page comes from a REST call
	 * ({@link #callRest}); its answer becomes the layout.
	 */
	void setLinks(String url, String body, String key, String deviceId, String hash, UrlConnector connector, int guard) {
		// An empty device id is stored as -1; other ids and the user hash are stored as their
		// String hashCode.
		this.linkedValues.put("deviceid", deviceId.isEmpty() ? -1 : deviceId.hashCode());
		this.linkedValues.put("userhash", hash.hashCode());
		int setting;
		try {
			// The key is trimmed first, so " 42 " ties the page to setting 42; text that is not a
			// number gives -1.
			setting = Integer.parseInt(key.trim());
		} catch (NumberFormatException e) {
			setting = -1;
		}
		this.linked.value = setting;
		this.linkedUrl = url;
		this.restCall = this.callRest(url, body);
	}

	/**
	 * Starts a REST call on the client's pool (RestCallTask.sharedResource) asking for JSON: a POST
	 * of body when it is JSON, else a GET with body (when there is one) as the query. Null when there
	 * is no pool or the url is malformed.
	 */
	java.util.concurrent.Future callRest(String url, String body) {
		// No pool or no url means no call; restCall then stays null and onCycle never reads an
		// answer.
		if (RestCallTask.sharedResource == null || url == null || url.isEmpty()) {
			return null;
		}
		RequestHeaders headers = new RequestHeaders();
		headers.setAcceptType(MimeType.JSON, 0);
		ContentSource content;
		try {
			// Empty body means a GET with no query.
			content = body.isEmpty() ? null : new JsonContent(body);
		} catch (java.io.UnsupportedEncodingException e) {
			content = null;
			// When the body cannot be made JSON content, it is appended to the query as it stands,
			// after '&' when the url already has a '?'.
			url = url + (url.indexOf('?') >= 0 ? "&" : "?") + body;
		}
		try {
			return RestCallTask.sharedResource.call(content == null ? HttpMethod.GET : HttpMethod.POST, new java.net.URL(url), headers, content);
		} catch (java.net.MalformedURLException e) {
			return null;
		}
	}

	/**
	 * Takes the answer of the finished REST call: its status is kept as the named value "status"
	 * and a successful JSON body becomes the layout (the images fetched through the client's URL
	 * worker).
	 */
	void readRestAnswer() {
		HttpResponse answer;
		try {
			answer = (HttpResponse) this.restCall.get();
		} catch (InterruptedException | java.util.concurrent.ExecutionException e) {
			// A failed or interrupted call still yields a response, built from the cause text, so
			// the status below is always set.
			answer = new HttpResponse(String.valueOf(e.getCause()));
		}
		// Cleared before the answer is used, so onCycle cannot read the same call twice.
		this.restCall = null;
		// The status is stored whatever the code; only a 2xx code with a non-empty body replaces
		// the layout.
		this.linkedValues.put("status", answer.getResponseCode());
		String body = answer.getBody((byte) 0);
		if (answer.getResponseCode() >= 200 && answer.getResponseCode() < 300 && !body.isEmpty()) {
			this.setAction(body, ItemDefinition.loader, (byte) 0);
		}
		ItemComparator.markIfCurrent(this, (byte) 0);
	}

	/**
	 * Draws the layout of a type 11 component with its top-left corner at (x, y), once loaded: each
	 * image (fetched by URL, decoded by a TitleScreen kept in the loader's timed cache) stretched to
	 * its placement box, then each label in its font (0 small, 1 regular, 2 bold) and this
	 * component's colour, aligned in its box. Boxes are x, y, width and height as fractions of the
	 * component's size.
	 */
	void drawLayout(WidgetLoader loader, int x, int y, int guard) {
		if (!this.hasLayout()) {
			return;
		}
		int width = this.width * 671919047;
		int height = this.height * -119051865;
		for (Object entry : this.layout.getImages(0)) {
			ModelHolder image = (ModelHolder) entry;
			// Images without a transform are skipped.
			if (image.transform == null) {
				continue;
			}
			// One decoder is kept per image in the timed cache, so a bitmap is not decoded again
			// on every draw.
			TitleScreen sprite = (TitleScreen) loader.childCache.get(image, (byte) 0);
			if (sprite == null) {
				sprite = new TitleScreen(image.transform);
				loader.childCache.put(image, sprite);
			}
			Bitmap bitmap = sprite.loadSprite(0);
			float[] box = image.values;
			// A bitmap that is missing or 0 wide is skipped this draw and tried again on the next.
			// Box 0.5, 0, 0.5, 1 in a 200 by 100 component draws at x + 100, y, 100 wide and 100
			// high.
			if (bitmap != null && bitmap.width > 0) {
				bitmap.drawScaledAt(x + (int) (box[0] * width), y + (int) (box[1] * height), (int) (box[2] * width), (int) (box[3] * height));
			}
		}
		BitmapFont[] fonts = {WidgetFinder.font, ModeType.glyphSprite, BufferFactory.bufferCache};
		for (Object entry : this.layout.getLabels((byte) 0)) {
			ConfigEntry label = (ConfigEntry) entry;
			// The font index is clamped to 0-2, so any other value uses the nearest font; a font
			// that is not loaded skips the label.
			BitmapFont font = fonts[Math.max(0, Math.min(2, label.cacheIndex * 1753802885))];
			float[] box = label.samples;
			if (font != null) {
				font.drawLines(label.label, x + (int) (box[0] * width), y + (int) (box[1] * height), (int) (box[2] * width), (int) (box[3] * height), this.color * 1900478447, 0, label.cacheKeyA * 776962611, label.cacheKeyB * 151618499, 0);
			}
		}
	}

	/** Scrolls the content of a type 11 component. */
	void setPosition(int x, int y, int guard) {
		this.scrollX = x * -2124110715;
		this.scrollY = y * -1637722041;
		ItemComparator.markIfCurrent(this, (byte) 0);
	}

	/** Sets a named value of a type 11 component. */
	void setTextPair(String name, int value, int guard) {
		this.linkedValues.put(name, value);
		ItemComparator.markIfCurrent(this, (byte) 0);
	}

	/**
	 * A named value of a type 11 component: one a script set, else the layout's number meta value
	 * (script op 2615), or -1.
	 */
	int findText(String name, int guard) {
		Integer value = this.linkedValues.get(name);
		// A value set by a script wins over the layout's meta value.
		return value != null ? value : this.hasLayout() ? this.layout.getNumber(name, (byte) 0) : -1;
	}

	/** Whether the layout has been read (state 1: its images still loading, or 2). */
	boolean hasLayout() {
		// No layout counts as state -1, so hasLayout is false.
		int state = this.layout == null ? -1 : this.layout.getStateFor(0);
		return state == 1 || state == 2;
	}

	/**
	 * The layout's text meta value named text (script op 2616), else text itself, with each %name%
	 * of a named value replaced by that value.
	 */
	String formatText(String text, int guard) {
		String meta = this.hasLayout() ? this.layout.getText(text, Integer.MIN_VALUE) : null;
		if (meta != null) {
			text = meta;
		}
		// Values are integers, so a replacement cannot create a new %name%, and the map's order
		// does not change the result.
		for (java.util.Map.Entry<String, Integer> entry : this.linkedValues.entrySet()) {
			text = text.replace("%" + entry.getKey() + "%", String.valueOf(entry.getValue()));
		}
		return text;
	}

	/** The setting a type 11 component's page is tied to. */
	LinkedSetting getLinked(int guard) {
		return this.linked;
	}

	/** The setting (a varbit id, -1 for none) a linked page is tied to. */
	static final class LinkedSetting {

		int value = -1;

		int getValue(int guard) {
			return this.value;
		}
	}

	/**
	 * The key mapping of a text input: each key code may be mapped to another, and characters to
	 * key codes.
	 */
	static final class KeyMap extends ComponentMover {

		final int[] keys = new int[256];
		final java.util.Map<Character, Integer> chars = new java.util.HashMap<Character, Integer>();

		KeyMap() {
			// Every key code starts mapped to itself.
			for (int key = 0; key < this.keys.length; ++key) {
				this.keys[key] = key;
			}
		}

		@Override
		void moveTo(int from, int to, byte guard) {
			// Codes outside 0-255 are ignored.
			if (from >= 0 && from < this.keys.length) {
				this.keys[from] = to;
			}
		}

		@Override
		void dispatchKey(char c, int keyCode, int guard) {
			this.chars.put(c, keyCode);
		}

		@Override
		int computeDelta(int keyCode, int guard) {
			// Codes outside 0-255 pass through unchanged.
			return keyCode >= 0 && keyCode < this.keys.length ? this.keys[keyCode] : keyCode;
		}

		@Override
		int applyChar(char c, int guard) {
			Integer key = this.chars.get(c);
			// A character with no mapping gives -1.
			return key == null ? -1 : key;
		}
	}
}
