/*
 * Runs a search for the tapped history row, taking the term from historyList at the same position,
 * so that list must match the rows shown.
 */
package yivi.technology.dailycarnews.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener{

    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.performSearch(activity.historyList.get(position));
    }
}
