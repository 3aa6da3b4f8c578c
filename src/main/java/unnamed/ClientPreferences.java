/*
 * Holds the client's user settings and converts them to and from a versioned byte record that is
 * kept in a preferences file. The byte-buffer constructor decodes a record field by field
 * according to its leading version byte. The toBuffer methods write every field at VERSION, and
 * the static save and load helpers move that record between the file and Client.preferences.
 * Numeric settings are held in encoded form: setters and the decoding constructor multiply by one
 * constant per field, while getters and the encoders multiply by a second constant, so each
 * field's pair must be changed together. Named settings live as hashed-name to int entries in an
 * insertion-ordered map capped at MAX_ENTRIES, and most mutators follow their store with
 * ParamEntry.sendHandshake.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.rs.api.RSClientPreferences;

/**
 * Container for user preferences loaded from and saved to the on-disk preferences file.
 *
 * <p>Numeric fields are stored multiplied by a constant; the getters multiply by its inverse.
 */
public class ClientPreferences implements RSClientPreferences {
  static final int FIXED_SIZE = 320;

  /**
   * Written as the first byte of every encoded record, and also the highest version the decoding
   * constructor accepts; a record stamped with a larger number is discarded in favour of defaults.
   */
  static final int VERSION = 10;

  /**
   * Cap on the number of preferences entries, enforced only by the put methods; the encoders write
   * the entry count as a single byte.
   */
  static final int MAX_ENTRIES = 10;

  /**
   * Kept as a plain double, unlike the encoded ints below; it is saved as a byte holding gamma
   * times 100, so 0.8 is written as 80.
   */
  double gamma = 0.8D;

  /**
   * Keys are hashName results and values are plain ints. Insertion order decides both which entry
   * is evicted first and the order in which entries are written.
   */
  final Map preferences = new LinkedHashMap();

  boolean hidingRoofs;

  boolean hideUsername = false;

  boolean titleMusicDisabled;

  boolean lowDetail = false;

  /**
   * The volume and window-mode fields hold encoded values, including their initialisers. Read them
   * through their getters, because comparing the raw field against a plain number gives
   * meaningless results.
   */
  int musicVolume = -782497311;

  int soundEffectVolume = -932955673;

  int areaSoundEffectVolume = 430047563;

  int ambientVolume = 9182993;

  String rememberedUsername = null;

  int windowMode = -1138381155;

  /**
   * Stored encoded like the volumes, but read and written as a full four-byte int rather than a
   * byte.
   */
  int frameCount;

  static TaskNode activeCache;

  ClientPreferences() {
    this.resetDefaults(true, -1072051283);
  }

  /**
   * Decodes a record written by toBuffer. Each field is read only when the version is high enough
   * to contain it, so fields missing from an older record keep their initialisers. For example, a
   * version 5 record supplies roofs, title music, window mode, the entries and the username, while
   * gamma stays 0.8 and hideUsername stays false.
   */
  ClientPreferences(Buffer3 buf) {
    // A null buffer or backing array falls back to defaults instead of throwing.
    if (buf == null || buf.data == null) {
      this.resetDefaults(true, -1233639751);
      return;
    }
    int version = buf.readUnsignedByte(-477568959);
    // Any version above VERSION is rejected as a whole rather than partly read, because its layout
    // is not known.
    if (version < 0 || version > VERSION) {
      this.resetDefaults(true, -13976806);
      return;
    }
    // Only a byte of exactly 1 turns roofs hiding on; any other value leaves the field false.
    if (1 == buf.readUnsignedByte(1942563657)) {
      this.hidingRoofs = true;
    }
    if (version > 1) {
      this.titleMusicDisabled = 1 == buf.readUnsignedByte(1875394673);
    }
    if (version > 3) {
      // The window mode comes before the entry list in the stream even though it appears at a
      // later version. In a version 3 record, the entries therefore follow the title-music byte
      // directly.
      this.windowMode = buf.readUnsignedByte(1083629495) * -1138381155;
    }
    if (version > 2) {
      // The count is one unsigned byte, so up to 255 entries can be read. MAX_ENTRIES is not
      // applied here, and a repeated key keeps the value read last.
      int pc = buf.readUnsignedByte(364176180);
      for (int i = 0; i < pc; ++i) {
        int k = buf.readInt(-359822325);
        int v = buf.readInt(292266391);
        this.preferences.put(Integer.valueOf(k), Integer.valueOf(v));
      }
    }
    if (version > 4) {
      this.rememberedUsername = buf.readString((byte) -4);
    }
    if (version > 5) {
      this.hideUsername = buf.readBoolean(1845409448);
    }
    if (version > 6) {
      // The byte is divided by 100 to get gamma, so a stored 80 becomes 0.8 and a stored 0 becomes
      // 0.0.
      this.gamma = (buf.readUnsignedByte(963165781)) / 100.0D;
      this.musicVolume = buf.readUnsignedByte(866025315) * 839304607;
      this.soundEffectVolume = buf.readUnsignedByte(378647367) * 1243943577;
      this.areaSoundEffectVolume = buf.readUnsignedByte(-307788361) * -1146447563;
    }
    if (version > 7) {
      this.ambientVolume = buf.readUnsignedByte(1134556892) * -9182993;
    }
    if (version > 8) {
      this.lowDetail = 1 == buf.readUnsignedByte(1501706428);
    }
    if (version > 9) {
      this.frameCount = buf.readInt(-1221268423) * -1060258057;
    }
  }

