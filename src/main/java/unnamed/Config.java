package unnamed;

/**
 * A set of default values under int keys, which an OverlayMap can shadow with local changes.
 */
public interface Config extends ValueSource {
}
