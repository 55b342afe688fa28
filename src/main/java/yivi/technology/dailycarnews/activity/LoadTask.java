/*
 * Runnable that performs one fetch for a NetRequest and reports the outcome to a Handler as a
 * single Message. It checks connectivity first, then asks NetworkUtil to fetch in the given mode,
 * and maps the outcome to a message code.
 */
package yivi.technology.dailycarnews.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.NetRequest;

class LoadTask implements Runnable {

    final BaseActivity activity;
    private Context context;
    private NetRequest data;
    private Handler handler;
    private int method;

    public LoadTask(BaseActivity activity, Context context, NetRequest data, int method, Handler handler) {
        this.activity = activity;
        this.context = context;
        this.data = data;
        this.handler = handler;
        this.method = method;
    }

    // Posts 1 with the loaded data, 0 when nothing could be parsed, 2 when offline
    @Override
    public void run() {
        // A new Message is built on each run, and exactly one message is sent on every path, so
        // the handler sees one outcome per run.
        Message message = new Message();
        if (NetworkUtil.isNetworkAvailable(context)) {
            // Here method selects the fetch mode inside NetworkUtil.
            Object result = NetworkUtil.fetchDataByMode(data, method);
            if (result == null) {
                message.what = 0;
                // obj is always null on this branch, so a code-0 message carries no payload.
                message.obj = result;
                handler.sendMessage(message);
            } else {
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }
        } else {
            // Connectivity is checked before any fetch, so a run while offline never calls
            // fetchDataByMode.
            message.what = 2;
            message.obj = null;
            handler.sendMessage(message);
        }
    }
}