  /**
   * Writes fields in exactly the order the decoding constructor reads them, and that order must
   * stay matched. Throws IllegalStateException when marker is 1 or less and title music is
   * disabled or a username is remembered; the save helpers pass 69 and 8.
   */
  Buffer3 toBuffer(byte marker) {
    try {
      Buffer3 out = new Buffer3(417, true);
      out.writeByte(VERSION, (byte) 125);
      out.writeByte(this.hidingRoofs ? 1 : 0, (byte) 35);
      int titleFlag;
      if (this.titleMusicDisabled) {
        if (marker <= 1) {
          throw new IllegalStateException();
        }
        titleFlag = 1;
      } else {
        titleFlag = 0;
      }
      out.writeByte(titleFlag, (byte) 20);
      // The encoded field is decoded back to its plain value before it is written as a byte.
      out.writeByte(-1287239755 * this.windowMode, (byte) 125);
      // Entry count as one byte, followed by a four-byte key and a four-byte value for each entry
      // in map order.
      out.writeByte(this.preferences.size(), (byte) 32);
      for (Iterator it = this.preferences.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = (Map.Entry) it.next();
        out.writeInt(((Integer) entry.getKey()).intValue(), 2142830713);
        out.writeInt(((Integer) entry.getValue()).intValue(), 2142830713);
      }
      String username;
      if (null != this.rememberedUsername) {
        if (marker <= 1) {
          throw new IllegalStateException();
        }
        username = this.rememberedUsername;
      } else {
        // A null username is written as an empty string, so the field always occupies a slot in
        // the record.
        username = "";
      }
      out.writeString(username, 53140834);
      out.writeBoolean(this.hideUsername, (byte) -74);
      // The cast truncates rather than rounds, so a gamma of 0.857 is saved as 85 and comes back
      // as 0.85.
      out.writeByte((int) (this.gamma * 100.0D), (byte) 37);
      out.writeByte(736040543 * this.musicVolume, (byte) 71);
      out.writeByte(this.soundEffectVolume * -1932975703, (byte) 103);
      out.writeByte(this.areaSoundEffectVolume * -375148259, (byte) 64);
      out.writeByte(this.ambientVolume * -1759293937, (byte) 72);
      out.writeByte(this.lowDetail ? 1 : 0, (byte) 39);
      // Written as an int to match the readInt in the constructor.
      out.writeInt(this.frameCount * 1866097351, 2142830713);
      return out;
    } catch (RuntimeException e) {
      // Runtime failures are rethrown through SpotAnimation.wrapException with a short tag string.
      // The same pattern appears in every wrapped method below.
      throw SpotAnimation.wrapException(e, "df.aw(" + ')');
    }
  }

