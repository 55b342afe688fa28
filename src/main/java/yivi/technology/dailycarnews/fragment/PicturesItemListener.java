/*
 * Opens the image detail screen for a clicked entry of the given list, passing that FocusItem's
 * link as the url extra.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Intent;

import java.util.ArrayList;

import yivi.technology.dailycarnews.activity.ImageDetailActivity;
import yivi.technology.dailycarnews.model.FocusItem;
import yivi.technology.dailycarnews.view.ItemClickListener;

class PicturesItemListener implements ItemClickListener {
	final PicturesFragment fragment;
	private final ArrayList items;

	PicturesItemListener(PicturesFragment fragment, final ArrayList items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(fragment.getActivity(),
				ImageDetailActivity.class);
		// The click position indexes the list directly, with no offset.
		intent.putExtra("url", ((FocusItem) items.get(position)).getLink());
		fragment.startActivity(intent);
	}
}
