package yivi.technology.dailycarnews.fragment;

import android.view.View;

class OriginalRefreshListener implements View.OnClickListener {
	final OriginalFragment fragment;

	OriginalRefreshListener(final OriginalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Page 0 means a full reload from the start.
		OriginalFragment.pageIndex = 0;
		fragment.loadData();
	}

}
