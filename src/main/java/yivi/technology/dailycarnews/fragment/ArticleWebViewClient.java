package yivi.technology.dailycarnews.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Drives the loading and no-network views of the article page from WebView events.
 */
class ArticleWebViewClient extends WebViewClient {
	final ArticleDetailFragment fragment;

	ArticleWebViewClient(final ArticleDetailFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.loadingView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
		// Each new page start shows the spinner and the page, and hides any earlier error view.
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.noNetView.setVisibility(View.GONE);
		fragment.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		fragment.noNetView.setVisibility(View.VISIBLE);
		 // The WebView is hidden on error so the no-network view is not drawn over a broken page;
		 // a later page start shows it again.
		 fragment. webView.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links load inside this WebView; returning true stops the system from handing them to
		// another app.
		view.loadUrl(url);
		fragment.noNetView.setVisibility(View.GONE);
		 fragment. webView.setVisibility(View.VISIBLE);
		return true;

	}

}
