package unnamed;

/**
 * The title and login screen as the game loop runs it: each cycle the login box's input
 * (PoolStats.handleLoginScreenClick) in the login states and the login steps (LoginHandshake)
 * while logging in; each frame the title (the two halves of the title image, the logo, the two
 * fires), the login box page that NameLists.loginIndex names, the music and world buttons, or,
 * while it is open, the world list.
 *
 * <p>Positions follow the input code: the 765-wide title area starts at NameLists.xPadding, the
 * login box (titlebox, 360 by 200) at NameLists.loginBoxX and y 171, and buttons are 150 by 40
 * around their centre. Texts are drawn with their baseline at the given y.
 */
public final class LoginScreenView {

	static final int YELLOW = 0xffff00;
	static final int WHITE = 0xffffff;
	static final int GREY = 0x9f9f9f;

	static final String WELCOME = "Welcome to the game";
	static final String NEW_USER = "New User";
	static final String EXISTING_USER = "Existing User";
	static final String LOGIN_LABEL = "Login: ";
	static final String PASSWORD_LABEL = "Password: ";
	static final String REMEMBER_USERNAME = "Remember username";
	static final String HIDE_USERNAME = "Hide username";
	static final String LOGIN = "Login";
	static final String CANCEL = "Cancel";
	static final String CONTINUE = "Continue";
	static final String TRY_AGAIN = "Try again";
	static final String FORGOTTEN_PASSWORD = "Forgotten password?";
	static final String FORGOTTEN_LINK = "Forgotten your password? Click here.";
	static final String SUPPORT_LINK = "Still having trouble? Visit the support pages.";
	static final String INVALID_LINE1 = "Incorrect username or password.";
	static final String INVALID_LINE2 = "Please check both and try again.";
	static final String AUTHENTICATOR_TITLE = "Authenticator";
	static final String AUTHENTICATOR_CODE = "Code: ";
	static final String TRUST_DEVICE = "Trust this computer for 30 days";
	static final String CANT_LOG_IN = "Can't log in?";
	static final String RECOVER = "Recover";
	static final String BACK = "Back";
	static final String OK = "Ok";
	static final String SUBMIT = "Submit";
	static final String SET_DATE = "Set date";
	static final String PRIVACY = "Privacy notice";
	static final String ACCEPT = "Accept";
	static final String DECLINE = "Decline";
	static final String APPEAL = "Appeal";
	static final String LEARN_MORE = "Learn more";
	static final String PLAY_NOW = "Play now";
	static final String DATE_FORMAT = "DD MM YYYY";
	static final String BLOCKED_LINE1 = "Your account cannot log in.";
	static final String[] BLOCKED_REASONS = {"It was locked after a rule breach.", "Its password must be recovered first.", "A payment for it is still open."};
	static final String WORLD_LABEL = "World ";
	static final String CLICK_TO_SWITCH = "Click to switch";
	static final String SELECT_WORLD = "Select a world";
	static final String[] COLUMNS = {"World", "Players", "Location", "Type"};
	static final String[] LOCATIONS = {"North", "West", "South", "East"};
	static final String MEMBERS = "Members";
	static final String FREE = "Free";
	static final String OFFLINE = "OFF";
	static final String FULL = "FULL";
	static final String PLAYERS_SUFFIX = " players";
	static final String CONNECTION_LOST = "Connection lost";
	static final String REESTABLISHING = "Please wait - attempting to reestablish";

	/** The world list's layout: entries of ENTRY_WIDTH by ENTRY_HEIGHT, in columns below the header. */
	static final int LIST_TOP = 32;
	static final int ENTRY_WIDTH = 100;
	static final int ENTRY_HEIGHT = 20;
	static final int ROW_STEP = 24;
	static final int COLUMN_STEP = 116;
	static final int LIST_LEFT = 36;

	private LoginScreenView() {
	}

	/**
	 * One game cycle outside the game: the login box's input in states 10 and 11 (the world list's
	 * too while it is open) and the login steps while logging in (20, 45, 50) or reconnecting (40).
	 */
	static void doCycle(client engine) {
		// Only states 10 and 11 take login box input. State 5 is drawn but has no cycle work here.
		int state = client.gameState * 277927783;
		if (state == 10 || state == 11) {
			PoolStats.handleLoginScreenClick(engine, WidgetFinder.font, WidgetFinder.font, 0);
		}
		if (state == 20 || state == 40 || state == 45 || state == 50) {
			LoginHandshake.step();
		}
	}

