/*
 * Fetches the next page of the recommendation list and hands the parsed result to
 * MoreDataCallback, which receives this task.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.View;

import yivi.technology.dailycarnews.cache.Constant;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.NewsListParser;

class RecommendationLoadMoreTask implements java.lang.Runnable {
    final RecommendationFragment fragment;

    RecommendationLoadMoreTask(RecommendationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Constant.TEST = "test";
        // The static counter is raised before the URL is built, so a counter of 1 requests gdp=2;
        // being static, it is shared by every fragment instance.
        RecommendationFragment.pageNumber++;
        NetRequest netRequest = new NetRequest();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("sjpp/mrcw/rmtjl.php?gdp=").append(RecommendationFragment.pageNumber);
        netRequest.setUrl(stringBuffer.toString());
        netRequest.setContext(this.fragment.context);
        netRequest.setHandler(new NewsListParser());
        this.fragment.executeRequest(netRequest, 0, new MoreDataCallback(this));
        // While refreshing is set, the loading view is hidden once the request has been started.
        if (this.fragment.refreshing) {
            this.fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
