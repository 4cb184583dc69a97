/*
 * Starts a background version query for a package. start records the current version, builds one
 * header and a package-name parameter, and submits a VersionQueryTask to a shared two-thread pool.
 * That task later fills latestVersionCode, message and updateAvailable on this object, though
 * nothing here reads those fields or waits on the task.
 */
package versioncheck;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import text.StringDecoder;

final class VersionCheckImpl implements VersionCheck {

	/**
	 * Static, so all instances share it and at most two queries run at once.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(2);

	private String packageName;

	// written by VersionQueryTask
	int latestVersionCode;
	String message;
	boolean updateAvailable;

	private int currentVersionCode;

	private FutureTask task;


	@Override
	public final void start(final String packageName, final int versionCode) {
		this.packageName = packageName;
		this.currentVersionCode = versionCode;
		
	    final Map<String, String> mapHeaders = new HashMap<String, String>();
	    mapHeaders.put(StringDecoder.decode(new byte[] {}, ""), StringDecoder.decode(new byte[] {}, ""));
	    
	    final Map<String, Object> mapParameters = new HashMap<String, Object>();
	    mapParameters.put(StringDecoder.decode(new byte[] {}, ""), this.packageName);
		
		// The version code also goes to the task, which compares against that copy rather than
		// this object's field.
		this.task = new FutureTask(new VersionQueryTask(this, mapHeaders, mapParameters, versionCode));
		executor.execute(task);
	}
}