	/** Whether this view draws the frame in this game state. */
	static boolean draws(int state) {
		// Must stay in step with the branches of draw: 5 loading, 10 and 11 the pages, 40 the
		// notice, and 20, 45 and 50 the message box.
		return state == 5 || state == 10 || state == 11 || state == 20 || state == 40 || state == 45 || state == 50;
	}

	/**
	 * Draws the frame: the world list while it is open, else the title with the login box; while
	 * reconnecting (state 40), the connection-lost notice over the last game frame.
	 */
	static void draw(client engine) {
		engine.raster.setRaster();
		// Resets the clip so a clip left by an earlier drawer cannot cut this frame.
		Rasterizer2.resetClip();
		// Checked before Rasterizer2.init, so the notice is drawn over what is already in the
		// raster.
		if (client.gameState * 277927783 == 40) {
			drawConnectionLost();
			return;
		}
		Rasterizer2.init();
		// Until the title sprite is loaded, the frame is left as Rasterizer2.init made it.
		if (!NameLists.titleShown || NameLists.titleSprite == null) {
			return;
		}
		// The world list takes the whole frame: no title, box or corner buttons.
		if (NameLists.worldSelectOpen) {
			drawWorldList();
			return;
		}
		int padding = NameLists.xPadding * -391415083;
		// The title image comes in two halves: the left one at the padding and the right one 382
		// pixels further.
		NameLists.titleSprite.setPosition(padding, 0);
		if (LabelSize.instance != null) {
			LabelSize.instance.setPosition(padding + 382, 0);
		}
		if (PatchEvent.loginFire != null) {
			int ticks = client.cycle * -1387447217;
			// The fires sit at the two edges of the 765-wide area: the left one at padding - 22,
			// the right one at padding + 659 (22 + 765 - 128).
			PatchEvent.loginFire.draw(padding - 22, ticks, 0);
			PatchEvent.loginFire.draw(padding + 22 + 765 - 128, ticks, 0);
		}
		if (NameLists.titleLogo != null) {
			// Centred on the title area's middle (padding + 382).
			NameLists.titleLogo.setPosition(padding + 382 - NameLists.titleLogo.width / 2, 18);
		}
		int state = client.gameState * 277927783;
		if (state == 5) {
			drawLoading();
		} else if (state == 10 || state == 11) {
			drawPage(NameLists.loginIndex * -944531309);
		} else {
			drawMessageBox();
		}
		// Drawn last so they sit over the box.
		drawCornerButtons(padding);
	}

	/** State 40: a box in the middle of the game view saying that the game is reconnecting. */
	static void drawConnectionLost() {
		// Centre of the game view. For a 765 by 503 view this is (382, 251), giving a 260 by 44
		// box from (252, 229).
		int x = (client.viewportWidth * -1305150611) / 2;
		int y = (client.viewportHeight * 1835053825) / 2;
		Rasterizer2.fillRectangle(x - 130, y - 22, 260, 44, 0);
		Rasterizer2.drawRectangle(x - 130, y - 22, 260, 44, WHITE);
		BufferFactory.bufferCache.drawCentered(CONNECTION_LOST, x, y - 4, WHITE, 0);
		BufferFactory.bufferCache.drawCentered(REESTABLISHING, x, y + 12, WHITE, 0);
	}

	static int boxX() {
		return NameLists.loginBoxX * 233350583;
	}

	static int centre() {
		return NameLists.loginBoxCenter * 447660439;
	}

	static void drawBox() {
		if (UrlAction.gameState != null) {
			UrlAction.gameState.setPosition(boxX(), 171);
		} else {
			// Without the box sprite, a plain fill of the same 360 by 200 area stands in, so the
			// page layout does not move.
			Rasterizer2.fillRectangle(boxX(), 171, 360, 200, 0x141210);
		}
	}

