package yivi.technology.dailycarnews.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.a;
import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.d;

import yivi.technology.dailycarnews.R;

/**
 * Same menu as the video list: a red 90 dp delete item.
 */
class CollectionMenuCreator implements c{

    final MyCollectionActivity activity;

    CollectionMenuCreator(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a menu) {
        d item = new d(activity.context);
        item.a(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        item.b(activity.dpToPx(90));
        item.a(R.drawable.favor_del_icon);
        menu.a(item);
    }
}
