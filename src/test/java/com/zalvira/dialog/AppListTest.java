/*
 * Exercises AppList end to end under Robolectric. Two packages are installed in the shadow package
 * manager, a search narrows the list, the remaining row gets its icon, and a tap starts ModEx for
 * that package. settle polls a condition and idles the main looper between short sleeps, because
 * filtering and icon loading finish off the main thread and post their results back to it.
 */
package com.zalvira.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // the filter and the icon tasks run on other threads and hand their results to the main looper
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void searchNarrowsTheListAndATapOpensTheAppDialog() throws Exception {
        install("com.example.notes");
        install("org.sample.camera");
        AppList appList = Robolectric.buildActivity(AppList.class).setup().get();
        ListView list = appList.findViewById(R.id.apps);
        // The two packages installed here plus one entry the package manager already lists, all
        // shown before any query.
        assertEquals(3, list.getCount());

        ((SearchView) appList.findViewById(R.id.searchApp)).setQuery("camera", false);
        // settle gives up after 200 rounds of 10 ms, about two seconds, without failing. The
        // assertion that follows is what reports a timeout.
        settle(() -> list.getCount() == 1);
        assertEquals(1, list.getCount());
        // Only org.sample.camera contains camera in its package name.
        assertEquals("org.sample.camera", ((ApplicationInfo) list.getItemAtPosition(0)).packageName);

        // A fresh getView call with no recycled row shows whatever the adapter's icon map holds at
        // that moment, so polling it waits until the icon load has landed.
        settle(() -> ((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.icon)).getDrawable() != null);
        assertNotNull(((ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.icon)).getDrawable());

        // The item click goes through AppList's listener, which reads the filtered list, so
        // position 0 names the camera package in the started intent.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(appList).getNextStartedActivity();
        assertEquals(ModEx.class.getName(), started.getComponent().getClassName());
        assertEquals("org.sample.camera", started.getStringExtra(Intent.EXTRA_PACKAGE_NAME));
    }
}
