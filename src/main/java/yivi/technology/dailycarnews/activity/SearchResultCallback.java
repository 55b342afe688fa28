/*
 * Displays search results. A non-empty list replaces the activity's searchResults, gets a
 * SimpleOriginalAdapter, and is shown while the history list and its layout are hidden. On
 * failure, the screen switches back to the history views.
 */
package yivi.technology.dailycarnews.activity;

import android.view.View;

import java.util.ArrayList;

import yivi.technology.dailycarnews.adapter.SimpleOriginalAdapter;

class SearchResultCallback implements LoadCallback {

    final SearchActivity activity;


    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean isCached) {
        showSearchResults((ArrayList)data, isCached);
    }

    @Override
    public void onFailure() {
        activity.resultListView.setVisibility(View.GONE);
        activity.historyListView.setVisibility(View.VISIBLE);
        activity.historySearchLayout.setVisibility(View.VISIBLE);
    }

    public void showSearchResults(ArrayList result, boolean isCached) {
        // A null or empty list changes nothing, so the screen keeps whichever results or history
        // it showed before.
        if(result != null && result.size() > 0){
            activity.searchResults = result;
            activity.resultAdapter = new SimpleOriginalAdapter(activity.context, activity.searchResults);
            activity.resultListView.setAdapter(activity.resultAdapter);
            activity.resultListView.setVisibility(View.VISIBLE);
            activity.historyListView.setVisibility(View.GONE);
            activity.historySearchLayout.setVisibility(View.GONE);
            // Each successful search creates a new row-click listener that replaces the previous
            // one.
            activity.resultListView.setOnItemClickListener(new SearchResultItemClickListener(this));
        }
    }
}
