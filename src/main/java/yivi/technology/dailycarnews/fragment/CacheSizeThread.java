/*
 * Worker thread that measures the fragment's cache directory away from the calling thread and
 * sends the kilobyte total, boxed into msg.obj, through cacheSizeHandler.
 */
package yivi.technology.dailycarnews.fragment;

import android.os.Message;

class CacheSizeThread extends Thread{

	private final SelfFragment fragment;
	CacheSizeThread(SelfFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		super.run();
		Message msg = new Message();
		try {
			msg.obj = SelfFragment.calculateCacheSize(fragment.cacheDir);
			fragment.cacheSizeHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
