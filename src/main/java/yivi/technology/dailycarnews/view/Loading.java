/*
 * Image view that animates a loading indicator from six drawable frames while shown. Each
 * constructor makes a LoadingHandler, and setVisibility starts a new LoadingThread on each VISIBLE
 * call and clears running on GONE or INVISIBLE; both helpers are built with this view.
 */
package yivi.technology.dailycarnews.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import yivi.technology.dailycarnews.R;

public class Loading extends ImageView {
	int[] frameIds = { R.drawable.loading_img_1, R.drawable.loading_img_2,
			R.drawable.loading_img_3, R.drawable.loading_img_4,
			R.drawable.loading_img_5, R.drawable.loading_img_6 };
	Handler handler;
	boolean running = false;
	private Thread animThread;
	int currentFrame = 6;

	public Loading(Context context) {
		super(context);
		initHandler();
	}

	public void initHandler() {
		handler = new LoadingHandler(this);
	}

	public void initThread() {
		animThread = new LoadingThread(this);
	}

	public Loading(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandler();
	}

	@Override
	public void setVisibility(int visibility) {
		switch (visibility) {
		case View.GONE:
			running = false;
			break;
		case View.INVISIBLE:
			running = false;
			break;
		case View.VISIBLE:
			running = true;
			// A Java Thread can be started only once, so each VISIBLE call builds a fresh thread
			// instead of restarting the old one.
			initThread();
			animThread.start();
			break;
		}
		super.setVisibility(visibility);
	}

	public Loading(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHandler();
	}

}
