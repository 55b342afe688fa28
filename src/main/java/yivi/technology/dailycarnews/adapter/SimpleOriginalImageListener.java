/*
 * Receives an ImageCache result for one SimpleOriginalAdapter row and shows it in the row's
 * picture, or img01 when the bitmap is null. The result is dropped when the view's tag has since
 * moved to another cache key.
 */
package yivi.technology.dailycarnews.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.activity.ImageLoadCallback;

/**
 * @see SimpleOriginalAdapter
 */
class SimpleOriginalImageListener implements ImageLoadCallback {

    /**
     * The row picture this listener writes to, fixed for the listener's lifetime.
     */
    private final ImageView imageView;

    SimpleOriginalImageListener(SimpleOriginalAdapter owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String uri) {
        // A view recycled for another picture since the load began keeps its own.
        if (!uri.equals(imageView.getTag())) {
            return;
        }
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.img01);
        }
    }

    final SimpleOriginalAdapter owner;
}
