/*
 * Runs an update check in the background and exposes its results. start stores the current
 * version, builds one header and a package-name parameter, and submits an UpdateInfoTask to a
 * shared two-thread pool. That task writes the result fields on this object. isUpdateAvailable
 * waits up to five seconds for the task, while the other getters read the fields without waiting,
 * and downloadFile fetches downloadUrl and writes the response bytes to a file.
 */
package updateinfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import text.StringDecoder;
import utils.FileVerifier;
import http.HttpClient;

final class UpdateInfoImpl implements UpdateInfo {
	/**
	 * Static, so all instances share it and at most two checks run at once.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(2);

	private String packageName;

	// written by UpdateInfoTask
	int latestVersionCode;
	String releaseNotes;
	String versionName;
	String downloadUrl;
	
	/**
	 * Stays false until the task sets it, and the task resets it to false when parsing fails.
	 */
	boolean updateAvailable;
	int currentVersionCode;

	private FutureTask task;

	@Override
	public final void start(final String packageName, final int versionCode) {
		this.packageName = packageName;
		this.currentVersionCode = versionCode;
		
	    final Map<String, String> mapHeaders = new HashMap<String, String>();
	    mapHeaders.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
	    
	    final Map<String, Object> mapParameters = new HashMap<String, Object>();
	    mapParameters.put(StringDecoder.decode(new byte[] {}, ""), this.packageName);
		
		this.task = new FutureTask(new UpdateInfoTask(this, mapHeaders, mapParameters));
		executor.execute(task);
	}

	@Override
	public final boolean isUpdateAvailable() {
		try {
			// Any timeout, interruption, task failure, or a null task because start was never
			// called is printed, and the flag is returned as it stands, possibly still false.
			this.task.get(5000, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return updateAvailable;
	}

	/**
	 * These getters do not wait, so they hold null or zero until the task has parsed a response;
	 * calling isUpdateAvailable first waits for it.
	 */
	@Override
	public final String getDownloadUrl() {
		return downloadUrl;
	}

	@Override
	public final String getVersionName() {
		return versionName;
	}
	
	@Override
	public final int getVersionCode() {
		return latestVersionCode;
	}
	
	@Override
	public final String getReleaseNotes() {
		return releaseNotes;
	}

	/**
	 * Requests downloadUrl with one header and no parameters; returns true only when the response
	 * is a byte array, the file exists after FileVerifier.verify, and the write succeeds.
	 */
	@Override
	public final boolean downloadFile(String filePath) {

		final Map<String, String> mapHeaders = new HashMap<String, String>();
		mapHeaders
				.put(StringDecoder.decode(new byte[] {}, ""),
						StringDecoder
								.decode(new byte[] {}, ""));

		final Map<String, Object> mapParameters = new HashMap<String, Object>();

		Object ret = HttpClient.getInstance().request(Proxy.NO_PROXY,
				StringDecoder.decode(new byte[] {}, ""), downloadUrl, mapHeaders,
				mapParameters);

		if (ret != null) {
			if (ret instanceof byte[]) {
				File fileToSave = new File(filePath);
				FileVerifier.verify(fileToSave);
				// Writes only if the file exists at this point; FileOutputStream replaces its
				// contents.
				if (fileToSave.exists()) {
					try (FileOutputStream fos = new FileOutputStream(fileToSave)) {
						fos.write((byte[]) ret);
						fos.flush();						
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
					return true;
				}
			}
		}
		return false;
	}
}
