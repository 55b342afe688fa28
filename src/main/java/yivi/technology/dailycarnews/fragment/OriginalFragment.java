/*
 * Shows a paged list of news entries beneath a swipeable ad header. Data is loaded either by a
 * request on BaseFragment's heavy thread pool or by a fetch task run on the calling thread.
 * BaseFragment runs inflateView, initViews, bindListeners and loadData in that order, so the views
 * exist before loadData reads them. loadData chooses its path from the network state and the
 * static loadState, which every instance shares. Pull to refresh resets the paging state and calls
 * loadData again, while load more posts a task to the Handler that loadData made. showData
 * rebuilds the header and adapter from dataMap, and onLoadComplete ends the loading and refresh
 * indicators.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.adapter.SimpleOriginalAdapter;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.Constant;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.FocusItem;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.SimpleHomeParser;
import yivi.technology.dailycarnews.view.Loading;
import yivi.technology.dailycarnews.view.MyAdGallery;
import yivi.technology.dailycarnews.view.XListView;
import yivi.technology.dailycarnews.view.XListViewListener;

/**
 * <p>Page Original Fragment Entity, Whole process control of loading the fragment.</p>
 */
public class OriginalFragment extends BaseFragment implements XListViewListener {

    /**
     * <p>rootView</p>
     */
    private View rootView;
    /**
     * <p>handler</p>
     */
    private Handler handler;
    /**
     * <p>listView</p>
     */
    private XListView listView;
    /**
     * <p>adapter</p>
     */
    SimpleOriginalAdapter adapter;
    /**
     * <p>adGallery</p>
     */
    private MyAdGallery adGallery;
    /**
     * <p>dotLayout</p>
     */
    private LinearLayout dotLayout;
    /**
     * <p>searchImage</p>
     */
    private ImageView searchImage;
    /**
     * <p>loadState</p>
     */
    static int loadState = 0;
    /**
     * <p>pageNumber</p>
     */
    static int pageNumber = 1;
    /**
     * <p>context</p>
     */
    Context context;
    /**
     * <p>noNetView</p>
     */
    View noNetView;
    /**
     * <p>toast</p>
     */
    Toast toast;
    /**
     * <p>adHeaderView</p>
     */
    private View adHeaderView;
    /**
     * <p>loadingView</p>
     */
    Loading loadingView;

    /**
     * <p>prefs</p>
     */
    SharedPreferences prefs;
    /**
     * <p>prefsEditor</p>
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * <p>dataMap</p>
     */
    HashMap dataMap;

    /**
     * <p>adImages</p>
     */
    private int[] adImages = {

            R.drawable.img_lun, R.drawable.img_lun,
            R.drawable.img_lun};
    /**
     * <p>newsList</p>
     */
    ArrayList newsList;

    /**
     * <p>focusList</p>
     */
    private ArrayList focusList;

    /**
     * <p>loadTask</p>
     */
    private OriginalFetchTask loadTask;

    /**
     * <p>isOnline</p>
     */
    private boolean isOnline = false;
    /**
     * <p>isFirstHeader</p>
     */
    private boolean isFirstHeader = true;
    /**
     * Set to true by onRefresh and onLoadMore, and no method here sets it back; while it is true,
     * loadData hides the loading view right after starting a request.
     */
    boolean isRefreshing = false;

    /**
     * run() is called directly rather than handed to a pool, so the task finishes before this
     * method returns.
     */
    final void startLoadTask() {
        loadTask = new OriginalFetchTask(this);
        loadTask.run();
    }

    /**
     * prefs is set only in loadData when AppConfig.appContext is non-null, so this needs such a
     * call first; a missing original key falls back to the fixed default.
     */
    private void updateRefreshTime() {
        // 停止刷新和加载
        listView.stopRefresh();
        listView.stopLoadMore();
        // 更新刷新时间
        // 设置帖子更新时间
        listView.setRefreshTime(prefs.getString("original", "刚刚"));
    }

    @Override
    protected void onLoadComplete() {
        loadingView.setVisibility(View.GONE);
        updateRefreshTime();
    }

    /**
     * rootView comes from inflateView, which BaseFragment.buildView always calls just before this.
     */
    @Override
    protected void initViews() {
        listView = (XListView) rootView.findViewById(R.id.list);
        loadingView = (Loading) rootView.findViewById(R.id.pro);
        noNetView = rootView.findViewById(R.id.findbook_no_net);
    }

