/*
 * Turns the 0, 1 and 2 outcome codes that LoadTask posts into UI work on this handler's thread.
 * Every message first hides the loading indicator. Code 1 passes the object to the callback's
 * onSuccess. Code 0 shows a parse-error toast and calls onFailure. Code 2 shows the not-connected
 * toast.
 */
package yivi.technology.dailycarnews.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.cache.Logger;
import yivi.technology.dailycarnews.model.NetRequest;

class LoadHandler extends Handler {
    final BaseActivity activity;
    private Context context;
    private LoadCallback callback;
    private NetRequest data;

    public LoadHandler(BaseActivity activity, Context context, LoadCallback callback, NetRequest requestData){
        this.activity = activity;
        this.context = context;
        this.callback = callback;
        this.data = requestData;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        if (msg.what == 1) {
            if(msg.obj == null){
                // A code-1 message without an object shows the loading indicator that was just
                // hidden again, and no callback runs.
                activity.showLoading();
            }else {
                // isCached is passed as true for every code-1 message.
                callback.onSuccess(msg.obj, true);
            }
        } else if (msg.what == 0) {
            activity.toast = Toast.makeText(activity.getApplicationContext(), "解析的内容有误，请重新加载", Toast.LENGTH_SHORT);
            activity.toast.setGravity(Gravity.CENTER, 0, 200);
            activity.toast.show();
            callback.onFailure();
        } else if (msg.what == 2) {
            Logger.infoWithTag("error", "掉这里");
            activity.toast = Toast.makeText(context, R.string.net_not_connect, Toast.LENGTH_SHORT);
            activity.toast.setGravity(Gravity.CENTER, 0, 200);
            // Code 2 reaches neither callback method, so callers get no onFailure when offline.
            // Any other code only hides the loading indicator.
            activity.toast.show();
        }

    }
}
