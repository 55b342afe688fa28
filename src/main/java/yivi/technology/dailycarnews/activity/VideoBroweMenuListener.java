/*
 * Deletes a video browse entry from the swipe menu. It first removes the videobrowe-table row
 * whose URL column matches the row's getSource value. Only on success does it drop the entry from
 * dataList and rebuild the adapter.
 */
package yivi.technology.dailycarnews.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;

import yivi.technology.dailycarnews.adapter.OriginalAdapter;

class VideoBroweMenuListener implements OnMenuItemClickListener {

    final VideoBroweActivity activity;

    VideoBroweMenuListener(VideoBroweActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // A false result from the delete leaves both the list and the table unchanged; any
                // other menu index does nothing.
                if(activity.dbHelper.deleteByColumn("videobrowe", "URL", activity.dataList.get(position).getSource())) {
                    activity.dataList.remove(position);
                    activity.adapter = new OriginalAdapter(activity.getApplicationContext(), activity.dataList);
                    activity.listView.setAdapter(activity.adapter);
                }
                break;
        }

    }
}
