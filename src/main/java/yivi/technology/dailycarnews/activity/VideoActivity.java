/*
 * Plays a video page in a WebView and records it in the video browse history. initData reads the
 * url, title, image, description and two flag extras, replaces any existing "videobrowe" row for
 * the URL with a fresh insert, and loads the page only when a network is available.
 * VideoChromeClient swaps in the full-screen video view and forces landscape. The back key here
 * treats landscape as full screen, returning to portrait before it lets the activity finish.
 * onPause and onResume are forwarded to the WebView.
 */
package yivi.technology.dailycarnews.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.FavoriteDao;
import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.view.Loading;

/**
 * VideoActivity
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {

    /*
    views
     */
    WebView webView;
    private ImageButton backButton;
    /**
     * Package-visible views are driven by VideoChromeClient, which hides webView and topLayout and
     * adds the full-screen view to videoContainer.
     */
    FrameLayout videoContainer;
    RelativeLayout topLayout;
    Loading progressView;
    private FavoriteDao dbHelper;
    private Toast toast;
    // callback of the shown custom video view
    WebChromeClient.CustomViewCallback customViewCallback;

    /**
    * others
     */
    private boolean inDb;
    /**
     * Copied from the launching intent in initData and reused for the history insert; each is null
     * if its extra is missing.
     */
    private String videoUrl, videoTitle, imgUrl, description, isYc, isTg;

    /**
     * initiate the web view
     */
    @SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "NewApi" })
    private void initWebView(String url) {
        // JavaScript and DOM storage are on for the player page; wide viewport with overview mode
        // fits the page to the screen width, and zoom is pinch-only because the on-screen controls
        // are hidden.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new VideoChromeClient(this));
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.loadUrl(url);
        webView.setWebViewClient(new VideoWebViewClient(this));
    }

    /**
     * enter full screen for the web page
     */
    final void enterFullScreen() {
        // Passing FLAG_FULLSCREEN as the mask changes only that bit, leaving other window flags as
        // they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * exit the full screen view
     */
    final void exitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Masks the FLAG_FULLSCREEN bit out of the current flags and writes the attributes back,
        // then also clears FLAG_LAYOUT_NO_LIMITS.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    protected void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        backButton = (ImageButton) findViewById(R.id.img_back);
        videoContainer = (FrameLayout) findViewById(R.id.video);
        topLayout = (RelativeLayout) findViewById(R.id.main_top);
        progressView = (Loading) findViewById(R.id.pro);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_video);
    }

    @Override
    protected void initData() {
        dbHelper = new FavoriteDao(context);
        videoUrl = getIntent().getStringExtra("url");
        videoTitle = getIntent().getStringExtra("title");
        imgUrl = getIntent().getStringExtra("img_url");
        description = getIntent().getStringExtra("des");
        isYc = getIntent().getStringExtra("isyc");
        isTg = getIntent().getStringExtra("istg");

        // record the video in the browse history
        inDb = dbHelper.isRecordExists("videobrowe", "url", videoUrl);
        // New URL: insert. Already recorded: delete the old row and insert again; if the delete
        // reports failure, no insert happens and the old row stays.
        if (!inDb) {
            dbHelper.insertVideo("videobrowe", videoTitle, imgUrl, description, videoUrl, isYc, isTg);
        } else {
            if (dbHelper.deleteByColumn("videobrowe", "URL", videoUrl)) {
                dbHelper.insertVideo("videobrowe", videoTitle, imgUrl, description, videoUrl, isYc, isTg);
            }
        }

        //check the network
        if (NetworkUtil.isNetworkAvailable(context)) {
            initWebView(videoUrl);
        } else {
            // Offline: the page is never loaded, so the loading view is hidden and a centered
            // toast is shown instead.
            toast = Toast.makeText(context, "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc\uff0c\u8bf7\u8fde\u63a5\u7f51\u7edc\u540e\u91cd\u65b0\u5c1d\u8bd5", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.show();
            progressView.setVisibility(View.GONE);
        }
    }

    // bind listeners
    @Override
    protected void bindListeners() {
        topLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void afterInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the top bar both close the player.
            case R.id.img_back:
            case R.id.main_top:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed with true; every other key returns false.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // if it's on full screen, exit full screen, otherwise finish the current activity
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    exitFullScreen();
                } else {
                    finish();
                }
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the WebView pause what processing it can while the activity is in the background;
        // onResume resumes it.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

}
