/*
 * Opens ArticleDetailActivity for a tapped search result. It copies six string fields of the
 * ArticleDetail at that position in the SearchActivity's searchResults into intent extras and
 * fixes istg to "0". It reaches the activity and its context through the SearchResultCallback
 * passed in.
 */
package yivi.technology.dailycarnews.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import yivi.technology.dailycarnews.model.ArticleDetail;

/**
 * search result list item click listener
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultCallback owner;

    SearchResultItemClickListener(SearchResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(owner.activity.context,
                ArticleDetailActivity.class);
        // position indexes searchResults directly, so that list must still match what the result
        // adapter shows; each extra takes the getter named on its own line.
        String title = ((ArticleDetail) owner.activity.searchResults.get(position)).getId();
        String aid = ((ArticleDetail) owner.activity.searchResults.get(position)).getContent();
        String des = ((ArticleDetail) owner.activity.searchResults.get(position)).getAuthor();
        String url = ((ArticleDetail) owner.activity.searchResults.get(position)).getSource();
        String img_url = ((ArticleDetail) owner.activity.searchResults.get(position)).getDate();
        String isyc = ((ArticleDetail) owner.activity.searchResults.get(position)).getSummary();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("aid", aid);
        intent.putExtra("img_url", img_url);
        intent.putExtra("des", des);
        intent.putExtra("isyc", isyc);
        intent.putExtra("istg", "0");
        owner.activity.startActivity(intent);
    }

}
