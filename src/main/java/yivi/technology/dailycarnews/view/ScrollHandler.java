package yivi.technology.dailycarnews.view;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/**
 * Moves MyAdGallery on by one picture each time ScrollTimerTask signals it.
 */
class ScrollHandler extends Handler {

	final MyAdGallery gallery;

	ScrollHandler(MyAdGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A picture fills the gallery, so the next one is laid out only once the gallery has
		// moved: a one pixel scroll brings it in, then the key press slides to it.
		gallery.onScroll(null, null, 1, 0);
		gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}
}
