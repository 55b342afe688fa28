/*
 * Recommendation tab that shows a pull-to-refresh list with a carousel header built from focus
 * items. loadData picks the source. With network and loadState 0 it requests a page through
 * executeRequest with a RecommendationDataCallback. Without network it shows the no-network view.
 * Otherwise it runs RecommendationLoadTask, which parses the saved file into dataMap and calls
 * showContent. showContent reads dataMap, rebuilds the header and installs a new adapter.
 * pageNumber and loadState are static, so every instance of this fragment shares them.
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
import yivi.technology.dailycarnews.adapter.RecommendAdapter;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.Constant;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.FocusItem;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.HomeParser;
import yivi.technology.dailycarnews.view.Loading;
import yivi.technology.dailycarnews.view.MyAdGallery;
import yivi.technology.dailycarnews.view.XListView;
import yivi.technology.dailycarnews.view.XListViewListener;

//推荐fragment
public class RecommendationFragment extends BaseFragment implements XListViewListener {
	private View rootView, headerView;
	private XListView listView;
	private MyAdGallery adGallery;
	private LinearLayout ovalLayout;
	Loading loadingView;
	View noNetView;
	Context context;
	RecommendAdapter listAdapter;
	/**
	 * Page index appended as gdp to the request URL. It is reset to 1 on refresh and before the
	 * cached data is read.
	 */
	static int pageNumber = 1;
	/**
	 * 0 sends loadData to the network or no-network branch. Any other value makes it read the
	 * cached file instead. onRefresh sets it back to 0.
	 */
	static int loadState = 0;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	// 轮播图数据
	private int[] adImages = { R.drawable.img_lun, R.drawable.img_lun,
			R.drawable.img_lun };

	/**
	 * Focus items for the carousel header, taken from dataMap under the "focus" key.
	 */
	private ArrayList focusData;

	private Handler handler;
	Toast toast;
	private RecommendationLoadTask loadTask;
	/**
	 * onRefresh clears firstLoad, so showContent knows an earlier header exists and must be
	 * removed before a new one is added.
	 */
	private boolean hasNetwork = false,firstLoad=true;
	/**
	 * Set by onRefresh and onLoadMore. When true, loadData hides the loading view right after
	 * sending its request instead of leaving it for onLoadComplete.
	 */
	boolean refreshing = false;

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_recommendation, null);

		return rootView;
	}

	@Override
	protected void onLoadComplete() {
		// Hides the loading view and ends both the pull-to-refresh and the load-more animations of
		// the list.
		loadingView.setVisibility(View.GONE);
		updateRefreshState();
	}

	// 加载数据
	ArrayList listData;
	/**
	 * Parsed page holding "list" and "focus" entries. It must be filled before showContent runs.
	 */
	HashMap dataMap;

	/**
	 * Calls run() directly rather than starting a thread, so the file read, parsing and
	 * showContent's view changes all happen on the calling thread.
	 */
	final void startLoadTask() {
		loadTask = new RecommendationLoadTask(this);
		loadTask.run();
	}

	/**
	 * Shows the last refresh time stored under "recommend", or the fallback text when none is
	 * stored. It needs prefs, which loadData sets only when the app context is non-null.
	 */
	private void updateRefreshState() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(prefs.getString("recommend", "刚刚"));
	}

	@Override
	protected void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initViews() {
		listView = (XListView) rootView.findViewById(R.id.list);
		loadingView = (Loading) rootView.findViewById(R.id.pro);
		noNetView = rootView.findViewById(R.id.findbook_no_net);

	}

	@Override
	protected void loadData() {
		Constant.TEST = "test";
		listView.setPullLoadEnable(true);
		// 创建将收到的消息传递给线程的Handler
		handler = new Handler();
		context = AppConfig.appContext;
		// With no app context nothing is loaded and prefs stays unset.
		if (context != null) {
			// prefs is read only once context is known to be set.
			prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			hasNetwork = NetworkUtil.isNetworkAvailable(context);
			// Example: the first open with network has loadState 0 and requests page 1. Once
			// loadState is nonzero, the same call takes the cache branch instead.
			if (hasNetwork && loadState == 0) {// loadState==0 && hasNetwork
				NetRequest request = new NetRequest();
				// 添加参数
				request.setUrl(new StringBuffer("sjpp/mrcw/rmtjl.php?gdp=")
						.append(pageNumber).toString());
				request.setContext(context);
				request.setHandler(new HomeParser("recommend"));
				executeRequest(request, 0,
						new RecommendationDataCallback(this));
				if (refreshing)
					loadingView.setVisibility(View.GONE);
				noNetView.setVisibility(View.GONE);
			} else if (!hasNetwork && loadState == 0) {
				// No network and nothing fetched yet: show the retry view, which bindListeners
				// wires to RecommendationRefreshListener, and a toast.
				noNetView.setVisibility(View.VISIBLE);
				toast = Toast.makeText(context, "无法连接到网络，请稍后再试",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			} else {// loadState==1 有数据直接显示
				// The cache branch resets paging so browsing restarts from the first page.
				pageNumber=1;
				startLoadTask();
				loadingView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void bindListeners() {
		listView.setXListViewListener(this);
		// Tapping the no-network view retries through RecommendationRefreshListener.
		noNetView.setOnClickListener(new RecommendationRefreshListener(this));
	}

	/**
	 * Requires dataMap to be non-null. If the list or focus part is missing or empty, a toast is
	 * shown, but execution continues and the header and adapter are still rebuilt with whatever
	 * was found.
	 */
	protected void showContent() {

		listData = (ArrayList) dataMap.get("list");
		focusData = (ArrayList) dataMap.get("focus");

		// 显示网络数据
		if (listData == null || focusData == null || listData.size() <= 0
				|| focusData.size() <= 0) {
			toast = Toast.makeText(context, "数据出现错误，请刷新页面",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
		} else {
			listView.setVisibility(View.VISIBLE);
		}
		
		//刷新时移除第一个
		if(firstLoad)
		listView.addHeaderView(createAdHeader(context, focusData));
		else{
			// After a refresh the previous header is removed first. Without this, each refresh
			// would stack another carousel above the list.
			listView.removeHeaderView(headerView);
			listView.addHeaderView(createAdHeader(context, focusData));
		}

		// Each call builds a fresh adapter over listData rather than updating the previous one.
		listAdapter = new RecommendAdapter(context, listData);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new RecommendationItemClickListener(this));

	}

	@Override
	public void onRefresh() {
		// Marks that a header already exists, restarts from page 1 and forces the network branch
		// of loadData.
		firstLoad=false;
		pageNumber = 1;
		loadState = 0;
		refreshing = true;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The load-more task is queued on the handler from loadData, so it runs after this
		// callback returns, on that handler's thread.
		refreshing = true;
		handler.post(new RecommendationLoadMoreTask(this));
	}

	/**
	 * Inflates a new header and stores it in headerView, which showContent removes on the next
	 * refresh. Titles and links are copied in list order from the FocusItem list. The images are
	 * the three bundled drawables in adImages.
	 */
	View createAdHeader(Context context, ArrayList list) {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.car_ad_header, null);
		FinalBitmap.create(context);
		adGallery = (MyAdGallery) headerView.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) headerView.findViewById(R.id.ovalLayout);
		// 准备轮播图数据，网络请求失败就调用默认图片  focusData
		ArrayList adArticles = new ArrayList<String>();
		ArrayList adLinks = new ArrayList<String>();
		// A null list leaves both title and link lists empty, and the carousel is still set up.
		if(list!=null)	{
			for (int i = 0; i < list.size(); i++) {
					adArticles.add(((FocusItem)list.get(i)).getTitle());
					adLinks.add(((FocusItem)list.get(i)).getLink());
				}
		}

		// 获取图片和数据
		adGallery.setup(context, adArticles, adImages, adLinks, 0, ovalLayout,
				R.drawable.dot_focused, R.drawable.dot_normal);
		// Carousel taps go to ArticleClickListener, which receives the same focus list.
		adGallery.setMyOnItemClickListener(new ArticleClickListener(this,list));
		return headerView;
	}

}