	/** A title button centred on x, y (150 by 40 hit box) with its label. */
	static void drawButton(int x, int y, String label) {
		Cache sprite = NameLists.titleButtonSprite;
		if (sprite != null) {
			sprite.setPosition(x - sprite.width / 2, y - sprite.height / 2);
		} else {
			// Fallback close to the 150 by 40 hit box the input code tests.
			Rasterizer2.fillRectangle(x - 73, y - 20, 147, 41, 0x3c342c);
		}
		// Baseline 5 below the centre puts the label roughly mid-button.
		BufferFactory.bufferCache.drawCentered(label, x, y + 5, WHITE, 0);
	}

	/** The three message lines (a header above them when set), centred, the first at y. */
	static void drawInfo(int y) {
		BitmapFont bold = BufferFactory.bufferCache;
		// The header line only shows when it is non-empty, 20 above the first line.
		if (NameLists.headerText != null && NameLists.headerText.length() > 0) {
			bold.drawCentered(NameLists.headerText, centre(), y - 20, YELLOW, 0);
		}
		bold.drawCentered(NameLists.primaryInfo, centre(), y, YELLOW, 0);
		bold.drawCentered(NameLists.secondaryInfo, centre(), y + 15, WHITE, 0);
		bold.drawCentered(NameLists.tertiaryInfo, centre(), y + 30, WHITE, 0);
	}

	/** While logging in: the box with the message lines (connecting, reply texts). */
	static void drawMessageBox() {
		drawBox();
		drawInfo(236);
	}

	/** State 5: the box with the loading text and its progress. */
	static void drawLoading() {
		drawBox();
		int left = centre() - 152;
		Rasterizer2.drawRectangle(left, 261, 304, 34, 0x8c1111);
		// Progress is clamped to 0..100 and scaled to 300 pixels inside the 304-wide border, 2
		// pixels in. For example, 45 gives 135 pixels.
		int filled = Math.max(0, Math.min(100, ClientConfig.labelIndex * 184651103)) * 300 / 100;
		Rasterizer2.fillRectangle(left + 2, 263, filled, 30, 0x8c1111);
		BufferFactory.bufferCache.drawCentered(ClientConfig.label, centre(), 283, WHITE, 0);
	}

	/** The text cursor, blinking, after the field being typed in. */
	static String cursor(boolean focused) {
		// Blinks with a 40-cycle period: shown for the first 20 cycles, hidden for the next 20.
		return focused && client.cycle * -1387447217 % 40 < 20 ? "<col=ffff00>|</col>" : "";
	}

	/** Text with its tag characters shown as typed. */
	static String plain(String text) {
		return Decoder.decode(text);
	}

