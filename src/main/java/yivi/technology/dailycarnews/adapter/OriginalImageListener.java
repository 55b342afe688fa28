/*
 * Callback from ImageCache for one OriginalAdapter row picture: it shows the loaded bitmap, or the
 * placeholder img01 when the bitmap is null, but only while the view's tag still equals the
 * delivered uri.
 */
package yivi.technology.dailycarnews.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.activity.ImageLoadCallback;

class OriginalImageListener implements ImageLoadCallback {

    private final ImageView imageView;

    OriginalImageListener(OriginalAdapter owner, ImageView imageView) {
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

    final OriginalAdapter owner;
}
