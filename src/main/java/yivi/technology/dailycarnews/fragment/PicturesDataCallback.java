/*
 * Handles the first load for the pictures fragment. A non-null map is stored and shown, the shared
 * load state becomes 1, and the current time is saved in preferences under "pic". On error the
 * fragment's other load task is started.
 */
package yivi.technology.dailycarnews.fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class PicturesDataCallback implements LoadCallback {
	final PicturesFragment fragment;

	PicturesDataCallback(final PicturesFragment fragment) {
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
		if (result != null) {
			fragment.dataMap = result;
			fragment.showData();
			PicturesFragment.loadState = 1;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					new Locale("CN"));
			fragment.prefsEditor = fragment.prefs.edit();
			fragment.prefsEditor.putString("pic", sdf.format(new Date()));
			fragment.prefsEditor.commit();
		}
	}
}