	/** The login box page of NameLists.loginIndex (states 10 and 11). */
	static void drawPage(int page) {
		drawBox();
		BitmapFont bold = BufferFactory.bufferCache;
		BitmapFont regular = ModeType.glyphSprite;
		BitmapFont small = WidgetFinder.font;
		int centre = centre();
		int right = boxX() + 180;
		// Both link areas are cleared every frame, so a link is clickable only on the page that
		// set it this frame (pages 2 and 5).
		HttpMethod.cache = null;
		SpriteData.helpLink = null;
		switch (page) {
			case 0:
				bold.drawCentered(WELCOME, centre, 241, YELLOW, 0);
				drawButton(centre - 80, 291, NEW_USER);
				drawButton(centre + 80, 291, EXISTING_USER);
				break;
			case 1:
				drawInfo(231);
				drawButton(centre - 80, 321, CONTINUE);
				drawButton(centre + 80, 321, CANCEL);
				break;
			case 2:
				drawLoginForm();
				break;
			case 3:
				bold.drawCentered(INVALID_LINE1, right, 201, YELLOW, 0);
				bold.drawCentered(INVALID_LINE2, right, 216, WHITE, 0);
				drawLink(small, Strings.learnMoreText, 25, Strings.learnMoreText.length() - 34, right, 241);
				drawButton(right, 276, TRY_AGAIN);
				drawButton(right, 326, FORGOTTEN_PASSWORD);
				break;
			case 4: {
				bold.drawCentered(AUTHENTICATOR_TITLE, centre, 191, YELLOW, 0);
				drawInfo(211);
				String stars = TextUtils2.maskText(InputState2.authenticatorCode, -462155747);
				bold.draw(AUTHENTICATOR_CODE + stars + cursor(true), right - 108, 256, WHITE, 0);
				Cache box = PlayerSync.checkboxSprite(false, NameLists.trustDevice, -1785638983);
				if (box != null) {
					box.setPosition(right - 9, 271);
				}
				regular.draw(TRUST_DEVICE, right + 10, 284, WHITE, 0);
				drawButton(right - 80, 321, CONTINUE);
				drawButton(right + 80, 321, CANCEL);
				small.drawCentered(CANT_LOG_IN, right, 360, GREY, 0);
				break;
			}
			case 5: {
				drawInfo(201);
				String name = CategoryType.getLocalizedName(1900000000);
				bold.draw(LOGIN_LABEL + plain(name) + cursor(true), centre - 108, 253, WHITE, 0);
				drawButton(right - 80, 321, RECOVER);
				drawButton(right + 80, 321, BACK);
				int width = regular.stringWidth(SUPPORT_LINK);
				regular.drawCentered(SUPPORT_LINK, centre, 357, GREY, 0);
				// The area the input code tests for a click on the support link.
				SpriteData.helpLink = new Rectangle2(centre, 346, width, 15);
				break;
			}
			case 6:
			case 13:
				drawInfo(231);
				drawButton(centre, 321, BACK);
				break;
			case 7:
				drawInfo(201);
				// The digit slots and Submit show only when date entry is enabled and not blocked.
				// Otherwise Set date replaces Submit.
				if (FrameInit.dobEntryEnabled && !client.dobEntryBlocked) {
					drawDateOfBirth(centre - 150, 231);
					drawButton(right - 80, 321, SUBMIT);
				} else {
					drawButton(right - 80, 321, SET_DATE);
				}
				drawButton(right + 80, 321, CANCEL);
				break;
			case 8:
			case 32:
				drawInfo(231);
				// Pages 8 and 32 share a layout and differ only in the left button's label.
				drawButton(right - 80, 321, page == 8 ? PRIVACY : SET_DATE);
				drawButton(right + 80, 321, BACK);
				break;
			case 9:
				drawInfo(231);
				drawButton(right, 311, OK);
				break;
			case 10: {
				Cache button = NameLists.titleButtonLargeSprite;
				if (button != null) {
					button.setPosition(right - button.width / 2, 209);
				}
				if (Priority.lookup != null) {
					Priority.lookup.setPosition(right - Priority.lookup.width / 2, 209 + 34 - Priority.lookup.height / 2);
				} else {
					// The text stands in when the label sprite is missing.
					bold.drawCentered(PLAY_NOW, right, 248, WHITE, 0);
				}
				bold.drawCentered(NameLists.secondaryInfo, centre, 311, WHITE, 0);
				break;
			}
			case 12:
				drawLink(small, Strings.termsText, 0, 30, centre, 233);
				drawLink(small, Strings.eulaText, 0, 34, centre, 250);
				drawButton(centre - 80, 311, ACCEPT);
				drawButton(centre + 80, 311, DECLINE);
				break;
			case 14: {
				bold.drawCentered(BLOCKED_LINE1, right, 211, YELLOW, 0);
				int reason = NameLists.blockReason * 1159528191;
				// An out-of-range reason shows only the first line.
				if (reason >= 0 && reason < BLOCKED_REASONS.length) {
					bold.drawCentered(BLOCKED_REASONS[reason], right, 231, WHITE, 0);
				}
				drawButton(right, 276, APPEAL);
				drawButton(right, 326, BACK);
				break;
			}
			case 24:
				drawInfo(231);
				drawButton(right, 301, OK);
				break;
			case 33:
				drawInfo(211);
				drawButton(right, 276, LEARN_MORE);
				drawButton(right, 326, BACK);
				break;
			default:
				// Any other page shows just the message lines, with no buttons.
				drawInfo(231);
				break;
		}
	}

