/*
 * Shows details for one row's app on click by passing the stored ApplicationInfo's package name to
 * AppUtils.showPackageInfo.
 */
package com.zalvira.dialog;

import android.content.pm.ApplicationInfo;
import android.view.View;

import louis.baseapplication.AppUtils;

final class PackageInfoClickListener implements View.OnClickListener {
    final ModEx ex;
    final ApplicationInfo info;

    PackageInfoClickListener(ModEx ex, ApplicationInfo info) {
        this.ex = ex;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        AppUtils.showPackageInfo(info.packageName);
    }
}
