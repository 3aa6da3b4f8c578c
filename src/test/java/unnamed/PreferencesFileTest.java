/*
 * Tests the preferences file. Before each test, a fresh temporary folder is made, a client is
 * built and the preferences are loaded from that folder. Each setter writes the file at once, so a
 * second loadArchive call reads back what was stored on disk. Scripts are assembled, decoded and
 * put in ScriptContext.cache under a small id, then runScript sends that id and its arguments
 * through a ScriptEvent into ScriptStack.runScript.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ScriptAssembler;

/**
 * The preferences file as the client reads it at the start (SettingRecord.loadArchive) and writes
 * it on every change, and the settings ops' rules on the values they store.
 */
class PreferencesFileTest {

	File file;

	@BeforeEach
	void freshFolder() throws Exception {
		// Each test gets its own folder, so a file written by one test is never read by another.
		GameEngine.preferencesDirectory = Files.createTempDirectory("prefs").toFile();
		file = new File(GameEngine.preferencesDirectory, "preferences.dat");
		// the running client (a script error is logged through it)
		new client();
		// The setters and the settings ops write through Client.preferences, so it must exist
		// before any test body runs.
		Client.preferences = SettingRecord.loadArchive((short) 0);
	}

	@Test
	void aFileCutShortOrFromANewerVersionGivesTheDefaults() throws Exception {
		Client.preferences.setWindowModeValue(2, 0);
		Client.preferences.setMusicVolumeValue(30, (byte) 0);
		assertEquals(2, SettingRecord.loadArchive((short) 0).getWindowModeValue(0), "a change is saved at once");
		try (RandomAccessFile cut = new RandomAccessFile(file, "rw")) {
			// Five bytes are too few for a full record, and the load falls back to the defaults
			// checked below: window mode 1, raw music 127 and gamma 0.8.
			cut.setLength(5);
		}
		ClientPreferences loaded = SettingRecord.loadArchive((short) 0);
		assertEquals(1, loaded.getWindowModeValue(0));
		assertEquals(127, loaded.getMusicVolumeRaw(0));
		assertEquals(0.8D, loaded.getGamma(0));

		// The first byte is one version past ClientPreferences.VERSION, which the load does not
		// accept, so the roofs flag reads as its default, false.
		Files.write(file.toPath(), new byte[] {(byte) (ClientPreferences.VERSION + 1), 1, 1, 2, 0});
		assertFalse(SettingRecord.loadArchive((short) 0).isRoofsHiddenByte((byte) 0));
	}

	@Test
	void aRememberedUsernameFillsTheLoginNameOnTheNextStart() {
		Client.preferences.setUsername("saved name", 0);
		Client.preferences = SettingRecord.loadArchive((short) 0);
		NameLists.username = "";
		client.rememberUsername = false;
		// With a name saved, syncUsername puts it in the login field and ticks the remember box.
		NameEntry.syncUsername((byte) 124);
		assertEquals("saved name", NameLists.username);
		assertTrue(client.rememberUsername, "the remember box is ticked");

		// script op 3143 with 0 turns remembering off and forgets the name
		ScriptContext.cache.put(ColorUtil.decodeScript(new ScriptAssembler("forget", 0, 0).pushInt(0).op(3143).build(), (byte) -24), 1);
		runScript(1);
		assertFalse(client.rememberUsername);
		// Reloading shows that op 3143 with 0 also removed the name from the file, not only from
		// memory.
		Client.preferences = SettingRecord.loadArchive((short) 0);
		NameLists.username = "";
		NameEntry.syncUsername((byte) 124);
		assertFalse(client.rememberUsername, "no name was kept, so the box stays clear on the next start");
	}

	@Test
	void settingsOpsClampTheirValuesAndRejectUnknownOptions() {
		ScriptContext.cache.put(ColorUtil.decodeScript(new ScriptAssembler("set", 2, 0).pushLocal(0).pushLocal(1).op(3209).build(), (byte) -24), 2);
		ScriptContext.cache.put(ColorUtil.decodeScript(new ScriptAssembler("window", 1, 0).pushLocal(0).op(5309).build(), (byte) -24), 3);
		// Option 7 (music) with 150 is stored as full volume, 255, and option 9 (area sound) with
		// -20 is stored as 0.
		runScript(2, 7, 150);
		runScript(2, 9, -20);
		// Mode 3 is not stored, so the window mode stays at its default of 1.
		runScript(3, 3);
		ClientPreferences loaded = SettingRecord.loadArchive((short) 0);
		assertEquals(255, loaded.getMusicVolumeRaw(0), "music above 100 % is full volume");
		assertEquals(0, loaded.getAreaSoundEffectVolumeRaw((short) 0), "a negative area sound volume is 0");
		assertEquals(1, loaded.getWindowModeValue(0), "only modes 1 and 2 are stored");

		// an unknown option id is an error: the script stops before its next op
		ScriptContext.cache.put(ColorUtil.decodeScript(new ScriptAssembler("unknown", 0, 0).pushInt(12345).pushInt(1).op(3209)
				.pushInt(7).pushInt(10).op(3209).build(), (byte) -24), 4);
		// The first op fails on option 12345, so the second op, music 10, never runs and the 255
		// set above stays.
		runScript(4);
		assertEquals(255, SettingRecord.loadArchive((short) 0).getMusicVolumeRaw(0));
	}

	@Test
	void siteSettingsFromTheServerAreKeptWithoutABrowserPage() {
		byte[] payload = "view=game\0".getBytes();
		client.handlePacket(ServerPacket.SITE_SETTINGS, new Buffer2(payload), payload.length);
		assertEquals("view=game", Overlay.settings);
	}

	/**
	 * The first argument is the script's id in ScriptContext.cache, and the rest are the script's
	 * own arguments.
	 */
	static void runScript(Object... arguments) {
		ScriptEvent event = new ScriptEvent();
		event.setArgumentsChecked(arguments, (byte) 84);
		ScriptStack.runScript(event, 500000, 475000, 0);
	}
}
