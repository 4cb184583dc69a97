/*
 * Drives the About screen under Robolectric: its title line, its private preference mode, what a
 * click on its first row stores, logs and starts, the LinkLauncher callback, and the up button.
 * Each test builds a fresh activity through about(), which runs the full create, start and resume
 * sequence before any check.
 */
package com.zalvira.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import louis.baseapplication.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private static About about() {
        return Robolectric.buildActivity(About.class).setup().get();
    }

    @Test
    public void aboutShowsTheVersionInItsTitle() {
        Preference title = about().findPreference("");
        // the title's format is hidden (empty): the version is formatted into it
        assertNotEquals("Version", title.getTitle());
        assertEquals(String.format(StringCipher.Decryptor.decrypt(new byte[]{}, ""), AppUtils.getAppVersionName()), title.getTitle());
    }

    @Test
    public void aboutKeepsItsPreferencesPrivate() {
        // MODE_PRIVATE here contrasts with ModEx, which sets a different mode for its own
        // preferences.
        assertEquals(Context.MODE_PRIVATE, about().getPreferenceManager().getSharedPreferencesMode());
    }

    @Test
    public void aClickOnTheKeyedPreferenceStoresTheFlagAndStartsTheLinks() {
        About about = about();
        // Clicks the row at position 0 of the preference list, in the same way a user tap would.
        about.getListView().performItemClick(null, 0, 0);

        assertTrue(AppUtils.preferences.getBoolean("", false));
        assertFalse(ShadowLog.getLogsForTag(Constants.TAG).isEmpty());
        int started = 0;
        // getNextStartedActivity removes one intent per call and returns null once none are left,
        // so the loop counts every activity the click started.
        while (shadowOf(about).getNextStartedActivity() != null) {
            started++;
        }
        // the forum, wiki, profile, changelog and donate links
        assertEquals(5, started);
    }

    @Test
    public void linkLauncherStartsItsIntentOnlyWhenTheLinkAnswered() {
        About about = about();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        new LinkLauncher(about, intent).onResult(false);
        // Idling the main looper runs anything onResult posted. Without it, a start that was
        // posted would still be queued and the check would miss it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(about).getNextStartedActivity());

        new LinkLauncher(about, intent).onResult(true);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows that the started intent is the very object given to the launcher, not a
        // copy.
        assertSame(intent, shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void upGoesBack() {
        Activity about = about();
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Selecting android.R.id.home finishes the activity instead of starting another one.
        assertTrue(about.isFinishing());
    }
}
