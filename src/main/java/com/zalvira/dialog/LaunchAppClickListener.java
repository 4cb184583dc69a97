/*
 * Launches one row's app when clicked: with the checkbox checked it defers to
 * AppUtils.runLaunchCommand, otherwise it asks the package manager for the app's launch intent and
 * starts it from ModEx.
 */
package com.zalvira.dialog;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.CheckBox;

import louis.baseapplication.AppUtils;

final class LaunchAppClickListener implements View.OnClickListener {
    final ModEx ex;
    final CheckBox checkBox;
    final ApplicationInfo info;

    LaunchAppClickListener(final ModEx ex, final CheckBox checkBox, final ApplicationInfo info) {
        this.ex = ex;
        this.checkBox = checkBox;
        this.info = info;
    }

    @Override
    public final void onClick(final View view) {
        if (checkBox.isChecked()) {
            AppUtils.runLaunchCommand(info.packageName);
        } else {
            Intent launchIntent = ex.getPackageManager().getLaunchIntentForPackage(info.packageName);
            // Apps with no launcher activity yield null, so the user gets a toast instead of a
            // crash.
            if (launchIntent != null) {
                // setFlags replaces any flags the package manager put on the intent, leaving only
                // NEW_TASK.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ex.startActivity(launchIntent);
            } else {
                AppUtils.showToast(StringCipher.Decryptor.decrypt(new byte[]{}, ""));
            }
        }
    }
}
