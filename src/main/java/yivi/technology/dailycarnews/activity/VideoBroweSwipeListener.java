package yivi.technology.dailycarnews.activity;

import com.baoyz.swipemenulistview.i;

/**
 * Swipe start and end need no action here.
 */
class VideoBroweSwipeListener implements i {

    final VideoBroweActivity activity;

    VideoBroweSwipeListener(VideoBroweActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void b(int position) {

    }
}
