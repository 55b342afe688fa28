/*
 * Handles the first load for the original-articles fragment. A non-null map is stored and shown,
 * the shared load state is set, and the current time is saved in preferences under "original". An
 * error starts the fragment's other load task.
 */
package yivi.technology.dailycarnews.fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class OriginalDataCallback implements LoadCallback {

	final OriginalFragment fragment;

	OriginalDataCallback(final OriginalFragment fragment) {
		this.fragment= fragment;
		
	}

	@Override
	public void onError() {
		fragment.startLoadTask();

	}

	@Override
	public void onResult(Object result, boolean isNetResult) {
		showMap((HashMap)result, isNetResult);
	}
	
	public void showMap(HashMap result,boolean isNetResult){
		if (result != null) {
			fragment.dataMap = result;
			fragment.showData();
			// Sets the shared load state to 1 once the first page has been shown.
			OriginalFragment.loadState = 1;
			// The time is stored as text in year-month-day hour:minute:second form.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					new Locale("CN"));
			fragment.prefsEditor = fragment.prefs.edit();
			fragment.prefsEditor.putString("original",
					sdf.format(new Date()));
			fragment.prefsEditor.commit();

		}
	}

}
