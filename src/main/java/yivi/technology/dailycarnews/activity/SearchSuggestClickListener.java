/*
 * Click handler for suggestion rows. It searches with the term at the same position in
 * historyList, just as SearchItemClickListener does, so the tapped rows must be indexed like
 * historyList.
 */
package yivi.technology.dailycarnews.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestClickListener implements AdapterView.OnItemClickListener{

    final SearchActivity activity;

    SearchSuggestClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.performSearch(activity.historyList.get(position));
    }
}
