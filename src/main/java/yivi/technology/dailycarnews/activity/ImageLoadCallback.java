/*
 * Callback that receives a loaded bitmap together with the URL it came from, so a caller can match
 * each result to its request.
 */
package yivi.technology.dailycarnews.activity;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onBitmapLoaded(Bitmap bitmap, String url);

}
