package yivi.technology.dailycarnews.fragment;

import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import yivi.technology.dailycarnews.cache.Logger;

class MoreDataCallback implements LoadCallback{

	private final RecommendationLoadMoreTask task;
	MoreDataCallback(RecommendationLoadMoreTask task){
		this.task=task;
	}
	@Override
	public void onResult(Object obj,boolean isNetResult) {
		onMoreData((ArrayList) obj,isNetResult);
	}

	@Override
	public void onError() {
	}

	/**
	 * Appends the next page to the shown recommendation list. An empty or null result means the
	 * end of the data and shows a toast. isNetResult is unused.
	 */
	public void onMoreData(ArrayList list,boolean isNetResult) {
		Logger.infoWithTag("MORE", "开始-----------");
		if (list != null && list.size() > 0) {
			task.fragment.listData.addAll(list);
			task.fragment.listAdapter.notifyDataSetChanged();
			Logger.infoWithTag("MORE", "more--------------");
		} else {
			task.fragment.toast = Toast.makeText(task.fragment.context, "沒有更多数据了！",
					Toast.LENGTH_SHORT);
			task.fragment.toast.setGravity(Gravity.CENTER, 0, 200);
			task.fragment.toast.show();
		}
	}

}
