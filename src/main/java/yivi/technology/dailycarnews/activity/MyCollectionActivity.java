/*
 * Shows the saved news list, read from the favorites store's "news" table, in a swipe-menu list.
 * initData loads the rows. When there is at least one row it attaches an OriginalAdapter and an
 * item click listener; otherwise it shows a centered toast. In every case it installs the swipe
 * menu creator, menu item listener and swipe listener, each given this activity. The back button
 * and the title region both close the screen.
 */
package yivi.technology.dailycarnews.activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.adapter.OriginalAdapter;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.model.ArticleDetail;

/**
 * 收藏
 */
public class MyCollectionActivity extends BaseActivity {

    /**
     * views
     */
    SwipeMenuListView listView;
    private ImageButton backButton;
    private RelativeLayout clickableRegion;
    private Toast toast;
    OriginalAdapter adapter;

    /**
     * others
     */
    FavoriteDao dbHelper;
    /**
     * Package-visible, like listView, adapter and dbHelper, so the helper listeners that receive
     * this activity can reach it.
     */
    ArrayList<ArticleDetail> dataList;
    /**
     * Stays 0 when getNewsList returns null, which sends initData down the empty-list branch.
     */
    private int count = 0;

    /**
     * get the px value of a number in dp
     */
    int dpToPx(int dipValue) {
        // Converts with the screen density and truncates: at density 1.5, dpToPx(15) gives 22.5,
        // cast to 22.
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
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mycollection);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        dbHelper = new FavoriteDao(context);
        dataList = dbHelper.getNewsList("news");

        if (dataList != null) {
            count = dataList.size();
        }
        if (count > 0) {
            adapter = new OriginalAdapter(getApplicationContext(), dataList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new CollectionItemClickListener(this));
        } else {
            // No adapter is set on this path, so the list stays empty; the toast sits 200 px below
            // center.
            toast = Toast.makeText(getApplicationContext(), "\u6682\u65f6\u6ca1\u6709\u5185\u5bb9\uff0c\u8bf7\u5148\u53bb\u6d4f\u89c8\u65b0\u95fb", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
        }

        //    Create an menu for the list item and set a listener for user interaction of it
        listView.setMenuCreator(new CollectionMenuCreator(this));

        listView.setOnMenuItemClickListener(new CollectionMenuListener(this));
        listView.setOnSwipeListener(new CollectionSwipeListener(this));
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
        // Base class click handling runs before the screen-specific cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
            case R.id.clickable_region:
                finish();
                break;
        }
    }

}
