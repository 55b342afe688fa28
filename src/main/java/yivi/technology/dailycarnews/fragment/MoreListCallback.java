/*
 * Appends a further page of videos to the video fragment's list and refreshes its adapter, or
 * shows a centered "no more data" toast when the page is null or empty.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import yivi.technology.dailycarnews.cache.Logger;

class MoreListCallback implements LoadCallback{

	 /**
	  * Only used to reach the fragment that owns the list, adapter and toast.
	  */
	 final VideoLoadMoreTask task;
	 
	 MoreListCallback(final VideoLoadMoreTask task){
		 this.task=task;
	 }
	@Override
	public void onError() {
	}

	@Override
	public void onResult(Object result, boolean isNetResult) {
		showItems((ArrayList)result, isNetResult);
	}

	public void showItems(ArrayList result,boolean isNetResult){
		Logger.infoWithTag("MORE", "开始-----------");
		if (result != null && result.size() > 0) {
			task.fragment.videoList.addAll(result);
			task.fragment.listAdapter.notifyDataSetChanged();
			Logger.infoWithTag("MORE", "more--------------");
		} else {
			task.fragment.toast = Toast.makeText(task.fragment.context,
					"沒有更多数据了！", Toast.LENGTH_SHORT);
			task.fragment.toast.setGravity(Gravity.CENTER, 0, 200);
			task.fragment.toast.show();
		}
	}
}
