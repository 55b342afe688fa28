package yivi.technology.dailycarnews.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.a;
import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.d;

import yivi.technology.dailycarnews.R;

/**
 * Builds one swipe-menu item per row: a red background, 90 dp wide, with the delete icon.
 */
class VideoBroweMenuCreator implements c{

    final VideoBroweActivity activity;

    VideoBroweMenuCreator(VideoBroweActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a menu) {
        d item = new d(activity.context);
        item.a(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // Width is converted from dp so the item keeps its size across screen densities.
        item.b(activity.dpToPx(90));
        item.a(R.drawable.favor_del_icon);
        menu.a(item);
    }
}
