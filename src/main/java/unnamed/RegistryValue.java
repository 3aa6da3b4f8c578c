package unnamed;

/**
 * Three numbered values that EnumRegistry.findByValue looks up by id (0, 1 and 2). The id is
 * stored encoded: read it as {@code id * 1837746733}.
 */
public class RegistryValue {

	static final RegistryValue FIRST = new RegistryValue(0);
	static final RegistryValue SECOND = new RegistryValue(1);
	static final RegistryValue THIRD = new RegistryValue(2);

	final int id;

	RegistryValue(int id) {
		// Never read the field raw: id * 1837746733 gives FIRST, SECOND and THIRD back as 0, 1 and
		// 2.
		this.id = id * -1830349403;
	}
}
