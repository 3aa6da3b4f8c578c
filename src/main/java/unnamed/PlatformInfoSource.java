package unnamed;

/**
 * Gives the machine-information block for the login (DesktopPlatformInfoProvider).
 */
public interface PlatformInfoSource {

	PlatformInfo getPlatformInfoChecked(int guard);

	/**
	 * The block that PlatformInfo.write sends at login.
	 */
	PlatformInfo getPlatformInfo();
}
