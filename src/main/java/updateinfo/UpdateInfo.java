/*
 * Contract for an update checker: start a background check, then read its results or download the
 * update.
 */
package updateinfo;

public interface UpdateInfo {
	void start(String packageName, int versionCode);

	boolean isUpdateAvailable();

	String getDownloadUrl();

	String getVersionName();
	
	int getVersionCode();
	
	String getReleaseNotes();
	
	boolean downloadFile(String outputFile);
}
