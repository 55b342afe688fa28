/*
 * Opens the image detail screen for a tapped picture row, passing the item's source as the url
 * extra.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import yivi.technology.dailycarnews.activity.ImageDetailActivity;
import yivi.technology.dailycarnews.model.ArticleDetail;

class PicturesItemClickListener implements AdapterView.OnItemClickListener {
	final PicturesFragment fragment;

	PicturesItemClickListener(final PicturesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		Intent intent = new Intent(fragment.getActivity(),
				ImageDetailActivity.class);
		// The row position is offset by two: position 2 reads pictureList index 0, and positions
		// below 2 give a negative index.
		intent.putExtra("url", ((ArticleDetail) fragment.pictureList.get(position - 2)).getSource());
		fragment.startActivity(intent);

	}
}
