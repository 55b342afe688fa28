/*
 * Video tab with the same load flow as the recommendation tab, but with no header and a flat list
 * of results. loadData requests a page through executeRequest with VideoLoadCallback when online
 * and loadState is 0. It shows the no-network view when offline, and otherwise runs VideoLoadTask.
 * VideoLoadCallback sets loadState to 1 and saves the refresh time under "pic". Pull refresh goes
 * back to page 1 and the network branch. Load-more posts a VideoLoadMoreTask through the handler
 * created in loadData.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.adapter.VideoAdapter;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.Constant;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.VideoListParser;
import yivi.technology.dailycarnews.view.Loading;
import yivi.technology.dailycarnews.view.XListView;
import yivi.technology.dailycarnews.view.XListViewListener;

//视频fragment
public class VideoFragment extends BaseFragment implements XListViewListener{
	private View rootView;
	private XListView listView;
	Loading loadingView;
	View noNetView;
	private VideoLoadTask loadTask;
	Context context;
	VideoAdapter listAdapter;
	/**
	 * Static, so it is shared by every VideoFragment. VideoLoadMoreTask increments it before each
	 * request.
	 */
	static int pageNumber = 1;
	/**
	 * 0 selects the network or no-network branch. VideoLoadCallback sets it to 1 after a non-null
	 * result, and after that loadData reads through VideoLoadTask.
	 */
	static int loadState = 0;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ArrayList videoList;
	Toast toast;
	private boolean hasNetwork = false;
	boolean refreshing = false;
	private Handler handler;

	@Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_video, null);
		return rootView;
	}

	@Override
	protected void onLoadComplete() {
		loadingView.setVisibility(View.GONE);
		updateRefreshState();
	}

	final void startLoadTask() {
		loadTask = new VideoLoadTask(this);
		// Runs synchronously on the calling thread, not on a new thread.
		loadTask.run();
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
		// onLoadMore posts to this handler, so loadData has to run first.
		handler = new Handler();
		context = AppConfig.appContext;
		if (context != null) {
			// prefs is read only once context is known to be set.
			prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
			hasNetwork = NetworkUtil.isNetworkAvailable(context);
			// Example: the first open with network requests gdp=1. After a successful result sets
			// loadState to 1, later calls take the cache branch.
			if (hasNetwork && loadState == 0) {// loadState==0 && hasNetwork
				NetRequest request = new NetRequest();
				// 添加参数
				request.setUrl(new StringBuffer("sjpp/mrcw/spl.php?gdp=")
						.append(pageNumber).toString());
				request.setContext(context);
				request.setHandler(new VideoListParser("video"));
				executeRequest(request, 0,
						new VideoLoadCallback(this));
				// During a refresh or load-more, the loading view is hidden here instead of
				// waiting for onLoadComplete.
				if (refreshing)
					loadingView.setVisibility(View.GONE);
				noNetView.setVisibility(View.GONE);
			} else if (!hasNetwork && loadState == 0) {
				// Offline with nothing fetched: show the retry view, wired to
				// VideoRetryClickListener, and a toast.
				noNetView.setVisibility(View.VISIBLE);
				toast = Toast.makeText(context, "无法连接到网络，请稍后再试",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 200);
				toast.show();
			} else {
				// The cache branch restarts paging so the next load-more requests page 2.
				pageNumber = 1;
				startLoadTask();
				loadingView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void bindListeners() {
		listView.setXListViewListener(this);
		noNetView.setOnClickListener(new VideoRetryClickListener(this));
	}

	private void updateRefreshState() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Reads the "pic" time that VideoLoadCallback writes, or shows the fallback text if none
		// is stored.
		listView.setRefreshTime(prefs.getString("pic", "刚刚"));
	}

	@Override
	public void onRefresh() {
		// Resetting loadState forces loadData's network branch.
		loadState = 0;
		refreshing = true;
		pageNumber = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		refreshing = true;
		handler.post(new VideoLoadMoreTask(this));
	}

	/**
	 * After the toast, a null or empty list is still passed to a new VideoAdapter and the item
	 * listener.
	 */
	protected void showVideos(ArrayList videos) {

		videoList = videos;

		if (videoList == null ||videoList.size() <= 0) {
			toast = Toast.makeText(context, "数据出现错误，请刷新页面",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 200);
			toast.show();
		} else {
			listView.setVisibility(View.VISIBLE);
		}

		listAdapter = new VideoAdapter(context, videoList);
		listView.setAdapter(listAdapter);
		// The listener indexes videoList at position minus one to skip the list header.
		listView.setOnItemClickListener(new VideoItemClickListener(this,videoList));
	}

}
