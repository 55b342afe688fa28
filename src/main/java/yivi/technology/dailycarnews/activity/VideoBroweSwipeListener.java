/*
 * Swipe start and swipe end callbacks for the video browse list; both bodies are empty, so swipes
 * add no behavior beyond the menu itself.
 */
package yivi.technology.dailycarnews.activity;

import com.baoyz.swipemenulistview.SwipeMenuListView.OnSwipeListener;

class VideoBroweSwipeListener implements OnSwipeListener {

    final VideoBroweActivity activity;

    VideoBroweSwipeListener(VideoBroweActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }
}
