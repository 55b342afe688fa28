package yivi.technology.dailycarnews.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * TextWatcher for search input
 */
class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // if the input is cleared by the user, hide the search result list view and show
        // the search history
        if ("".equals(s.toString())) {
            activity.resultListView.setVisibility(View.GONE);
            activity.historyListView.setVisibility(View.VISIBLE);
            activity.historySearchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The substring result is discarded, so this method has no effect.
        s.toString().substring(start);
    }

}
