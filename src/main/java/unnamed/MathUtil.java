package unnamed;

/**
 * Where a layout loader gets its file: the configuration name, the key of the message to show and
 * the base URL of the layout service. ConfigLoader creates one through
 * ConfigDefinition.createMath and configures it; {@link #getRequestUrl()} builds the address.
 */
public class MathUtil {

	String name;
	String key;
	String baseUrl;

	MathUtil() {
	}

	/** Stores the three parts; a null name or key counts as empty. */
	void configure(String name, String key, String baseUrl, int guard) {
		// Must run before getRequestUrl, which reads name without a null check.
		this.name = name == null ? "" : name;
		this.key = key == null ? "" : key;
		this.baseUrl = baseUrl;
	}

	/** The layout file's URL: the base URL with the configuration name appended as a path part. */
	String getRequestUrl() {
		// Returns null when there is no base URL; with no name, the base itself is the address.
		if (this.baseUrl == null || this.baseUrl.isEmpty()) {
			return null;
		}
		if (this.name.isEmpty()) {
			return this.baseUrl;
		}
		// Joins with exactly one slash: base "a/" or "a" with name "b" both give "a/b".
		return this.baseUrl.endsWith("/") ? this.baseUrl + this.name : this.baseUrl + "/" + this.name;
	}
}
