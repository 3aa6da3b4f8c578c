package unnamed;

/**
 * The interpreter's stacks as part of the script code reaches them: the same static stacks,
 * pointers and components as {@link ScriptStack}, under this name.
 */
public class ScriptState extends ScriptStack {

	/**
	 * Holds no state of its own; every member used through this name is an inherited static.
	 */
	ScriptState() {
	}
}
