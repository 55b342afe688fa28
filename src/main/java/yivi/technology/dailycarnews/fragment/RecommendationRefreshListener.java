/*
 * Click handler that resets the recommendation fragment's shared load state to 0 and reloads its
 * data.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.View;

class RecommendationRefreshListener implements View.OnClickListener {

	final RecommendationFragment fragment;

	RecommendationRefreshListener(final RecommendationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		RecommendationFragment.loadState = 0;
		fragment.loadData();
	}
}
