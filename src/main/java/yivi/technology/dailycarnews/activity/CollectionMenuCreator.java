/*
 * Builds the swipe menu for each collection row. The menu has one item: a red-orange background, a
 * width of 90 dp converted to pixels through the activity, and the delete icon. Because it is the
 * only item, a tap on it reports index 0, which is the case CollectionMenuListener handles.
 */
package yivi.technology.dailycarnews.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import yivi.technology.dailycarnews.R;

class CollectionMenuCreator implements SwipeMenuCreator {

    final MyCollectionActivity activity;

    CollectionMenuCreator(MyCollectionActivity activity) {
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
