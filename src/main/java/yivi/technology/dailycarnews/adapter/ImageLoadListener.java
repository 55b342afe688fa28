/*
 * Receives Universal Image Loader callbacks for one pager page and toggles that page's progress
 * bar, progress text, image and retry text. It copies the four views from ImagePagerAdapter when
 * it is constructed, so the adapter must assign them for the page first. Reassigning the adapter's
 * fields afterwards does not change the views of a listener that already exists.
 */
package yivi.technology.dailycarnews.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import yivi.technology.dailycarnews.view.TouchImageView;

/**
 * Switches one page's views between loading, failed, cancelled and loaded states.
 */
class ImageLoadListener implements ImageLoadingListener {


    /**
     * Hides the image and the retry text while the load runs, so of the four views only the
     * progress views show.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        currentImage.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        
    }

    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        currentImage.setVisibility(View.GONE);
        retryText.setVisibility(View.VISIBLE);
        
    }

    /**
     * Cancellation leaves the page in the same state as failure, with the retry text showing.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        currentImage.setVisibility(View.GONE);
        retryText.setVisibility(View.VISIBLE);
    }

   
   
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        currentImage.setVisibility(View.VISIBLE);
        retryText.setVisibility(View.GONE);
        
    }

    /** Takes the views of the page the adapter has just built, the page this listener loads. */
    ImageLoadListener(ImagePagerAdapter owner) {
        progressBar = owner.progressBar;
        progressText = owner.progressText;
        currentImage = owner.currentImage;
        retryText = owner.retryText;
    }
    
    /**
     * Final copies taken at construction, so each listener keeps the views of the page it was made
     * for.
     */
    final ProgressBar progressBar;
    final TextView progressText;
    final TouchImageView currentImage;
    final TextView retryText;
}
