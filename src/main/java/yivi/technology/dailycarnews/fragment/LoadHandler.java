/*
 * Turns the codes posted by a load task into UI actions on the thread that owns this Handler's
 * looper. It first tells the fragment the load has ended, then forwards a result to the callback.
 * A failed fetch or a missing network instead shows a centered toast.
 */
package yivi.technology.dailycarnews.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import yivi.technology.dailycarnews.R;
import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.cache.Logger;

class LoadHandler extends Handler {
	final BaseFragment fragment;

	private Context context;
	private NetRequest request;
	private LoadCallback callback;

	public LoadHandler(final BaseFragment fragment,Context context,LoadCallback callback,
			NetRequest request) {
		this.fragment=fragment;
		this.context = context;
		this.callback=callback;
		this.request=request;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs for every code, so the fragment's loading state ends even on failure.
		fragment.onLoadComplete();
		if (msg.what == 1) {
			if (msg.obj == null) {
				fragment.showLoading();
			} else {
				callback.onResult(msg.obj, true);
			}
		} else if (msg.what == 0) {
			Logger.infoWithTag("error", "掉这里");
			// 数据加载失败
			fragment.toast = Toast.makeText(context,
					"当前网络较慢或服务器数据出现问题，请重新加载", Toast.LENGTH_SHORT);
			fragment.toast.setGravity(Gravity.CENTER, 0, 200);
			fragment.toast.show();
			// Only the failed-fetch case reaches onError; a missing network shows a toast alone.
			callback.onError();
		} else if (msg.what == 2) {
			// 当前网络不可用
			fragment.toast = Toast.makeText(context,
					R.string.net_not_connect, Toast.LENGTH_SHORT);
			fragment.toast.setGravity(Gravity.CENTER, 0, 200);
			fragment.toast.show();
		}
	}
}
