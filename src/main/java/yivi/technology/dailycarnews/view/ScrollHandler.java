package yivi.technology.dailycarnews.view;

import android.os.Handler;
import android.os.Message;

/**
 * Moves MyAdGallery on by one picture each time ScrollTimerTask signals it.
 */
class ScrollHandler extends Handler {

	final MyAdGallery gallery;

	ScrollHandler(MyAdGallery gallery) {
		this.gallery = gallery;
	}

	/**
	 * The position only grows; GalleryAdapter's endless count and modulo map it back onto the
	 * pictures.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A picture fills the whole gallery, so the next one is not laid out to slide to; the
		// selection steps to it instead.
		gallery.setSelection(gallery.getSelectedItemPosition() + 1);
	}
}
