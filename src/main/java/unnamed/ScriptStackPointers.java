package unnamed;

/**
 * The interpreter's stack pointers as part of the script code reaches them: the same statics as
 * {@link ScriptStack}, under this name.
 */
public class ScriptStackPointers extends ScriptStack {

	/**
	 * Package-private, so only this package can make one; the inherited statics need no instance.
	 */
	ScriptStackPointers() {
	}
}
