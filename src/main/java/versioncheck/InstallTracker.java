/*
 * Creates one VersionCheckImpl on the first call and returns that same object on every later call.
 */
package versioncheck;

public final class InstallTracker {
	private static VersionCheck instance;

	public static VersionCheck getInstance() {
		if (instance == null) {
			instance = new VersionCheckImpl();
		}
		return instance;
	}
}
