package yivi.technology.dailycarnews.fragment;

import android.view.View;

import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.NewsListWithThumbsParser;

class PicturesLoadTask implements Runnable {
	final PicturesFragment fragment;

	PicturesLoadTask(final PicturesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		NetRequest request = new NetRequest();
		// Unlike the original task, pageNumber is not incremented here, so paging depends on code
		// elsewhere changing it.
		request.setUrl(new StringBuffer("sjpp/mrcw/tpl.php?gdp=").append(
				PicturesFragment.pageNumber).toString());
		request.setContext(fragment.context);
		request.setHandler(new NewsListWithThumbsParser());
		fragment.executeRequest(request, 0, new PicturesMoreCallback(this));
		if (fragment.isRefreshing) {
			fragment.loadingView.setVisibility(View.GONE);
		}
	}
}
