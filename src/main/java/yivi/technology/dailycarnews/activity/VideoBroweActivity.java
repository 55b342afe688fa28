/*
 * Lists the watched-video history from the "videobrowe" table, whose rows VideoActivity inserts.
 * It reuses the collection layout with its title set to a fixed string. Like the collection
 * screen, it attaches an OriginalAdapter and an item click listener only when rows exist, and
 * otherwise shows a centered toast. In every case it installs the swipe menu creator, menu item
 * listener and swipe listener built from this activity. The back button and title region both
 * finish it.
 */
package yivi.technology.dailycarnews.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.adapter.OriginalAdapter;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.model.ArticleDetail;

/**
 * 观看记录，插入操作在view video 这里
 */
public class VideoBroweActivity extends BaseActivity {

    /**
     * views
     */
    private ImageButton backButton;
    private TextView titleView;
    private RelativeLayout clickableRegion;
    SwipeMenuListView listView;
    private Toast toast;
    OriginalAdapter adapter;

    /**
     * others
     */
    FavoriteDao dbHelper;
    /**
     * Package-visible, like listView, adapter and dbHelper, so the helper listeners given this
     * activity can reach them.
     */
    ArrayList<ArticleDetail> dataList;
    /**
     * Stays 0 if getVideoList returns null, which routes initData to the empty-list toast.
     */
    private int count = 0;

    // get the px value of a number in dp
    int dpToPx(int dipValue) {
        // Density-scaled and truncated: at density 3.0, dpToPx(70) gives 210.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    protected void initViews() {
        listView = (SwipeMenuListView) findViewById(R.id.mycollection_listview);
        backButton = (ImageButton) findViewById(R.id.img_back);
        clickableRegion = (RelativeLayout) findViewById(R.id.clickable_region);
        titleView = (TextView) findViewById(R.id.titlename);
    }

    @Override
    protected void initLayout() {
        // Same layout as MyCollectionActivity, which is why the list id is mycollection_listview
        // here too.
        setContentView(R.layout.activity_mycollection);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // titleView must already be bound by initViews before the title can be set.
        titleView.setText("\u89c2\u770b\u8bb0\u5f55");
        dbHelper = new FavoriteDao(context);
        dataList = dbHelper.getVideoList("videobrowe");
        if (dataList != null) {
            count = dataList.size();
        }
        if (count > 0) {
            adapter = new OriginalAdapter(getApplicationContext(), dataList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new VideoBroweItemClick(this));
        } else {
            toast = Toast.makeText(getApplicationContext(), "\u6682\u65f6\u6ca1\u6709\u5185\u5bb9\uff0c\u8bf7\u5148\u53bb\u6b23\u8d4f\u89c6\u9891", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
        }

        // Create an menu for the list item and set a listener for user interaction of it
        listView.setMenuCreator(new VideoBroweMenuCreator(this));

        // Installed even when the list has no adapter.
        listView.setOnMenuItemClickListener(new VideoBroweMenuListener(this));
        listView.setOnSwipeListener(new VideoBroweSwipeListener(this));
    }

    // bind listeners
    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        clickableRegion.setOnClickListener(this);
    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.clickable_region:
                finish();
                break;
        }
    }
}
