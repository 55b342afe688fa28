/*
 * Loads the next page of original articles. It bumps the shared page number, builds a request for
 * that page with a list parser, and runs it with a callback that appends the results.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.View;

import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.SimpleNewsParser;
import yivi.technology.dailycarnews.cache.Constant;

class OriginalLoadTask implements Runnable {
	final OriginalFragment fragment;

	OriginalLoadTask(final OriginalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Constant.TEST = "test";
		// The increment comes before the request, so if pageNumber is 1 this request uses gdp=2.
		OriginalFragment.pageNumber = OriginalFragment.pageNumber + 1;
		NetRequest request = new NetRequest();
		request.setUrl(new StringBuffer("sjpp/mrcw/ycl.php?gdp=").append(
				OriginalFragment.pageNumber).toString());
		request.setContext(fragment.context);
		request.setHandler(new SimpleNewsParser());
		fragment.executeRequest(request, 0, new OriginalMoreCallback(this));
		if (fragment.isRefreshing) {
			fragment.loadingView.setVisibility(View.GONE);
		}
	}
}
