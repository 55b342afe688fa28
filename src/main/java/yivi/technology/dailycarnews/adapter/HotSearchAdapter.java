/*
 * Fills a grid or list with one text cell per stored search word. getView inflates the layout
 * named by itemLayout() and writes the word into tv_keyword, so a subclass such as
 * SearchHistoryAdapter changes only the layout.
 */
package yivi.technology.dailycarnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import yivi.technology.dailycarnews.R;

/**
 * 热门搜索网格: one stored search word a cell; the position is the list's index.
 */
public class HotSearchAdapter extends BaseAdapter {

	private ArrayList list;
	private Context context;

	public HotSearchAdapter(ArrayList list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no cells instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no recycled cell; a reused convertView already holds the
			// layout, and only its text is replaced.
			convertView = LayoutInflater.from(context).inflate(
					itemLayout(), null);
		}
		TextView tv_keyword = (TextView) convertView
				.findViewById(R.id.tv_keyword);
		// The cast means the list must hold CharSequence items, such as Strings; any other element
		// type throws ClassCastException here.
		tv_keyword.setText((CharSequence) list.get(position));
		return convertView;
	}

	/** 单元格布局 */
	protected int itemLayout() {
		return R.layout.hot_search_item;
	}

}
