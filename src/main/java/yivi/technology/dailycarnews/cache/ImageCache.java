/*
 * Loads bitmaps from disk for images stored under newsapp/images/ on external storage. loadBitmap
 * returns an already-saved bitmap at once, or returns null after queuing an ImageDownloadTask on
 * the light thread pool. That task saves the image to the same path and later reaches the callback
 * through an ImageLoadHandler. md5 and bytesToHex turn a string into an uppercase hex digest.
 */
package yivi.technology.dailycarnews.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import yivi.technology.dailycarnews.activity.ImageLoadCallback;

public class ImageCache {
	private static final String cacheDir = Environment
			.getExternalStorageDirectory().getPath() + "/newsapp/images/";
	public static ArrayList pendingTasks = new ArrayList();
	public static HashMap memoryCache = new HashMap();
	public static HashMap bitmapRefs = new HashMap();

	public static Bitmap getCachedBitmap(String filePath) {
		Bitmap bitmap = null;
		File file = new File(filePath);
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(filePath);
			// A cache hit refreshes the file's modified time, so last-modified order follows last
			// use.
			file.setLastModified(System.currentTimeMillis());
		}
		return bitmap;
	}

	public static Bitmap loadBitmap(String cachePath, String imageUrl,
			ImageLoadCallback imageUriCallback) {
		Bitmap cachedBitmap = getCachedBitmap(cachePath);
		
		if (cachedBitmap == null) {
			// The Handler is bound to the calling thread's Looper, so loadBitmap must run on a
			// thread that has one, such as the main thread, and the callback runs there.
			Handler handler = new ImageLoadHandler(imageUriCallback, cachePath);
			ImageDownloadTask task = new ImageDownloadTask(imageUrl,
					cachePath, handler);
			ThreadPools.getInstance().getLightPool().execute(task);
		}
		return cachedBitmap;
	}

	public static String getCacheDir() {
		return cacheDir;
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		// 把数组每一字节换成16进制连成md5字符串
		int digital;
		for (int i = 0; i < bytes.length; i++) {
			digital = bytes[i];
			// Java bytes are signed, so -1 becomes 255 and prints "FF", and values below 16 get a
			// leading zero (10 gives "0A"), keeping exactly two chars per byte.
			if (digital < 0) {
				digital += 256;
			}
			if (digital < 16) {
				md5str.append("0");
			}
			md5str.append(Integer.toHexString(digital));
		}
		return md5str.toString().toUpperCase();
	}

	public static void writeBytes(String filePath, byte[] data) throws IOException {
		File file = new File(filePath);
		// An existing file is left untouched, so an image already saved at this path is never
		// overwritten.
		if (!file.exists()) {
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file.createNewFile();
			// A failed write closes the stream and removes the partial file, so it is not taken as
			// cached.
			try (FileOutputStream fos = new FileOutputStream(filePath)) {
				fos.write(data);
				fos.flush();
			} catch (IOException e) {
				file.delete();
				throw e;
			}
		}
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (null != bitmap) {
			// A null bitmap yields an empty array.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		}
		return baos.toByteArray();
	}

	/**
	 * md5将字符串转成32位16进制数
	 * 
	 * @param text
	 *            要转换的字符串
	 * @return 16进制数
	 */
	public static String md5(String text) {
		byte[] bytes;
		try {
			// Digests the default-charset bytes of text into 16 bytes, which become 32 hex chars.
			// If MD5 is unavailable, the input text itself is returned.
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(text.getBytes());
			bytes = md.digest();
			return bytesToHex(bytes);
		} catch (Exception e) {
		}
		return text;

	}
}
