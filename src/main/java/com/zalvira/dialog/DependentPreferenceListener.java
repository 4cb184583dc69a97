/*
 * Keeps one dependent preference enabled while at least one switch in a group is on, and passes
 * changes to one specific key on to ModEx.updateDependents, whose result decides whether the
 * change is accepted.
 */
package com.zalvira.dialog;

import android.preference.Preference;
import android.preference.SwitchPreference;

import java.util.List;

final class DependentPreferenceListener implements Preference.OnPreferenceChangeListener {
    final ModEx ex;
    final Preference preference;
    final List<SwitchPreference> preferences;

    DependentPreferenceListener(ModEx ex, Preference preference, List<SwitchPreference> preferences) {
        this.ex = ex;
        this.preference = preference;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preferenceChanged, Object newValue) {
        // Non-Boolean values skip the enable logic but still reach the key check below.
        if (newValue instanceof Boolean) {
            if ((Boolean) newValue) {
                preference.setEnabled(true);
            } else {
                // keep enabled while any other switch is still on
                boolean anyPreferenceChecked = false;
                // The changed switch is skipped because isChecked still reports its old value
                // during this callback. Example: A on, B off, A switched off: no other switch is
                // checked, so the preference is disabled.
                for (SwitchPreference switchPreference : preferences) {
                    if (switchPreference != preferenceChanged && switchPreference.isChecked()) {
                        anyPreferenceChecked = true;
                    }
                }
                preference.setEnabled(anyPreferenceChecked);
            }
        }
        // Changes to any other key are always accepted.
        boolean valid = true;
        if (preferenceChanged.hasKey() && preferenceChanged.getKey().equals(StringCipher.Decryptor.decrypt(
                new byte[]{}, ""))) {
            valid = ex.updateDependents(newValue);
        }
        return valid;
    }
}
