// Small replacement for afinal's FinalBitmap: it hands the loading and display of images on to
// Universal Image Loader.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class FinalBitmap {

	private FinalBitmap() {
	}

	/** Initialises the image loader unless the app has done so already. */
	public static FinalBitmap create(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
		// A new object on every call, where afinal's create returns one shared instance.
		return new FinalBitmap();
	}

	/**
	 * Loads url into view at width x height (the view's own size when either is not positive),
	 * showing loadingBitmap meanwhile and failBitmap when it fails; either may be null.
	 */
	public void display(ImageView view, String url, int width, int height,
			Bitmap loadingBitmap, Bitmap failBitmap) {
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true);
		if (loadingBitmap != null) {
			options.showImageOnLoading(new BitmapDrawable(view.getResources(), loadingBitmap));
		}
		if (failBitmap != null) {
			BitmapDrawable fail = new BitmapDrawable(view.getResources(), failBitmap);
			options.showImageOnFail(fail).showImageForEmptyUri(fail);
		}
		ImageSize size = width > 0 && height > 0 ? new ImageSize(width, height) : null;
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), options.build(),
				size, null, null);
	}
}
