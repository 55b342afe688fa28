/*
 * Shows a paged picture list beneath an ad header built from focus items. BaseFragment runs
 * inflateView, initViews, bindListeners and loadData in that order. loadData either queues a
 * network request on the heavy pool or runs a fetch task directly, chosen by the network state and
 * the static loadState. Load more advances the static pageNumber before posting its task, and the
 * header carries no search image. showData fills the adapter from dataMap, and onLoadComplete
 * stops the spinner and the list's refresh indicators.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.adapter.NewsAdapter;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.Constant;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.FocusItem;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.HomeWithThumbsParser;
import yivi.technology.dailycarnews.view.Loading;
import yivi.technology.dailycarnews.view.MyAdGallery;
import yivi.technology.dailycarnews.view.XListView;
import yivi.technology.dailycarnews.view.XListViewListener;

/**
 * <p>Page Picture Fragment Entity, Whole process control of loading the fragment.</p>
 */
public class PicturesFragment extends BaseFragment implements XListViewListener {
    /**
     * <p>rootView</p>
     */
    private View rootView;

    /**
     * <p>loadTask</p>
     */
    private PicturesFetchTask loadTask;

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
    NewsAdapter adapter;

    /**
     * <p>adGallery</p>
     */
    private MyAdGallery adGallery;

    /**
     * <p>dotLayout</p>
     */
    private LinearLayout dotLayout;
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
     * <p>pictureList</p>
     */
    ArrayList pictureList;

    /**
     * <p>focusList</p>
     */
    private ArrayList focusList;

    /**
     * <p>isOnline</p>
     */
    private boolean isOnline = false;

    /**
     * <p>isFirstHeader</p>
     */
    private boolean isFirstHeader = true;

    /**
     * Becomes true on refresh or load more and is not cleared in this class; while it is true,
     * loadData hides the loading view straight after starting a request.
     */
    boolean isRefreshing = false;

    /**
     * Runs the fetch task synchronously through run(), replacing any previous task object held in
     * loadTask.
     */
    final void startLoadTask() {
        loadTask = new PicturesFetchTask(this);
        loadTask.run();
    }

    /**
     * Reads the refresh time under the pic key, with a fixed default when that key is absent;
     * prefs is null unless loadData ran with a non-null AppConfig.appContext.
     */
    private void updateRefreshTime() {
        // 停止刷新和加载
        listView.stopRefresh();
        listView.stopLoadMore();
        // 更新刷新时间
        // 设置帖子更新时间
        listView.setRefreshTime(prefs.getString("pic", "刚刚"));
    }

    @Override
    protected void onLoadComplete() {
        // Reverses the showLoading call made by executeRequest, then ends the refresh and
        // load-more indicators.
        loadingView.setVisibility(View.GONE);
        updateRefreshTime();
    }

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

        // A fresh Handler, tied to the calling thread's Looper, replaces the old one on every
        // loadData call.
        handler = new Handler();

        context = AppConfig.appContext;

