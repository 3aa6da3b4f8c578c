/*
 * Handles input on the title and login screens, works out a widget's click mask, and formats four
 * pool counters as a padded line of text. The login handler runs once per call, reads and writes
 * shared static state in NameLists, InputState and the client object, and drains the InputQueue
 * returned by PacketNode.getSessionState. It always calls the client's loginScreenClick hook
 * first. When world selection is open, input goes only to ScreenRegion.handleInput. Otherwise it
 * runs the music toggle and load-time bookkeeping, then dispatches on the login index, and only in
 * game states 10 and 11. The four stats methods build the same string from the instance counters.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.runelite.api.IntegerNode;
import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;

/**
 * Holds four pool counters that the string methods print, plus static helpers that act on global
 * client state rather than on an instance.
 */
public class PoolStats
{
	/**
	 * Printed as "Size" by every stats method; each counter is read through its own constant
	 * factor before printing.
	 */
	int size;
	static final int INT_SIZE=4;
	/**
	 * Printed as "Total used".
	 */
	int totalUsed;
	/**
	 * Printed as "Max-In-Use", the last field in the line, which gets no padding after it.
	 */
	int maxInUse;
	static SharedState instance;
	/**
	 * Printed as "Created", between size and total used.
	 */
	int created;

	/**
	 * The override key puts the widget id in the high 32 bits and adds the index. The id is
	 * widened to long before the shift, because an int shifted by 32 would be shifted by 0. For
	 * example, id 5 and index 3 give key 5·2^32 + 3, so each index of one id gets its own slot.
	 */
	static int getWidgetClickMask(Actor3 component, short dummy)
	{
		IntegerNode widgetClickMask = (IntegerNode)((RSClient)ClientHolder.clientInstance).getWidgetFlags().get(((long)((Widget)component).getId() << 32) + ((Widget)component).getIndex());
		// A missing entry in the flags table means no override exists, so the widget's own click
		// mask is used.
		int clickMask = widgetClickMask == null ? ((Widget)component).getClickMask() : widgetClickMask.getValue();
		if(client.allWidgetsAreOpTargetable){
			// The bit is OR-ed in, so the other mask bits are kept and only this one is forced on
			// while the client flag is set.
			clickMask |= 0x200000;//OP_TARGET
		}
		return clickMask;
	}


