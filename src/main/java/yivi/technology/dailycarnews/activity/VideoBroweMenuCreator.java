/*
 * Builds the single delete item for each video browse row's swipe menu: a red-orange background, a
 * width of 90 dp converted to pixels by the activity, and the delete icon. Because it is the only
 * item, a tap on it reports index 0, the case VideoBroweMenuListener handles.
 */
package yivi.technology.dailycarnews.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import yivi.technology.dailycarnews.R;

class VideoBroweMenuCreator implements SwipeMenuCreator {

    final VideoBroweActivity activity;

    VideoBroweMenuCreator(VideoBroweActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(activity.context);
        item.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        item.setWidth(activity.dpToPx(90));
        item.setIcon(R.drawable.favor_del_icon);
        menu.addMenuItem(item);
    }
}
