/*
 * Handler that receives a cache size in kilobytes as a Long in msg.obj from CacheSizeThread and
 * writes it into the fragment's cacheSizeText.
 */
package yivi.technology.dailycarnews.fragment;

import android.os.Handler;
import android.os.Message;

class CacheSizeHandler extends Handler {

		private final SelfFragment fragment;
		CacheSizeHandler(SelfFragment fragment){
			this.fragment=fragment;
		}
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			long size = (Long) msg.obj;
			// Values below 1024 are shown as KB. Larger values use integer division, so 1536 shows
			// as 1M and 2047 still shows as 1M.
			if (size < 1024)
				fragment.cacheSizeText.setText( new StringBuffer(String.valueOf(size))
						.append("KB").toString());
			else
				fragment.cacheSizeText.setText(new StringBuffer(
						String.valueOf(size / 1024)).append("M").toString());
		}
	}
