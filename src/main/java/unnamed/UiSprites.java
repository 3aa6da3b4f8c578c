package unnamed;

/**
 * Interface sprites loaded at start-up: the scrollbar's up and down arrows.
 */
public class UiSprites {

	/**
	 * Null until the start-up load sets it; every scrollbar draws with the same sprites.
	 */
	static Cache[] scrollbarSprites;

	UiSprites() {
	}
}
