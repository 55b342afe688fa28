/*
 * Fetches data for one request and reports the outcome to a Handler as a Message code. The code is
 * 2 when no network is available, 0 when the fetch returns null, and 1 with the result object
 * otherwise.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.cache.NetworkUtil;

class DataLoadTask implements Runnable {
	final BaseFragment fragment;
	private int mode;
	private Context context;
	private NetRequest request;
	private Handler handler;

	public DataLoadTask(final BaseFragment fragment,final Context context, final NetRequest request,final int mode,
			final Handler handler) {
		this.fragment=fragment;
		this.context = context;
		this.request = request;
		this.handler = handler;
		this.mode=mode;
	}

	@Override
	public void run() {
		Message msg = new Message();

		if (NetworkUtil.isNetworkAvailable(context)) {

			// The mode value is passed through unchanged to choose how NetworkUtil fetches.
			Object result = NetworkUtil.fetchDataByMode(request,mode);
			if (result == null) {
				msg.what = 0;
				msg.obj = result;
				handler.sendMessage(msg);
			} else {
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		} else {
			msg.what = 2;
			msg.obj = null;
			handler.sendMessage(msg);
		}
	}
}
