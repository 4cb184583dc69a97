/*
 * Runs an action for one app when its button is clicked, choosing the path by a checkbox: checked
 * passes the package name to AppUtils.runShellCommand, unchecked builds an Intent with a
 * StringCipher-supplied action and a data URI made of a StringCipher-supplied prefix followed by
 * the package name, then starts it from ModEx.
 */
package com.zalvira.dialog;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import louis.baseapplication.AppUtils;

final class AppActionClickListener implements View.OnClickListener {
    final ModEx ex;
    final CheckBox checkBox;
    final ApplicationInfo info;

    AppActionClickListener(ModEx ex, CheckBox checkBox, ApplicationInfo info) {
        this.ex = ex;
        this.checkBox = checkBox;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        if (checkBox.isChecked()) {
            AppUtils.runShellCommand(info.packageName);
        } else {
            String packageName = info.packageName;
            // Any Throwable from building or starting the intent is caught and turned into a
            // toast, so the click never crashes the screen.
            try {
                Intent intent = new Intent();
                intent.setAction(StringCipher.Decryptor.decrypt(new byte[]{}, ""));
                intent.setData(Uri.parse(StringCipher.Decryptor.decrypt(new byte[]{}, "")
                        + packageName));
                ex.startActivity(intent);
            } catch (Throwable e) {
                AppUtils.showToast(StringCipher.Decryptor.decrypt(new byte[]{}, ""));
            }
        }
    }
}
