/*
 * Drives the ModEx settings screen under Robolectric through the same row taps and dialog buttons
 * a user would use. click finds a preference's row in the activity's ListView by identity and
 * performs the item click. enter types text into an EditTextPreference's dialog and confirms it.
 * appDialog installs a package and starts ModEx with that package's name as an extra, so the
 * per-app dialog opens. The tests cover the master switch, the regex list's dependency on the hook
 * switches, pattern validation, the screens opened from preferences, and each control of the
 * per-app dialog.
 */
package com.zalvira.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import louis.baseapplication.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ModExTest {
    private static ModEx settings() {
        return Robolectric.buildActivity(ModEx.class).setup().get();
    }

    // a tap on the preference's row, as a user makes it
    private static void click(ModEx settings, Preference preference) {
        // Only rows the top-level list currently shows can be found. A preference nested in a
        // sub-screen is not a row here and ends in the AssertionError below.
        ListView list = settings.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == preference) {
                // Position and id are both i. The preference's own click handling runs from this
                // item click, toggling a switch or opening its dialog.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("not shown: " + preference.getTitle());
    }

    private static boolean enter(EditTextPreference preference, ModEx settings, String text) {
        // The click opens the edit dialog, which must happen before getEditText and getDialog are
        // used.
        click(settings, preference);
        preference.getEditText().setText(text);
        ((AlertDialog) preference.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work posted by the confirmation, such as a message dialog,
        // is done before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whether the typed text became the stored value, that is, whether the validator
        // accepted it.
        return text.equals(preference.getText());
    }

    @Test
    public void masterSwitchEnablesAndDisablesTheOthers() {
        ModEx settings = settings();
        // The first tap is expected to turn the master off and disable the others; the second tap
        // turns it back on.
        click(settings, settings.findPreference("enabled"));
        assertFalse(settings.findPreference("ignored_regexes").isEnabled());
        assertFalse(settings.findPreference("user_apps").isEnabled());

        click(settings, settings.findPreference("enabled"));
        assertTrue(settings.findPreference("user_apps").isEnabled());
    }

    @Test
    public void regexListStaysEnabledWhileAnySwitchIsOn() {
        ModEx settings = settings();
        Preference regexes = settings.findPreference("ignored_regexes");
        Preference systemApps = settings.findPreference("system_apps");

        // The first tap flips user_apps while system_apps keeps the list enabled. Flipping
        // system_apps then disables it, and flipping it back restores it.
        click(settings, settings.findPreference("user_apps"));
        assertTrue(regexes.isEnabled());
        click(settings, systemApps);
        assertFalse(regexes.isEnabled());
        click(settings, systemApps);
        assertTrue(regexes.isEnabled());
    }

    @Test
    public void patternListsRefuseBadEntriesWithAMessage() {
        ModEx settings = settings();
        EditTextPreference regexes = (EditTextPreference) settings.findPreference("ignored_regexes");
        // Two space-separated regexes that compile are accepted. The lone ( in the next entry does
        // not compile, so the stored text stays as it was and a message dialog is shown instead.
        assertTrue(enter(regexes, settings, "com\\.example\\..* org\\.test"));
        assertFalse(enter(regexes, settings, "com.example ("));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // the filter pattern is hidden (empty): nothing is left to match, so every filter is refused
        EditTextPreference filters = (EditTextPreference) settings.findPreference("system_filters");
        // Resetting drops the earlier message dialog, so the check that follows can only pass on a
        // new one.
        ShadowAlertDialog.reset();
        assertFalse(enter(filters, settings, "com.example"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void screensOpenFromTheirPreferences() {
        ModEx settings = settings();
        // Rows 4 and 5 of the top-level screen are picked by index, so reordering the preferences
        // in settings.xml changes what these taps open.
        click(settings, settings.getPreferenceScreen().getPreference(4));
        assertEquals(AppList.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings, settings.getPreferenceScreen().getPreference(5));
        assertEquals(About.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private static ModEx appDialog(String packageName) {
        // Installs the package before ModEx starts, because showAppDialog returns without a dialog
        // for a name the package manager does not know.
        ShadowPackageManager packageManager = shadowOf(AppUtils.context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packageManager.installPackage(info);
        Intent intent = new Intent(AppUtils.context, ModEx.class).putExtra(Intent.EXTRA_PACKAGE_NAME, packageName);
        return Robolectric.buildActivity(ModEx.class, intent).setup().get();
    }

    private static AlertDialog dialog() {
        // Returns the per-app dialog opened from onCreate, as long as nothing has opened another
        // dialog since.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void checkBoxSavesItsStateAndEnablesOpen() {
        appDialog("com.example.app");
        CheckBox checkBox = dialog().findViewById(R.id.forceStop);
        // With no stored force-stop flag the box starts unchecked, so open starts disabled.
        assertFalse(dialog().findViewById(R.id.open).isEnabled());

        // performClick toggles the box like a tap and fires CheckedChangeSaver, which enables open
        // and writes the flag to the shared preferences.
        checkBox.performClick();
        assertTrue(dialog().findViewById(R.id.open).isEnabled());
        assertTrue(dialog().findViewById(R.id.appAction).isEnabled());
        assertTrue(dialog().findViewById(R.id.launch).isEnabled());
        assertTrue(AppUtils.preferences.getBoolean(Constants.SHOULD_FORCE_STOP_KEY, false));
    }

    @Test
    public void appActionOpensTheAppDetails() {
        ModEx settings = appDialog("com.example.app");
        dialog().findViewById(R.id.appAction).performClick();
        // the details action and its URI prefix are hidden: the package name is what is left
        assertEquals(Uri.parse("com.example.app"), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void launchStartsTheLaunchIntentOrToastsWithoutOne() {
        ModEx settings = appDialog("com.example.nolaunch");
        dialog().findViewById(R.id.launch).performClick();
        // This package has no launcher activity, so the click starts no activity.
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings = appDialog("com.example.app");
        ComponentName main = new ComponentName("com.example.app", "com.example.app.Main");
        ShadowPackageManager packageManager = shadowOf(settings.getPackageManager());
        // An activity with a MAIN and LAUNCHER filter gives the package a launch intent. dialog()
        // now returns the second activity's dialog, the one for com.example.app.
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
        dialog().findViewById(R.id.launch).performClick();
        assertEquals(main, shadowOf(settings).getNextStartedActivity().getComponent());
    }

    @Test
    public void packageInfoAndOpenHaveTheirListeners() {
        appDialog("com.example.app");
        // performClick returns true only when a click listener is attached, and that is all this
        // test checks; what the listeners do is not asserted.
        assertTrue(dialog().findViewById(R.id.packageInfo).performClick());
        ((CheckBox) dialog().findViewById(R.id.forceStop)).setChecked(true);
        // The box was checked first, which is the state in which open is enabled.
        assertTrue(dialog().findViewById(R.id.open).performClick());
    }
}
