/*
 * Updates the gallery's counter and caption when the pager selects a page, reading the lists
 * through the owning ImageShowCallback; scroll events are ignored.
 */
package yivi.technology.dailycarnews.activity;

import android.support.v4.view.ViewPager;

class ImageShowPageListener implements ViewPager.OnPageChangeListener{

    final ImageShowCallback owner;

    ImageShowPageListener(ImageShowCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int page) {
        // page is zero-based: selecting page 2 of 5 pictures shows "3/5" and detailList entry 2.
        owner.activity.pageNumber.setText((page+1)+"/"+ owner.activity.picList.size());
        owner.activity.photoContent.setText(owner.activity.detailList.get(page));
    }

    @Override
    public void onPageScrolled(int page, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
}
