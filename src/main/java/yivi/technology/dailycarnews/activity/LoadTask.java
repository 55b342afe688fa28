package yivi.technology.dailycarnews.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import yivi.technology.dailycarnews.cache.NetworkUtil;
import yivi.technology.dailycarnews.model.NetRequest;

/**
 * Fetches data off the UI thread and reports back through the handler.
 */
class LoadTask implements Runnable {

    final BaseActivity activity;
    private Context context;
    private NetRequest data;
    private Handler handler;
    private int position;

    public LoadTask(BaseActivity activity, Context context, NetRequest data, int index, Handler handler) {
        this.activity = activity;
        this.context = context;
        this.data = data;
        this.handler = handler;
        position = index;
    }

    // Posts 1 with the loaded data, 0 when nothing could be parsed, 2 when offline
    @Override
    public void run() {
        Message message = new Message();
        if (NetworkUtil.isNetworkAvailable(context)) {
            // Here position selects the fetch mode inside NetworkUtil.
            Object objs = NetworkUtil.fetchDataByMode(data, position);
            // A null result becomes code 0, so LoadHandler never sees code 1 with null from this
            // task.
            if (objs == null) {
                message.what = 0;
                message.obj = objs;
                handler.sendMessage(message);
            } else {
                message.what = 1;
                message.obj = objs;
                handler.sendMessage(message);
            }
        } else {
            message.what = 2;
            message.obj = null;
            handler.sendMessage(message);
        }
    }
}
