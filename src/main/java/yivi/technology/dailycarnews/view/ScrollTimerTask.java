package yivi.technology.dailycarnews.view;

import java.util.TimerTask;

/**
 * Runs on the auto scroll timer's thread, so it only signals the gallery's handler.
 */
class ScrollTimerTask extends TimerTask {

	final MyAdGallery gallery;

	ScrollTimerTask(MyAdGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		// Any message moves the gallery; ScrollHandler does not read the message's fields.
		gallery.handler.sendEmptyMessage(0);
	}
}