    @Override
    protected void loadData() {
        Constant.TEST="test";
        listView.setPullLoadEnable(true);
        // Bound to the Looper of the thread running loadData, and replaced on every call,
        // including each refresh.
        handler = new Handler();

        context = AppConfig.appContext;

        // With a null appContext nothing below runs, and prefs stays unset.
        if (context != null) {
            // prefs is read only once context is known to be set.
            prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            isOnline = NetworkUtil.isNetworkAvailable(context);

            // loadState and pageNumber are static, so their values are shared by every instance and
            // survive when the fragment is recreated.
            if (isOnline && loadState == 0) {
                NetRequest netRequest = new NetRequest();
                // For example, pageNumber 1 gives "sjpp/mrcw/ycl.php?gdp=1".
                netRequest.setUrl(new StringBuffer("sjpp/mrcw/ycl.php?gdp=").append(pageNumber).toString());
                netRequest.setContext(context);
                netRequest.setHandler(new SimpleHomeParser("original"));

                executeRequest(netRequest, 0, new OriginalDataCallback(this));

                // executeRequest has just made the loading view visible through showLoading;
                // during a refresh or load more it is hidden again at once.
                if (isRefreshing) {
                    loadingView.setVisibility(View.GONE);
                }
                noNetView.setVisibility(View.GONE);
            } else if (!isOnline && loadState == 0) {
                // The toast sits centred, shifted 200 pixels vertically; tapping the no-network
                // view goes to OriginalRefreshListener.
                noNetView.setVisibility(View.VISIBLE);
                toast = Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 200);
                toast.show();
            } else {
                // When loadState is not 0, the page resets to 1 and the data loads on this thread
                // through the fetch task.
                pageNumber = 1;

                // This branch ignores isOnline: for example, loadState 1 with no network still
                // runs the fetch task.
                startLoadTask();

                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindListeners() {
        listView.setXListViewListener(this);
        noNetView.setOnClickListener(new OriginalRefreshListener(this));
    }

    /**
     * <p>Original Show Data.</p>
     */
    protected void showData() {
        // dataMap must be filled before this runs, or get throws; a missing list or focus key
        // leaves that field null.
        newsList = (ArrayList) dataMap.get("list");
        focusList = (ArrayList) dataMap.get("focus");

        // Missing or empty data only adds an error toast; the header and adapter below are still
        // rebuilt.
        if ((newsList != null) && (focusList != null) && newsList.size() > 0 && focusList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
        } else {
            toast = Toast.makeText(context, "数据出现错误，请刷新页面", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
        }

        if (isFirstHeader) {
            listView.addHeaderView(createAdHeader(context, focusList));
        } else {
            // The old header must be removed before createAdHeader runs, since that call
            // overwrites adHeaderView; in the reverse order the old header would stay and a second
            // one would be added.
            listView.removeHeaderView(adHeaderView);
            listView.addHeaderView(createAdHeader(context, focusList));
        }

        adapter = new SimpleOriginalAdapter(context, newsList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OriginalItemClickListener(this));
    }

    @Override
    public void onRefresh() {
        // Clearing isFirstHeader makes the next showData replace the header, and loadState 0 sends
        // an online loadData to the network request.
        isFirstHeader = false;
        loadState = 0;
        isRefreshing = true;
        pageNumber = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // The posted task runs later on the Handler's Looper thread; loadData is not called here.
        isRefreshing = true;
        // Unlike PicturesFragment, pageNumber is not increased here, so the page number depends on
        // what the load task does.
        handler.post(new OriginalLoadTask(this));
    }

    // 广告head
    View createAdHeader(Context context, ArrayList focuseData) {
        adHeaderView = LayoutInflater.from(context).inflate(
                R.layout.car_ad_header, null);
        searchImage = (ImageView) adHeaderView
                .findViewById(R.id.img_chapter_serach);
        searchImage.setVisibility(View.VISIBLE);
        FinalBitmap.create(context);
        adGallery = (MyAdGallery) adHeaderView.findViewById(R.id.adgallery);
        dotLayout = (LinearLayout) adHeaderView.findViewById(R.id.ovalLayout);
        ArrayList titleList = new ArrayList();
        ArrayList urlList = new ArrayList();
        // Both lists fill in step, so index i in each comes from the same FocusItem; a null list
        // gives two empty lists, and an element that is not a FocusItem throws on the cast.
        if (focuseData != null) {
            for (int i = 0; i < focuseData.size(); i++) {
                titleList.add(((FocusItem) focuseData.get(i)).getTitle());
                urlList.add(((FocusItem) focuseData.get(i)).getImageUrl());
            }
        }
        searchImage.setOnClickListener(new SearchClickListener(this));
        // adImages always holds three entries, all the same drawable, however many focus items
        // there are.
        adGallery.setup(context, titleList, adImages, urlList, 0, dotLayout,
                R.drawable.dot_focused, R.drawable.dot_normal);
        adGallery
                .setMyOnItemClickListener(new OriginalItemListener(this, focuseData));
        return adHeaderView;
    }

    /**
     * <p>Layout Fragement' fragment_original.xml the general configuration model.</p>
     *
     * @param inflater inflater of Inflater
     * @param container container of viewgroup
     * @return View a view
     */
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_original, null);
        return rootView;
    }

    @Override
    protected void showLoading() {
        // executeRequest calls this before queuing its task.
        loadingView.setVisibility(View.VISIBLE);
    }
}
