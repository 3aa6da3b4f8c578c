package unnamed;

import java.util.Iterator;

/**
 * The row ids of the current database search, handed out one by one by script op 7501.
 */
public class ScriptIterator {

	/**
	 * Raw type: callers cast each row id they take from it.
	 */
	static Iterator iterator;

	ScriptIterator() {
	}
}
