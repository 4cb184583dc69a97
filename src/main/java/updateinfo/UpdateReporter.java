/*
 * Creates one UpdateInfoImpl on the first call and returns that same object on every later call.
 */
package updateinfo;

public final class UpdateReporter {
	private static UpdateInfo instance;

	public static UpdateInfo getInstance() {
		if (instance == null) {
			instance = new UpdateInfoImpl();
		}
		return instance;
	}
}
