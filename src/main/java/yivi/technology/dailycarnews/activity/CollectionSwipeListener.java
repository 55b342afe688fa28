/*
 * Swipe start and swipe end callbacks for the collection list; both are empty, so a swipe triggers
 * nothing beyond the menu reveal itself.
 */
package yivi.technology.dailycarnews.activity;

import com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener;

class CollectionSwipeListener implements OnSwipeListener {

    final MyCollectionActivity activity;

    CollectionSwipeListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }

}
