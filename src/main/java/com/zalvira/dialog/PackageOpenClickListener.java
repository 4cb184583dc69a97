/*
 * Opens one row's app on click by passing the stored ApplicationInfo's package name to
 * AppUtils.runOpenCommand.
 */
package com.zalvira.dialog;

import android.content.pm.ApplicationInfo;
import android.view.View;

import louis.baseapplication.AppUtils;

final class PackageOpenClickListener implements View.OnClickListener {
    final ModEx ex;
    final ApplicationInfo info;

    PackageOpenClickListener(ModEx ex, ApplicationInfo info) {
        this.ex = ex;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.runOpenCommand(info.packageName);
    }
}
