package yivi.technology.dailycarnews.fragment;

import android.view.View;

class PicturesRefreshListener implements View.OnClickListener {
	final PicturesFragment fragment;

	PicturesRefreshListener(final PicturesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Load state 0 means a full reload from the start.
		PicturesFragment.loadState = 0;
		fragment.loadData();
	}
}
