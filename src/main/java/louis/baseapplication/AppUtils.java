/*
 * Serves as the application object: on creation it stores itself and a shared-preferences handle
 * in static fields, caches this app's package info, and starts two singleton services with the
 * package name and version values. The static helpers then use that context for several jobs: they
 * query the package manager about other packages, show toasts, compare asset contents with files,
 * copy text to the clipboard, and run shell commands built around a checked package name. Every
 * helper reads context, preferences or packageInfo, which stay null until onCreate has run. Toasts
 * requested off the main thread go through ToastRunnable, which calls back into makeToast.
 */
package louis.baseapplication;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

import versioncheck.InstallTracker;
import reflection.ReflectionHelper;
import text.StringDecoder;
import updateinfo.UpdateReporter;
import utils.CommandExecutor;
import utils.CommandResult;
import utils.FileVerifier;

public class AppUtils extends Application{
	private static final String TAG = StringDecoder.decode(new byte[] {}, "");
	
	public static Context context;
	public static SharedPreferences preferences;
	public static final String prefsName = StringDecoder.decode(new byte[] {}, "");
	public static final String versionKey = StringDecoder.decode(new byte[] {}, "");
	private static Toast toast;
	
	private static PackageInfo packageInfo;
	/**
	 * Dot-separated segments, each a letter followed by letters, digits or underscores; for
	 * example "a.b_c.d1" matches, while "a..b", "1a" or "a b" do not.
	 */
	private static final Pattern PACKAGE_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)*");

	/**
	 * A null name returns false before the matcher runs, and matches() requires the whole string
	 * to fit the pattern.
	 */
	private static boolean isPackageName(String packageName){
		return packageName != null && PACKAGE_NAME.matcher(packageName).matches();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		context = this;
		// The handle is static, so onCreate's version lookup and setFlag both work on this one
		// preferences file.
		preferences = getSharedPreferences(prefsName, MODE_WORLD_READABLE);
		try {
			// This looks up this app's own package, and its result backs getAppVersionCode and
			// getAppVersionName.
			packageInfo = getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// The reporter receives the installed version code, while the tracker receives the value
		// saved under versionKey, which is 0 when nothing has been saved.
		UpdateReporter.getInstance().start(context.getPackageName(), packageInfo.versionCode);
		InstallTracker.getInstance().start(context.getPackageName(), preferences.getInt(AppUtils.versionKey, 0));
	}
	
	/**
	 * An unknown package yields 0, because the exception is caught and the initial value is kept.
	 */
	public static int getVersionCode(String packageName){
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionCode;
	}
	
	/**
	 * An unknown package yields null.
	 */
	public static String getVersionName(String packageName){
		String versionName = null;
		try {
			versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionName;
	}
	
	/**
	 * Returns null for an unknown package, and getNativeLibraryDir checks for that.
	 */
	private static ApplicationInfo findApplicationInfo(String packageName){
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
		} catch (NameNotFoundException e) {			
			e.printStackTrace();
		}
		
		return applicationInfo;
	}
	
	public static String getNativeLibraryDir(String packageName){
		ApplicationInfo applicationInfo = findApplicationInfo(packageName);
		
		// When the package is unknown or reports an empty directory, the path is formatted from a
		// decoded pattern, the data directory path and the package name.
		return applicationInfo != null && TextUtils.isEmpty(applicationInfo.nativeLibraryDir) == false?
				applicationInfo.nativeLibraryDir : String.format(StringDecoder.decode(new byte[] {}, ""),
						Environment.getDataDirectory().getPath(), packageName);
	}
	
	public static int getAppVersionCode(){
		return packageInfo.versionCode;
	}
	
	public static String getAppVersionName(){
		return packageInfo.versionName;
	}
	
	/**
	 * Only the FLAG_SYSTEM bit is tested, and an unknown package counts as non-system.
	 */
	public static boolean isSystemApp(String packageName){
		try {
			PackageManager pm = context.getPackageManager();
			int flag = pm.getPackageInfo(packageName, 0).applicationInfo.flags;
			if ((flag & ApplicationInfo.FLAG_SYSTEM) > 0) {
				return true;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public static void showPackageInfo(String packageName){
		// Each part is a separate package-manager query; for example, "a.b 1.2 (12)" appears on
		// the first line, then the library directory, then "system" only for system apps.
		showToast(packageName + " " + getVersionName(packageName) + " (" + getVersionCode(packageName) + ")\n"
				+ getNativeLibraryDir(packageName) + (isSystemApp(packageName) ? "\nsystem" : ""));
	}
	
	/**
	 * This only ever stores true under the given key, and apply() writes in the background.
	 */
	public static void setFlag(String flag){
		preferences.edit().putBoolean(flag, true).apply();
	}
	
	public static void showToast(String content){
		// On the main thread the toast is made directly; any other thread posts a ToastRunnable to
		// a handler on the main looper, so makeToast still runs on the main thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			makeToast(content);
		}
		else{
			Handler handler = new Handler(context.getMainLooper());		
			handler.post(new ToastRunnable(content));		
		}
	}

	// The toast is created and updated through reflection
	static void makeToast(String content){
		// One Toast is reused. The first call builds it by invoking a reflectively loaded method
		// with the context, the text and LENGTH_LONG, and later calls only pass the new text to a
		// method on the existing instance.
		if (toast == null) {
			Class<?> clazz = ReflectionHelper.loadClass(StringDecoder.decode(new byte[] {}, ""), ClassLoader.getSystemClassLoader());
			toast = (Toast)ReflectionHelper.invokeMethod(clazz, StringDecoder.decode(new byte[] {}, ""), new Class[] {Context.class, CharSequence.class, int.class }, new Object[] {context, content, Toast.LENGTH_LONG });
		}
		else{
			ReflectionHelper.invokeMethod(toast, StringDecoder.decode(new byte[] {}, ""), new Class[] {CharSequence.class }, new Object[] {content });
		}
		// This runs after either branch and takes no arguments.
		ReflectionHelper.invokeMethod(toast, StringDecoder.decode(new byte[] {}, ""));
	}
	
	public static String getExternalStoragePath(){
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Reads the asset in 100-byte chunks. If opening or reading throws, it returns null, and
	 * try-with-resources closes the stream either way.
	 */
	private static byte[] readAssetBytes(String asset){
		byte[] bytes = null;
		try (InputStream in = context.getAssets().open(asset)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[100];
			do {
				int count = in.read(buffer, 0, buffer.length);
				// read returns -1 at the end of the stream, which ends the loop and keeps what was
				// collected.
				if (count <= 0) {
					bytes = out.toByteArray();
					break;
				}
				
				out.write(buffer, 0, count);
			} while (true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bytes;
	}
	
	/**
	 * Each name is used both as the asset path and as the file name under path. The loop stops at
	 * the first mismatch, and an empty array returns true.
	 */
	public static boolean verifyAssets(String assets[], File path){
		for (int i = 0; i < assets.length; ++i) {
			String name = assets[i];
			File file = new File(path, name);
			if (FileVerifier.verify(file, readAssetBytes(name)) == false) {
				return false;
			}
		}
		
		return true;
	}
	
	@SuppressWarnings("deprecation")
	public static void copyToClipboard(String text){
		// The service name comes from a decoded string, and the result is cast without a check.
		ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(StringDecoder.decode(new byte[] {}, ""));
		clipboardManager.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(new byte[] {}, ""), text));
		
		// The toast shows a decoded prefix followed by the copied text.
		showToast(StringDecoder.decode(new byte[] {}, "") + text);
	}
		
	/**
	 * Checking the name before concatenation limits it to letters, digits, underscores and dots.
	 * The method returns false with a toast on an invalid name or a non-zero exit code.
	 */
	public static Boolean runShellCommand(String packageName){
		if (isPackageName(packageName) == false) {
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return false;
		}
		String command = StringDecoder.decode(new byte[] {}, "") + packageName + "\n";
		CommandResult result = CommandExecutor.execute(command);
		if (result.exitCode == 0) {
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return true;
		}
		
		showToast(StringDecoder.decode(new byte[] {}, ""));
		return false;
	}
	
	public static Boolean runLaunchCommand(String packageName){
		if (isPackageName(packageName) == false) {
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return false;
		}
		// A package without a launcher activity fails here, before any command is run.
		String activity = findLauncherActivity(packageName);
		if (activity == null) {
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return false;
		}
		// The command is built as a decoded prefix, the package name, a decoded separator, the
		// activity class name and a newline.
		String command = StringDecoder.decode(new byte[] {}, "") + packageName + StringDecoder.decode(new byte[] {}, "") + activity + "\n";
		CommandResult result = CommandExecutor.execute(command);
		if (result.exitCode == 0) {
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return true;
		}
		else{
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return false;
		}			
	}
	
	/**
	 * This follows the same steps as runLaunchCommand; only the decoded strings differ.
	 */
	public static Boolean runOpenCommand(String packageName){
		if (isPackageName(packageName) == false) {
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return false;
		}
		String activity = findLauncherActivity(packageName);
		if (activity == null) {
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return false;
		}
		String command = StringDecoder.decode(new byte[] {}, "") + packageName + StringDecoder.decode(new byte[] {}, "") + activity + "\n";
		CommandResult result = CommandExecutor.execute(command);
		if (result.exitCode == 0) {
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return true;
		}
		else{
			showToast(StringDecoder.decode(new byte[] {}, ""));
			return false;
		}			
	}
	
	/**
	 * Queries activities for an intent built from a decoded action and category. It returns the
	 * class name of the first match whose package equals packageName, or null if none does.
	 */
	private static String findLauncherActivity(String packageName){
		Intent intent = new Intent(StringDecoder.decode(new byte[] {}, ""), null);
		intent.addCategory(StringDecoder.decode(new byte[] {}, ""));
		
		final PackageManager packageManager = context.getPackageManager();
		final List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
		for (int i = 0; i < apps.size(); i++) {
			ResolveInfo info = apps.get(i);
			String name = info.activityInfo.name;
			String pn = info.activityInfo.packageName;
			if (pn.equals(packageName)) {
				return name;
			}
		}
		
		return null;
	}
}
