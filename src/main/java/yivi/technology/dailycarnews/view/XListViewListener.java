package yivi.technology.dailycarnews.view;

/**
 * Told by XListView when the header is pulled and released (refresh) or the footer is tapped or
 * pulled up (load more).
 */
public interface XListViewListener {

	/**
	 * Comes from the release of a touch on the UI thread; stopRefresh closes the header again.
	 */
	void onRefresh();

	/**
	 * Comes from a tap or a release; stopLoadMore puts the footer back to rest.
	 */
	void onLoadMore();

}
