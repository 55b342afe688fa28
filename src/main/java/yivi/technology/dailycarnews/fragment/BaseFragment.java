package yivi.technology.dailycarnews.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import yivi.technology.dailycarnews.cache.ThreadPools;
import yivi.technology.dailycarnews.model.NetRequest;

/**
 * <p>All Fragment Entity, Whole process control of loading the fragment.</p>
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * <p>layoutInflater</p>
     */
    private LayoutInflater layoutInflater;

    /**
     * <p>viewgroup</p>
     */
    private ViewGroup container;

    /**
     * <p>toast</p>
     */
    Toast toast;

    /**
     * <p>root thread pools</p>
     */
    private ThreadPools threadPools = ThreadPools.getInstance();

    /**
     * <p>Fragment's lifetime. </p>
     *
     * @param inflater inflater of Inflater
     * @param c container of viewgroup
     * @return View a view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle savedInstanceState) {
        // The inflater and container are kept in fields before the view is built.
        layoutInflater = inflater;
        container = c;
        return buildView(layoutInflater, container);
    }

    /**
     * <p>Initialize the components of Fragment.</p>
     *
     * @param inflater inflater of Inflater
     * @param c container of viewgroup
     * @return View a view
     */
    private View buildView(LayoutInflater inflater, ViewGroup c) {
        // Order matters: inflateView must set the root view before initViews looks up children in
        // it, listeners need those views, and loadData uses both.
        View view = inflateView(inflater, c);
        initViews();
        bindListeners();
        loadData();
        return view;
    }

    /**
     * <p>Load data.</p>
     */
    protected abstract void loadData();

    /**
     * <p>Bind click listener.</p>
     */
    protected abstract void bindListeners();

    /**
     * <p>Load data callback method.</p>
     */
    protected abstract void onLoadComplete();

    /**
     * <p>Initialize the components.</p>
     */
    protected abstract void initViews();

    /**
     * <p>Layout Fragement' fragment.xml the general configuration model.</p>
     *
     * @param inflater inflater of Inflater
     * @param container container of viewgroup
     * @return View a view
     */
    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    /**
     * <p>A loading dynamic animation.</p>
     */
    protected abstract void showLoading();

    /**
     * <p>Start child thread (HeavyPool) to load data.</p>
     *
     * @param request request Objects
     * @param mode request mode: 0 for GET, any other value for POST
     * @param loadCallback Load data callback method.
     */
    protected void executeRequest(NetRequest request, int mode, LoadCallback loadCallback) {
        // The loading indicator is shown even when the guard below skips the request.
        showLoading();

        if(isAdded()) {
            // load handler
            LoadHandler loadHandler = new LoadHandler(this, getActivity().getApplicationContext(), loadCallback, request);
            // DataLoadTask
            DataLoadTask task = new DataLoadTask(this, getActivity().getApplicationContext(), request, mode, loadHandler);
            // Every request runs on the shared heavy pool, so at most five requests run in
            // parallel and the rest wait in its queue.
            threadPools.getHeavyPool().execute(task);
        }
    }

    @Override
    public void onResume() {
        // This only delegates to the superclass.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * There is no default click behaviour; subclasses override this when they need it.
     */
    @Override
    public void onClick(View v) {
    }
}
