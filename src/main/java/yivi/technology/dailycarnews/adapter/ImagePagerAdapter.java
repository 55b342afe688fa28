/*
 * Pages through a list of image URLs. For each position it inflates a page and hands the page's
 * image view to the Universal Image Loader, with a listener that switches the page between
 * progress, retry and image. The four view fields are written in instantiateItem and then read by
 * the ImageLoadListener constructor, so that order must hold. Each page's root view serves as its
 * own key.
 */
package yivi.technology.dailycarnews.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.ImageOptionsFactory;
import yivi.technology.dailycarnews.view.ImageShowViewPager;
import yivi.technology.dailycarnews.view.TouchImageView;

public class ImagePagerAdapter extends PagerAdapter {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    ArrayList imageUrls;
    DisplayImageOptions displayOptions;
    
    Context context;
    
    /**
     * These four fields point at the views of the page most recently instantiated, not at the page
     * being shown; each page's listener takes its own from them when it is made.
     */
    TouchImageView currentImage;
    ProgressBar progressBar;
    TextView progressText;
    TextView retryText;

    public ImagePagerAdapter(Context context, ArrayList imageUrls) {
 
        this.context = context;
        this.imageUrls = imageUrls;
        displayOptions = ImageOptionsFactory.create();
    }

    @Override
    public int getCount() {
        // A null URL list gives zero pages instead of throwing.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.details_imageshow_item, null);
        currentImage = (TouchImageView) view.findViewById(R.id.full_image);
        progressText = (TextView) view.findViewById(R.id.progress_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        retryText = (TextView) view.findViewById(R.id.retry);
        
        // The progress text starts as the page index, so page 3 shows "3".
        progressText.setText(String.valueOf(position));
        // The listener keeps this page's views, so a load that ends later still updates its page.
        imageLoader.displayImage((String)imageUrls.get(position), currentImage,displayOptions,new ImageLoadListener(this));
        
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so identity is enough.
        return view == object;
    }
    
    @Override
    public int getItemPosition(Object object) {
       // Keeps PagerAdapter's default, which reports every page as unchanged.
       return super.getItemPosition(object);
    }
    

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The container must be an ImageShowViewPager or the cast throws ClassCastException; its
        // touchImageView is set to the full_image view of whichever page is now primary.
        super.setPrimaryItem(container, position, object);
        ((ImageShowViewPager)container).touchImageView = (TouchImageView) ((View)object).findViewById(R.id.full_image);
    }

}
