package yivi.technology.dailycarnews.fragment;

import android.view.View;

class OriginalRefreshListener implements View.OnClickListener {
	final OriginalFragment fragment;

	OriginalRefreshListener(final OriginalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Load state 0 means a full reload from the start.
		OriginalFragment.loadState = 0;
		fragment.loadData();
	}

}
