package yivi.technology.dailycarnews.cache;

import android.graphics.Bitmap;

import com.a.a.b.d_2;
import com.a.a.b.f_2;

public class ImageOptionsFactory {
	
	/**
	 * Builds display options with RGB_565 bitmaps, which use two bytes per pixel.
	 */
	public static d_2 create() {
		return new f_2()
			.b(true)
			.c(true)
			.d(true)
			.a(com.a.a.b.a.e.EXACTLY_STRETCHED)
			.a(Bitmap.Config.RGB_565)
			.d(true)
			.a(true)
			.a(new com.a.a.b.c.b(100))
			.a();
	}

}