        if (context != null) {
            // prefs is read only once context is known to be set.
            prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
            isOnline = NetworkUtil.isNetworkAvailable(context);

            // loadState and pageNumber are static and shared by every PicturesFragment instance.
            if (isOnline && loadState == 0) {
                NetRequest netRequest = new NetRequest();
                // For example, pageNumber 2 gives "sjpp/mrcw/tpl.php?gdp=2".
                netRequest.setUrl(new StringBuffer("sjpp/mrcw/tpl.php?gdp=").append(pageNumber).toString());
                netRequest.setContext(context);
                netRequest.setHandler(new HomeWithThumbsParser("pic"));

                // showLoading runs inside executeRequest, and the request is queued only while the
                // fragment is added.
                executeRequest(netRequest, 0, new PicturesDataCallback(this));
                if (isRefreshing) {
                    loadingView.setVisibility(View.GONE);

                }
                noNetView.setVisibility(View.GONE);
            } else if (!isOnline && loadState == 0) {
                // A first load while offline shows the no-network view; tapping it reaches
                // PicturesRefreshListener, which is set in bindListeners.
                noNetView.setVisibility(View.VISIBLE);
                toast = Toast.makeText(context, "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 200);
                toast.show();
            } else {
                // When loadState is not 0, paging restarts at 1 and the fetch task runs on the
                // calling thread.
                pageNumber = 1;

                // Taken whenever loadState is not 0, whether online or not.
                startLoadTask();

                loadingView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindListeners() {
        listView.setXListViewListener(this);
        noNetView.setOnClickListener(new PicturesRefreshListener(this));
    }

    /**
     * <p>Pictures Show Data.</p>
     */
    protected void showData() {
        // Requires dataMap to be set, or get throws; missing keys leave the lists null.
        pictureList = (ArrayList) dataMap.get("list");
        focusList = (ArrayList) dataMap.get("focus");

        // The list is made visible only when both lists hold at least one entry; otherwise a toast
        // appears, but the rebuild below still runs.
        if ((pictureList != null) && (focusList != null) && pictureList.size() > 0 && focusList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
        } else {
            toast = Toast.makeText(context, "数据出现错误，请刷新页面", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
        }

        if (isFirstHeader) {
            listView.addHeaderView(createAdHeader(context, focusList));
        } else {
            // Removing first matters, because createAdHeader overwrites adHeaderView with the new
            // header.
            listView.removeHeaderView(adHeaderView);
            listView.addHeaderView(createAdHeader(context, focusList));
        }

        // Each call builds a new adapter over pictureList, replacing the previous one.
        adapter = new NewsAdapter(context, pictureList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new PicturesItemClickListener(this));
    }

    @Override
    public void onRefresh() {
        isFirstHeader = false;
        // Resetting loadState to 0 makes loadData take the network request when online, and
        // setting isFirstHeader to false makes showData swap headers.
        loadState = 0;
        isRefreshing = true;

        pageNumber = 1;

        loadData();
    }

    @Override
    public void onLoadMore() {
        isRefreshing = true;
        Constant.TEST="test";
        // Each load more advances the shared page: after an initial page 1, two load-mores give 2
        // and then 3. onRefresh, or the loadState branch of loadData, resets it to 1.
        pageNumber += 1;

        // The task runs later on the Handler's Looper thread, after pageNumber has already
        // advanced.
        handler.post(new PicturesLoadTask(this));
    }

    // 广告head
    View createAdHeader(Context context, ArrayList focuseData) {
        adHeaderView = LayoutInflater.from(context).inflate(
                R.layout.car_ad_header, null);
        FinalBitmap.create(context);
        adGallery = (MyAdGallery) adHeaderView.findViewById(R.id.adgallery);
        dotLayout = (LinearLayout) adHeaderView.findViewById(R.id.ovalLayout);
        ArrayList titleList = new ArrayList();
        ArrayList urlList = new ArrayList();
        // Titles and URLs are appended in pairs from each FocusItem; a null focus list leaves both
        // empty, and an entry that is not a FocusItem throws on the cast.
        if (focuseData != null) {
            for (int i = 0; i < focuseData.size(); i++) {
                titleList.add(((FocusItem) focuseData.get(i)).getTitle());
                urlList.add(((FocusItem) focuseData.get(i)).getImageUrl());
            }
        }
        adGallery.setup(context, titleList, adImages, urlList, 0, dotLayout,
                R.drawable.dot_focused, R.drawable.dot_normal);
        adGallery
                .setMyOnItemClickListener(new PicturesItemListener(this, focuseData));
        return adHeaderView;
    }

    /**
     * <p>Layout Fragement' fragment_pictures.xml the general configuration model.</p>
     *
     * @param inflater inflater of Inflater
     * @param container container of viewgroup
     * @return View a view
     */
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_pictures, null);
        return rootView;
    }

    @Override
    protected void showLoading() {
        // Makes the full-page loading view visible; loadData may hide it again during a refresh.
        loadingView.setVisibility(View.VISIBLE);
    }

}
