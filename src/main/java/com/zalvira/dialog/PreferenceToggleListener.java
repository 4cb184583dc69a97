/*
 * Enables or disables a fixed list of preferences to match a Boolean switch value, and always
 * accepts the change so the switch itself updates; non-Boolean values leave the list untouched.
 */
package com.zalvira.dialog;

import android.preference.Preference;

import java.util.List;

final class PreferenceToggleListener implements Preference.OnPreferenceChangeListener {
    final ModEx ex;
    final List<Preference> preferences;

    PreferenceToggleListener(ModEx ex, List<Preference> preferences) {
        this.ex = ex;
        this.preferences = preferences;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (newValue instanceof Boolean) {
            boolean enabled = (Boolean) newValue;
            for (Preference pref : preferences) {
                pref.setEnabled(enabled);
            }
        }
        return true;
    }
}
