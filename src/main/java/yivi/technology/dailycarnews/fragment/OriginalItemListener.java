/*
 * Opens the article detail screen when an entry of the given FocusItem list is clicked, copying a
 * few of its fields into intent extras.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Intent;

import java.util.ArrayList;

import yivi.technology.dailycarnews.activity.ArticleDetailActivity;
import yivi.technology.dailycarnews.model.FocusItem;
import yivi.technology.dailycarnews.view.ItemClickListener;

class OriginalItemListener implements ItemClickListener {
	final OriginalFragment fragment;
	
	private final ArrayList items;

	OriginalItemListener(OriginalFragment fragment,final ArrayList items) {
		this.fragment=fragment;
		this.items=items;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(fragment.getActivity(),
				ArticleDetailActivity.class);
		// The click position is used as the list index directly, with no offset.
		String title = ((FocusItem) items.get(position))
				.getImageUrl();
		String aid = ((FocusItem) items.get(position)).getId();

		String url = ((FocusItem) items.get(position)).getLink();
		String imgUrl = ((FocusItem) items.get(position))
				.getTitle();
		// The getters are used as written: title takes getImageUrl, img_url takes getTitle, url
		// takes getLink and aid takes getId. des and time are empty, and isyc and istg are "0".
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("aid", aid);
		intent.putExtra("img_url", imgUrl);
		intent.putExtra("des", "");
		intent.putExtra("isyc", "0");
		intent.putExtra("istg", "0");
		intent.putExtra("time", "");
		fragment.startActivity(intent);
	}

}
