/*
 * Stores a non-null map from the first load on the recommendation fragment and shows it. It then
 * sets the shared load state to 1 and records the load time in preferences under "recommend".
 */
package yivi.technology.dailycarnews.fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * First-load callback for recommendations; on failure it calls startLoadTask.
 */
class RecommendationDataCallback implements LoadCallback {

	final RecommendationFragment fragment;

	RecommendationDataCallback(final RecommendationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError() {
		fragment.startLoadTask();

	}

	@Override
	public void onResult(Object result, boolean isNetResult) {
		showMap((HashMap) result, isNetResult);
	}

	public void showMap(HashMap result, boolean isNetResult) {
		// A null map changes nothing: no content, state or timestamp update.
		if (result != null) {
			fragment.dataMap = result;
			fragment.showContent();
			RecommendationFragment.loadState = 1;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					new Locale("CN"));
			fragment.prefsEditor = fragment.prefs.edit();
			fragment.prefsEditor.putString("recommend",
					sdf.format(new Date()));
			fragment.prefsEditor.commit();
		}
	}
}
