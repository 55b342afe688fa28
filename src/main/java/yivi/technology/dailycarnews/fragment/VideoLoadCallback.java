/*
 * Receives the video list from executeRequest. A non-null list is shown, loadState becomes 1 so
 * later loadData calls read the cache, and the current time is saved under "pic" for the refresh
 * header. A null list changes nothing. On error it falls back to the cached file through
 * startLoadTask.
 */
package yivi.technology.dailycarnews.fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class VideoLoadCallback implements LoadCallback {

	private final VideoFragment fragment;
	VideoLoadCallback(VideoFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onResult(Object obj,boolean isNetResult) {
		onVideosLoaded((ArrayList)obj, isNetResult);
	}

	@Override
	public void onError() {
		fragment.startLoadTask();
	}

	public void onVideosLoaded(ArrayList summaries, boolean isNetResult) {
		if (summaries != null) {
			fragment.showVideos(summaries);
			VideoFragment.loadState = 1;
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", new Locale("CN"));
			fragment.prefsEditor = fragment.prefs.edit();
			fragment.prefsEditor.putString("pic", format.format(new Date()));
			fragment.prefsEditor.commit();
		}
	}

}
