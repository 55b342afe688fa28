/*
 * Runs on a pool thread to download one image URL, decode it, save it as a quality-100 JPEG at
 * filePath and post the bitmap to the handler. A bitmap that fails to decode is not saved, and the
 * handler drops it. An IOException while connecting or reading ends the task with only a log
 * entry, so the callback is never called.
 */
package yivi.technology.dailycarnews.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class ImageDownloadTask implements Runnable {
	private final String url;
	private final String filePath;
	private final Handler handler;

	ImageDownloadTask(String url, String filePath, Handler handler) {
		this.url = url;
		this.filePath = filePath;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(this.url);
			URLConnection connection = url.openConnection();
			connection.connect();
			// decodeStream returns null for unreadable data, which is not cached.
			Bitmap bitmap;
			try (InputStream input = connection.getInputStream()) {
				bitmap = BitmapFactory.decodeStream(new BufferedInputStream(input));
			}
			try {
				if (bitmap != null) {
					ImageCache.writeBytes(filePath, ImageCache.bitmapToBytes(bitmap));
				}
			} catch (IOException e1) {
				// A failed save is logged, but the decoded bitmap is still sent to the handler.
				Logger.error(ImageCache.class.getName(), "没有SD卡");
			}

			Message message = handler.obtainMessage();
			message.obj = bitmap;
			handler.sendMessage(message);
		} catch (IOException ex) {
			Logger.error(ImageCache.class.getName(), ex.toString());
		}
	}
}
