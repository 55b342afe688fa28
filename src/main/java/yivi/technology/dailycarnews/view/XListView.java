package yivi.technology.dailycarnews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import yivi.technology.dailycarnews.R;

/**
 * ListView with pull-down refresh and load-more. Its pull header is one header row of its own,
 * added before any other header; the footer is added with the adapter and shows only when
 * setPullLoadEnable(true).
 */
public class XListView extends ListView {

	/** 拖动距离与手指移动距离之比 */
	private static final float PULL_RATIO = 1.8f;
	/** 上拉超过此距离(dp)松开即加载更多 */
	private static final int LOAD_MORE_PULL = 50;

	/**
	 * -1 means no gesture is being tracked; the next event of any kind starts tracking from its y.
	 */
	private float lastY = -1;
	private XListViewListener listener;

	// header
	private View headerView;
	private LinearLayout headerContent;
	private View headerProgress;
	private TextView headerHint;
	private TextView headerTime;
	/**
	 * Height of the header's inner row; a pull past it refreshes, and the header rests at it while
	 * refreshing.
	 */
	private int refreshHeight;
	private boolean refreshing = false;

	// footer
	private View footerView;
	private View footerContent;
	private View footerProgress;
	private TextView footerHint;
	private int loadMorePull;
	private boolean pullLoadEnable = false;
	private boolean footerAdded = false;
	private boolean loadingMore = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = (LinearLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		headerProgress = headerView
				.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView
				.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		// The inner view needs a fixed height in the layout; wrap_content or match_parent would
		// read here as a negative number.
		refreshHeight = headerView.findViewById(R.id.xlistview_header_inner)
				.getLayoutParams().height;
		// Added here in the constructor with selection off, so it is always the first header.
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = footerView
				.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView
				.findViewById(R.id.xlistview_footer_hint_textview);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// 50 dp; at density 2 this is 100 pixels.
		loadMorePull = (int) (LOAD_MORE_PULL * context.getResources()
				.getDisplayMetrics().density);
		// The footer starts hidden and unclickable until a caller enables it.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after every header the caller added before its adapter.
		if (!footerAdded) {
			footerAdded = true;
			// Added before super.setAdapter, since older ListView versions accept footers only
			// before an adapter is set.
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the footer, which then loads more on a tap or a pull up; false hides it.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerView.setClickable(enable);
		if (!enable) {
			// Disabling clears the loading flag, so a later enable can start a new load at once.
			loadingMore = false;
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/** 刷新结束，头部收起 */
	public void stopRefresh() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		// With refreshing already false, the hint goes back to its pull text as the header closes.
		setHeaderHeight(0);
	}

	/** 加载更多结束，底部恢复“查看更多” */
	public void stopLoadMore() {
		loadingMore = false;
		footerProgress.setVisibility(View.INVISIBLE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText("查看更多");
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent
				.getLayoutParams();
		// Clamped at 0, so pushing back up past the closed header never gives a negative height.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
		if (!refreshing) {
			headerHint.setText(lp.height > refreshHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	private int getFooterPull() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterPull(int pull) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent
				.getLayoutParams();
		// The footer's pull is stored as its bottom margin, clamped at 0.
		lp.bottomMargin = Math.max(pull, 0);
		footerContent.setLayoutParams(lp);
		if (!loadingMore) {
			footerHint.setText(lp.bottomMargin > loadMorePull ? "松开载入更多" : "查看更多");
		}
	}

	private void startRefresh() {
		refreshing = true;
		headerProgress.setVisibility(View.VISIBLE);
		headerHint.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Guards both the tap and the pull path against a second load while one is running.
		if (!pullLoadEnable || loadingMore) {
			return;
		}
		loadingMore = true;
		footerHint.setVisibility(View.INVISIBLE);
		footerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - lastY;
			lastY = ev.getY();
			// At the top a pull down opens the header; at the bottom a pull up lifts the footer.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// A move of 18 px grows the header by 10; moves under 1.8 px add nothing after
				// truncation.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
				// Keeps the list pinned at its top row while the header grows.
				setSelection(0);
			} else if (pullLoadEnable
					&& getLastVisiblePosition() == getCount() - 1
					&& (getFooterPull() > 0 || deltaY < 0)) {
				// An upward move has a negative deltaY, so subtracting it lengthens the pull.
				setFooterPull(getFooterPull() - (int) (deltaY / PULL_RATIO));
			}
			break;
		default:
			// Up or cancel: a long enough pull starts its job, then each part returns to rest.
			lastY = -1;
			if (getHeaderHeight() > 0) {
				if (!refreshing && getHeaderHeight() > refreshHeight) {
					startRefresh();
				}
				// While refreshing, the header snaps to refreshHeight so the spinner stays in
				// view; otherwise it closes.
				setHeaderHeight(refreshing ? refreshHeight : 0);
			}
			if (getFooterPull() > 0) {
				if (getFooterPull() > loadMorePull) {
					startLoadMore();
				}
				// The footer always snaps back; a running load shows in its progress view instead.
				setFooterPull(0);
			}
			break;
		}
		// Every event still reaches ListView, so scrolling and taps work as usual.
		return super.onTouchEvent(ev);
	}

}
