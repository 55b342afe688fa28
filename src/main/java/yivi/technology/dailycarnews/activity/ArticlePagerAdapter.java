/*
 * Backs a fragment pager with a list the caller supplies, whose elements must be Fragments
 * returned by position. The constructor keeps the list reference as given, so the page count
 * follows later changes the owner makes to that list.
 */
package yivi.technology.dailycarnews.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class ArticlePagerAdapter extends FragmentPagerAdapter {

    private ArrayList pages;
    final ArticleDetailActivity activity;

    public ArticlePagerAdapter(ArticleDetailActivity activity, FragmentManager fm, ArrayList pages) {
        super(fm);
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        // Each element is cast to Fragment, so a non-Fragment entry throws ClassCastException
        // here, and an out-of-range position throws from the list.
        return (Fragment) pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

}
