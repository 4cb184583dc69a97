/*
 * Filters the app list adapter as the user types or submits a search, first keeping the query in
 * appList.searchQuery and then filtering the adapter with it.
 */
package com.zalvira.dialog;

import android.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final AppList appList;
    final AppList.AppAdapter adapter;

    SearchQueryListener(AppList appList, AppList.AppAdapter adapter) {
        this.appList = appList;
        this.adapter = adapter;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        appList.searchQuery = query;
        adapter.getFilter().filter(appList.searchQuery);
        // On submit the search field also loses focus; returning false in both handlers lets the
        // SearchView carry out its default action.
        appList.findViewById(R.id.searchApp).clearFocus();
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        appList.searchQuery = newText;
        adapter.getFilter().filter(appList.searchQuery);
        return false;
    }
}