	/**
	 * Page 2: the message lines, the name and password fields (the name masked when hidden, the
	 * password always), the two check boxes, the Login and Cancel buttons and the help link.
	 */
	static void drawLoginForm() {
		BitmapFont bold = BufferFactory.bufferCache;
		BitmapFont regular = ModeType.glyphSprite;
		int centre = centre();
		drawInfo(186);
		// Field 0 is the name and 1 the password. Only the focused field gets the cursor.
		int field = NameLists.currentLoginField * 533840019;
		String name = CategoryType.getLocalizedName(1900000000);
		String shown = Client.preferences.getHideUsername() ? TextUtils2.maskText(name, -462155747) : plain(name);
		bold.draw(LOGIN_LABEL + shown + cursor(field == 0), centre - 108, 253, WHITE, 0);
		String stars = TextUtils2.maskText(NameLists.password, -462155747);
		bold.draw(PASSWORD_LABEL + stars + cursor(field == 1), centre - 108, 268, WHITE, 0);
		Cache remember = PlayerSync.checkboxSprite(NameLists.rememberUsernameHovered, client.rememberUsername, -1785638983);
		if (remember != null) {
			remember.setPosition(centre - 117, 277);
		}
		WidgetFinder.font.draw(REMEMBER_USERNAME, centre - 117 + 20, 289, YELLOW, 0);
		Cache hide = PlayerSync.checkboxSprite(NameLists.hideUsernameHovered, Client.preferences.getHideUsername(), -1785638983);
		if (hide != null) {
			hide.setPosition(centre + 24, 277);
		}
		WidgetFinder.font.draw(HIDE_USERNAME, centre + 24 + 20, 289, YELLOW, 0);
		drawButton(centre - 80, 321, LOGIN);
		drawButton(boxX() + 180 + 80, 321, CANCEL);
		int type = NameLists.helpLinkType * -55208961;
		// For any other type, HttpMethod.cache stays null (drawPage cleared it), so no help link
		// is clickable.
		if (type == 1 || type == 2) {
			String link = type == 1 ? FORGOTTEN_LINK : SUPPORT_LINK;
			int width = regular.stringWidth(link);
			regular.drawCentered(link, centre, 357, GREY, 0);
			HttpMethod.cache = new Rectangle2(centre, 346, width, 15);
		}
	}

	/** Text centred on x whose characters from start (length of them) are a link. */
	static void drawLink(BitmapFont font, String text, int start, int length, int x, int y) {
		font.drawCentered(text, x, y, WHITE, 0);
		Rectangle2 link = font.getSubstringBounds(start, length, text, x, y);
		int left = link.x * 925427607;
		int width = link.width * 1406589711;
		// Underlines only the linked substring, 2 pixels below the baseline.
		Rasterizer2.drawHorizontalLine(left, y + 2, width, WHITE);
	}

	/** The eight date-of-birth digit slots from x (DD MM YYYY), the one being typed marked. */
	static void drawDateOfBirth(int x, int y) {
		BitmapFont bold = BufferFactory.bufferCache;
		int cursorSlot = NameLists.dateOfBirthCursor * 2098794601;
		int slotX = x;
		for (int slot = 0; slot < 8; ++slot) {
			// Adds an extra 15-pixel gap before slots 2 and 4 to split DD, MM and YYYY. Slots
			// start at x, 35, 85, 120, 170, 205, 240 and 275, so the row ends at x + 305 and the
			// format text centres at x + 150.
			if (slot == 2 || slot == 4) {
				slotX += 15;
			}
			Rasterizer2.drawRectangle(slotX, y, 30, 40, slot == cursorSlot ? YELLOW : GREY);
			String digit = NameLists.dateOfBirthDigits[slot];
			if (digit != null) {
				bold.drawCentered(digit, slotX + 15, y + 26, WHITE, 0);
			}
			slotX += 35;
		}
		WidgetFinder.font.drawCentered(DATE_FORMAT, x + 150, y + 54, GREY, 0);
	}

	/** The music button at the bottom right and, for the default language, the world button at the bottom left. */
	static void drawCornerButtons(int padding) {
		// Needs four frames: +1 when title music is disabled, +2 when hovered.
		if (PlayerListPanel.spriteCache != null && PlayerListPanel.spriteCache.length >= 4) {
			int mouseX = InputState.mouseX * 1745816793;
			int mouseY = InputState.mouseY * -1780921337;
			// The hover area is the right 50 pixels of the title area from y 453 down.
			boolean hovered = mouseX >= padding + 765 - 50 && mouseY >= 453;
			int frame = (Client.preferences.isTitleMusicDisabled() ? 1 : 0) + (hovered ? 2 : 0);
			PlayerListPanel.spriteCache[frame].setPosition(padding + 765 - 40, 463);
		}
		if (CameraPitchHolder.current == ChatType2.first) {
			Cache button = NameLists.titleButtonSprite;
			if (button != null) {
				button.setPosition(padding + 5, 463);
			}
			BufferFactory.bufferCache.drawCentered(WORLD_LABEL + client.currentWorld * 1315283989, padding + 5 + 50, 463 + 16, WHITE, 0);
			WidgetFinder.font.drawCentered(CLICK_TO_SWITCH, padding + 5 + 50, 463 + 31, GREY, 0);
		}
	}

