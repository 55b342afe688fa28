/*
 * Delivers a downloaded bitmap to the callback on the handler's thread, along with the string
 * stored as url, which ImageCache passes as the cache file path. Null bitmaps are dropped.
 */
package yivi.technology.dailycarnews.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import yivi.technology.dailycarnews.activity.ImageLoadCallback;

class ImageLoadHandler extends Handler {
	private final ImageLoadCallback callback;
	private final String url;

	ImageLoadHandler(ImageLoadCallback callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.obj != null) {
			Bitmap bitmap = (Bitmap) message.obj;
			callback.onBitmapLoaded(bitmap, url);
		}
	}
}
