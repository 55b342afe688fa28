/*
 * Appends a further page of pictures to the fragment's picture list and refreshes its adapter, or
 * shows a centered "no more data" toast when the page is null or empty; errors are ignored.
 */
package yivi.technology.dailycarnews.fragment;

import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

import yivi.technology.dailycarnews.cache.Logger;

class PicturesMoreCallback implements LoadCallback {
	final PicturesLoadTask task;

	PicturesMoreCallback(final PicturesLoadTask task) {
		this.task = task;
	}

	@Override
	public void onError() {
	}

	@Override
	public void onResult(Object result, boolean isNetResult) {
		showItems((ArrayList) result, isNetResult);
	}

	public void showItems(ArrayList result, boolean isNetResult) {
		Logger.infoWithTag("MORE", "开始-----------");
		// An empty page is handled like null, so nothing is appended.
		if (result != null && result.size() > 0) {
			task.fragment.pictureList.addAll(result);
			task.fragment.adapter.notifyDataSetChanged();
			Logger.infoWithTag("MORE", "more--------------");
		} else {
			task.fragment.toast = Toast.makeText(task.fragment.context,
					"沒有更多数据了！", Toast.LENGTH_SHORT);
			task.fragment.toast.setGravity(Gravity.CENTER, 0, 200);
			task.fragment.toast.show();
		}
	}
}
