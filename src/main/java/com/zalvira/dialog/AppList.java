/*
 * Lists the installed applications sorted by display label, narrows them with a search box, and
 * opens the ModEx screen for a tapped app, passing its package name as an extra. onCreate builds
 * one AppAdapter over the sorted list and gives it to both the ListView and the
 * SearchQueryListener, so a tap resolves against whatever subset the filter last published. The
 * adapter keeps the full list in apps and the current subset in shownApps. Filtering always starts
 * again from apps, so widening a query brings back entries that an earlier query removed.
 */
package com.zalvira.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppList extends Activity {
    String searchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_list);

        // Flag 0 asks for no extra metadata. The returned list is then sorted in place by each
        // app's display label, so the adapter receives it already in label order.
        List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(0);
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(getPackageManager()));
        final AppAdapter adapter = new AppAdapter(this, apps);
        ListView listView = findViewById(R.id.apps);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads shownApps, so the position indexes the filtered subset: with a
                // query that kept only one app, position 0 is that app and not the first app of
                // the full list.
                startActivity(new Intent(AppList.this, ModEx.class)
                        .putExtra(Intent.EXTRA_PACKAGE_NAME, adapter.getItem(position).packageName));
            }
        });
        ((SearchView) findViewById(R.id.searchApp)).setOnQueryTextListener(new SearchQueryListener(this, adapter));
    }

    static final class AppAdapter extends BaseAdapter implements Filterable {
        final AppList appList;
        final List<ApplicationInfo> apps;
        /**
         * Starts as the same list object as apps and is later replaced, not edited, by
         * publishResults. The adapter never changes apps itself.
         */
        List<ApplicationInfo> shownApps;
        // written by IconLoadTask; null while the icon loads
        final Map<String, Drawable> icons = new HashMap<String, Drawable>();

        AppAdapter(AppList appList, List<ApplicationInfo> apps) {
            this.appList = appList;
            this.apps = apps;
            this.shownApps = apps;
        }

        @Override
        public int getCount() {
            return shownApps.size();
        }

        @Override
        public ApplicationInfo getItem(int position) {
            return shownApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one and inflates only otherwise.
            // attachToRoot is false because the ListView adds the returned row itself.
            View row = convertView != null ? convertView
                    : appList.getLayoutInflater().inflate(R.layout.app_item, parent, false);
            ApplicationInfo info = getItem(position);
            ((TextView) row.findViewById(R.id.label)).setText(info.loadLabel(appList.getPackageManager()));
            ((TextView) row.findViewById(R.id.packageName)).setText(info.packageName);
            // A key mapped to null marks an icon as already requested, so each package starts at
            // most one IconLoadTask while its icon is still missing. Entries are never removed
            // from the map. containsKey, not get, is what tells a pending load apart from no load
            // at all.
            if (!icons.containsKey(info.packageName)) {
                icons.put(info.packageName, null);
                new IconLoadTask(this, info).execute();
            }
            ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(icons.get(info.packageName));
            return row;
        }

        // keeps the apps whose label or package name holds the query
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence query) {
                    // A null query counts as empty, and every string contains the empty string, so
                    // clearing the search shows all apps again. Lowercasing with Locale.ROOT keeps
                    // matching independent of the device language.
                    String text = query == null ? "" : query.toString().toLowerCase(Locale.ROOT);
                    List<ApplicationInfo> matches = new ArrayList<ApplicationInfo>();
                    for (ApplicationInfo info : apps) {
                        // The package name is checked first, so loadLabel, which asks the package
                        // manager, runs only when the name does not already match. For the query
                        // camera, org.sample.camera matches on its name alone.
                        if (info.packageName.toLowerCase(Locale.ROOT).contains(text)
                                || info.loadLabel(appList.getPackageManager()).toString().toLowerCase(Locale.ROOT).contains(text)) {
                            matches.add(info);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence query, FilterResults results) {
                    // Runs on the main thread after performFiltering has finished on the filter's
                    // worker thread. Swapping in the new list and then notifying makes the
                    // ListView query getCount and getView again.
                    shownApps = (List<ApplicationInfo>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
