package yivi.technology.dailycarnews.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Switches the shared adapter views between loading, failed, cancelled and loaded states.
 */
class ImageLoadListener implements com.a.a.b.f.a {


    @Override
    public void a(String imageUri, View view) {
        // Loading start: show progress and hide the image and the retry label.
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.progressText.setVisibility(View.VISIBLE);
        owner.currentImage.setVisibility(View.GONE);
        owner.retryText.setVisibility(View.GONE);
        
    }

    
    @Override
    public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
        owner.progressBar.setVisibility(View.GONE);
        owner.progressText.setVisibility(View.GONE);
        owner.currentImage.setVisibility(View.GONE);
        owner.retryText.setVisibility(View.VISIBLE);
        
    }

    /**
     * This callback gets the same views as a failure: only the retry label is shown.
     */
    @Override
    public void b(String imageUri, View view) {
        owner.progressBar.setVisibility(View.GONE);
        owner.progressText.setVisibility(View.GONE);
        owner.currentImage.setVisibility(View.GONE);
        owner.retryText.setVisibility(View.VISIBLE);
    }

   
   
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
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
