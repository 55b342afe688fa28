/*
 * Retry handler for the no-network view. It clears loadState so the network branch is tried, then
 * reruns loadData.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.View;

class VideoRetryClickListener implements View.OnClickListener {

			private final VideoFragment fragment;
			VideoRetryClickListener(VideoFragment fragment){
				this.fragment=fragment;
			}
			
			@Override
			public void onClick(View v) {
				VideoFragment.loadState = 0;
				fragment.loadData();

			}
		}
