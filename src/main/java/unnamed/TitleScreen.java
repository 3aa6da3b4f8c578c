/*
 * Sets up title-screen state and lazily decodes one sprite from a URL download. An instance wraps
 * a UrlRequest, or null when the URL string is malformed. Each sprite getter polls that request,
 * decodes the response once it completes and then drops the request, so decoding happens at most
 * once per instance. The static showTitleScreen loads title art from two archives, resets login
 * fields, starts or clears the title track and lays the screen out centred on the canvas,
 * recording completion in NameLists.titleShown. isPrintableChar tests a character against fixed
 * ranges and a codec table.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class TitleScreen {



    /**
     * Holds the pending download; it is set to null once consumed or when the URL was malformed.
     */
    UrlRequest loader;

    /**
     * Holds the decoded image, kept after the first successful decode and shared by every getter
     * below.
     */
    Bitmap sprite;



    public static final  int PANEL_WIDTH = 32;

    static final int MAX_BUFFER_SIZE = 65536;

    public static final  int PANEL_HEIGHT = 50;

    TitleScreen(UrlRequest loader){


        this.loader = loader;
    }



    /**
     * A malformed identifier leaves loader null, so every getter on this instance returns null.
     */
    TitleScreen(final String identifier, ConnectionTask request){

        try {
            loader = request.fetch(new URL(identifier), (byte)-70);

        } catch (MalformedURLException e) {
            loader = null;
        }




    }
    /**
     * Runs the full setup only once. Later calls see NameLists.titleShown and only switch to login
     * index 4 when mode is 4. On the first call, mode 0 resets login state, honouring clearLogin,
     * and any other mode sets that login index. Each guard throws IllegalStateException when the
     * token equals 1779195013.
     */
    static void showTitleScreen(final Archive titleArchive, final Archive spriteArchive, final boolean clearLogin, final int mode, final int token) {
        try {
            if(NameLists.titleShown) {
                if(token == 1779195013) {
                    throw new IllegalStateException();
                }

                if(4 == mode) {
                    if(token == 1779195013) {
                        throw new IllegalStateException();
                    }

                    ArchiveManager2.setLoginIndex(4, -1947714765);
                }

                return;
            }

            if(mode == 0) {
                if(token == 1779195013) {
                    throw new IllegalStateException();
                }

                PacketNode.resetLoginState(clearLogin, 1785701860);
            } else {
                ArchiveManager2.setLoginIndex(mode, 989900213);
            }

            Rasterizer2.init();
            // LabelSize.instance below is a Bitmap converted from this same decoded image and is
            // later placed 382 pixels to its right.
            NameLists.titleSprite = ScreenRegion.decodeImage(titleArchive.getFile("title.jpg", "", 274683741), 1978049322);
            client.setLeftTitleSprite(-1);
            LabelSize.instance = NameLists.titleSprite.toBitmap();
            client.setRightTitleSprite(-1);
            LogoConfig.applyLogoMode(spriteArchive, client.clientFlags * 1346977341, (byte)-69);
            UrlAction.gameState = LookupUtil.lookupEntry(spriteArchive, "titlebox", "", -1368295516);
            NameLists.titleButtonSprite = LookupUtil.lookupEntry(spriteArchive, "titlebutton", "", 531994734);
            NameLists.titleButtonLargeSprite = LookupUtil.lookupEntry(spriteArchive, "titlebutton_large", "", -796425900);
            Priority.lookup = LookupUtil.lookupEntry(spriteArchive, "play_now_text", "", -1561930590);
            LookupUtil.lookupEntry(spriteArchive, "titlebutton_wide42,1", "", -424882555);
            NameLists.runesSprite = FloorOverlayDefinition.loadOverlays(spriteArchive, "runes", "", -859391204);
            PlayerListPanel.spriteCache = FloorOverlayDefinition.loadOverlays(spriteArchive, "title_mute", "", -859391204);
            CurveUtil.optionsRadio0 = LookupUtil.lookupEntry(spriteArchive, "options_radio_buttons,0", "", 2116462135);
            AnimState.optionsRadio4 = LookupUtil.lookupEntry(spriteArchive, "options_radio_buttons,4", "", -1629139486);
            Category.optionsRadio2 = LookupUtil.lookupEntry(spriteArchive, "options_radio_buttons,2", "", 2066636309);
            ByteMap.optionsRadio6 = LookupUtil.lookupEntry(spriteArchive, "options_radio_buttons,6", "", 434479360);
            // Both values are derived from the radio button sprite's size, so optionsRadio0 must be
            // loaded first.
            CameraOffsetZ.checkboxWidth = CurveUtil.optionsRadio0.width * 53895883;
            TimeZones.checkboxHeight = -1322090985 * CurveUtil.optionsRadio0.height;
            PatchEvent.loginFire = new LoginScreenFire(NameLists.runesSprite);
            // clearLogin wipes the username, the password and the saved names, leaving eight empty
            // slots and a count of zero. With token 1779195013 the method returns here, before
            // titleShown is set.
            if(clearLogin) {
                if(token == 1779195013) {
                    return;
                }

                NameLists.username = "";
                client.onUsernameChanged(-1);
                NameLists.password = "";
                NameLists.savedNames = new String[8];
                NameLists.savedNameCount = 0;
            }

            // These resets run on every first show, whether or not the login fields were cleared.
            LoginMessages.pendingCount = 0;
            InputState2.authenticatorCode = "";
            NameLists.flagReady = true;
            NameLists.flagCompleted = false;
            client.worldSelectionScreenToggled(-1);
            // Unless the preference suppresses it, one TrackLoader for "scape main" at 255 is
            // queued; otherwise the same PlayerListPanel.clearMenuState call used by
            // AbstractByteCopier.showHoverMenu runs.
            if(!Client.preferences.isTitleMusicSuppressed((byte)-2)) {
                if(token == 1779195013) {
                    throw new IllegalStateException();
                }

                ArrayList<TrackLoader> list = new ArrayList();
                list.add(new TrackLoader(RenderableEntity.modelCache, "scape main", "", 255, false));
                SelectionManager.buildLayout(list, 0, 0, 0, 100, false);
            } else {
                PlayerListPanel.clearMenuState(0, 0, -1743939326);
            }

            OfferWorldComparator.clearCache(-1865309453);
            PacketStrings.sharedBuffer.sendStatus(false, (byte)3);
            // From here on, later calls take the early return at the top.
            NameLists.titleShown = true;
            // The padding centres a 765-pixel-wide layout: take the canvas width read through its
            // multiplier, subtract 765, halve it, then store the result scaled. A width of 1000
            // gives (1000 - 765) / 2 = 117. The title image then sits at x 117, LabelSize.instance
            // at 117 + 382 = 499, and the logo is centred on 499 at y 18. A width of 700 gives
            // -32, because integer division truncates toward zero.
            NameLists.xPadding = (1040296459 * client.canvasWidth - 765) / 2 * -884478339;
            NameLists.loginBoxX = NameLists.xPadding * 1171538899 - 865544826;
            NameLists.loginBoxCenter = NameLists.loginBoxX * -918322975 - 803409044;
            NameLists.titleSprite.setPosition(-391415083 * NameLists.xPadding, 0);
            LabelSize.instance.setPosition(382 + -391415083 * NameLists.xPadding, 0);
            NameLists.titleLogo.setPosition(382 + NameLists.xPadding * -391415083 - NameLists.titleLogo.width / 2, 18);
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "nm.al(" + ')');
        }
    }

    /**
     * Does nothing until isComplete reports true. Then a non-null response is decoded into sprite,
     * and the loader is dropped either way. A null response therefore leaves the sprite null for
     * good. Once sprite is set, later calls return it without touching the loader. While sprite is
     * null, a token of -2013154677 throws IllegalStateException.
     */
    Bitmap loadSprite(int token) {
        try {
            if (this.sprite == null) {
                if(token == -2013154677) {
                    throw new IllegalStateException();
                }

                if (null != this.loader) {
                    if(token == -2013154677) {
                        throw new IllegalStateException();
                    }

                    if (this.loader.isComplete(-1434351433)) {
                        if(token == -2013154677) {
                            throw new IllegalStateException();
                        }

                        if (this.loader.getResponse((short)-19796) != null) {
                            this.sprite = ScreenRegion.decodeImage(this.loader.getResponse((short)9556), 1763315940);
                        }

                        this.loader = null;
                    }
                }
            }

            return this.sprite;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "nm.aq(" + ')');
        }
    }

    /**
     * Polls the same way as loadSprite, without the token checks. getLogoSprite,
     * getBackgroundSprite, getRunesSprite and getFlameSprite repeat this logic on the one shared
     * sprite field, so whichever getter completes first decides the result for all of them.
     */
    Bitmap getSprite() {
        if (sprite == null) {
            if (null != loader) {
                if (loader.isComplete(-1232932160)) {
                    if (loader.getResponse((short)6495) != null) {
                        this.sprite = ScreenRegion.decodeImage(this.loader.getResponse((short)-20474), 1242837486);
                    }

                    this.loader = null;
                }
            }
        }

        return this.sprite;
    }

    Bitmap getLogoSprite() {
        if (sprite == null) {
            if (null != loader) {
                if (loader.isComplete(-2008970982)) {
                    if (loader.getResponse((short)-10008) != null) {
                        this.sprite = ScreenRegion.decodeImage(this.loader.getResponse((short)-9295), 1849009131);
                    }

                    this.loader = null;
                }
            }
        }

        return this.sprite;
    }

    Bitmap getBackgroundSprite() {
        if (sprite == null) {
            if (null != loader) {
                if (loader.isComplete(-2104928377)) {
                    if (loader.getResponse((short)27011) != null) {
                        this.sprite = ScreenRegion.decodeImage(this.loader.getResponse((short)-15358), 1475868868);
                    }

                    this.loader = null;
                }
            }
        }

        return sprite;
    }

    Bitmap getRunesSprite() {
        if (sprite == null) {
            if (null != loader) {
                if (loader.isComplete(-1959505437)) {
                    if (loader.getResponse((short)6815) != null) {
                        this.sprite = ScreenRegion.decodeImage(this.loader.getResponse((short)-25112), 414311337);
                    }


                    this.loader = null;
                }
            }
        }

        return this.sprite;
    }

    Bitmap getFlameSprite() {
        if (sprite == null) {
            if (null != loader) {
                if (loader.isComplete(-2115963005)) {
                    if (loader.getResponse((short)29958) != null) {
                        this.sprite = ScreenRegion.decodeImage(loader.getResponse((short)-29827), 1494502793);
                    }

                    this.loader = null;
                }
            }
        }

        return this.sprite;
    }

    /**
     * Returns true for 32 to 126, 128 to 159 and 161 to 255. Values 127, 160, and values below 32
     * or above 255 are true only if listed in Cp1252Codec.extraChars; 0 is always false. For
     * example, 65 returns at once, 200 passes the third range, and 160 falls through to the table
     * scan. Every path except the immediate returns for 32 to 126 and for 0 throws
     * IllegalStateException when the token is at or below -1475208865.
     */
    public static boolean isPrintableChar(char character, int token) {
        try {
            if(character >= 32) {
                if(character < 127) {
                    return true;
                }

                if(token <= -1475208865) {
                    throw new IllegalStateException();
                }
            }

            if(character > 127) {
                if(token <= -1475208865) {
                    throw new IllegalStateException();
                }

                if(character < 160) {
                    return true;
                }

                if(token <= -1475208865) {
                    throw new IllegalStateException();
                }
            }

            if(character > 160) {
                if(token <= -1475208865) {
                    throw new IllegalStateException();
                }

                if(character <= 255) {
                    if(token <= -1475208865) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            if(character != 0) {
                if(token <= -1475208865) {
                    throw new IllegalStateException();
                }

                char[] extraChars = Cp1252Codec.extraChars;

                for(int index = 0; index < extraChars.length; ++index) {
                    if(character == extraChars[index]) {
                        if(token <= -1475208865) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "nm.al(" + ')');
        }
    }
}
