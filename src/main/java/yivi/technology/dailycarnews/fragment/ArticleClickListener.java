/*
 * Turns a tap on a recommendation list row into the opening of the article detail screen. The
 * fragment and item list are held from construction, and onItemClick indexes that same list with
 * the tapped position, so the list must still match what the row adapter shows.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Intent;

import java.util.ArrayList;

import yivi.technology.dailycarnews.activity.ArticleDetailActivity;
import yivi.technology.dailycarnews.model.FocusItem;
import yivi.technology.dailycarnews.view.ItemClickListener;

class ArticleClickListener implements ItemClickListener {
    final RecommendationFragment fragment;
    private final ArrayList<FocusItem> items;

    ArticleClickListener(RecommendationFragment fragment, ArrayList<FocusItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this.fragment.getActivity(), ArticleDetailActivity.class);
        // Four extras come from the clicked item; the remaining keys are filled with fixed empty
        // or "0" strings rather than left absent.
        String title = this.items.get(position).getImageUrl();
        String aid = this.items.get(position).getId();
        String url = this.items.get(position).getLink();
        String imgUrl = this.items.get(position).getTitle();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("aid", aid);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("des", "");
        intent.putExtra("isyc", "0");
        intent.putExtra("istg", "0");
        intent.putExtra("time", "");
        intent.putExtra("class1", "");
        this.fragment.startActivity(intent);
    }
}
