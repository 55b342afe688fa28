package yivi.technology.dailycarnews.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.activity.ArticleDetailActivity;
import yivi.technology.dailycarnews.cache.Constant;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.parser.CommentListParser;

/**
 * <p>Page Comment Fragment Entity, Whole process control of loading the fragment.</p>
 */
public class CommentFragment extends BaseFragment {
    /**
     * <p>rootView</p>
     */
    private View rootView;

    /**
     * <p>titleView</p>
     */
    private TextView titleView;

    /**
     * <p>dateView</p>
     */
    private TextView dateView;

    /**
     * <p>commentList</p>
     */
    ListView commentList;

    /**
     * <p>Layout Fragement' fragment_comment.xml the general configuration model.</p>
     * @param inflater inflater of Inflater
     * @param container container of viewgroup
     * @return View a view
     */
    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_comment, null);
        return rootView;
    }

    /**
     * <p>Initialize the components of CommentFragment.</p>
     */
    @Override
    protected void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.title);
        dateView = (TextView) rootView.findViewById(R.id.date);
        commentList = (ListView) rootView.findViewById(R.id.listview);
    }

    /**
     * <p>Load data.</p>
     */
    @Override
    protected void loadData() {
        // This sets a global page type that other code can read.
        Constant.TEST = "other";
        System.out.println("title--"+ArticleDetailActivity.title);
        titleView.setText(ArticleDetailActivity.title);
        dateView.setText(ArticleDetailActivity.source);

        NetRequest netRequest = new NetRequest();
        // The article id is appended to the query as it is, with no encoding. For example, id 42
        // gives "sjpp/cominfo.php?aid=42".
        netRequest.setUrl(new StringBuffer("sjpp/cominfo.php?aid=").append(ArticleDetailActivity.articleId).toString());
        netRequest.setContext(getActivity());
        netRequest.setHandler(new CommentListParser());

        // check network
        if(NetworkUtil.isNetworkAvailable(getActivity())) {
            // When there is no network the request is skipped silently, and the list stays empty
            // with no message.
            executeRequest(netRequest, 0, new CommentListCallback(this));
        }
    }

    @Override
    protected void bindListeners() {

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