	/**
	 * Runs one round of title-screen input handling. Many branches return early after an action so
	 * that later checks in the same call don't act on the same click. Any RuntimeException is
	 * rethrown wrapped with a short tag, so failures from any page surface the same way.
	 */
	static void handleLoginScreenClick(BufferHolder bufferHolder, BitmapFont loginSprite, BitmapFont termsSprite, int dummy) {
		client.loginScreenClick(bufferHolder, loginSprite, termsSprite);
		int button;
		int x;
		int y;
		int boxX;
		int boxY;
		long now;
		try {
			// While world selection is open, nothing else in this method runs for this call,
			// including the music toggle and the key handling.
			if(NameLists.worldSelectOpen) {
				ScreenRegion.handleInput(bufferHolder, -1796017443);
			} else {
				// corner button toggles the title music
				if((1 == 2083520287 * InputState.clickButton || !InputOptions.distinguishMouseButtons && 4 == 2083520287 * InputState.clickButton) && InputState.clickX * 242924413 >= 765 + -391415083 * NameLists.xPadding - 50 && InputState.clickY * -1283827139 >= 453) {
					// The hit zone starts 50 pixels left of 765 plus the horizontal padding, at y
					// 453 or below. With zero padding, a left click at (720, 460) toggles the
					// flag.
					Client.preferences.setTitleMusicDisabled(!Client.preferences.isTitleMusicDisabled());
					if(!Client.preferences.isTitleMusicDisabled()) {
						// Re-enabling builds a one-element track list and hands it to buildLayout.
						// Disabling clears menu state instead.
						ArrayList<TrackLoader> tracks = new ArrayList<>();
						tracks.add(new TrackLoader(RenderableEntity.modelCache, "scape main", "", 255, false));
						SelectionManager.buildLayout(tracks, 0, 0, 0, 100, false);
					} else {
						PlayerListPanel.clearMenuState(0, 0, -1501143177);
					}

					// Saved after either branch, so the toggled flag persists.
					ClientPreferences.saveToFile();
				}

				// Game state 5 skips all the loading and login handling below.
				if(client.gameState * 277927783 != 5) {
					// A value of -1 marks the minimum load time as unset. The first call after
					// that sets it to one second after the current synced time.
					if(NameLists.minimumLoadTime * 4637828618921795853L == -1L) {
						NameLists.minimumLoadTime = (Clock.getSyncedTimeMillis(503200953) + 1000L) * 6834988262555866565L;
					}

					now = Clock.getSyncedTimeMillis(-1980613892);
					boolean allReady = true;

					// Walks pending registries from the stored index and stops at the first one
					// not ready. The index is updated only after an entry reports ready, so the
					// next call resumes at the first entry still loading.
					if(null != client.pendingRegistries) {
						while(-923638989 * client.pendingRegistryIndex < client.pendingRegistries.size()) {
							if(!((ArchiveFileLoader)client.pendingRegistries.get(-923638989 * client.pendingRegistryIndex)).checkAllReady((short)3182)) {
								allReady = false;
								break;
							}

							client.pendingRegistryIndex -= 615231493;
						}
					}

					// Loaded time is recorded once, on the first call where every registry is
					// ready. The minimum load time is then raised to it if smaller, so the minimum
					// is never earlier than the moment loading finished.
					if(allReady && -1L == 644186663484815623L * NameLists.loadedTime) {
						NameLists.loadedTime = 5929522605897393335L * now;
						if(644186663484815623L * NameLists.loadedTime > NameLists.minimumLoadTime * 4637828618921795853L) {
							NameLists.minimumLoadTime = -4398948046926285469L * NameLists.loadedTime;
						}
					}

					// Only game states 10 and 11 reach the per-page handling below.
					if(277927783 * client.gameState != 10 && 11 != client.gameState * 277927783) {
						return;
					}

					if(CameraPitchHolder.current == ChatType2.first) {
						// Buttons 1 and 4 count as a press only when mouse buttons are not
						// distinguished, the same rule the music toggle uses.
						boolean worldButtonPressed = 1 == 2083520287 * InputState.clickButton || !InputOptions.distinguishMouseButtons && 4 == InputState.clickButton * 2083520287;

						int worldButtonX = 5 + NameLists.xPadding * -391415083;
						int worldButtonY = 463;
						int worldButtonWidth = 100;
						int worldButtonHeight = 35;
						// The world button spans x from padding+5 to padding+105 and y from 463 to
						// 498. A hit returns whether or not the config archive loaded, so a failed
						// load just ignores the click.
						if(worldButtonPressed && InputState.clickX * 242924413 >= worldButtonX && InputState.clickX * 242924413 <= worldButtonX + worldButtonWidth && InputState.clickY * -1283827139 >= worldButtonY && InputState.clickY * -1283827139 <= worldButtonY + worldButtonHeight) {
							if(CacheFileStore.loadConfigArchive(1269877722)) {
								NameLists.worldSelectOpen = true;
								client.worldSelectionScreenToggled(-1);
								NameLists.worldSelectPage = 0;
								NameLists.worldSelectScroll = 0;
							}

							return;
						}

						// When a pool manager exists, world selection opens on any call where the
						// archive loads, with no click needed.
						if(null != PacketNode.poolManager && CacheFileStore.loadConfigArchive(-255820158)) {
							NameLists.worldSelectOpen = true;
							client.worldSelectionScreenToggled(-1);
							NameLists.worldSelectPage = 0;
							NameLists.worldSelectScroll = 0;
						}
					}

					button = InputState.clickButton * 2083520287;
					x = InputState.clickX * 242924413;
					y = InputState.clickY * -1283827139;
					// without a button press the current mouse position is used
					if(0 == button) {
						x = InputState.mouseX * 1745816793;
						y = -1780921337 * InputState.mouseY;
					}

					// Folding button 4 into 1 lets every check below test only for button 1.
					if(!InputOptions.distinguishMouseButtons && button == 4) {
						button = 1;
					}

					// Each page drains this queue with advanceReadChecked. A page that never reads
					// it leaves the keys queued.
					InputQueue input = PacketNode.getSessionState(-865577578);
					// Page 0: a key with code 84 anywhere in the queue counts as pressed, even if
					// other keys follow it.
					if(0 == NameLists.loginIndex * -944531309) {
						boolean enterPressed = false;

						while(input.advanceReadChecked(-630526877)) {
							if(84 == -179142201 * input.currentKey) {
								enterPressed = true;
							}
						}

						// Buttons on this screen are 150 by 40 boxes around a center (±75, ±20).
						// With a login box center of 382, the left button covers x 227 to 377 and
						// y 271 to 311.
						boxX = 447660439 * NameLists.loginBoxCenter - 80;
						boxY = 291;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							BrowserUtils.openUrlSimple(CameraOffsetY.serviceUrl("secure", true, (byte)96) + "m=account-creation/g=oldscape/create_account_funnel.ws", true, false);
						}

						boxX = 80 + NameLists.loginBoxCenter * 447660439;
						// Returns unless the right button was clicked or key 84 was seen, so
						// applyCameraPreset runs only for one of those two.
						if((1 != button || x < boxX - 75 || x > boxX + 75 || y < boxY - 20 || y > boxY + 20) && !enterPressed) {
							return;
						}

						ColorUtils.applyCameraPreset(100962176);
					} else if(1 == NameLists.loginIndex * -944531309) {
						// Page 1: key 84 resets login state and key 13 returns to page 0. The
						// buttons at y 321 do the same two things.
						while(input.advanceReadChecked(42108114)) {
							if(84 == input.currentKey * -179142201) {
								EffectGroup.resetLoginState(false, -1867819672);
							} else if(-179142201 * input.currentKey == 13) {
								ArchiveManager2.setLoginIndex(0, -977823272);
							}
						}

						boxX = NameLists.loginBoxCenter * 447660439 - 80;
						boxY = 321;
						if(button == 1 && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							EffectGroup.resetLoginState(false, -1475287677);
						}

						boxX = 447660439 * NameLists.loginBoxCenter + 80;
						if(button == 1 && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							ArchiveManager2.setLoginIndex(0, 2016364527);
						}
					} else if(2 == -944531309 * NameLists.loginIndex) {
						// Page 2: the field rows check only y, so a click at any x selects the
						// row. The first row covers y 241 to 254.
						boxY = 201;
						boxY += 52;
						if(1 == button && y >= boxY - 12 && y < boxY + 2) {
							NameLists.currentLoginField = 0;
						}

						boxY += 15;
						// The second row covers y 256 to 269 and stores the same field value that
						// keys 84 and 80 set in the username branch.
						if(1 == button && y >= boxY - 12 && y < boxY + 2) {
							NameLists.currentLoginField = -123118181;
						}

						boxY += 15;
						int linkY = 361;
						// The help link is centered on the cache sprite's x and spans y 346 to
						// 360. Link type 1 opens the help page and returns. Type 2 does not
						// return, so the rest of this page still runs for the same click.
						if(null != HttpMethod.cache) {
							int halfWidth = HttpMethod.cache.width * 1406589711 / 2;
							if(1 == button && x >= 925427607 * HttpMethod.cache.x - halfWidth && x <= 925427607 * HttpMethod.cache.x + halfWidth && y >= linkY - 15 && y < linkY) {
								switch(-55208961 * NameLists.helpLinkType) {
								case 1:
									BrowserUtils.openUrlSimple(Strings.accountHelpUrl, true, false);
									return;
								case 2:
									BrowserUtils.openUrlSimple("https://support.game.example/hc/en-gb", true, false);
								default:
									break;
								}
							}
						}

						boxX = NameLists.loginBoxCenter * 447660439 - 80;
						boxY = 321;
						// The login button submits and returns, so the cancel and checkbox checks
						// don't see this click.
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							LoginResponse.submitLogin((byte)31);
							return;
						}

						boxX = NameLists.loginBoxX * 233350583 + 180 + 80;
						// Cancel returns to page 0 and clears the username, password, pending
						// messages and authenticator code. It also sets trust-device back to true.
						if(button == 1 && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							ArchiveManager2.setLoginIndex(0, 561538967);
							NameLists.username = "";
							client.onUsernameChanged(-1);
							NameLists.password = "";
							LoginMessages.pendingCount = 0;
							InputState2.authenticatorCode = "";
							NameLists.trustDevice = true;
						}

						int checkboxX = -117 + NameLists.loginBoxCenter * 447660439;
						int checkboxY = 277;
						// Hover is recomputed on every call, with or without a click, so it
						// follows the pointer. The box height comes from TimeZones.checkboxHeight.
						NameLists.rememberUsernameHovered = x >= checkboxX && x < checkboxX + -883395869 * CameraOffsetZ.checkboxWidth && y >= checkboxY && y < TimeZones.checkboxHeight * -546530905 + checkboxY;
						// Turning remember-username off also drops any stored name. Turning it on
						// stores nothing here.
						if(1 == button && NameLists.rememberUsernameHovered) {
							client.rememberUsername = !client.rememberUsername;
							if(!client.rememberUsername && Client.preferences.getRememberedUsername() != null) {
								Client.preferences.setRememberedUsername(null);
							}
						}

						checkboxX = NameLists.loginBoxCenter * 447660439 + 24;
						checkboxY = 277;
						// The hide-username checkbox sits 24 pixels right of center, using the
						// same box size as the remember checkbox.
						NameLists.hideUsernameHovered = x >= checkboxX && x < checkboxX + CameraOffsetZ.checkboxWidth * -883395869 && y >= checkboxY && y < TimeZones.checkboxHeight * -546530905 + checkboxY;
						if(button == 1 && NameLists.hideUsernameHovered) {
							Client.preferences.setHideUsernameFlag(!Client.preferences.getHideUsername(), 131184855);
							// Turning the hide flag off clears the typed and remembered username
							// and saves the preferences at once.
							if(!Client.preferences.getHideUsername()) {
								NameLists.username = "";
								client.onUsernameChanged(-1);
								Client.preferences.setRememberedUsername(null);
								ClientPreferences.saveToFile();
							}
						}

						while(true) {
							if(!input.advanceReadChecked(1012903713)) {
								break;
							}

							// Key 13 performs the same full reset as the cancel button.
							if(13 == -179142201 * input.currentKey) {
								ArchiveManager2.setLoginIndex(0, -1601515422);
								NameLists.username = "";
								client.onUsernameChanged(-1);
								NameLists.password = "";
								LoginMessages.pendingCount = 0;
								InputState2.authenticatorCode = "";
								NameLists.trustDevice = true;
							} else if(0 == 533840019 * NameLists.currentLoginField) {
								char typed = input.currentChar;

								for(int index = 0; index < NameLists.usernameCharset.length() && typed != NameLists.usernameCharset.charAt(index); ++index) {
								}

								// Key 85 removes the last character and is ignored on an empty
								// name.
								if(85 == input.currentKey * -179142201) {
									if(NameLists.username.length() > 0) {
										NameLists.username = NameLists.username.substring(0, NameLists.username.length() - 1);
										client.onUsernameChanged(-1);
									}
								}

								// Keys 84 and 80 both move focus away from the username field
								// without submitting.
								if(84 == -179142201 * input.currentKey || 80 == input.currentKey * -179142201) {
									NameLists.currentLoginField = -123118181;
								}

								// Printable characters are appended up to 320 characters. Longer
								// input is dropped one character at a time.
								if(TitleScreen.isPrintableChar(input.currentChar, 537001060) && NameLists.username.length() < 320) {
									NameLists.username = NameLists.username + input.currentChar;
									client.onUsernameChanged(-1);
								}
							} else if(533840019 * NameLists.currentLoginField == 1) {
								// In the password field, key 85 deletes one character. Keys 84 and
								// 80 move focus to field 0, and 84 also submits and returns.
								if(85 == input.currentKey * -179142201 && NameLists.password.length() > 0) {
									NameLists.password = NameLists.password.substring(0, NameLists.password.length() - 1);
								} else if(84 == -179142201 * input.currentKey || 80 == input.currentKey * -179142201) {
									NameLists.currentLoginField = 0;
									if(-179142201 * input.currentKey == 84) {
										LoginResponse.submitLogin((byte) - 44);
										return;
									}
								}

								// paste from the clipboard into the password field
								if((input.isPressedChecked(82, (byte) 29) || input.isPressedChecked(87, (byte) 17)) && -179142201 * input.currentKey == 67) {
									// Room is 20 minus the current length. A 15-character password
									// accepts at most 5 pasted characters, and anything past that
									// is cut off.
									Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(ClientHolder.clientInstance);
									int remaining = 20 - NameLists.password.length();
									if(remaining > 0) {
										try {
											String pasted = (String)contents.getTransferData(DataFlavor.stringFlavor);
											int count = Math.min(remaining, pasted.length());

											for(int index = 0; index < count; ++index) {
												// Only the characters that would be appended are
												// checked. One bad character sends the user to page
												// 3 and returns without appending any of them.
												if(!CharUtil.isPasswordChar(pasted.charAt(index), 335968278) || !TitleScreen.isPrintableChar(pasted.charAt(index), 537001060)) {
													ArchiveManager2.setLoginIndex(3, 851674138);
													return;
												}
											}

											// Unsupported clipboard content or an I/O error leaves
											// the password unchanged, with no message.
											NameLists.password = NameLists.password + pasted.substring(0, count);
										} catch (UnsupportedFlavorException | IOException e) {
										}
									}
								} else if(CharUtil.isPasswordChar(input.currentChar, -283741013) && TitleScreen.isPrintableChar(input.currentChar, 537001060) && NameLists.password.length() < 20) {
									NameLists.password = NameLists.password + input.currentChar;
								}
							}
						}
					} else if(3 == NameLists.loginIndex * -944531309) {
						boxX = 180 + NameLists.loginBoxX * 233350583;
						// The learn-more link area is the substring of the text starting at index
						// 25, with length 34 less than the full text, drawn at y 241.
						Rectangle2 learnMoreBounds = loginSprite.getSubstringBounds(25, Strings.learnMoreText.length() - 34, Strings.learnMoreText, boxX, 241);
						if(1 == button && learnMoreBounds.contains(x, y, -1999653892)) {
							BrowserUtils.openUrlSimple(Strings.learnMoreUrl, true, false);
						}

						boxX = 180 + NameLists.loginBoxX * 233350583;
						boxY = 276;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							PacketNode.resetLoginState(false, -179593591);
						}

						boxX = 180 + NameLists.loginBoxX * 233350583;
						boxY = 326;
						if(button == 1 && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							BrowserUtils.openUrlSimple(Strings.accountHelpUrl, true, false);
						}
					} else if(-944531309 * NameLists.loginIndex == 4) {
						// Page 4: the submit button is at y 321. boxY keeps that value for the
						// cancel button further down.
						boxX = 180 + NameLists.loginBoxX * 233350583 - 80;
						boxY = 321;
						if(button == 1 && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							ChatMessageBuffer.submitPin(-361858122);
							return;
						}

						// The trust-device toggle area runs from 9 left of the box x to 130 right,
						// at y 263 to 296.
						if(1 == button && x >= 180 + 233350583 * NameLists.loginBoxX - 9 && x <= 180 + 233350583 * NameLists.loginBoxX + 130 && y >= 263 && y <= 296) {
							NameLists.trustDevice = !NameLists.trustDevice;
						}

						if(1 == button && x >= 233350583 * NameLists.loginBoxX + 180 - 34 && x <= 34 + (180 + NameLists.loginBoxX * 233350583) && y >= 351 && y <= 363) {
							BrowserUtils.openUrlSimple(Strings.accountHelpUrl, true, false);
						}

						boxX = 80 + (180 + NameLists.loginBoxX * 233350583);
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							ArchiveManager2.setLoginIndex(0, -1206274035);
							NameLists.username = "";
							client.onUsernameChanged(-1);
							NameLists.password = "";
							LoginMessages.pendingCount = 0;
							InputState2.authenticatorCode = "";
						}

						// Only characters found in the authenticator charset are appended, up to
						// 6. Key 13 cancels the same way the cancel button does.
						while(input.advanceReadChecked(-512110509)) {
							boolean allowed = false;

							for(int index = 0; index < NameLists.authenticatorCharset.length(); ++index) {
								if(input.currentChar == NameLists.authenticatorCharset.charAt(index)) {
									allowed = true;
									break;
								}
							}

							if(13 == input.currentKey * -179142201) {
								ArchiveManager2.setLoginIndex(0, -483576777);
								NameLists.username = "";
								client.onUsernameChanged(-1);
								NameLists.password = "";
								LoginMessages.pendingCount = 0;
								InputState2.authenticatorCode = "";
							} else {
								if(input.currentKey * -179142201 == 85 && InputState2.authenticatorCode.length() > 0) {
									InputState2.authenticatorCode = InputState2.authenticatorCode.substring(0, InputState2.authenticatorCode.length() - 1);
								}

								// Key 84 submits the code and returns, so keys left in the queue
								// wait for the next call.
								if(84 == -179142201 * input.currentKey) {
									ChatMessageBuffer.submitPin(-361858122);
									return;
								}

								if(allowed && InputState2.authenticatorCode.length() < 6) {
									InputState2.authenticatorCode = InputState2.authenticatorCode + input.currentChar;
								}
							}
						}
					} else if(NameLists.loginIndex * -944531309 == 5) {
						boxX = 233350583 * NameLists.loginBoxX + 180 - 80;
						boxY = 321;
						if(button == 1 && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							// Page 5: the username is trimmed before the empty check, so a name of
							// only spaces shows the username-required message.
							NameLists.username = NameLists.username.trim();
							client.onUsernameChanged(-1);
							if(NameLists.username.length() == 0) {
								UrlConnector.setClientInfo(Strings.usernameRequiredLine1, Strings.usernameRequiredLine2, Strings.usernameRequiredLine3, (byte) -80);
							} else {
								long appealToken = 0L;

								try {
									// Sends "data1=req" and reads the reply into a 1000-byte
									// buffer. Any exception, including a connect timeout after 5
									// seconds, leaves the token at 0.
									URLConnection connection = (new URL(CameraOffsetY.serviceUrl("services", false, (byte) 81) + "m=accountappeal/login.ws")).openConnection();
									connection.setRequestProperty("connection", "close");
									connection.setDoInput(true);
									connection.setDoOutput(true);
									connection.setConnectTimeout(5000);
									OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
									writer.write("data1=req");
									writer.flush();
									InputStream stream = connection.getInputStream();
									Buffer2 response = new Buffer2(new byte[1000]);

									// a full buffer without end of stream yields no token
									do {
										// Each read fills only the space left in the buffer. If 8
										// bytes arrive and the stream then ends, the position goes
										// back to 0 and the token is read from those 8 bytes.
										int read = stream.read(response.data, -1391428115 * response.position, 1000 - response.position * -1391428115);
										if( - 1 == read) {
											response.position = 0;
											appealToken = response.readLong(-1024744877);
											break;
										}

										response.position += read * -1723242523;
									} while(response.position * -1391428115 < 1000);
								} catch (Exception e) {
									appealToken = 0L;
								}

								// A zero token skips the username check and shows status 5's
								// message. Status 2 alone also moves to page 6, and other statuses
								// outside 2 to 7 show nothing.
								int status = 0L == appealToken?5:AccountAppeal.checkUsername(appealToken, NameLists.username, -776452670);
								switch(status) {
								case 2:
									UrlConnector.setClientInfo(Strings.appealCode2Line1, Strings.appealCode2Line2, Strings.appealCode2Line3, (byte)-2);
									ArchiveManager2.setLoginIndex(6, -1672312898);
									break;
								case 3:
									UrlConnector.setClientInfo(Strings.appealCode3Line1, Strings.appealCode3Line2, Strings.appealCode3Line3, (byte)-63);
									break;
								case 4:
									UrlConnector.setClientInfo(Strings.appealCode4Line1, Strings.appealCode4Line2, Strings.appealCode4Line3, (byte)-122);
									break;
								case 5:
									UrlConnector.setClientInfo(Strings.appealCode5Line1, Strings.appealCode5Line2, Strings.appealCode5Line3, (byte)-78);
									break;
								case 6:
									UrlConnector.setClientInfo(Strings.appealCode6Line1, Strings.appealCode6Line2, Strings.appealCode6Line3, (byte)-5);
									break;
								case 7:
									UrlConnector.setClientInfo(Strings.appealCode7Line1, Strings.appealCode7Line2, Strings.appealCode7Line3, (byte)-31);
								}
							}

							return;
						}

						boxX = 80 + (180 + 233350583 * NameLists.loginBoxX);
						// The second button resets login state with true, which returns from this
						// page.
						if(button == 1 && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							EffectGroup.resetLoginState(true, -1560965651);
						}

						int linkY = 361;
						if(null != SpriteData.helpLink) {
							int halfWidth = SpriteData.helpLink.width * 1406589711 / 2;
							if(1 == button && x >= SpriteData.helpLink.x * 925427607 - halfWidth && x <= 925427607 * SpriteData.helpLink.x + halfWidth && y >= linkY - 15 && y < linkY) {
								// This help link spans y 346 to 360 around the sprite's center and
								// opens in the browser without leaving the page.
								BrowserUtils.openUrlSimple(CameraOffsetY.serviceUrl("secure", true, (byte)102) + "m=weblogin/g=oldscape/cant_log_in", true, false);
							}
						}

						while(input.advanceReadChecked(934752216)) {
							boolean allowed = false;

							// Only characters in the username charset can be typed here, up to
							// 320.
							for(int index = 0; index < NameLists.usernameCharset.length(); ++index) {
								if(input.currentChar == NameLists.usernameCharset.charAt(index)) {
									allowed = true;
									break;
								}
							}

							if(13 == input.currentKey * -179142201) {
								EffectGroup.resetLoginState(true, -1637523318);
							} else {
								if(input.currentKey * -179142201 == 85 && NameLists.username.length() > 0) {
									NameLists.username = NameLists.username.substring(0, NameLists.username.length() - 1);
									client.onUsernameChanged(-1);
								}

								// Key 84 runs the same token request and status handling as the
								// button, then returns whatever the outcome.
								if(input.currentKey * -179142201 == 84) {
									NameLists.username = NameLists.username.trim();
									client.onUsernameChanged(-1);
									if(NameLists.username.length() == 0) {
										UrlConnector.setClientInfo(Strings.usernameRequiredLine1, Strings.usernameRequiredLine2, Strings.usernameRequiredLine3, (byte) -111);
									} else {
										long appealToken = 0L;

										try {
											URLConnection connection = (new URL(CameraOffsetY.serviceUrl("services", false, (byte) 92) + "m=accountappeal/login.ws")).openConnection();
											connection.setRequestProperty("connection", "close");
											connection.setDoInput(true);
											connection.setDoOutput(true);
											connection.setConnectTimeout(5000);
											OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
											writer.write("data1=req");
											writer.flush();
											InputStream stream = connection.getInputStream();
											Buffer2 response = new Buffer2(new byte[1000]);

											do {
												int read = stream.read(response.data, response.position * -1391428115, 1000 - response.position * -1391428115);
												if( - 1 == read) {
													response.position = 0;
													appealToken = response.readLong( - 448318551);
													break;
												}

												response.position += read * -1723242523;
											} while(response.position * -1391428115 < 1000);
										} catch (Exception e) {
											appealToken = 0L;
										}

										int status = 0L == appealToken?5:AccountAppeal.checkUsername(appealToken, NameLists.username, -776452670);
										switch(status) {
										case 2:
											UrlConnector.setClientInfo(Strings.appealCode2Line1, Strings.appealCode2Line2, Strings.appealCode2Line3, (byte)-21);
											ArchiveManager2.setLoginIndex(6, -1903056006);
											break;
										case 3:
											UrlConnector.setClientInfo(Strings.appealCode3Line1, Strings.appealCode3Line2, Strings.appealCode3Line3, (byte)-41);
											break;
										case 4:
											UrlConnector.setClientInfo(Strings.appealCode4Line1, Strings.appealCode4Line2, Strings.appealCode4Line3, (byte)-68);
											break;
										case 5:
											UrlConnector.setClientInfo(Strings.appealCode5Line1, Strings.appealCode5Line2, Strings.appealCode5Line3, (byte)-58);
											break;
										case 6:
											UrlConnector.setClientInfo(Strings.appealCode6Line1, Strings.appealCode6Line2, Strings.appealCode6Line3, (byte)-79);
											break;
										case 7:
											UrlConnector.setClientInfo(Strings.appealCode7Line1, Strings.appealCode7Line2, Strings.appealCode7Line3, (byte)-92);
										}
									}

									return;
								}

								if(allowed && NameLists.username.length() < 320) {
									NameLists.username = NameLists.username + input.currentChar;
									client.onUsernameChanged(-1);
								}
							}
						}
					} else if(6 == NameLists.loginIndex * -944531309) {
						// Page 6: keys 84 and 13 and any click between y 301 and 341 reset login
						// state. x is not checked, so a click at any x counts.
						while(input.advanceReadChecked(-1223218160)) {
							if(84 == -179142201 * input.currentKey || -179142201 * input.currentKey == 13) {
								EffectGroup.resetLoginState(true, -1862584295);
							}
						}

						boxY = 321;
						if(1 == button && y >= boxY - 20 && y <= boxY + 20) {
							EffectGroup.resetLoginState(true, -1873795219);
						}
					} else if(NameLists.loginIndex * -944531309 == 7) {
						// date of birth entry
						if(FrameInit.dobEntryEnabled && !client.dobEntryBlocked) {
							// The digit field spans 305 pixels from 150 left of center. With
							// center 382 it covers x 232 to 537 and y 231 to 271. A click moves
							// the cursor to the slot that findTierIndex picks for x.
							int fieldLeft = NameLists.loginBoxCenter * 447660439 - 150;
							int fieldRight = 40 + (fieldLeft + 240 + 25);
							int fieldTop = 231;
							int fieldBottom = 40 + fieldTop;
							if(1 == button && x >= fieldLeft && x <= fieldRight && y >= fieldTop && y <= fieldBottom) {
								NameLists.dateOfBirthCursor = GameStage.findTierIndex(fieldLeft, x, 534540991) * -32145447;
							}

							boxX = 233350583 * NameLists.loginBoxX + 180 - 80;
							boxY = 321;
							if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
								boolean dateValid;

								try {
									// Non-lenient parsing throws for impossible dates such as 31
									// February, and that goes to the catch below. The appended
									// "12" fills the hour. Digits 01022000 give "0102200012",
									// which is 1 Feb 2000 at 12:00.
									SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
									format.setLenient(false);
									StringBuilder builder = new StringBuilder();
									String[] digits = NameLists.dateOfBirthDigits;
									Date date = null;
									boolean complete = true;

									for(int index = 0; index < digits.length; ++index) {
										String digit = digits[index];
										// An empty slot stops the join, shows a message, and
										// leaves the date null, which counts as invalid.
										if(null == digit) {
											UrlConnector.setClientInfo("Date not valid.", "Please ensure all characters are populated.", "", (byte) 1);
											complete = false;
											break;
										}

										builder.append(digit);
									}

									if(complete) {
										builder.append("12");
										date = format.parse(builder.toString());
									}

									if(null == date) {
										dateValid = false;
									} else {
										boolean beforeCutoff = ScriptOpcodes2.isBeforeCutoff(date, (byte) -91);
										// A date not after the base date is rejected with the
										// format message, even if it parsed.
										if(!date.after(ThreadPoolFactory.createBaseDate(1028466501))) {
											UrlConnector.setClientInfo("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", (byte) 1);
											dateValid = false;
										} else {
											if(beforeCutoff) {
												// The day count is milliseconds divided by 86400000,
												// minus 11745. At UTC, 1 Feb 2000 noon is day 10988,
												// giving -757 before the field's constant is
												// applied.
												TickUtil.cycleCount = (int)(date.getTime() / 86400000L - 11745L) * -540608155;
											} else {
												TickUtil.cycleCount = -759626085;
											}

											dateValid = true;
										}
									}
								} catch (ParseException e) {
									UrlConnector.setClientInfo("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", (byte) 1);
									dateValid = false;
								}

								// An invalid date falls through to the back button check and the
								// key loop in the same call.
								if(dateValid) {
									ClientState.setState(50, 2061607023);
									return;
								}
							}

							boxX = 80 + (NameLists.loginBoxX * 233350583 + 180);
							// boxY is still 321 from the confirm button. Back replaces the digits
							// with a fresh 8-slot array before resetting.
							if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
								NameLists.dateOfBirthDigits = new String[8];
								EffectGroup.resetLoginState(true, -1430575427);
							}

