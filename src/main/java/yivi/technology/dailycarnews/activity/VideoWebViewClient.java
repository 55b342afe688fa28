/*
 * A WebViewClient bound to one VideoActivity; it reads that activity's progressView at each page
 * start and finish, so the view must already be set up before the first load begins.
 */
package yivi.technology.dailycarnews.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the video page's WebView and shows its progress view while a page loads.
 */
class VideoWebViewClient extends WebViewClient {
    final VideoActivity activity;

    VideoWebViewClient(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every followed link in this same WebView
        // rather than passing it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressView.setVisibility(View.GONE);
    }
}
