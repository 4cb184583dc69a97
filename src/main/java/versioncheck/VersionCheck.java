/*
 * Contract for starting a background version check for a package name and its current version
 * code.
 */
package versioncheck;

public interface VersionCheck {
	void start(String packageName, int versionCode);
}
