package yivi.technology.dailycarnews.adapter;

import android.content.Context;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;

/**
 * 搜索历史列表: one stored search word a row; the position is the list's index.
 */
public class SearchHistoryAdapter extends HotSearchAdapter {

	public SearchHistoryAdapter(ArrayList list, Context context) {
		super(list, context);
	}

	@Override
	protected int itemLayout() {
		// Binding is inherited, so this layout must also contain tv_keyword.
		return R.layout.search_history_item;
	}

}
