package yivi.technology.dailycarnews.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Switches the shared adapter views between loading, failed, cancelled and loaded states.
 */
class ImageLoadListener implements ImageLoadingListener {


    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Loading start: show progress and hide the image and the retry label.
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.progressText.setVisibility(View.VISIBLE);
        owner.currentImage.setVisibility(View.GONE);
        owner.retryText.setVisibility(View.GONE);
        
    }

    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.progressBar.setVisibility(View.GONE);
        owner.progressText.setVisibility(View.GONE);
        owner.currentImage.setVisibility(View.GONE);
        owner.retryText.setVisibility(View.VISIBLE);
        
    }

    /**
     * This callback gets the same views as a failure: only the retry label is shown.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        owner.progressBar.setVisibility(View.GONE);
        owner.progressText.setVisibility(View.GONE);
        owner.currentImage.setVisibility(View.GONE);
        owner.retryText.setVisibility(View.VISIBLE);
    }

   
   
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        owner.progressBar.setVisibility(View.GONE);
        owner.progressText.setVisibility(View.GONE);
        owner.currentImage.setVisibility(View.VISIBLE);
        owner.retryText.setVisibility(View.GONE);
        
    }

    ImageLoadListener(ImagePagerAdapter owner) {
        this.owner = owner;
    }
    
    final ImagePagerAdapter owner;
}
