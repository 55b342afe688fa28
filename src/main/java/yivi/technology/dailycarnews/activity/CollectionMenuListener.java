/*
 * Handles the delete action in a collection row's swipe menu. It first deletes the news-table
 * record whose _ID column equals the row's getContent value. Only when that delete succeeds does
 * it drop the row from the in-memory list and rebuild the adapter.
 */
package yivi.technology.dailycarnews.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;

import yivi.technology.dailycarnews.adapter.OriginalAdapter;

class CollectionMenuListener implements OnMenuItemClickListener {

    final MyCollectionActivity activity;

    CollectionMenuListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // Deleting from the database first keeps the list and the table in step: if the
                // delete returns false, the row stays visible. Any other menu index falls through
                // with no action.
                if(activity.dbHelper.deleteByColumn("news", "_ID", activity.dataList.get(position).getContent())) {
                    activity.dataList.remove(position);
                    activity.adapter = new OriginalAdapter(activity.getApplicationContext(), activity.dataList);
                    activity.listView.setAdapter(activity.adapter);
                }
                break;
        }

    }
}
