/*
 * Closes the feedback screen after a submission: any non-null result, whatever its value, shows a
 * success toast and finishes the activity. A null result, and onFailure, leave the screen open
 * with no message.
 */
package yivi.technology.dailycarnews.activity;

import android.widget.Toast;

class FeedBackCallback implements LoadCallback {

    final FeedBackActivity activity;
    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object data, boolean isCached) {
        showFeedBackResult((String) data, isCached);
    }
    @Override
    public void onFailure() {

    }
    public void showFeedBackResult(String resultCode, boolean isCached) {
        if (resultCode != null) {
            Toast.makeText(activity.context, "反馈成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}
