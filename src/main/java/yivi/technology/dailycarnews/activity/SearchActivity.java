/*
 * Search screen that offers saved keywords, runs a keyword search against the server and shows the
 * results. initData loads the stored search history into both the hot-keyword grid and the history
 * list, attaches click listeners and a text watcher, and starts a timer that fires every two
 * seconds. performSearch validates the keyword, stores it in the search history and posts it with
 * a SimpleNewsParser and a SearchResultCallback. SearchResultItemClickListener later reads the
 * searchResults field. When offline, or when the input is cleared, the result list is hidden and
 * the history is shown again. onDestroy cancels the timer.
 */
package yivi.technology.dailycarnews.activity;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.adapter.HotSearchAdapter;
import yivi.technology.dailycarnews.adapter.SearchHistoryAdapter;
import yivi.technology.dailycarnews.adapter.SimpleOriginalAdapter;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.cache.Logger;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.SimpleNewsParser;

/**
 * SearchActivity
 */
public class SearchActivity extends BaseActivity {
    /**
     * views
     */
    private GridView hotGridView;
    /**
     * Package-visible views and state are read and changed by SearchTextWatcher, the result
     * callback and the other helpers that receive this activity.
     */
    ListView historyListView;
    private ImageButton searchButton;
    EditText searchInput;
    ListView resultListView;
    private RelativeLayout searchLayout;
    private LinearLayout hotSearchLayout;
    LinearLayout historySearchLayout;
    LinearLayout deleteLayout;
    private TextView cancelText;
    private Toast toast;

    /**
     * others
     */
    private String keyword;
    /**
     * Replaced in initData by the list from the store; that same list object backs both the hot
     * grid and the history list adapters.
     */
    ArrayList<String> historyList = new ArrayList();
    /**
     * Raw list; SearchResultItemClickListener casts each element to ArticleDetail by click
     * position.
     */
    ArrayList searchResults;
    SimpleOriginalAdapter resultAdapter;
    private FavoriteDao dbHelper;
    Handler searchHandler = new SearchHandler(this);
    /**
     * Checks the input every two seconds until the activity is destroyed.
     */
    private Timer inputTimer;

    /**
     * search
     */
    final void performSearch(String key) {
        // log the keyword
        Logger.infoWithTag("SS", key);

        // check it not empty
        if ("".equals(key)) {
            // Empty keyword: only a long toast is shown, and nothing is stored or sent.
            toast = Toast.makeText(context, "\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
        } else {
            // save it to db
            if (dbHelper.hasSearchRecord("searchrecord", key)) {
                // Deleting an existing record first means a repeated keyword is re-added rather
                // than duplicated; searching "abc" twice leaves one "abc" row.
                dbHelper.deleteSearchRecord("searchrecord", key);
            }
            dbHelper.addSearchHistory(key);

            // perform this search
            NetRequest request = new NetRequest();
            // Relative URL; the keyword is posted under the ssyc field.
            request.setUrl("sjpp/mrcw/ssyc.php");
            request.setContext(context);
            request.setHandler(new SimpleNewsParser());
            HashMap<String, String> postData = new HashMap<>();
            postData.put("ssyc", key);
            request.setParams(postData);
            // The keyword is already saved to history at this point, even if the device turns out
            // to be offline.
            if (NetworkUtil.isNetworkAvailable(this)) {
                request(request, 1, new SearchResultCallback(this));

            } else {
                // Offline: falls back to the history view without any message.
                resultListView.setVisibility(View.GONE);
                historyListView.setVisibility(View.VISIBLE);
                historySearchLayout.setVisibility(View.VISIBLE);
            }
        }
    }



    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    protected void initViews() {
        hotGridView = (GridView) findViewById(R.id.gv_search_hot);
        historyListView = (ListView) findViewById(R.id.lv_search_history);
        cancelText = (TextView) findViewById(R.id.tv_search_cancel);
        searchButton = (ImageButton) findViewById(R.id.search);
        searchInput = (EditText) findViewById(R.id.ed_search);
        resultListView = (ListView) findViewById(R.id.lv_search_result);
        hotSearchLayout = (LinearLayout) findViewById(R.id.lin_hotsearch);
        historySearchLayout = (LinearLayout) findViewById(R.id.lin_historysearch);
        deleteLayout = (LinearLayout) findViewById(R.id.linLay_deltet_ev);
        searchLayout = (RelativeLayout) findViewById(R.id.rel_search);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        dbHelper = new FavoriteDao(context);
        historyList = dbHelper.getSearchHistory();

        // Both adapters receive the same historyList, so the grid and the list show the same
        // keywords; this requires initViews to have bound both views.
        hotGridView.setAdapter(new HotSearchAdapter(historyList, context));
        hotGridView.setOnItemClickListener(new SearchItemClickListener(this));

        historyListView.setAdapter(new SearchHistoryAdapter(historyList, context));
        historyListView.setOnItemClickListener(new SearchSuggestClickListener(this));

        // if the user delete the input, then remove the search result list view and show
        // the user the search history layout
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // run the timer task every two seconds
        inputTimer = new Timer();
        // First run after 2000 ms, then every 2000 ms, on the Timer's own background thread rather
        // than the UI thread.
        inputTimer.schedule(new SearchInputTimerTask(this),
                2000, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so the task does not keep running after the activity is
        // destroyed.
        inputTimer.cancel();
    }

    // bind listeners
    @Override
    protected void bindListeners() {
        cancelText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_search_cancel:
                // close the search page
                finish();
                break;

            case R.id.search:
            case R.id.rel_search:
                // The search icon and the search bar both take the current input text and search
                // it.
                keyword = searchInput.getText().toString();
                performSearch(keyword);
                break;

            case R.id.ib_delete:
            case R.id.linLay_deltet_ev:
                // clear the input
                if (searchInput.getText() != null) {
                    searchInput.setText("");
                }
                break;
        }
    }
}
