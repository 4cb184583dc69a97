/*
 * Loads one app's icon off the main thread through the AppList's package manager, then, back on
 * the main thread, caches it in the adapter's icon map by package name and asks the list to
 * redraw.
 */
package com.zalvira.dialog;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

final class IconLoadTask extends AsyncTask {
    final AppList.AppAdapter adapter;
    final ApplicationInfo info;

    IconLoadTask(AppList.AppAdapter adapter, ApplicationInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return info.loadIcon(adapter.appList.getPackageManager());
    }

    @Override
    protected final void onPostExecute(Object icon) {
        adapter.icons.put(info.packageName, (Drawable) icon);
        adapter.notifyDataSetChanged();
    }
}
