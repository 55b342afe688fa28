package yivi.technology.dailycarnews.view;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the next of Loading's frames on each message; past the last frame it wraps to frame 0.
 */
class LoadingHandler extends Handler {

	final Loading loading;

	LoadingHandler(Loading loading) {
		this.loading = loading;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// With 4 frames the index runs 0, 1, 2, 3 and then back to 0.
		if (loading.currentFrame >= loading.frameIds.length - 1) {
			loading.currentFrame = 0;
		} else {
			loading.currentFrame++;
		}
		loading.setImageResource(loading.frameIds[loading.currentFrame]);
	}
}