	/**
	 * Loads the world list's sprites the first time the list shows (the title unload drops them
	 * with the other title sprites).
	 */
	static void loadWorldListSprites() {
		Archive sprites = ByteUtils.mainArchive;
		// Each sprite loads only while null, so calling this every frame costs only null checks
		// after the first.
		if (FrameSet.sharedSprites == null) {
			FrameSet.sharedSprites = FloorOverlayDefinition.loadOverlays(sprites, "worldlist_button", "", -859391204);
		}
		if (EntityUpdater.resources == null) {
			EntityUpdater.resources = FloorOverlayDefinition.loadOverlays(sprites, "worldlist_flags", "", -859391204);
		}
		if (CacheEntry.pendingEntry == null) {
			CacheEntry.pendingEntry = LookupUtil.lookupEntry(sprites, "worldlist_arrow_up", "", -1368295516);
		}
		if (WorldMode.sharedState == null) {
			WorldMode.sharedState = LookupUtil.lookupEntry(sprites, "worldlist_arrow_down", "", -1368295516);
		}
		if (SectionType.pool == null) {
			SectionType.pool = LookupUtil.lookupEntry(sprites, "worldlist_left", "", -1368295516);
		}
		if (ChatState.current == null) {
			ChatState.current = LookupUtil.lookupEntry(sprites, "worldlist_right", "", -1368295516);
		}
	}

