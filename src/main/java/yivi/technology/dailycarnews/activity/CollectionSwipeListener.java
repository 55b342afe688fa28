package yivi.technology.dailycarnews.activity;

import com.baoyz.swipemenulistview.i;

/**
 * Swipe events need no handling.
 */
class CollectionSwipeListener implements i{

    final MyCollectionActivity activity;

    CollectionSwipeListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void b(int position) {

    }

}
