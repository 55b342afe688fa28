/*
 * Gives every screen a fixed setup sequence, a shared way to run network requests in the
 * background, and a broadcast hook that closes it. onCreate registers the close receiver, then
 * initPage calls the subclass hooks in a set order. request() wraps a NetRequest in LoadTask and
 * LoadHandler and runs it on the heavy pool of the shared ThreadPools.
 */
package yivi.technology.dailycarnews.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import yivi.technology.dailycarnews.model.NetRequest;
import yivi.technology.dailycarnews.cache.AppConfig;
import yivi.technology.dailycarnews.cache.ThreadPools;

/**
 * 
 * 基类Activity
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * Holds the application context rather than the activity, and subclasses use it for Toasts,
	 * requests and DAOs.
	 */
	protected Context context;

	private ThreadPools requestManager = ThreadPools.getInstance();

	public killReceiver killReceiver = null;
	
	Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs on a fresh start and when restored from saved state, e.g. after a rotation.
		context = getApplicationContext();
		IntentFilter filter = new IntentFilter();
		filter.addAction("kill_activity_action");
		killReceiver = new killReceiver();
		registerReceiver(killReceiver, filter);

		initPage();
	}

	private void initPage() {

		// The order matters: the layout must be set before views are looked up, and views must
		// exist before bindListeners and initData, since subclasses touch views in both.
		initLayout();
		initViews();
		afterInit();
		bindListeners();
		initData();

	}

	protected void request(NetRequest request, int method, LoadCallback callback) {
		// showLoading runs on the calling thread before the task is queued, and the callback is
		// reached through LoadHandler.
		showLoading();
		LoadHandler handler = new LoadHandler(this, context, callback, request);
		LoadTask task = new LoadTask(this, context.getApplicationContext(),
				request, method, handler);
		requestManager.getHeavyPool().execute(task);
	}

	protected abstract void showLoading();

	protected abstract void hideLoading();

	protected abstract void initViews();

	protected abstract void initLayout();

	protected abstract void initData();

	protected abstract void bindListeners();

	protected abstract void afterInit();

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate and drops this screen from
		// AppConfig.activityStack.
		if (killReceiver != null) {
			unregisterReceiver(killReceiver);
		}
		AppConfig.activityStack.remove(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	/**
	 * 收到关闭广播后结束当前界面
	 */
	public class killReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each screen that extends this class registers its own receiver, so any broadcast
			// with action kill_activity_action finishes every live one.
			finish();
		}
	}

}