	/**
	 * The world list: the header with the sort controls of the four columns (the down arrow sorts
	 * descending, the name ascending; the column sorted by is yellow) and the close button, the
	 * worlds of the page in columns (the one under the mouse lit and remembered in
	 * NameLists.hoveredWorld for the click), its activity under the header, and the page arrows.
	 */
	static void drawWorldList() {
		loadWorldListSprites();
		int width = client.canvasWidth * 1040296459;
		int height = WorldMapArea2.instanceCount * -742669757;
		int padding = NameLists.xPadding * -391415083;
		BitmapFont bold = BufferFactory.bufferCache;
		BitmapFont small = WidgetFinder.font;
		// Blacks out the whole canvas, since the list replaces everything.
		Rasterizer2.fillRectangle(0, 0, width, height, 0);
		Rasterizer2.fillRectangle(padding, 0, 765, 23, 0x2a241f);
		bold.draw(SELECT_WORLD, padding + 10, 16, YELLOW, 0);
		for (int column = 0; column < 4; ++column) {
			int x = padding + 280 + 110 * column;
			if (WorldMode.sharedState != null) {
				WorldMode.sharedState.setPosition(x + 2, 6);
			}
			boolean sorted = MessageKey.sortKeys[0] == column;
			int colour = sorted ? YELLOW : WHITE;
			bold.draw(COLUMNS[column], x + 15, 16, colour, 0);
			if (CacheEntry.pendingEntry != null) {
				CacheEntry.pendingEntry.setPosition(x + 15 + bold.stringWidth(COLUMNS[column]) + 3, 6);
			}
			if (sorted) {
				// Sort order 0 underlines the arrow (14 wide from x); any other order underlines
				// the name (65 wide from x + 15).
				Rasterizer2.drawHorizontalLine(x + (MessageKey.sortOrders[0] == 0 ? 0 : 15), 20, MessageKey.sortOrders[0] == 0 ? 14 : 65, YELLOW);
			}
		}
		Rasterizer2.fillRectangle(padding + 708, 4, 50, 16, 0x5a5046);
		small.drawCentered(CANCEL, padding + 733, 16, WHITE, 0);
		MessageKey[] worlds = WorldMapId.entries;
		if (worlds == null) {
			// Stores -1 in encoded form (read ×1224418911, as at the end), so a click picks no
			// world.
			NameLists.hoveredWorld = -1224418911;
			return;
		}
		// Rows fit the canvas height below the header; columns are (765 - 72) / 116 = 5. At height
		// 503 that is 19 rows and 95 worlds a page. Both are at least 1, so perPage is never 0.
		int rows = Math.max(1, (height - LIST_TOP - 10) / ROW_STEP);
		int columns = Math.max(1, (765 - 2 * LIST_LEFT) / COLUMN_STEP);
		int perPage = rows * columns;
		int pages = (worlds.length + perPage - 1) / perPage;
		// Stores the last page index for the page arrows' input.
		NameLists.worldSelectScroll = Math.max(0, pages - 1) * -1890296497;
		// Clamps the page so a shrinking list never leaves the list on an empty page.
		int page = Math.min(NameLists.worldSelectPage * -1532341797, Math.max(0, pages - 1));
		int mouseX = InputState.mouseX * 1745816793;
		int mouseY = InputState.mouseY * -1780921337;
		int hovered = -1;
		for (int slot = 0; slot < perPage; ++slot) {
			int index = page * perPage + slot;
			if (index >= worlds.length) {
				break;
			}
			MessageKey world = worlds[index];
			// Slots fill column by column: slot / rows picks the column, slot % rows the row.
			int x = padding + LIST_LEFT + slot / rows * COLUMN_STEP;
			int y = LIST_TOP + slot % rows * ROW_STEP;
			boolean over = mouseX >= x && mouseX < x + ENTRY_WIDTH && mouseY >= y && mouseY < y + ENTRY_HEIGHT;
			if (over) {
				hovered = index;
			}
			// Frame +1 for a flagged world, +2 under the mouse. A plain fill stands in when that
			// frame is missing.
			int frame = (world.isFlagged((byte) 0) ? 1 : 0) + (over ? 2 : 0);
			if (FrameSet.sharedSprites != null && frame < FrameSet.sharedSprites.length) {
				FrameSet.sharedSprites[frame].setPosition(x, y);
			} else {
				Rasterizer2.fillRectangle(x, y, ENTRY_WIDTH, ENTRY_HEIGHT, over ? 0x6a6056 : 0x4a4036);
			}
			int location = world.location * -567876533;
			if (EntityUpdater.resources != null && EntityUpdater.resources.length > 0) {
				// floorMod keeps the flag index in range even for a negative or too large
				// location.
				EntityUpdater.resources[Math.floorMod(location, EntityUpdater.resources.length)].setPosition(x + 3, y + 4);
			}
			int number = world.id * 386127255;
			bold.draw(String.valueOf(number), x + 27, y + 15, world.isBeta((byte) 0) ? 0x00ffff : WHITE, 0);
			int players = world.population * 273964793;
			// A negative population means offline (drawn red); 2000 or more shows FULL.
			String count = players < 0 ? OFFLINE : players >= 2000 ? FULL : String.valueOf(players);
			small.drawRight(count, x + ENTRY_WIDTH - 4, y + 14, players < 0 ? 0xff0000 : WHITE, 0);
		}
		NameLists.hoveredWorld = hovered * 1224418911;
		if (hovered >= 0) {
			MessageKey world = worlds[hovered];
			int players = world.population * 273964793;
			int location = world.location * -567876533;
			// An unknown location leaves the place empty.
			String place = location >= 0 && location < LOCATIONS.length ? LOCATIONS[location] : "";
			String detail = WORLD_LABEL + world.id * 386127255 + " - " + place + " - " + (world.isFlagged((byte) 0) ? MEMBERS : FREE)
					+ (players >= 0 ? " - " + players + PLAYERS_SUFFIX : "") + ("-".equals(world.activity) ? "" : " - " + world.activity);
			small.draw(detail, padding + 10, height - 6, WHITE, 0);
		}
		// Arrows show only when there is a previous or a next page.
		if (page > 0 && SectionType.pool != null) {
			SectionType.pool.setPosition(0, height / 2 - SectionType.pool.height / 2);
		}
		if (page < pages - 1 && ChatState.current != null) {
			ChatState.current.setPosition(width - ChatState.current.width - 5, height / 2 - ChatState.current.height / 2);
		}
	}
}
