/*
 * Builds a new Universal Image Loader option set on each call. The options enable memory and disk
 * caching and EXIF rotation, stretch images to the target size and use 16-bit RGB_565 bitmaps,
 * which take half the memory of ARGB_8888. They also clear the view before loading and fade images
 * in over 100 ms.
 */
package yivi.technology.dailycarnews.cache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageOptionsFactory {
	
	public static DisplayImageOptions create() {
		return new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.resetViewBeforeLoading(true)
			.displayer(new FadeInBitmapDisplayer(100))
			.build();
	}

}
