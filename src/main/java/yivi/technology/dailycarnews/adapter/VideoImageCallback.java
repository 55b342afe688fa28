/*
 * Receives a finished image load for one video-list ImageView and shows the bitmap, or the
 * placeholder drawable when the bitmap is null. This happens only while the view's tag still
 * equals the url handed back.
 */
package yivi.technology.dailycarnews.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.activity.ImageLoadCallback;

class VideoImageCallback implements ImageLoadCallback {
	final VideoAdapter adapter;
	private final ImageView imageView;

	VideoImageCallback(VideoAdapter videoAdapter, ImageView imageView) {
		adapter = videoAdapter;
		this.imageView = imageView;

	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String url) {
		// A view recycled for another picture since the load began keeps its own.
		if (!url.equals(imageView.getTag())) {
			return;
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.img01);
		}
	}

}
