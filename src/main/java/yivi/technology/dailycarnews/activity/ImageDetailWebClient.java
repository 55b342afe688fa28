/*
 * Keeps link navigation inside the activity's WebView and switches between the page and the
 * no-network view as loading proceeds. When a page starts, the progress indicator and the WebView
 * are shown. When it finishes, the progress indicator is hidden. When a load error is reported,
 * the no-network view replaces the WebView.
 */
package yivi.technology.dailycarnews.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImageDetailWebClient extends WebViewClient {
    final ImageDetailActivity activity;

    ImageDetailWebClient(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this same view and returning true stops the system from passing the
        // link to another app.
        view.loadUrl(url);
        activity.findbook_no_net.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Every new page start hides the no-network view again, so a later successful load
        // recovers the screen after an earlier error.
        activity.pro.setVisibility(View.VISIBLE);
        activity.findbook_no_net.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.pro.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.findbook_no_net.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);

    }
}
