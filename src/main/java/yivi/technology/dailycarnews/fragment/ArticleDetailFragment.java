package yivi.technology.dailycarnews.fragment;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.activity.ArticleDetailActivity;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.view.Loading;

/**
 * <p>Page Article Detail Fragment Entity, Whole process control of loading the fragment.</p>
 */
public class ArticleDetailFragment extends BaseFragment {
    /**
     * <p>view</p>
     */
    private View rootView;

    /**
     * <p>noNetView</p>
     */
    View noNetView;

    /**
     * <p>toast</p>
     */
    private Toast toast;

    /**
     * <p>webView</p>
     */
    WebView webView;

    /**
     * <p>url</p>
     */
    private String url = "";

    /**
     * <p>loadingView</p>
     */
    Loading loadingView;

    /**
     * <p>Layout Fragement' fragment_articledetail.xml the general configuration model.</p>
     *
     * @param inflater inflater of Inflater
     * @param container container of viewgroup
     * @return View a view
     */
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated with a null parent, so layout parameters from the container are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_articledetail, null);
        return rootView;
    }

    /**
     * <p>Initialize the components of ArticleDetailFragment.</p>
     */
    @Override
    protected void initViews() {
        webView = (WebView) rootView.findViewById(R.id.show);
        loadingView = (Loading) rootView.findViewById(R.id.pro);
        noNetView = rootView.findViewById(R.id.findbook_no_net);
    }

    /**
     * <p>Load data.</p>
     */
    @Override
    protected void loadData() {
        // The URL is read from a static field of the activity, so it must be set before this
        // fragment's view is created.
        url = ArticleDetailActivity.shareUrl;
        // check network
        if(NetworkUtil.isNetworkAvailable(getActivity())) {
            webView.loadUrl(url);

            // JavaScript and the client are set after loadUrl is called; they still apply to the
            // page that is loading.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new ArticleWebViewClient(this));
        } else {
            // With no network nothing is loaded: the retry view is shown, the loading spinner is
            // hidden, and a toast says the network cannot be reached.
            noNetView.setVisibility(View.VISIBLE);
            toast = Toast.makeText(getActivity(), "无法连接到网络，请稍后再试", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * <p>loading noNetView - onClick.</p>
     */
    @Override
    protected void bindListeners() {
        // A tap on the no-network view retries the load through the click listener.
        noNetView.setOnClickListener(new ArticleDetailClickListener(this));
    }

    /**
     * <p>Load data callback method.</p>
     */
    @Override
    protected void onLoadComplete() {
    }

    /**
     * <p>A loading dynamic animation.</p>
     */
    @Override
    protected void showLoading() {

    }
}
