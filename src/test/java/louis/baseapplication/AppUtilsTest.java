/*
 * Checks the AppUtils helpers under Robolectric: the state set at application start, package
 * queries against packages installed in the shadow package manager, shell command results, toast
 * posting from a background thread, and asset checks against files in a temporary folder. install
 * gives every package version name 2.5, version code 25 and a native library path built from its
 * name, so the expected values are fixed.
 */
package louis.baseapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void appStartSetsContextPreferencesAndVersion() {
		// AppUtils.context is the very application object Robolectric created, so it is already
		// set when the application starts, before any test code runs.
		assertSame(RuntimeEnvironment.getApplication(), AppUtils.context);
		assertNotNull(AppUtils.preferences);
		// The version name and code read here belong to the app under test itself, not to a
		// package installed by a test.
		assertEquals("1.0", AppUtils.getAppVersionName());
		assertEquals(1, AppUtils.getAppVersionCode());
	}

	@Test
	public void packageQueriesReadTheInstalledPackage() {
		install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
		install("com.example.user", 0);

		assertEquals("2.5", AppUtils.getVersionName("com.example.user"));
		assertEquals(25, AppUtils.getVersionCode("com.example.user"));
		assertEquals("/data/app/com.example.user/lib", AppUtils.getNativeLibraryDir("com.example.user"));
		assertTrue(AppUtils.isSystemApp("com.example.system"));
		assertFalse(AppUtils.isSystemApp("com.example.user"));
		// An unknown package yields null rather than an exception.
		assertNull(AppUtils.getVersionName("com.example.missing"));
		// Only runs showPackageInfo for the user package; nothing about its effect is asserted.
		AppUtils.showPackageInfo("com.example.user");
	}

	@Test
	public void shellCommandsRefuseBadNamesAndReportTheExitCode() {
		// run as it is, this would succeed
		assertFalse(AppUtils.runShellCommand("false;true"));
		// The shell's true exits with 0 and false with 1, so the boolean follows the exit code.
		assertTrue(AppUtils.runShellCommand("true"));
		assertFalse(AppUtils.runShellCommand("false"));
	}

	@Test
	public void showToastFromAnotherThreadRunsOnTheMainLooper() throws Exception {
		Thread thread = new Thread(() -> AppUtils.showToast("from a thread"));
		thread.start();
		// join makes sure showToast has returned, so anything it posted is already queued on the
		// main looper.
		thread.join();

		// A looper that is not idle shows the toast work was posted to it rather than run on the
		// calling thread.
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).idle();
		// the toast's class name is hidden: the reflective call finds nothing and shows nothing
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void verifyAssetsChecksEveryAsset() throws IOException {
		String[] assets = {"first.txt", "second.txt", "third.txt"};
		File path = folder.getRoot();
		write(path, "first.txt", "first\n");
		write(path, "second.txt", "second\n");
		// third.txt is not written yet, so one missing asset fails the whole check.
		assertFalse(AppUtils.verifyAssets(assets, path));

		write(path, "third.txt", "third\n");
		assertTrue(AppUtils.verifyAssets(assets, path));

		// Changing one file's content makes the check fail again, so contents are compared and not
		// only presence.
		write(path, "third.txt", "changed\n");
		assertFalse(AppUtils.verifyAssets(assets, path));
		// A list that names only an absent file is refused as well.
		assertFalse(AppUtils.verifyAssets(new String[] {"missing.txt"}, path));
	}

	private static void install(String packageName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "2.5";
		info.versionCode = 25;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		// For com.example.user the path built here is /data/app/com.example.user/lib, the value
		// that getNativeLibraryDir is expected to return.
		info.applicationInfo.nativeLibraryDir = "/data/app/" + packageName + "/lib";
		shadowOf(AppUtils.context.getPackageManager()).installPackage(info);
	}

	private static void write(File path, String name, String content) throws IOException {
		try (FileOutputStream out = new FileOutputStream(new File(path, name))) {
			out.write(content.getBytes("UTF-8"));
		}
	}
}
