package com.zalvira.dialog;

import android.preference.Preference;
import android.preference.PreferenceGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app under Robolectric (mvn test -Dtest=Start): AppUtils from the manifest, then the launcher
// screen ModEx, and prints the preferences it shows.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ModEx settings = Robolectric.buildActivity(ModEx.class).setup().get();
        System.out.println("== " + settings.getTitle());
        print(settings.getPreferenceScreen(), "");
    }

    /**
     * Nested groups are printed two spaces deeper per level.
     */
    private static void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // Only leaf preferences carry the "(disabled)" tag. A group's own state is not
            // printed, only its indented children.
            System.out.println(indent + preference.getTitle() + (preference.isEnabled() || preference instanceof PreferenceGroup ? "" : " (disabled)"));
            if (preference instanceof PreferenceGroup) {
                print((PreferenceGroup) preference, indent + "  ");
            }
        }
    }
}
