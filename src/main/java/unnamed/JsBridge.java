package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class JsBridge {

	/**
	 * Always throws, so the class is used only through its static methods.
	 */
	JsBridge() throws Throwable {
		throw new Error();
	}

	/**
	 * The page window of the applet's browser. Only a browser's Java plug-in provides
	 * JSObject.getWindow; without one the lookup throws NoSuchMethodException, so no script runs.
	 */
	static JSObject getWindow(Applet applet) throws Throwable {
		return (JSObject) JSObject.class.getMethod("getWindow", Applet.class).invoke(null, applet);
	}

	public static void evalScript(Applet applet, String script) throws Throwable {
		getWindow(applet).eval(script);
	}

	/**
	 * Only runtime exceptions are rewrapped with a tag.
	 */
	public static void evalScriptChecked(Applet applet, String script, byte unused) throws Throwable {
		try {
			getWindow(applet).eval(script);
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "bu.aq(" + ')');
		}
	}
}
