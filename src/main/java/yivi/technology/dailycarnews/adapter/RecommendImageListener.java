/*
 * Callback from ImageCache for any RecommendAdapter image view, whether the single picture, one of
 * the three or the style-three picture. It shows the bitmap, or img01 when the bitmap is null,
 * only while the view's tag still equals the delivered uri.
 */
package yivi.technology.dailycarnews.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.activity.ImageLoadCallback;

class RecommendImageListener implements ImageLoadCallback {

    private final ImageView imageView;

    RecommendImageListener(RecommendAdapter owner, ImageView imageView) {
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

    final RecommendAdapter owner;
}
