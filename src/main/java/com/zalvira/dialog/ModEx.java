/*
 * Shows the settings screen from R.xml.settings and wires listeners that keep preferences enabled
 * in step with each other and that validate the two pattern entries. The enabled preference
 * governs every other top-level preference. Each switch in the hooks group gets a
 * DependentPreferenceListener holding the full list of switches and the ignored_regexes
 * preference, and updateDependents sets system_filters from a value. When the activity is started
 * with a package-name extra, as AppList does, it also opens a per-app dialog whose buttons act on
 * that package.
 */
package com.zalvira.dialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import louis.baseapplication.AppUtils;

public class ModEx extends PreferenceActivity {
    private Preference systemFilters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPreferenceManager().setSharedPreferencesMode(MODE_WORLD_READABLE);
        addPreferencesFromResource(R.xml.settings);

        // the master switch enables and disables the others
        PreferenceScreen screen = getPreferenceScreen();
        Preference master = findPreference("enabled");
        List<Preference> others = new ArrayList<Preference>();
        // Compares by identity to leave out only the master itself, so the master never ends up in
        // the list it toggles.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            if (screen.getPreference(i) != master) {
                others.add(screen.getPreference(i));
            }
        }
        master.setOnPreferenceChangeListener(new PreferenceToggleListener(this, others));

        // the regex list stays enabled while any hook switch is on
        Preference ignoredRegexes = findPreference("ignored_regexes");
        systemFilters = findPreference("system_filters");
        // The cast requires every child of hooks to be a SwitchPreference. Any other kind of
        // preference placed there throws a ClassCastException during onCreate.
        PreferenceGroup hooks = (PreferenceGroup) findPreference("hooks");
        List<SwitchPreference> switches = new ArrayList<SwitchPreference>();
        for (int i = 0; i < hooks.getPreferenceCount(); i++) {
            switches.add((SwitchPreference) hooks.getPreference(i));
        }
        // Every listener receives the same list object, so each one can see the state of all the
        // switches and not only its own.
        for (SwitchPreference switchPreference : switches) {
            switchPreference.setOnPreferenceChangeListener(new DependentPreferenceListener(this, ignoredRegexes, switches));
        }

        ignoredRegexes.setOnPreferenceChangeListener(new RegexPatternValidator(this));
        systemFilters.setOnPreferenceChangeListener(new StrictPatternValidator(this));

        String packageName = getIntent().getStringExtra(Intent.EXTRA_PACKAGE_NAME);
        // Only a launch that carries the extra, such as a tap in AppList, opens the dialog. A
        // plain launch shows the settings alone.
        if (packageName != null) {
            showAppDialog(packageName);
        }
    }

    // the system app filters follow the switch that DependentPreferenceListener hands on
    boolean updateDependents(Object newValue) {
        // Only Boolean.TRUE enables the filters. Boolean.FALSE, null or any non-Boolean value
        // disables them.
        systemFilters.setEnabled(Boolean.TRUE.equals(newValue));
        return true;
    }

    void showMessage(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    void showAppDialog(String packageName) {
        ApplicationInfo info;
        // A package name the package manager does not know ends here with only a printed stack
        // trace and no dialog.
        try {
            info = getPackageManager().getApplicationInfo(packageName, 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.app_dialog, null);
        CheckBox checkBox = view.findViewById(R.id.forceStop);
        Button open = view.findViewById(R.id.open);
        // The checkbox starts from the shared flag stored under SHOULD_FORCE_STOP_KEY, which is
        // false when unset. The open button is enabled only while the box is checked, and
        // CheckedChangeSaver is given the button so that later changes keep the two in step.
        checkBox.setChecked(AppUtils.preferences.getBoolean(Constants.SHOULD_FORCE_STOP_KEY, false));
        open.setEnabled(checkBox.isChecked());
        checkBox.setOnCheckedChangeListener(new CheckedChangeSaver(this, open));
        view.findViewById(R.id.appAction).setOnClickListener(new AppActionClickListener(this, checkBox, info));
        view.findViewById(R.id.launch).setOnClickListener(new LaunchAppClickListener(this, checkBox, info));
        view.findViewById(R.id.packageInfo).setOnClickListener(new PackageInfoClickListener(this, info));
        open.setOnClickListener(new PackageOpenClickListener(this, info));
        // The title is the app's display label. The inflated view carries all the actions, so the
        // builder sets no buttons of its own.
        new AlertDialog.Builder(this)
                .setTitle(info.loadLabel(getPackageManager()))
                .setView(view)
                .show();
    }
}
