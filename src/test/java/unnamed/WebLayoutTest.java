package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;
import standin.WebContent;

/**
 * A type 11 component's web content against the stand-in server, through the script ops that
 * set and read it: the layout fetched by URL (op 1130), parsed and drawn with its image, its
 * values read (ops 2615, 2616), the REST call (op 1151) and the loader's error paths.
 */
class WebLayoutTest {

	static StandInServer server;
	/**
	 * The shared loader is saved here and restored after all tests, since the tests replace a
	 * static field.
	 */
	static WidgetLoader savedLoader;

	@BeforeAll
	static void start() throws Exception {
		server = ClientDriver.startServer(Files.createTempDirectory("web-cache").toFile());
		// as client.setUp does: the URL worker and the REST pool
		ItemDefinition.loader = new UrlConnector(false, 50);
		RestCallTask.sharedResource = new SharedResource(new RestClient("test"), 1);
		DeviceIdentity.current = new DeviceIdentity(0x1234);
		savedLoader = ArchiveFileLoader.sharedCache;
		ArchiveFileLoader.sharedCache = new WidgetLoader(null, null, null, null, null);
	}

	@AfterAll
	static void stop() {
		ArchiveFileLoader.sharedCache = savedLoader;
		server.stop();
	}

	/** A type 11 component 200 x 50 at packed id 0, the active one for the ops. */
	static Actor3 component() {
		Actor3 component = new Actor3();
		component.type = 11 * 677044773;
		component.id = 0;
		component.width = 200 * 7972343;
		component.height = 50 * 1546300951;
		// One component at [0][0], so packed id 0 resolves to it.
		ArchiveFileLoader.sharedCache.widgets = new Actor3[][] {{component}};
		ScriptStack.activeComponent = component;
		return component;
	}

	static void pushString(String text) {
		// A push advances the pointer and writes the slot below it; a pop moves it back and reads
		// that slot.
		ScriptStack.stringStack[(ScriptStack.stringStackPointer += -471377319) * 1913802217 - 1] = text;
	}

	static String popString() {
		return ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
	}

	static int popInt() {
		return ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
	}

	/** Runs the component's cycle until the condition holds (10 s at most). */
	static void cycleUntil(Actor3 component, BooleanSupplier condition) throws InterruptedException {
		// 500 tries of 20 ms give the 10 s limit; the failure message shows the layout's state.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			component.onCycle(-1);
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean(), "state " + (component.layout == null ? "none" : component.layout.getStateFor(0)));
	}

	/** Op 1130 (layout URL): fetched, parsed, image loaded, drawn; ops 2615/2616 read its values. */
	@Test
	void layoutFromUrlIsParsedReadAndDrawn() throws Exception {
		Actor3 component = component();
		pushString(server.http().url("/web/layout.json"));
		assertEquals(1, SceneLocation.executeScriptOp(1130, null, true, -1244805083));
		cycleUntil(component, () -> component.layout.getStateFor(0) == 2);
		assertEquals(WebContent.LABEL, ((ConfigEntry) component.layout.getLabels((byte) 0).get(0)).label);
		assertEquals(server.http().url("/web/rest/click"), component.layout.getEndpoint());

		pushString("count");
		assertEquals(1, ConfigDefinition.runScriptOp(1615, null, true, (byte) 0));
		assertEquals(7, popInt());
		pushString("title");
		assertEquals(1, ConfigDefinition.runScriptOp(1616, null, true, (byte) 0));
		assertEquals("Stand-in news", popString());
		pushString("missing");
		ConfigDefinition.runScriptOp(1615, null, true, (byte) 0);
		// A key the layout lacks reads -1.
		assertEquals(-1, popInt());

		// the image (blue frame, orange stripes) stretched over the left quarter
		int[] pixels = new int[200 * 50];
		Rasterizer2.setRasterBuffer(pixels, 200, 50, new float[200 * 50]);
		component.drawLayout(ArchiveFileLoader.sharedCache, 0, 0, 0);
		// (1, 1) is on the frame and (25, 10) on a stripe. (150, 10) is outside the left quarter
		// (x 0..49) and stays 0.
		assertEquals(0x1e3cc8, pixels[1 * 200 + 1] & 0xffffff);
		assertEquals(0xf08c14, pixels[10 * 200 + 25] & 0xffffff);
		assertEquals(0, pixels[10 * 200 + 150]);
	}

	/** Op 1151: the REST call reaches the server with its method, headers and body; its answer is read. */
	@Test
	void restCallIsSentAndItsAnswerRead() throws Exception {
		Actor3 component = component();
		// The URL, then the body, then "-1" are pushed in that order.
		pushString(server.http().url("/web/rest/open?user=%userid%"));
		pushString("{\"campaign\":\"standin\"}");
		pushString("-1");
		assertEquals(1, SceneLocation.executeScriptOp(1151, null, true, -1244805083));
		cycleUntil(component, () -> component.restCall == null && component.hasLayout());
		assertEquals(200, component.findText("status", 0));
		assertEquals("REST POST answered: {\"campaign\":\"standin\"}", ((ConfigEntry) component.layout.getLabels((byte) 0).get(0)).label);
		String log = String.join("\n", server.getLog().lines());
		// %userid% is sent as 0 here.
		assertTrue(log.contains("rest POST /web/rest/open?user=0"), log);
		assertTrue(log.contains("rest header content-type: application/json"), log);
		assertTrue(log.contains("rest header accept: application/json"), log);
		// The body {"campaign":"standin"} is 1 + 10 + 1 + 9 + 1 = 22 bytes.
		assertTrue(log.contains("rest body (22 bytes): {\"campaign\":\"standin\"}"), log);
	}

	/** The loader's own error paths: not JSON, an unknown version, a failed fetch. */
	@Test
	void badLayoutsTakeTheLoadersErrorPaths() throws Exception {
		Actor3 component = component();
		// The same component is loaded again for each case. As asserted, the states are 6 for a
		// body that is not JSON, 2 once parsed and 4 for a failed fetch.
		component.setLabelData(server.http().url("/web/layout-bad.json"), "", ItemDefinition.loader, 0L);
		cycleUntil(component, () -> component.layout.getStateFor(0) == 6);
		component.setLabelData(server.http().url("/web/layout-v9.json"), "", ItemDefinition.loader, 0L);
		cycleUntil(component, () -> component.layout.getStateFor(0) == 2);
		assertEquals(0, component.layout.getLabels((byte) 0).size(), "an unknown version is not parsed");
		component.setLabelData(server.http().url("/web/none.json"), "", ItemDefinition.loader, 0L);
		cycleUntil(component, () -> component.layout.getStateFor(0) == 4);
		// A string given directly is parsed at once, with no cycling needed.
		component.setAction("not json", ItemDefinition.loader, (byte) 0);
		assertEquals(6, component.layout.getStateFor(0));
		assertEquals(-1, component.findText("count", 0));
	}
}
