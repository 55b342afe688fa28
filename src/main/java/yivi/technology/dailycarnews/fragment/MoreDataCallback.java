package yivi.technology.dailycarnews.fragment;

import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import yivi.technology.dailycarnews.cache.Logger;

class MoreDataCallback implements LoadCallback{

	private final RefreshTask fragment;
	MoreDataCallback(RefreshTask fragment){
		this.fragment=fragment;
	}
	@Override
	public void onResult(Object obj,boolean next) {
		onMoreData((ArrayList) obj,next);
	}

	@Override
	public void onError() {
	}

	/**
	 * Appends the next page to the shown recommendation list. An empty or null result means the
	 * end of the data and shows a toast. pulldown is unused.
	 */
	public void onMoreData(ArrayList list,boolean pulldown) {
		Logger.infoWithTag("MORE", "开始-----------");
		if (list != null && list.size() > 0) {
			fragment.fragment.listData.addAll(list);
			fragment.fragment.listAdapter.notifyDataSetChanged();
			Logger.infoWithTag("MORE", "more--------------");
		} else {
			fragment.fragment.toast13 = Toast.makeText(fragment.fragment.context, "沒有更多数据了！",
					Toast.LENGTH_SHORT);
			fragment.fragment.toast13.setGravity(Gravity.CENTER, 0, 200);
			fragment.fragment.toast13.show();
		}
	}

}
