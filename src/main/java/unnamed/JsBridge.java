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

	public static void evalScript(Applet applet, String script) throws Throwable {
		JSObject.getWindow(applet).eval(script);
	}

	/**
	 * Only runtime exceptions are rewrapped with a tag.
	 */
	public static void evalScriptChecked(Applet applet, String script, byte unused) throws Throwable {
		try {
			JSObject.getWindow(applet).eval(script);
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "bu.aq(" + ')');
		}
	}
}
