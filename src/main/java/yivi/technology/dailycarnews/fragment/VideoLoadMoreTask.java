/*
 * Runnable posted by onLoadMore. It advances the shared page number, requests that page with
 * VideoListParser and hands the result to MoreListCallback. Because the increment comes first, the
 * first load-more after a refresh, which sets pageNumber to 1, requests gdp=2.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.View;

import yivi.technology.dailycarnews.cache.Constant;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.VideoListParser;

class VideoLoadMoreTask implements Runnable{

	final VideoFragment fragment;
	VideoLoadMoreTask(VideoFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void run() {
		Constant.TEST = "test";
		VideoFragment.pageNumber++;
		NetRequest request = new NetRequest();
		// 添加参数
		request.setUrl(new StringBuffer("sjpp/mrcw/spl.php?gdp=")
				.append(VideoFragment.pageNumber).toString());
		request.setContext(fragment.context);
		request.setHandler(new VideoListParser());
		fragment.executeRequest(request, 0,
					new MoreListCallback(this));
		if (fragment.refreshing)
			fragment.loadingView.setVisibility(View.GONE);
	}

}