							while(input.advanceReadChecked(-2030107014)) {
								// Key 101 clears the slot under the cursor without moving it.
								if(input.currentKey * -179142201 == 101) {
									NameLists.dateOfBirthDigits[2098794601 * NameLists.dateOfBirthCursor] = null;
								}

								if(85 == -179142201 * input.currentKey) {
									// Backspace on an empty slot first moves back, unless the
									// cursor is at slot 0, and then clears the slot it lands on.
									if(null == NameLists.dateOfBirthDigits[2098794601 * NameLists.dateOfBirthCursor] && 2098794601 * NameLists.dateOfBirthCursor > 0) {
										NameLists.dateOfBirthCursor -= -32145447;
									}

									NameLists.dateOfBirthDigits[2098794601 * NameLists.dateOfBirthCursor] = null;
								}

								// Only '0' to '9' are stored. The cursor stops at the last slot
								// (index 7), so further digits overwrite it.
								if(input.currentChar >= 48 && input.currentChar <= 57) {
									NameLists.dateOfBirthDigits[NameLists.dateOfBirthCursor * 2098794601] = "" + input.currentChar;
									if(2098794601 * NameLists.dateOfBirthCursor < 7) {
										NameLists.dateOfBirthCursor -= 32145447;
									}
								}

								// Key 84 runs the same validation as the confirm button and
								// returns whether or not the date is valid.
								if(input.currentKey * -179142201 == 84) {
									boolean dateValid;

									try {
										SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
										format.setLenient(false);
										StringBuilder builder = new StringBuilder();
										String[] digits = NameLists.dateOfBirthDigits;
										Date date = null;
										boolean complete = true;

										for(int index = 0; index < digits.length; ++index) {
											String digit = digits[index];
											if(null == digit) {
												UrlConnector.setClientInfo("Date not valid.", "Please ensure all characters are populated.", "", (byte) 1);
												complete = false;
												break;
											}

											builder.append(digit);
										}

										if(complete) {
											builder.append("12");
											date = format.parse(builder.toString());
										}

										if(null == date) {
											dateValid = false;
										} else {
											boolean beforeCutoff = ScriptOpcodes2.isBeforeCutoff(date, (byte) -26);
											if(!date.after(ThreadPoolFactory.createBaseDate(310887036))) {
												UrlConnector.setClientInfo("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", (byte) 1);
												dateValid = false;
											} else {
												if(beforeCutoff) {
													TickUtil.cycleCount = (int)(date.getTime() / 86400000L - 11745L) * -540608155;
												} else {
													TickUtil.cycleCount = -759626085;
												}

												dateValid = true;
											}
										}
									} catch (ParseException e) {
										UrlConnector.setClientInfo("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", (byte) 1);
										dateValid = false;
									}

									if(dateValid) {
										ClientState.setState(50, 405036290);
									}

									return;
								}
							}
						} else {
							boxX = 180 + 233350583 * NameLists.loginBoxX - 80;
							boxY = 321;
							if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
								// Opens the date-of-birth web page, shows the browser-opened
								// message and moves to page 6.
								BrowserUtils.openUrlSimple(CameraOffsetY.serviceUrl("secure", true, (byte)32) + "m=dob/set_dob.ws", true, false);
								UrlConnector.setClientInfo(Strings.browserOpenedLine1, Strings.browserOpenedLine2, Strings.browserOpenedLine3, (byte) -52);
								ArchiveManager2.setLoginIndex(6, 1927277603);
								return;
							}

							boxX = 80 + (180 + 233350583 * NameLists.loginBoxX);
							if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
								EffectGroup.resetLoginState(true, -2090668930);
							}
						}
					} else if(8 == NameLists.loginIndex * -944531309) {
						// Page 8: the left button opens a web page and moves to page 6. The right
						// button resets login state.
						boxX = 180 + NameLists.loginBoxX * 233350583 - 80;
						boxY = 321;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							BrowserUtils.openUrlSimple("https://www.studio.example/terms/privacy", true, false);
							UrlConnector.setClientInfo(Strings.browserOpenedLine1, Strings.browserOpenedLine2, Strings.browserOpenedLine3, (byte) -83);
							ArchiveManager2.setLoginIndex(6, -537485637);
							return;
						}

						boxX = 80 + (180 + 233350583 * NameLists.loginBoxX);
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							EffectGroup.resetLoginState(true, -2033017449);
						}
					} else if(-944531309 * NameLists.loginIndex == 9) {
						boxX = NameLists.loginBoxX * 233350583 + 180;
						boxY = 311;
						// Page 9: this checks the current key as it is and never reads the queue.
						if(-179142201 * input.currentKey == 84 || -179142201 * input.currentKey == 13 || 1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							PacketNode.resetLoginState(false, -673736652);
						}
					} else if(10 == -944531309 * NameLists.loginIndex) {
						boxX = NameLists.loginBoxX * 233350583 + 180;
						boxY = 209;
						// Page 10: the button is 218 by 68 pixels with its top edge at y 209. Key
						// 84 or a click shows the connecting message, turns fullscreen off, and
						// moves to state 20.
						if(-179142201 * input.currentKey == 84 || 1 == button && x >= boxX - 109 && x <= boxX + 109 && y >= boxY && y <= boxY + 68) {
							UrlConnector.setClientInfo(Strings.connectingLine1, Strings.connectingLine2, Strings.connectingLine3, (byte) -97);
							client.loginMethod = SystemInfo.standardLogin;
							ScriptEvent.setFullscreenState(false, (byte)57);
							ClientState.setState(20, 268291112);
							return;
						}
					} else if(12 == NameLists.loginIndex * -944531309) {
						boxX = 447660439 * NameLists.loginBoxCenter;
						boxY = 233;
						Rectangle2 termsLink = termsSprite.getSubstringBounds(0, 30, Strings.termsText, boxX, boxY);
						Rectangle2 privacyLink = termsSprite.getSubstringBounds(32, 32, Strings.termsText, boxX, boxY);
						Rectangle2 eulaLink = termsSprite.getSubstringBounds(70, 34, Strings.termsText, boxX, boxY);
						boxY += 17;
						Rectangle2 eulaSecondLink = termsSprite.getSubstringBounds(0, 34, Strings.eulaText, boxX, boxY);
						if(1 == button) {
							if(termsLink.contains(x, y, -1999653892)) {
								BrowserUtils.openUrlSimple("https://www.studio.example/terms", true, false);
							} else if(privacyLink.contains(x, y, -1999653892)) {
								BrowserUtils.openUrlSimple("https://www.studio.example/terms/privacy", true, false);
							} else if(eulaLink.contains(x, y, -1999653892)) {
								BrowserUtils.openUrlSimple("https://www.studio.example/en-GB/legal/eula-game", true, false);
							} else if(eulaSecondLink.contains(x, y, -1999653892)) {
								BrowserUtils.openUrlSimple("https://www.studio.example/en-GB/legal/eula-game", true, false);
							}
						}

						boxX = 447660439 * NameLists.loginBoxCenter - 80;
						boxY = 311;
						if(button == 1 && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							// Accepting records the terms before resetting login state.
							LoginMessages.acceptTerms((byte) -55);
							PacketNode.resetLoginState(true, -28222050);
						}

						boxX = 447660439 * NameLists.loginBoxCenter + 80;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							// Declining writes the login index directly and then calls the
							// client's loginIndex hook, instead of using setLoginIndex.
							NameLists.loginIndex = 1216383199;
							client.loginIndex(-1);
						}
					} else if(13 == NameLists.loginIndex * -944531309) {
						boxX = 447660439 * NameLists.loginBoxCenter;
						boxY = 321;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							PacketNode.resetLoginState(true, -520410775);
						}
					} else if(14 == -944531309 * NameLists.loginIndex) {
						String url = "";
						// Block reasons 0 to 2 pick a page. Any other reason resets login state at
						// once and leaves the URL empty.
						switch(NameLists.blockReason * 1159528191) {
						case 0:
							url = "https://secure.game.example/m=offence-appeal/account-history";
							break;
						case 1:
							url = "https://secure.game.example/m=accountappeal/passwordrecovery";
							break;
						case 2:
							url = "https://support.game.example/hc/en-gb/articles/207256855-Settle-an-Unpaid-Balance";
							break;
						default:
							EffectGroup.resetLoginState(false, -1819696783);
						}

						boxX = NameLists.loginBoxX * 233350583 + 180;
						boxY = 276;
						// The open button shows the browser-opened message and moves to page 6.
						if(button == 1 && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							BrowserUtils.openUrlSimple(url, true, false);
							UrlConnector.setClientInfo(Strings.browserOpenedLine1, Strings.browserOpenedLine2, Strings.browserOpenedLine3, (byte) -101);
							ArchiveManager2.setLoginIndex(6, 1205826273);
							return;
						}

						boxX = 180 + 233350583 * NameLists.loginBoxX;
						boxY = 326;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							EffectGroup.resetLoginState(false, -2072126743);
						}
					} else if(NameLists.loginIndex * -944531309 == 24) {
						// Page 24: one 150 by 40 button centered at y 301 resets login state.
						if(1 == button && x >= 233350583 * NameLists.loginBoxX + 180 - 75 && x <= 180 + 233350583 * NameLists.loginBoxX + 75 && y >= 301 - 20 && y <= 301 + 20) {
							PacketNode.resetLoginState(false, 759571771);
						}
					} else if(NameLists.loginIndex * -944531309 == 32) {
						// Page 32 offers the same two choices as the disabled date-of-birth branch
						// of page 7.
						boxX = 180 + 233350583 * NameLists.loginBoxX - 80;
						boxY = 321;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							BrowserUtils.openUrlSimple(CameraOffsetY.serviceUrl("secure", true, (byte)2) + "m=dob/set_dob.ws", true, false);
							UrlConnector.setClientInfo(Strings.browserOpenedLine1, Strings.browserOpenedLine2, Strings.browserOpenedLine3, (byte) -80);
							ArchiveManager2.setLoginIndex(6, 1386835881);
							return;
						}

						boxX = 180 + 233350583 * NameLists.loginBoxX + 80;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							EffectGroup.resetLoginState(true, -1373848443);
						}
					} else if(NameLists.loginIndex * -944531309 == 33) {
						// Page 33: the top button opens the learn-more page and the bottom one
						// resets login state.
						boxX = NameLists.loginBoxX * 233350583 + 180;
						boxY = 276;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							BrowserUtils.openUrlSimple(Strings.learnMoreUrl, true, false);
						}

						boxX = NameLists.loginBoxX * 233350583 + 180;
						boxY = 326;
						if(1 == button && x >= boxX - 75 && x <= boxX + 75 && y >= boxY - 20 && y <= boxY + 20) {
							EffectGroup.resetLoginState(true, -2100224118);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Wrapping keeps the original exception as context and tags it with a fixed label.
			throw WrappedRuntimeException.wrap(e, "qc.au(" + ')');
		}
	}

	/**
	 * Each of the first three numbers is padded to 10 characters with the tail of a 10-space
	 * string, so "42" is followed by 8 spaces. A value whose text is longer than 10 characters,
	 * such as -2147483648, makes substring throw StringIndexOutOfBoundsException.
	 */
	public String describeStats() {
		return "    Size: " + 1041183919 * this.size + "          ".substring(Integer.toString(1041183919 * this.size).length()) + "Created: " + 1790801963 * this.created + "          ".substring(Integer.toString(1790801963 * this.created).length()) + "Total used: " + 216391257 * this.totalUsed + "          ".substring(Integer.toString(216391257 * this.totalUsed).length()) + "Max-In-Use: " + 965742671 * this.maxInUse;
	}

	/**
	 * Returns the same text as describeStats. A RuntimeException from the padding is rethrown
	 * wrapped with a label.
	 */
	@Override
	public String toString() {
		String description;
		try {
			description = "    Size: " + 1041183919 * this.size + "          ".substring(Integer.toString(1041183919 * this.size).length()) + "Created: " + 1790801963 * this.created + "          ".substring(Integer.toString(1790801963 * this.created).length()) + "Total used: " + 216391257 * this.totalUsed + "          ".substring(Integer.toString(216391257 * this.totalUsed).length()) + "Max-In-Use: " + 965742671 * this.maxInUse;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "qc.toString(" + ')');
		}

		return description;
	}

	/**
	 * Produces exactly the same text as describeStats and follows the same padding rules.
	 */
	public String summarizeStats() {
		return "    Size: " + 1041183919 * this.size + "          ".substring(Integer.toString(1041183919 * this.size).length()) + "Created: " + 1790801963 * this.created + "          ".substring(Integer.toString(1790801963 * this.created).length()) + "Total used: " + 216391257 * this.totalUsed + "          ".substring(Integer.toString(216391257 * this.totalUsed).length()) + "Max-In-Use: " + 965742671 * this.maxInUse;
	}

	/**
	 * Always throws Error, so no instance can be made through this constructor.
	 */
	PoolStats() throws Throwable {
		throw new Error();
	}

	/**
	 * Despite its name, it pads to the same 10-character columns as the other stats methods and
	 * produces identical output.
	 */
	public String describeStatsWide() {
		return "    Size: " + 1041183919 * this.size + "          ".substring(Integer.toString(1041183919 * this.size).length()) + "Created: " + 1790801963 * this.created + "          ".substring(Integer.toString(1790801963 * this.created).length()) + "Total used: " + 216391257 * this.totalUsed + "          ".substring(Integer.toString(216391257 * this.totalUsed).length()) + "Max-In-Use: " + 965742671 * this.maxInUse;
	}
}