  /**
   * Produces the same bytes as toBuffer, but without the marker guard and without exception
   * wrapping.
   */
  Buffer3 toBufferCompact() {
    Buffer3 out = new Buffer3(417, true);
    out.writeByte(VERSION, (byte) 19);
    out.writeByte(this.hidingRoofs ? 1 : 0, (byte) 43);
    out.writeByte(this.titleMusicDisabled ? 1 : 0, (byte) 7);
    out.writeByte(-1287239755 * this.windowMode, (byte) 53);
    out.writeByte(this.preferences.size(), (byte) 43);
    for (Iterator it = this.preferences.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry) it.next();
      out.writeInt(((Integer) entry.getKey()).intValue(), 2142830713);
      out.writeInt(((Integer) entry.getValue()).intValue(), 2142830713);
    }
    out.writeString(null != this.rememberedUsername ? this.rememberedUsername : "", -1783733454);
    out.writeBoolean(this.hideUsername, (byte) -60);
    out.writeByte((int) (this.gamma * 100.0D), (byte) 55);
    out.writeByte(736040543 * this.musicVolume, (byte) 30);
    out.writeByte(this.soundEffectVolume * -1932975703, (byte) 47);
    out.writeByte(this.areaSoundEffectVolume * -375148259, (byte) 13);
    out.writeByte(this.ambientVolume * -1759293937, (byte) 51);
    out.writeByte(this.lowDetail ? 1 : 0, (byte) 63);
    out.writeInt(this.frameCount * 1866097351, 2142830713);
    return out;
  }

  /**
   * Byte-for-byte the same layout as toBufferCompact.
   */
  Buffer3 toBufferFull() {
    Buffer3 out = new Buffer3(417, true);
    out.writeByte(VERSION, (byte) 36);
    out.writeByte(this.hidingRoofs ? 1 : 0, (byte) 125);
    out.writeByte(this.titleMusicDisabled ? 1 : 0, (byte) 26);
    out.writeByte(-1287239755 * this.windowMode, (byte) 76);
    out.writeByte(this.preferences.size(), (byte) 43);
    for (Iterator it = this.preferences.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry) it.next();
      out.writeInt(((Integer) entry.getKey()).intValue(), 2142830713);
      out.writeInt(((Integer) entry.getValue()).intValue(), 2142830713);
    }
    out.writeString(null != this.rememberedUsername ? this.rememberedUsername : "", -837667536);
    out.writeBoolean(this.hideUsername, (byte) -10);
    out.writeByte((int) (this.gamma * 100.0D), (byte) 112);
    out.writeByte(736040543 * this.musicVolume, (byte) 62);
    out.writeByte(this.soundEffectVolume * -1932975703, (byte) 42);
    out.writeByte(this.areaSoundEffectVolume * -375148259, (byte) 7);
    out.writeByte(this.ambientVolume * -1759293937, (byte) 117);
    out.writeByte(this.lowDetail ? 1 : 0, (byte) 15);
    out.writeInt(this.frameCount * 1866097351, 2142830713);
    return out;
  }

  /**
   * Returns at once without touching any field. Callers that reset therefore end up with the field
   * initialisers: gamma 0.8, an empty map, a null username and boolean flags false.
   */
  void resetDefaults(boolean full, int marker) {
    try {
      return;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.aq(" + ')');
    }
  }

  /**
   * Gamma is not clamped here. Because it is saved in a single unsigned byte, only values from
   * 0.00 to 2.55 can come back from a save and reload.
   */
  void setGamma(double g) {
    try {
      this.gamma = g;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.an(" + ')');
    }
  }

  void setLowDetail(boolean v, int marker) {
    try {
      this.lowDetail = v;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ak(" + ')');
    }
  }

  void toggleLowDetail(int marker) {
    try {
      // Reads the current flag and goes through setLowDetail, so a toggle triggers the same
      // handshake call as an explicit set.
      this.setLowDetail(!this.lowDetail, -1908125247);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ah(" + ')');
    }
  }

  void toggleLowDetailAlt() {
    this.setLowDetail(!this.lowDetail, -1745293541);
  }

  @Override
  public int getMusicVolume() {
    return musicVolume * 736040543;
  }

  /**
   * These interface setters, along with setHidingRoofs, setTitleMusicDisabled,
   * setRememberedUsername and setWindowMode below, store the value without calling
   * ParamEntry.sendHandshake, unlike the package-private setters.
   */
  @Override
  public void setMusicVolume(int v) {
    musicVolume = v * 839304607;
  }

  @Override
  public int getSoundEffectVolume() {
    return soundEffectVolume * -1932975703;
  }

  public void setSoundEffectVolume(int v) {
    soundEffectVolume = v * 1243943577;
  }

  public int getAreaSoundEffectVolume() {
    return areaSoundEffectVolume * -375148259;
  }

  public void setAreaSoundEffectVolume(int v) {
    areaSoundEffectVolume = v * -1146447563;
  }

  public void setHidingRoofs(boolean hide) {
    this.hidingRoofs = hide;
  }

  public boolean isHidingRoofs() {
    return hidingRoofs;
  }

  public boolean getHideUsername() {
    return hideUsername;
  }

  public boolean isTitleMusicDisabled() {
    return titleMusicDisabled;
  }

  public void setTitleMusicDisabled(boolean disabled) {
    this.titleMusicDisabled = disabled;
  }

  public String getRememberedUsername() {
    return rememberedUsername;
  }

  public void setRememberedUsername(String name) {
    this.rememberedUsername = name;
  }

  public int getWindowMode() {
    return windowMode * -1287239755;
  }

  public void setWindowMode(int mode) {
    windowMode = mode * -1138381155;
  }

  /**
   * This method and the other roof getters below all return hidingRoofs unchanged.
   */
  boolean isRoofsHiddenByte(byte marker) {
    try {
      return this.hidingRoofs;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.as(" + ')');
    }
  }

  void setHidingRoofsFlag(boolean v, byte marker) {
    try {
      this.hidingRoofs = v;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ar(" + ')');
    }
  }

  void setHidingRoofsAlt(boolean v) {
    this.hidingRoofs = v;
    ParamEntry.sendHandshake(1866097351);
  }

  void setHidingRoofsRaw(boolean v) {
    this.hidingRoofs = v;
    ParamEntry.sendHandshake(1866097351);
  }

  boolean getHidingRoofsFlag() {
    return this.hidingRoofs;
  }

  /**
   * Returns hidingRoofs as is, so true here means roofs are being hidden.
   */
  boolean isRoofsShown() {
    return this.hidingRoofs;
  }

  boolean isRoofsHidden() {
    return this.hidingRoofs;
  }

  boolean isHidingRoofsValue() {
    return this.hidingRoofs;
  }

  /**
   * May return null when no username is remembered; only the encoders substitute an empty string.
   */
  String getUsernameRaw(int marker) {
    try {
      return this.rememberedUsername;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.av(" + ')');
    }
  }

  void setUsername(String username, int dummy) {
    try {
      this.rememberedUsername = username;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ab(" + ')');
    }
  }

  String getRememberedUsernameRaw() {
    return this.rememberedUsername;
  }

  String getRememberedUsernameAlt() {
    return this.rememberedUsername;
  }

  void setRememberedUsernameFromCache(String s) {
    this.rememberedUsername = s;
    ParamEntry.sendHandshake(1866097351);
  }

  void setRememberedUsernameFromLogin(String s) {
    this.rememberedUsername = s;
    ParamEntry.sendHandshake(1866097351);
  }

  void setRememberedUsernameValue(String s) {
    this.rememberedUsername = s;
    ParamEntry.sendHandshake(1866097351);
  }

  void setRememberedUsernameAlt(String s) {
    this.rememberedUsername = s;
    ParamEntry.sendHandshake(1866097351);
  }

  /**
   * Looks up the entry by the hash of the lower-cased name. A missing entry reads as 0, so it
   * cannot be told apart from a stored 0 without hasPreferenceKey.
   */
  int getPreferenceValue(String key) {
    int hash = this.hashName(key, -503061133);
    if (!this.preferences.containsKey(hash)) {
      return 0;
    } else {
      return ((Integer) this.preferences.get(hash)).intValue();
    }
  }

  int getPreferenceAlt(String key) {
    int hash = this.hashName(key, -1023635980);
    if (!this.preferences.containsKey(hash)) {
      return 0;
    } else {
      return ((Integer) this.preferences.get(hash)).intValue();
    }
  }

  int getPreference(String name, int marker) {
    try {
      int hash = this.hashName(name, 894618712);

      if (!this.preferences.containsKey(hash)) {
        return 0;
      }

      return ((Integer) this.preferences.get(hash)).intValue();
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ba(" + ')');
    }
  }

  /**
   * Tells an absent entry apart from one explicitly set to 0, which getPreference cannot do.
   */
  boolean hasPreferenceKey(String k, int marker) {
    try {
      int hash = this.hashName(k, -304707777);
      return this.preferences.containsKey(hash);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.bq(" + ')');
    }
  }

  boolean hasPreferenceKeyAlt(String k) {
    int hash = this.hashName(k, 896758394);
    return this.preferences.containsKey(hash);
  }

  // Adds or replaces an entry; when full, the oldest entry is evicted first.
  void putPreference(String key, int value) {
    int hash = this.hashName(key, 599695032);
    // Eviction happens only for a new key when the map is full. With 10 entries, adding an 11th
    // name drops the earliest-inserted entry and keeps the size at 10. Overwriting an existing key
    // just replaces its value and, since LinkedHashMap keeps insertion order, leaves its position
    // unchanged.
    if (this.preferences.size() >= MAX_ENTRIES && !this.preferences.containsKey(hash)) {
      Iterator itr = this.preferences.entrySet().iterator();
      itr.next();
      itr.remove();
    }
    this.preferences.put(hash, Integer.valueOf(value));
    ParamEntry.sendHandshake(1866097351);
  }

  void putPreferenceAlt(String key, int value) {
    int hash = this.hashName(key, -1060734800);
    if (this.preferences.size() >= MAX_ENTRIES && !this.preferences.containsKey(hash)) {
      Iterator itr = this.preferences.entrySet().iterator();
      itr.next();
      itr.remove();
    }
    this.preferences.put(hash, Integer.valueOf(value));
    ParamEntry.sendHandshake(1866097351);
  }

  void putPreferenceLimited(String key, int value, short marker) {
    try {
      int hash = this.hashName(key, -121084719);
      // Same eviction rule as putPreference, except that when the map is full a marker of 1405 or
      // more throws IllegalStateException before anything is removed.
      if (this.preferences.size() >= MAX_ENTRIES) {
        if (marker >= 1405) {
          throw new IllegalStateException();
        }

        if (!this.preferences.containsKey(Integer.valueOf(hash))) {
          if (marker >= 1405) {
            throw new IllegalStateException();
          }

          Iterator itr = this.preferences.entrySet().iterator();
          itr.next();
          itr.remove();
        }
      }

      this.preferences.put(Integer.valueOf(hash), Integer.valueOf(value));
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.bi(" + ')');
    }
  }

  /**
   * Lower-cases the name before hashing, so "DisplayFPS" and "displayfps" address the same entry.
   * Only the hash is stored, so names cannot be recovered, and two names with equal hashes share
   * one entry. A null name throws inside the wrapper.
   */
  int hashName(String name, int marker) {
    try {
      return StateCode.hashString(name.toLowerCase(), (byte) -76);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.bt(" + ')');
    }
  }

  int hashNameAlt(String name) {
    return StateCode.hashString(name.toLowerCase(), (byte) 48);
  }

  int hashNameLower(String name) {
    return StateCode.hashString(name.toLowerCase(), (byte) -33);
  }

  void setHideUsernameFlag(boolean v, int marker) {
    try {
      this.hideUsername = v;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.aa(" + ')');
    }
  }

  void setHideUsernameAlt(boolean v) {
    this.hideUsername = v;
    ParamEntry.sendHandshake(1866097351);
  }

  void setHideUsernameValue(boolean v) {
    this.hideUsername = v;
    ParamEntry.sendHandshake(1866097351);
  }

  boolean isUsernameHidden(byte marker) {
    try {
      return this.hideUsername;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.az(" + ')');
    }
  }

  boolean isHideUsername() {
    return this.hideUsername;
  }

  boolean isHideUsernameFlag() {
    return this.hideUsername;
  }

  boolean isUsernameHiddenValue() {
    return this.hideUsername;
  }

  boolean isUsernameHiddenFlag() {
    return this.hideUsername;
  }

  int getFrameCount(int marker) {
    try {
      // Decodes with the same constant the encoders use when writing the frame count.
      return frameCount * 1866097351;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ax(" + ')');
    }
  }

  void setFrameCountRaw(int v) {
    frameCount = v * -1060258057;
    ParamEntry.sendHandshake(1866097351);
  }

  void setFrameCountValue(int v, byte marker) {
    try {
      this.frameCount = v * -1060258057;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.af(" + ')');
    }
  }

  int getFrameCountAlt() {
    return frameCount * 1866097351;
  }

  int getFrameCountScaled() {
    return frameCount * 1866097351;
  }

  int getMusicVolumeRaw(int marker) {
    try {
      return this.musicVolume * 736040543;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ad(" + ')');
    }
  }

  int getMusicVolumeScaled() {
    return musicVolume * 736040543;
  }

  void setMusicVolumeFromSlider(int v) {
    // The music setters encode with the same constant the constructor uses when reading, and none
    // of them checks the range; the value must still fit the byte the encoders write.
    this.musicVolume = 839304607 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  void setMusicVolumeValue(int v, byte marker) {
    try {
      this.musicVolume = 839304607 * v;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.am(" + ')');
    }
  }

  void setMusicVolumeFromMenu(int v) {
    this.musicVolume = 839304607 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  void setMusicVolumeFromKey(int v) {
    this.musicVolume = 839304607 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  void setMusicVolumeRaw(int v) {
    this.musicVolume = 839304607 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  double getGamma(int marker) {
    try {
      return this.gamma;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ag(" + ')');
    }
  }

  double getGammaCurrent() {
    return this.gamma;
  }

  double getGammaScaled() {
    return gamma;
  }

  double getGammaAlt() {
    return gamma;
  }

  double getGammaRaw() {
    return gamma;
  }

  double getGammaValue() {
    return gamma;
  }

  void setGammaAlt(double g) {
    this.gamma = g;
    ParamEntry.sendHandshake(1866097351);
  }

  void setGammaValue(double g) {
    this.gamma = g;
    ParamEntry.sendHandshake(1866097351);
  }

  /**
   * Opens the preferences file for the current game environment, writes the encoded
   * Client.preferences record and closes the file. All failures are swallowed, so a failed save
   * leaves no trace for the caller. The save helpers pass true as the open flag, while the loaders
   * pass false.
   */
  static void saveToFile() {
    CacheFile file = null;
    try {
      file =
          VarcInt.openPreferencesFile(
              "",
              ClientStateHelper.gameEnvironment.name,
              true,
              1459486105);
      Buffer3 prefs = Client.preferences.toBuffer((byte) 69);
      // The write length is the buffer's decoded position, meaning only the bytes toBuffer
      // actually wrote.
      file.writeChecked(prefs.data, 0, -1391428115 * prefs.position, (byte) 107);
    } catch (Exception e) {
    }

    // Closing sits in its own try so that a failed write still closes the file, and a failed close
    // cannot escape either.
    try {
      if (null != file) {
        file.closeFile(true, (byte) 124);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Same steps as saveToFile, with a different marker passed to toBuffer.
   */
  static void saveCopy() {
    CacheFile file = null;
    try {
      file =
          VarcInt.openPreferencesFile(
              "",
              ClientStateHelper.gameEnvironment.name,
              true,
              1857175383);
      Buffer3 prefs = Client.preferences.toBuffer((byte) 8);
      file.writeChecked(prefs.data, 0, -1391428115 * prefs.position, (byte) 57);
    } catch (Exception e) {
    }

    try {
      if (null != file) {
        file.closeFile(true, (byte) 110);
      }
    } catch (Exception e) {
    }
  }

  static ClientPreferences loadFromArchive() {
    CacheFile file = null;
    // Defaults are built first so that any failure (no file, an unreadable length, a short read, a
    // decoding error) still returns a usable object.
    ClientPreferences prefs = new ClientPreferences();
    try {
      file =
          VarcInt.openPreferencesFile(
              "",
              ClientStateHelper.gameEnvironment.name,
              false,
              2088407451);
      // The whole file is read into a single array sized from its reported length, cast to int.
      byte[] bytes = new byte[(int) file.lengthChecked((byte) -92)];

      int count;
      // A read may return fewer bytes than asked for, so the loop continues from the new offset
      // until the array is full. A return of -1 means the file ended early, and the thrown
      // IOException discards the partial data.
      for (int offset = 0; offset < bytes.length; offset += count) {
        count = file.readChecked(bytes, offset, bytes.length - offset, -1821963600);
        if (-1 == count) {
          throw new IOException();
        }
      }
      // Replaces the defaults only after every byte has been read; a record with a bad version
      // still yields defaults through the constructor.
      prefs = new ClientPreferences(new Buffer3(bytes));
    } catch (Exception e) {
    }
    try {
      if (null != file) {
        file.closeQuietly(1280715403);
      }
    } catch (Exception e) {
    }
    return prefs;
  }

  /**
   * Same read-and-decode sequence as loadFromArchive, differing only in the marker arguments.
   */
  static ClientPreferences loadFromStorage() {
    CacheFile file = null;
    ClientPreferences prefs = new ClientPreferences();
    try {
      file =
          VarcInt.openPreferencesFile(
              "",
              ClientStateHelper.gameEnvironment.name,
              false,
              2081492732);
      byte[] bytes = new byte[(int) file.lengthChecked((byte) -118)];
      int count;
      for (int offset = 0; offset < bytes.length; offset += count) {
        count = file.readChecked(bytes, offset, bytes.length - offset, -1800982349);
        if (-1 == count) {
          throw new IOException();
        }
      }

      prefs = new ClientPreferences(new Buffer3(bytes));
    } catch (Exception e) {
    }

    try {
      if (null != file) {
        file.closeQuietly(160790386);
      }
    } catch (Exception e) {
    }

    return prefs;
  }

  /**
   * Same read-and-decode sequence again, returning defaults on any failure.
   */
  static ClientPreferences loadFromDisk() {
    CacheFile file = null;
    ClientPreferences prefs = new ClientPreferences();
    try {
      file =
          VarcInt.openPreferencesFile(
              "",
              ClientStateHelper.gameEnvironment.name,
              false,
              1160189545);
      byte[] bytes = new byte[(int) file.lengthChecked((byte) -122)];
      int count;
      for (int offset = 0; offset < bytes.length; offset += count) {
        count = file.readChecked(bytes, offset, bytes.length - offset, -123594375);
        if (-1 == count) {
          throw new IOException();
        }
      }

      prefs = new ClientPreferences(new Buffer3(bytes));
    } catch (Exception e) {
    }

    try {
      if (null != file) {
        file.closeQuietly(-1891462065);
      }
    } catch (Exception e) {
    }

    return prefs;
  }

  // Packs hue, saturation and lightness into one value; saturation is halved at high lightness.
  static int packRegion(int hue, int saturation, int lightness, byte marker) {
    try {
      // Each lightness threshold passed halves the saturation again, and a marker other than 8
      // throws as soon as lightness exceeds 179.
      if (lightness > 179) {
        if (marker != 8) {
          throw new IllegalStateException();
        }

        saturation /= 2;
      }

      if (lightness > 192) {
        if (marker != 8) {
          throw new IllegalStateException();
        }

        saturation /= 2;
      }

      if (lightness > 217) {
        if (marker != 8) {
          throw new IllegalStateException();
        }

        saturation /= 2;
      }

      if (lightness > 243) {
        if (marker != 8) {
          throw new IllegalStateException();
        }

        saturation /= 2;
      }

      // Hue/4 is placed from bit 10 up, saturation/32 in bits 7 to 9 and lightness/2 in the low 7
      // bits. For example, hue 100, saturation 200 and lightness 200 halve the saturation twice to
      // 50, giving (25<<10) + (1<<7) + 100 = 25828.
      return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.al(" + ')');
    }
  }

  /**
   * Empties the message map, node cache and list, and resets the counter to 0. None of the
   * preference state is touched.
   */
  static void clearCaches(int marker) {
    try {
      MessageCache.messageMap.clear();
      MessageCache.messageNodes.clearCache();
      MessageCache.messageList.clear();
      MessageCache.messageCounter = 0;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.aa(" + ')');
    }
  }

  static final void handleEntity(ActorBase entity, int value, byte marker) {
    try {
      // Passes the entity's decoded x and y, together with value, on to ShowMarker.showMarker.
      ShowMarker.showMarker(
          -1682415597 * entity.x, 261390341 * entity.y, value, -2055458034);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.jt(" + ')');
    }
  }

  void setAmbientVolume(int v, int marker) {
    try {
      // Encodes with the constant used by the constructor when reading ambient volume; the getters
      // decode with the constant used by the encoders.
      this.ambientVolume = -9182993 * v;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ap(" + ')');
    }
  }

  void setAmbientVolumeRaw(int v) {
    this.ambientVolume = -9182993 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  void setAmbientVolumeAlt(int v) {
    this.ambientVolume = -9182993 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  int getAmbientVolume(int marker) {
    try {
      return this.ambientVolume * -1759293937;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.bu(" + ')');
    }
  }

  int getAmbientVolumeAlt() {
    return -1759293937 * this.ambientVolume;
  }

  int getAmbientVolumeFactor() {
    return -1759293937 * this.ambientVolume;
  }

  void setSoundVolume(int v, int marker) {
    try {
      // Uses the same encoding constant as setSoundEffectVolume, but also makes the handshake
      // call.
      this.soundEffectVolume = v * 1243943577;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.at(" + ')');
    }
  }

  int getSoundEffectVolumeScaled() {
    return -1932975703 * soundEffectVolume;
  }

  int getSoundEffectVolumeRaw() {
    return soundEffectVolume * -1932975703;
  }

  int getSoundEffectVolumeValue(byte marker) {
    try {
      return this.soundEffectVolume * -1932975703;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ay(" + ')');
    }
  }

  void setAreaSoundVolume(int v, int marker) {
    try {
      // Uses the same encoding constant as setAreaSoundEffectVolume, followed by the handshake
      // call.
      this.areaSoundEffectVolume = -1146447563 * v;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ae(" + ')');
    }
  }

  void setAreaVolumeScaled(int v) {
    this.areaSoundEffectVolume = -1146447563 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  void setAreaVolumeRaw(int v) {
    this.areaSoundEffectVolume = -1146447563 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  int getAreaSoundEffectVolumeRaw(short marker) {
    try {
      return this.areaSoundEffectVolume * -375148259;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ac(" + ')');
    }
  }

  int getAreaVolumeScaled() {
    return -375148259 * areaSoundEffectVolume;
  }

  int getAreaVolumeAlt() {
    return -375148259 * this.areaSoundEffectVolume;
  }

  boolean isTitleMusicDisabledNonStatic() {
    return titleMusicDisabled;
  }

  /**
   * Title music setters store the flag as given; true means disabled, and the encoders write it as
   * 1.
   */
  void setTitleMusicDisabledFlag(boolean v, int marker) {
    try {
      this.titleMusicDisabled = v;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.ao(" + ')');
    }
  }

  boolean isTitleMusicSuppressed(byte marker) {
    try {
      return this.titleMusicDisabled;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.au(" + ')');
    }
  }

  void setTitleMusicMute(boolean b) {
    this.titleMusicDisabled = b;
    ParamEntry.sendHandshake(1866097351);
  }

  void setTitleMusicOff(boolean b) {
    this.titleMusicDisabled = b;
    ParamEntry.sendHandshake(1866097351);
  }

  void setTitleMusicSilent(boolean k) {
    this.titleMusicDisabled = k;
    ParamEntry.sendHandshake(1866097351);
  }

  void setTitleMusicOffFlag(boolean k) {
    this.titleMusicDisabled = k;
    ParamEntry.sendHandshake(1866097351);
  }

  void setTitleMusicDisabledAlt(boolean v) {
    this.titleMusicDisabled = v;
    ParamEntry.sendHandshake(1866097351);
  }

  void setTitleMusicFlag(boolean v) {
    this.titleMusicDisabled = v;
    ParamEntry.sendHandshake(1866097351);
  }

  boolean isTitleMusicMuted() {
    return this.titleMusicDisabled;
  }

  boolean isTitleMusicMutedFlag() {
    return this.titleMusicDisabled;
  }

  boolean isLowDetail(int marker) {
    try {
      return this.lowDetail;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.aj(" + ')');
    }
  }

  boolean isLowDetailActive() {
    return this.lowDetail;
  }

  boolean isLowDetailEnabled() {
    return this.lowDetail;
  }

  boolean isLowDetailFlag() {
    return this.lowDetail;
  }

  boolean isLowDetailOn() {
    return this.lowDetail;
  }

  boolean isLowDetailSet() {
    return this.lowDetail;
  }

  /**
   * Whether the frame-rate and memory lines (interface content type 1336) are drawn. The switch is
   * the named preference "displayfps" (non-zero = shown), so it is saved with the others.
   */
  boolean showFps(int marker) {
    return this.getPreferenceValue("displayfps") != 0;
  }

  void setWindowModeValue(int v, int marker) {
    try {
      // Any int is accepted, but the encoders write the decoded mode as one byte and the
      // constructor reads it back as an unsigned byte.
      this.windowMode = v * -1138381155;
      ParamEntry.sendHandshake(1866097351);
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.bo(" + ')');
    }
  }

  int getWindowModeValue(int marker) {
    try {
      return -1287239755 * this.windowMode;
    } catch (RuntimeException e) {
      throw SpotAnimation.wrapException(e, "df.bd(" + ')');
    }
  }

  void setWindowModeAlt(int v) {
    this.windowMode = -1138381155 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  void setWindowModeRaw(int v) {
    this.windowMode = -1138381155 * v;
    ParamEntry.sendHandshake(1866097351);
  }

  /**
   * Returns the same decoded value as getWindowModeValue; nothing is inverted or flipped.
   */
  int getWindowModeFlipped() {
    return -1287239755 * this.windowMode;
  }

  int getWindowModeInverted() {
    return -1287239755 * this.windowMode;
  }

  int getWindowModeScaled() {
    return -1287239755 * this.windowMode;
  }

  int getWindowModeSigned() {
    return -1287239755 * this.windowMode;
  }

  void setUnusedFlagA(boolean v) {}

  void setUnusedFlagB(boolean v) {}

  void setUnusedFlagC(boolean v) {}
}
