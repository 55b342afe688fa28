/*
 * WebChromeClient for VideoActivity that moves HTML5 full-screen video into the activity's video
 * container. onShowCustomView saves the callback, hides the page and top bar, adds the video view,
 * then forces landscape and full screen. onHideCustomView reverses that, notifying the saved
 * callback first.
 */
package yivi.technology.dailycarnews.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * a chrome client for video add to the web view
 */
class VideoChromeClient extends WebChromeClient {

    final VideoActivity activity;

    VideoChromeClient(VideoActivity activity) {
        super();
        this.activity = activity;
    }

    // 视频播放容器隐藏
    @Override
    public void onHideCustomView() {
        // The null check covers a hide that arrives with no saved callback.
        if (activity.customViewCallback != null) {
            activity.customViewCallback.onCustomViewHidden();
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.exitFullScreen();
        // Show the content view.
        activity.webView.setVisibility(View.VISIBLE);
        activity.topLayout.setVisibility(View.VISIBLE);
    }

    // 视频进度加载百分比
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    // 视频播放的容器显示
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.customViewCallback = callback;
        // Hide the content view.
        activity.webView.setVisibility(View.GONE);
        activity.topLayout.setVisibility(View.GONE);
        // Add the custom view to its container.
        activity.videoContainer.addView(view);
        // Landscape is also what VideoActivity.onKeyDown checks to decide that back should leave
        // full screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.enterFullScreen();
    }

}
